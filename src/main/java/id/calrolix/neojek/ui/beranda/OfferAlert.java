package id.calrolix.neojek.ui.beranda;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import kotlin.jvm.internal.Intrinsics;

import id.calrolix.neojek.R;

/**
 * Process-wide alert owner holding at most one looping player and one looping vibrator. start,
 * stop and pulse are synchronized, so active and the static fields always change together.
 */
public final class OfferAlert {
    public static final OfferAlert INSTANCE = new OfferAlert();
    public static final int $stable;
    private static MediaPlayer player;
    private static Vibrator vibrator;
    private static boolean active;

    public static final void releasePlayer(MediaPlayer player) {
        player.release();
    }

    /**
     * Returning true marks the error as handled. MediaPlayer then does not also call the
     * completion listener, so the player is released only once.
     */
    public static final boolean releaseOnError(MediaPlayer player, int what, int extra) {
        player.release();
        return true;
    }

    // Bundled alert sound, falling back to the default notification, then alarm ringtone
    private final Uri alertUri(Context context) {
        Uri uri;
        Uri uri2;
        try {
            uri2 = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.voice_neoshop);
            Intrinsics.checkNotNull(uri2);
        } catch (Exception e) {
            Uri def1 = RingtoneManager.getDefaultUri(2);
            if (def1 == null) {
                def1 = RingtoneManager.getDefaultUri(4);
                if (def1 == null) {
                    // This is the last resort when neither default exists. Callers set it as a
                    // data source inside try blocks, so a failure there only means no sound.
                    def1 = Uri.EMPTY;
                }
            }
            uri2 = def1;
            Intrinsics.checkNotNull(uri2);
        }
        uri = uri2;
        return uri;
    }

    private final Vibrator resolveVibrator(Context context) {
        Vibrator vibrator2 = null;
        if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager systemService = context.getSystemService(VibratorManager.class);
            if (systemService != null) {
                vibrator2 = systemService.getDefaultVibrator();
            }
        } else {
            Object systemService2 = context.getSystemService("vibrator");
            if (systemService2 instanceof Vibrator) {
                vibrator2 = (Vibrator) systemService2;
            }
        }
        return vibrator2;
    }

    private final void vibrateLoop(Context context) {
        Vibrator vibrator2 = resolveVibrator(context);
        if (vibrator2 == null) {
            return;
        }
        // Kept only when a vibrator exists, so that stop() can cancel the loop.
        vibrator = vibrator2;
        // Off/on durations in ms, starting at once: 500 on, 200 off, 500 on, 200 off, 800 on, 400
        // off, a 2600 ms cycle.
        long[] pattern = {0, 500, 200, 500, 200, 800, 400};
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // Usage 4 is alarm and content type 4 is sonification.
                vibrator2.vibrate(VibrationEffect.createWaveform(pattern, 0), new AudioAttributes.Builder().setUsage(4).setContentType(4).build());
                return;
            }
            // Repeat index 0 restarts the pattern from the beginning until cancel() is called.
            vibrator2.vibrate(pattern, 0);
        } catch (Exception e) {
        }
    }

    private final void vibrateOnce(Context context, long[] pattern) {
        Vibrator vibrator2 = resolveVibrator(context);
        if (vibrator2 == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator2.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                // -1 plays the 1640 ms pattern once. This vibrator is not stored, so stop() does
                // not cancel it.
                vibrator2.vibrate(pattern, -1);
            }
        } catch (Exception e) {
        }
    }

    private OfferAlert() {
    }

    private final void playLoudLoop(Context context) {
        try {
            Object systemService = context.getSystemService("audio");
            AudioManager audioManager = null;
            if (systemService instanceof AudioManager) {
                audioManager = (AudioManager) systemService;
            }
            if (audioManager != null) {
                AudioManager manager = audioManager;
                // Raise the notification stream to 95% of its maximum, at least 1
                int max5 = manager.getStreamMaxVolume(5);
                int max = max5;
                if (max5 < 1) {
                    max = 1;
                }
                // For example, max 15 gives 14 and max 7 gives 6. Max 1 gives 0, so the check
                // below keeps 1.
                int target = (int) (max * 0.95f);
                if (target >= 1) {
                    max = target;
                }
                try {
                    // Stream 5 is the notification stream, and flags 0 show no volume UI. A
                    // refused change is ignored and playback still goes on.
                    manager.setStreamVolume(5, max, 0);
                } catch (Throwable th) {
                }
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, INSTANCE.alertUri(context));
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
            mediaPlayer.setLooping(true);
            // prepare() is synchronous and runs while the caller holds the lock.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Stored only after start() returned. Any failure above leaves player unchanged and
            // plays nothing.
            player = mediaPlayer;
        } catch (Exception e) {
        }
    }

    public static synchronized void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A second start before stop() does nothing, so sound and vibration never double up.
        if (!active) {
            active = true;
            // The application context is used instead of the caller's, since the player and
            // vibrator live in static fields.
            Context appCtx = context.getApplicationContext();
            Intrinsics.checkNotNull(appCtx);
            INSTANCE.playLoudLoop(appCtx);
            INSTANCE.vibrateLoop(appCtx);
        }
    }

    /**
     * Can run without a prior start. Stop and release sit in separate try blocks so a failed stop
     * still releases, and both fields end up null either way.
     */
    public static synchronized void stop() {
        active = false;
        try {
            MediaPlayer current = player;
            if (current != null) {
                current.stop();
            }
        } catch (Exception e) {
        }
        try {
            MediaPlayer current = player;
            if (current != null) {
                current.release();
            }
        } catch (Exception e) {
        }
        player = null;
        try {
            Vibrator current = vibrator;
            if (current != null) {
                current.cancel();
            }
        } catch (Exception e) {
        }
        vibrator = null;
    }

    // Plays the alert once and vibrates a short pattern
    public static synchronized void pulse(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appCtx = context.getApplicationContext();
        // A sound failure is swallowed so that the vibration below still runs.
        try {
            Intrinsics.checkNotNull(appCtx);
            Uri alertUri = INSTANCE.alertUri(appCtx);
            // This player is not stored in player, so stop() never touches it; the listeners
            // release it.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(appCtx, alertUri);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new OfferAlertCompletionListener());
            mediaPlayer.setOnErrorListener(new OfferAlertErrorListener());
        } catch (Exception e) {
        }
        Intrinsics.checkNotNull(appCtx);
        INSTANCE.vibrateOnce(appCtx, new long[]{0, 400, 120, 400, 120, 600});
    }

    static {
        $stable = 8;
    }
}
