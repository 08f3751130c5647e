/*
 * Hands a finished one-shot pulse player to OfferAlert.releasePlayer so its resources are freed.
 */
package id.calrolix.neojek.ui.beranda;

import android.media.MediaPlayer;

public final class OfferAlertCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        OfferAlert.releasePlayer(mediaPlayer);
    }
}
