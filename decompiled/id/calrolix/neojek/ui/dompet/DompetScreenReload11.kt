/*
 * Forwards the same eleven wallet-screen state holders straight to reloadHome, so a call here
 * suspends and updates them exactly as that call does.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

/**
 * Keep the positional order identical to reloadHome's, since saldo, jaminan, totalFee and
 * selesaiAll are all Long holders.
 */
private suspend fun dompetScreenReload11(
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
