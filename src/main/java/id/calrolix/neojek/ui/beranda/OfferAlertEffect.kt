/*
 * Provides the DisposableEffect disposal result that calls OfferAlert.stop, so the offer alert
 * ends when the effect leaves composition.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * DisposableEffect onDispose: always stop the alert.
 */
internal object OfferAlertEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Nothing runs at setup.
        return object : DisposableEffectResult { override fun dispose() = OfferAlert.stop() }
    }
}
