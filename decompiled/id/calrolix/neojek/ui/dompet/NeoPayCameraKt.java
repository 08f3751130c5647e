/*
 * Hosts a Compose camera preview that scans QR codes, plus a parser for payment QR text.
 * NeoPayCameraPreview remembers three objects across recompositions: a scanning flag, a consumed
 * flag and a single-thread executor. It shares them with the view factory, which binds the camera
 * and runs barcode analysis on that executor. The active parameter drives the scanning flag
 * through a keyed effect, and a second effect shuts the executor down on disposal. parsePayQr
 * stands apart and turns scanned text into a ScannedPay or null.
 */
package id.calrolix.neojek.ui.dompet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LifecycleOwner;

import base.Unit;

import collections.CollectionsKt;

import functions.Function1;
import functions.Function2;

import helpers.RememberHelpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lambdas.Lambda;

import platform.AndroidCompositionLocals;

import remember.Remember;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.DisposableEffectResult;
import runtime.DisposableEffectScope;
import runtime.Effects;
import runtime.MutableState;
import runtime.ScopeUpdateScope;

import text.MatchGroups;
import text.MatchResultImpl;
import text.NumberParser;
import text.StringsKt;

import ui.Modifier;
import ui.ModifierDefaults;

import viewinterop.AndroidViewKt;

import vision.EmptyValue;

public final class NeoPayCameraKt {

    /**
     * Composable camera preview that reports QR text to onQr while active is true. The remembered
     * flags and executor must outlive recompositions: the first pass through each remember slot
     * creates the value, and later passes return the stored one.
     */
    @SuppressLint("UnsafeOptInUsageError")
    public static final void NeoPayCameraPreview(boolean active, Function1 onQr, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1844454932);
        // Compose change flags for each parameter
        int dirty;
        // Each parameter adds bits to dirty from the defaults mask, from the caller's changed
        // flags or from comparing with the last value; the combined mask decides whether the body
        // can be skipped.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (composerImpl.changed(active) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composerImpl.changedInstance(onQr) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 384;
            modifier2 = modifier;
        } else if ((changed & 896) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changedObject(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // When nothing relevant changed and the composer allows skipping, the body is skipped and
        // only the restart block below is refreshed.
        if ((dirty & 731) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                // A defaulted modifier is replaced by ModifierDefaults.EMPTY only when the body
                // runs.
                modifier2 = ModifierDefaults.EMPTY;
            }
            // The lifecycle owner the camera binds to is found by unwrapping the current context.
            LifecycleOwner lifecycleOwner = findLifecycleOwner((Context) composerImpl.consume(AndroidCompositionLocals.LocalContext));
            int shifted = dirty >> 3;
            // Keeping onQr in a State lets the running analyzer pick up a new callback without
            // rebinding the camera.
            MutableState qrCallbackState = RememberHelpers.rememberUpdatedState(onQr, composerImpl);
            composerImpl.startReplaceableGroup(-814439813);
            Object f0 = composerImpl.rememberedValue();
            EmptyValue empty = ComposerKt.EMPTY;
            // The scanning flag is seeded from active only on first composition; later changes
            // reach it through the effect below.
            if (f0 == empty) {
                f0 = new AtomicBoolean(active);
                composerImpl.updateRememberedValue(f0);
            }
            AtomicBoolean atomicBoolean = (AtomicBoolean) f0;
            Object f02 = Remember.nextRememberedValue(composerImpl, false, -814439759);
            if (f02 == empty) {
                // The consumed flag starts false, so the first detected value can be delivered.
                f02 = new AtomicBoolean(false);
                composerImpl.updateRememberedValue(f02);
            }
            AtomicBoolean atomicBoolean2 = (AtomicBoolean) f02;
            Object f03 = Remember.nextRememberedValue(composerImpl, false, -814439706);
            if (f03 == empty) {
                // One single-thread executor per composable instance runs all frame analysis, so
                // frames are analyzed one after another.
                f03 = Executors.newSingleThreadExecutor();
                composerImpl.updateRememberedValue(f03);
            }
            ExecutorService executorService = (ExecutorService) f03;
            composerImpl.end(false);

            // Effect keyed on active, so it runs again each time active changes.
            final class ScanningEffect extends Lambda implements Function1 {
                final AtomicBoolean $scanning;
                final boolean $active;
                final AtomicBoolean $consumed;

                ScanningEffect(AtomicBoolean scanning, boolean isActive, AtomicBoolean consumed) {
                    super(1);
                    $scanning = scanning;
                    $active = isActive;
                    $consumed = consumed;
                }

                @Override
                public Object invoke(Object scope) {
                    return invoke((DisposableEffectScope) scope);
                }

                /*
                 * 激活
                 */
                public final DisposableEffectResult invoke(DisposableEffectScope $this$DisposableEffect) {
                    // Copying active into the flag turns analysis on or off for later frames; a
                    // switch from false to true also clears consumed, so a new QR value can be
                    // reported.
                    $scanning.set($active);
                    if ($active) {
                        $consumed.set(false);
                    }
                    return new NeoPayCameraKt$NeoPayCameraPreview$1$invoke$$inlined$onDispose$1();
                }
            }
            Effects.DisposableEffect(active, new ScanningEffect(atomicBoolean, active, atomicBoolean2), composerImpl);

            final class ExecutorShutdownEffect extends Lambda implements Function1 {
                final ExecutorService $executor;

                ExecutorShutdownEffect(ExecutorService executor) {
                    super(1);
                    $executor = executor;
                }

                @Override
                public Object invoke(Object scope) {
                    return invoke((DisposableEffectScope) scope);
                }

                public final DisposableEffectResult invoke(DisposableEffectScope $this$DisposableEffect) {
                    ExecutorService executor = $executor;
                    return new NeoPayCameraKt$NeoPayCameraPreview$2$invoke$$inlined$onDispose$1(executor);
                }
            }
            // Keyed on Unit, this effect runs once for the composable's lifetime, and its disposal
            // shuts the executor down when the composable leaves.
            Effects.DisposableEffect(Unit.INSTANCE, new ExecutorShutdownEffect(executorService), composerImpl);
            // The factory receives the shared executor, flags, callback state and owner, and the
            // $4 instance is passed alongside it.
            AndroidViewKt.AndroidView(new NeoPayCameraKt$NeoPayCameraPreview$3(executorService, atomicBoolean, atomicBoolean2, qrCallbackState, lifecycleOwner), modifier2, null,
                    NeoPayCameraKt$NeoPayCameraPreview$4.INSTANCE, null, composerImpl, shifted & 112 | 3072, 20);
        }
        // If the scope can restart, a block is stored that calls this function again with the same
        // arguments.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            final class RestartBlock extends Lambda implements Function2 {
                final boolean $active;
                final Function1 $onQr;
                final Modifier $modifier;
                final int $$changed;
                final int $$default;

                RestartBlock(boolean isActive, Function1 callback, Modifier viewModifier, int changedFlags, int defaultFlags) {
                    super(2);
                    $active = isActive;
                    $onQr = callback;
                    $modifier = viewModifier;
                    $$changed = changedFlags;
                    $$default = defaultFlags;
                }

                @Override
                public Object invoke(Object restartComposer, Object restartChanged) {
                    invoke((Composer) restartComposer, ((Number) restartChanged).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    NeoPayCameraKt.NeoPayCameraPreview($active, $onQr, $modifier, restartComposer, Effects.updateChangedFlags($$changed | 1), $$default);
                }
            }
            scope.updateBlock = new RestartBlock(active, onQr, modifier2, changed, defaults);
        }
    }

    /**
     * Parses payment QR text. Matching runs on the trimmed input and only at its start, and text
     * after the match is ignored, so "neopay|0812345678|500|x" still parses. Returns null when
     * there is no match or fewer than ten digits remain.
     */
    public static final ScannedPay parsePayQr(String raw) {
        final String trim = StringsKt.trim(raw).toString();
        final Pattern pattern = Pattern.compile("^(?:neosoftdompet|neopay)\\|([0-9+]{10,20})(?:\\|(\\d+))?", 66);
        final Matcher matcher = pattern.matcher(trim);
        final int n = 0;
        MatchResultImpl find;
        if (matcher.find(0)) {
            find = new MatchResultImpl(matcher, trim);
        }
        else {
            find = null;
        }
        if (find == null) {
            return null;
        }
        if (find.groupValues == null) {
            find.groupValues = new MatchGroups(find);
        }
        final String s = (String) find.groupValues.get(1);
        final StringBuilder sb = new StringBuilder();
        // Only digits are kept from the phone group, which drops plus signs: "+6281234567890"
        // becomes "6281234567890", 13 digits.
        for (int length = s.length(), i = n; i < length; ++i) {
            final char char1 = s.charAt(i);
            if (Character.isDigit(char1)) {
                sb.append(char1);
            }
        }
        final String string = sb.toString();
        // The group allows plus signs, so it can pass the regex yet fail here; e.g. "+++++++++9"
        // leaves one digit.
        if (string.length() < 10) {
            return null;
        }
        if (find.groupValues == null) {
            find.groupValues = new MatchGroups(find);
        }
        // Group 2 is the optional amount; a missing or unparsable value becomes 0, e.g.
        // "neopay|0812345678" gives 0 and "neopay|0812345678|25000" gives 25000.
        final String amount = (String) CollectionsKt.getOrNull(2, find.groupValues);
        Long parsed;
        long longValue;
        if (amount != null && (parsed = NumberParser.toLongOrNull(amount)) != null) {
            longValue = parsed;
        }
        else {
            longValue = 0L;
        }
        // The trimmed raw text is kept alongside the digits and the amount.
        return new ScannedPay(string, longValue, trim);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until a LifecycleOwner appears, such
     * as an activity wrapped in a themed context. The final check covers a base context that is
     * not a wrapper, and IllegalStateException is thrown when none is found.
     */
    private static final LifecycleOwner findLifecycleOwner(Context baseContext) {
        while (baseContext instanceof ContextWrapper) {
            if (baseContext instanceof LifecycleOwner) {
                return (LifecycleOwner)baseContext;
            }
            baseContext = ((ContextWrapper)baseContext).getBaseContext();
        }
        if (baseContext instanceof LifecycleOwner) {
            return (LifecycleOwner)baseContext;
        }
        throw new IllegalStateException("LifecycleOwner tidak ditemukan".toString());
    }
}
