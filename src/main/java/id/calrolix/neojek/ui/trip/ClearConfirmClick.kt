/*
 * Builds a click handler that resets the pending confirmation to null.
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

internal fun ClearConfirmClick(confirmAksiDelegate: MutableState<String?>): () -> Unit = { confirmAksiDelegate.value = null }
