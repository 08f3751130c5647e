/*
 * Builds a click handler that sets the pending confirmation to "noshow".
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

internal fun NoShowClick(confirmAksiDelegate: MutableState<String?>): () -> Unit = { confirmAksiDelegate.value = "noshow" }
