/*
 * Bundles eleven state holders into one argument-free suspend call to reloadHome, the shape
 * TarikSubmitAction takes as its reloadHome parameter.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

internal class ReloadHomeAction(
    private val saldo: MutableState<Any?>,
    private val hp: MutableState<Any?>,
    private val nama: MutableState<Any?>,
    private val jaminan: MutableState<Any?>,
    private val bisaTarik: MutableState<Any?>,
    private val totalFee: MutableState<Any?>,
    private val selesaiAll: MutableState<Any?>,
    private val tab: MutableState<Any?>,
    private val groups: MutableState<Any?>,
    private val rekenings: MutableState<Any?>,
    private val tarikRekId: MutableState<Int>,
) {
    suspend operator fun invoke() {
        // Ten arguments share the type MutableState<Any?>, so their order here must match
        // reloadHome's parameters, and the compiler cannot catch a swap.
        reloadHome(
            saldo, hp, nama, jaminan, bisaTarik, totalFee,
            selesaiAll, tab, groups, rekenings, tarikRekId,
        )
    }
}
