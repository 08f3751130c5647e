/*
 * Drives an alert made of sound and vibration, in two modes. start begins a looping notification
 * sound at raised volume plus a repeating vibration, and stop ends both. These two share the
 * static player, vibrator and active fields and are synchronized on the class, so only one looping
 * alert runs at a time. pulse plays the sound once and buzzes a short pattern using its own
 * MediaPlayer, which is not stored and is left to OfferAlertCompletionListener or
 * OfferAlertErrorListener to release. Exceptions from playback and vibration calls are caught and
 * ignored, so a failed step leaves the alert partly or wholly silent instead of throwing.
 */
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

public final class OfferAlert {
    /**
     * Looping player from start; it is assigned only after prepare and start succeed, and stop
     * clears it.
     */
    private static MediaPlayer player;
    /**
     * Vibrator running the repeating pattern; it is set only when one is found, and stop cancels
     * and clears it.
     */
    private static Vibrator vibrator;
    /**
     * True from start until stop. While it is set, further start calls do nothing, even if the
     * sound or vibration failed to begin.
     */
    private static boolean active;

    public static final void releasePlayer(MediaPlayer player) {
        player.release();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener; the player is released here instead.
     */
    public static final boolean releaseOnError(MediaPlayer player, int what, int extra) {
        player.release();
        return true;
    }

    // Bundled alert sound, falling back to the default notification, then alarm ringtone
    private static Uri alertUri(Context context) {
        try {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.voice_neoshop);
        } catch (Exception e) {
            Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (fallback == null) {
                fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                if (fallback == null) {
                    // Uri.EMPTY is the last resort when neither default ringtone is set.
                    fallback = Uri.EMPTY;
                }
            }
            return fallback;
        }
    }

    /**
     * On API 31 (S) and later, the default vibrator comes from VibratorManager; older versions use
     * the VIBRATOR_SERVICE lookup. Null is returned when the lookup yields nothing.
     */
    private static Vibrator resolveVibrator(Context context) {
        Vibrator found = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager manager = context.getSystemService(VibratorManager.class);
            if (manager != null) {
                found = manager.getDefaultVibrator();
            }
        } else {
            Object service = context.getSystemService(Context.VIBRATOR_SERVICE);
            if (service instanceof Vibrator) {
                found = (Vibrator) service;
            }
        }
        return found;
    }

    private static void vibrateLoop(Context context) {
        Vibrator found = resolveVibrator(context);
        if (found == null) {
            return;
        }
        // Stored before vibrating so stop can cancel it even if the vibrate call throws.
        vibrator = found;
        // Timings alternate off and on, starting with off: buzzes of 500, 500 and 800 ms with 200
        // ms pauses, then 400 ms off, a 2600 ms cycle. Repeat index 0 restarts from the first
        // entry until stop calls cancel().
        long[] pattern = {0, 500, 200, 500, 200, 800, 400};
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                found.vibrate(VibrationEffect.createWaveform(pattern, 0), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                return;
            }
            found.vibrate(pattern, 0);
        } catch (Exception e) {
        }
    }

    private static void vibrateOnce(Context context, long[] pattern) {
        Vibrator found = resolveVibrator(context);
        if (found == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat -1 plays the pattern once. This vibrator is not stored, so stop does not
                // cancel it.
                found.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                found.vibrate(pattern, -1);
            }
        } catch (Exception e) {
        }
    }

    private OfferAlert() {
    }

    private static void playLoudLoop(Context context) {
        try {
            Object service = context.getSystemService(Context.AUDIO_SERVICE);
            AudioManager audioManager = null;
            if (service instanceof AudioManager) {
                audioManager = (AudioManager) service;
            }
            if (audioManager != null) {
                // Raise the notification stream to 95% of its maximum, at least 1
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                if (max < 1) {
                    max = 1;
                }
                // For max 15, 15 * 0.95 = 14.25 truncates to 14. For max 1, 0.95 truncates to 0,
                // fails the >= 1 test, and the volume stays at 1.
                int target = (int) (max * 0.95f);
                if (target >= 1) {
                    max = target;
                }
                try {
                    // Flags 0 show no volume UI. A refused change is ignored and playback still
                    // goes on.
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, max, 0);
                } catch (Throwable th) {
                }
            }
            // Data source, attributes and looping are set before prepare(), which loads the
            // resource synchronously before start().
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, alertUri(context));
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
        }
    }

    public static synchronized void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!active) {
            active = true;
            Context appCtx = context.getApplicationContext();
            Intrinsics.checkNotNull(appCtx);
            // Sound starts before vibration, and each catches its own failures, so one failing
            // does not prevent the other.
            playLoudLoop(appCtx);
            vibrateLoop(appCtx);
        }
    }

    public static synchronized void stop() {
        // stop clears active first and works even if start never ran, because every field is
        // null-checked. Stop, release and cancel each have their own try, so one failing does not
        // skip the rest, and both fields are cleared regardless.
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
        try {
            Intrinsics.checkNotNull(appCtx);
            Uri alertUri = alertUri(appCtx);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(appCtx, alertUri);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listeners are attached after start(). This player is never kept in a field, so
            // stop() does not affect it and its release is left to these listeners.
            mediaPlayer.setOnCompletionListener(new OfferAlertCompletionListener());
            mediaPlayer.setOnErrorListener(new OfferAlertErrorListener());
        } catch (Exception e) {
        }
        Intrinsics.checkNotNull(appCtx);
        // Vibration runs after the try block, so it happens even when the sound fails. The pattern
        // is buzzes of 400, 400 and 600 ms with 120 ms gaps, played once.
        vibrateOnce(appCtx, new long[]{0, 400, 120, 400, 120, 600});
    }
}
