/*
 * A click callback that writes its fixed id into the shared tarikRekId state.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

private class TarikRekIdSetter(
    private val id: Int,
    private val tarikRekId: MutableState<Int>,
) : () -> Unit {
    override fun invoke() = setTarikRekId(tarikRekId, id)
}
