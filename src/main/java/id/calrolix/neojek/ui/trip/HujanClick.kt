/*
 * Builds a click handler that sets the pending confirmation to "hujan".
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

internal fun HujanClick(confirmAksiDelegate: MutableState<String?>): () -> Unit = { confirmAksiDelegate.value = "hujan" }
