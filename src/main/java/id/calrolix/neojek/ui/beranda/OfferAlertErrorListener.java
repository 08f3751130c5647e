/*
 * Passes player errors to OfferAlert.releaseOnError, which releases the player and reports the
 * error handled.
 */
package id.calrolix.neojek.ui.beranda;

import android.media.MediaPlayer;

public final class OfferAlertErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return OfferAlert.releaseOnError(mediaPlayer, what, extra);
    }
}
