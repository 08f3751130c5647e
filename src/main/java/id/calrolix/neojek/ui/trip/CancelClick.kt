/*
 * Builds a click handler that sets the pending confirmation to "cancel".
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

internal fun CancelClick(confirmAksiDelegate: MutableState<String?>): () -> Unit = { confirmAksiDelegate.value = "cancel" }
