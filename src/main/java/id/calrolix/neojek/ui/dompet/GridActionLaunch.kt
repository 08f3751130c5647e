package id.calrolix.neojek.ui.dompet

import a.h_2
import android.Manifest
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import k1.g1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler for a wallet grid action: opens the matching panel and loads what it needs. */
private class GridActionLaunch(
    private val scope: CoroutineScope,
    private val action: GridAction,
    private val camLauncher: h_2,
    private val error: g1,
    private val info: g1,
    private val scanRaw: g1,
    private val payHp: g1,
    private val payJumlah: g1,
    private val payLocked: g1,
    private val payPin: g1,
    private val panel: g1,
    private val camGranted: g1,
    private val mutasi: g1,
    private val saldo: g1,
    private val hp: g1,
    private val nama: g1,
    private val jaminan: g1,
    private val bisaTarik: g1,
    private val totalFee: g1,
    private val selesaiAll: g1,
    private val tab: g1,
    private val groups: g1,
    private val rekenings: g1,
    private val tarikRekId: g1,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Messages left by the previous action are cleared before any panel changes.
            setError(error, ""); setInfo(info, "")
            when (action.key) {
                "neopay" -> {
                    // Each NeoPay open starts with empty fields and no locked amount, so nothing
                    // from an earlier scan carries over.
                    setScanRaw(scanRaw, ""); setPayHp(payHp, ""); setPayJumlah(payJumlah, "")
                    setPayLocked(payLocked, 0L); setPayPin(payPin, ""); setPanel(panel, "neopay")
                    // Camera permission is requested only when it isn't already granted.
                    if (!camGrantedValue(camGranted)) camLauncher.a(Manifest.permission.CAMERA)
                }
                "mutasi" -> {
                    // The panel opens before the request finishes; rows fill in once it returns.
                    setPanel(panel, "mutasi")
                    val res = ApiClient.api.dompetMutasi(ApiClient.authHeader())
                    // Missing "rows" gives an empty list; non-object entries are dropped.
                    val rows = res.data.asObj()?.arr("rows")?.mapNotNull { it.asObj() } ?: emptyList()
                    setMutasi(mutasi, rows)
                }
                "rekening" -> {
                    setPanel(panel, "rekening")
                    reloadHome(saldo, hp, nama, jaminan, bisaTarik, totalFee, selesaiAll, tab, groups, rekenings, tarikRekId)
                }
                else -> setPanel(panel, action.key)
            }
        }
    }
}
