package id.calrolix.neojek.ui.dompet

import k1.g1

/**
 * Each invocation stores the id fixed at construction into tarikRekId.
 */
private class TarikRekIdSetter(
    private val id: Int,
    private val tarikRekId: g1,
) : () -> Unit {
    override fun invoke() = setTarikRekId(tarikRekId, id)
}
