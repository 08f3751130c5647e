/*
 * Passes all eleven wallet-screen state holders to reloadHome unchanged and in the same order, so
 * a call here refreshes them exactly as reloadHome does.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

/**
 * Argument order must match reloadHome's parameters, because four holders share MutableState<Long>
 * and a swap would still compile.
 */
private suspend fun dompetScreenReload10(
    saldo: MutableState<Long>,
    hp: MutableState<String>,
    nama: MutableState<String>,
    jaminan: MutableState<Long>,
    bisaTarik: MutableState<Boolean>,
    totalFee: MutableState<Long>,
    selesaiAll: MutableState<Long>,
    tab: MutableState<Int>,
    groups: MutableState<List<InsightGroupItem>>,
    rekenings: MutableState<List<RekeningItem>>,
    tarikRekId: MutableState<String>,
) = reloadHome(saldo, hp, nama, jaminan, bisaTarik, totalFee, selesaiAll, tab, groups, rekenings, tarikRekId)
