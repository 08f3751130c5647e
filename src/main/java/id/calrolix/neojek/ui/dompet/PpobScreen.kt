/*
 * Shows a multi-step PPOB purchase flow, driven by one string `step` that moves between "kat",
 * "produk", "confirm", "done" and "riwayat". `PpobScreen` holds all flow state in remembered
 * Compose state, and each step's branch reads and writes it. The private loaders run requests in
 * the screen's coroutine scope and report back only through setter lambdas, toggling `busy` around
 * each call. `ConfirmPlnInquiry`, `payPpob` and `checkPpobStatus` take the raw `MutableState`
 * holders instead, so they can read and write the same values the UI shows. Pressing "Beli lagi"
 * resets the flow and reloads the meta data.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PpobScreen(modifier: Modifier = Modifier, onClose: () -> Unit) {
  // Some states are kept as named `MutableState` holders next to their delegated vars because the
  // holder itself is passed to `ConfirmPlnInquiry`, `payPpob` and `checkPpobStatus`. The delegate
  // and those functions then share one value.
  val stepState = remember { mutableStateOf("kat") }
  var step by stepState
  val busyState = remember { mutableStateOf(false) }
  var busy by busyState
  val errorState = remember { mutableStateOf("") }
  var error by errorState
  val saldoState = remember { mutableStateOf(0.0) }
  var saldo by saldoState
  var blocked by remember { mutableStateOf(false) }
  var blockMsg by remember { mutableStateOf("") }
  var kategori by remember { mutableStateOf(emptyList<JsonObject>()) }
  val katState = remember { mutableStateOf("") }
  var kat by katState
  val tujuanState = remember { mutableStateOf("") }
  var tujuan by tujuanState
  val inquiryNoteState = remember { mutableStateOf("") }
  var inquiryNote by inquiryNoteState
  var items by remember { mutableStateOf(emptyList<JsonObject>()) }
  val selectedState = remember { mutableStateOf<JsonObject?>(null) }
  var selected by selectedState
  val resultMsgState = remember { mutableStateOf("") }
  var resultMsg by resultMsgState
  val resultRefState = remember { mutableStateOf("") }
  var resultRef by resultRefState
  var riwayat by remember { mutableStateOf(emptyList<JsonObject>()) }
  val scope = rememberCoroutineScope()

  // The `Unit` key runs this once, on first composition. `loadMeta` launches into `scope`, so the
  // effect returns at once and does not wait for the request.
  LaunchedEffect(Unit) {
    loadMeta(scope, { busy = it }, { error = it }, { saldo = it }, { blocked = it }, { blockMsg = it }, { kategori = it })
  }

  val blue = NeoColors.Blue
  val blueDeep = NeoColors.BlueDeep
  val muted = NeoColors.Muted

  Column(modifier.fillMaxSize().background(Color.White).windowInsetsPadding(WindowInsets.safeDrawing)) {
    Row(
        Modifier.fillMaxWidth().background(blue).padding(4.dp, 4.dp),
        verticalAlignment = Alignment.CenterVertically) {
          // The title follows `step`, and any unknown value falls back to "PPOB".
          Text(
              text = when (step) {
                "kat" -> "PPOB"
                "produk" -> "Pilih produk"
                "confirm" -> "Konfirmasi"
                "done" -> "Hasil"
                "riwayat" -> "Riwayat PPOB"
                else -> "PPOB"
              },
              modifier = Modifier.weight(1f).padding(start = 12.dp),
              color = Color.White,
              fontWeight = FontWeight.Bold)
          // History is reachable only from the category step. `loadRiwayat` switches `step` to
          // "riwayat" only after a successful load.
          if (step == "kat") {
            NeoPillButton(
                text = "Riwayat",
                onClick = {
                  loadRiwayat(scope, { busy = it }, { riwayat = it }, { step = it }, { error = it })
                },
                filled = false)
          }
          // Back closes the screen from "kat" or "done" and moves one step back from "confirm" or
          // "riwayat". From "produk" it also clears the chosen product and the product list, so a
          // later category starts empty.
          IconButton(
              onClick = {
                when (step) {
                  "kat" -> onClose()
                  "done" -> onClose()
                  "confirm" -> step = "produk"
                  "riwayat" -> step = "kat"
                  else -> {
                    step = "kat"
                    selected = null
                    items = emptyList()
                  }
                }
              }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
              }
        }
    // The full-screen spinner appears only on the first load, when the category step is busy and
    // no categories have arrived yet. Later reloads keep the existing list on screen.
    if (busy && step == "kat" && kategori.isEmpty()) {
      Column(
          Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = blue)
          }
      // `Column` is inline, so this `return` leaves `PpobScreen` for this composition. The saldo
      // line and the step content are skipped until the spinner condition turns false.
      return
    }

    Column(Modifier.weight(1f).fillMaxWidth().padding(16.dp)) {
      Text("Saldo bayar ${rupiah(saldo)}", color = muted, style = MaterialTheme.typography.bodySmall)
      Spacer(Modifier.height(8.dp))
      // `error` is shared by every loader and cleared by `loadMeta` and `loadProduk` when they
      // start. So one message at a time shows above whatever step is active.
      if (error.length > 0) {
        Text(error, color = MaterialTheme.colorScheme.error)
        Spacer(Modifier.height(8.dp))
      }

      when {
        // `blocked` is checked first, so when meta reports a block, the message replaces every
        // step's content, whatever `step` is.
        blocked -> Text(blockMsg.ifBlank { "PPOB belum tersedia." }, color = MaterialTheme.colorScheme.error)
        step == "kat" -> {
          Text("Pilih kategori", color = blueDeep, fontWeight = FontWeight.Bold)
          Spacer(Modifier.height(12.dp))
          kategori.forEach { k ->
            NeoCard(
                content = {
                  Row(
                      Modifier.fillMaxWidth()
                          .clickable {
                            // Choosing a category resets the destination, selection, list and
                            // inquiry note. This keeps anything from a previously picked category
                            // from carrying into the product step.
                            kat = k.str("kode")
                            tujuan = ""
                            selected = null
                            items = emptyList()
                            inquiryNote = ""
                            step = "produk"
                          }
                          .padding(4.dp),
                      horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(k.str("label"), fontWeight = FontWeight.SemiBold)
                        Text("›", color = NeoColors.Muted)
                      }
                })
            Spacer(Modifier.height(8.dp))
          }
        }
        step == "produk" -> {
          // Only the "pln" category gets the meter/customer label; every other code is treated as
          // a phone number.
          val labelTujuan = if (kat == "pln") "ID Pelanggan / Meter PLN" else "Nomor HP (08…)"
          OutlinedTextField(
              value = tujuan,
              onValueChange = { tujuan = it.filter { c -> c.isDigit() }.take(15) },
              label = { Text(labelTujuan) },
              modifier = Modifier.fillMaxWidth(),
              keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
              singleLine = true)
          Spacer(Modifier.height(8.dp))
          // The button stays disabled while busy and until `tujuan` has at least 10 digits. An
          // 11-digit "08123456789" qualifies, but "081234567" does not.
          NeoPillButton(
              text = if (busy) "Memuat…" else "Tampilkan produk",
              onClick = {
                val k = kat
                loadProduk(scope, { busy = it }, { error = it }, { if (kat == k) items = it }, k, tujuan)
              },
              modifier = Modifier.fillMaxWidth(),
              enabled = !busy && tujuan.length >= 10)
          Spacer(Modifier.height(12.dp))
          LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by their "kode" field, and `LazyColumn` requires these keys to be
            // unique within the list.
            items(items.size, key = { i -> items[i].str("kode") }) { i ->
              val p = items[i]
              NeoCard(
                  content = {
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable(onClick = ConfirmPlnInquiry(p, scope, selectedState, inquiryNoteState, stepState, katState, busyState, tujuanState))
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween) {
                          Text(p.str("nama"), modifier = Modifier.weight(1f), color = blueDeep)
                          Text(rupiah(p.dbl("harga_jual")))
                        }
                  })
            }
          }
        }
        step == "confirm" -> {
          val p = selected
          // Guards the case where "confirm" is reached while `selected` is still null.
          if (p == null) {
            Text("Produk belum dipilih")
          } else {
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)) {
                  Text(p.str("nama"), color = blueDeep, fontWeight = FontWeight.Bold)
                  Text("Tujuan: $tujuan")
                  Text("Bayar: ${rupiah(p.dbl("harga_jual"))}", fontWeight = FontWeight.Bold)
                  if (inquiryNote.isNotBlank()) {
                    Text(inquiryNote, color = muted)
                  }
                  NeoPillButton(
                      text = if (busy) "Memproses…" else "Bayar sekarang",
                      onClick = {
                        scope.launch {
                          // `p` is the non-null product captured in this branch. Result message,
                          // reference, saldo and step are passed as holders so `payPpob` can write
                          // them directly.
                          payPpob(busyState, errorState, p, katState, tujuanState, resultMsgState, resultRefState, saldoState, stepState)
                        }
                      },
                      enabled = !busy,
                      modifier = Modifier.fillMaxWidth())
                }
          }
        }
        step == "done" -> {
          Text(resultMsg, color = blueDeep, fontWeight = FontWeight.Bold)
          // Status checking is offered only when a transaction reference is present.
          if (resultRef.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text("Ref: $resultRef")
            Spacer(Modifier.height(12.dp))
            NeoPillButton(
                text = "Cek status",
                onClick = {
                  scope.launch { checkPpobStatus(busyState, resultRefState, resultMsgState, errorState) }
                },
                modifier = Modifier.fillMaxWidth())
          }
          Spacer(Modifier.height(8.dp))
          // Restarting clears the selection, list, result and error, and goes back to "kat". It
          // then reloads meta so saldo, block state and categories are fresh, while `kat` and
          // `tujuan` are left as they were.
          NeoPillButton(
              text = "Beli lagi",
              onClick = {
                step = "kat"
                selected = null
                items = emptyList()
                resultMsg = ""
                resultRef = ""
                error = ""
                loadMeta(scope, { busy = it }, { error = it }, { saldo = it }, { blocked = it }, { blockMsg = it }, { kategori = it })
              },
              modifier = Modifier.fillMaxWidth(),
              filled = false)
        }
        step == "riwayat" -> {
          if (riwayat.isEmpty()) Text("Belum ada transaksi.", color = muted)
          LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // History rows are keyed by "idtrx", which must be unique per row for `LazyColumn`.
            items(riwayat.size, key = { i -> riwayat[i].str("idtrx") }) { i ->
              val r = riwayat[i]
              Text(
                  "${r.str("idtrx")} · ${r.str("nama_produk")} · ${rupiah(r.dbl("harga_jual"))} · ${r.str("status")}",
                  color = blueDeep)
            }
          }
        }
      }
    }
  }
}

/**
 * Fetches saldo, block state and categories. Each value goes out through its own setter so the
 * caller decides where it is stored.
 */
private fun loadMeta(
    scope: CoroutineScope,
    setBusy: (Boolean) -> Unit,
    setError: (String) -> Unit,
    setSaldo: (Double) -> Unit,
    setBlocked: (Boolean) -> Unit,
    setBlockMsg: (String) -> Unit,
    setKategori: (List<JsonObject>) -> Unit
) {
  scope.launch {
    setBusy(true)
    setError("")
    try {
      val res = ApiClient.api.ppobMeta(ApiClient.authHeader())
      // A response with `ok` false is turned into an exception so it reaches the same catch as
      // network failures, using the server error text when present.
      if (!res.ok) throw Exception(res.error ?: "Gagal muat PPOB")
      val data = res.data.asObj()
      // A missing or non-object `data` leads to neutral defaults: 0.0 saldo, not blocked, an empty
      // message and no categories. `mapNotNull` drops array entries that are not objects.
      setSaldo(data?.dbl("saldo") ?: 0.0)
      setBlocked(data?.bool("blocked") ?: false)
      setBlockMsg(data?.str("block_msg").orEmpty())
      setKategori(data?.arr("kategori")?.mapNotNull { it.asObj() } ?: emptyList())
    } catch (e: Throwable) {
      // Any throwable becomes the error text, and the earlier setters that already ran keep their
      // values.
      setError(e.message ?: "Gagal muat")
    }
    // This sits after the try/catch, so `busy` is reset on both the success and the failure path.
    setBusy(false)
  }
}

/**
 * Fetches the products for category `kat` and destination `tujuan`, using the same busy/error
 * pattern as `loadMeta`.
 */
private fun loadProduk(
    scope: CoroutineScope,
    setBusy: (Boolean) -> Unit,
    setError: (String) -> Unit,
    setItems: (List<JsonObject>) -> Unit,
    kat: String,
    tujuan: String
) {
  scope.launch {
    setBusy(true)
    setError("")
    try {
      val res = ApiClient.api.ppobProduk(ApiClient.authHeader(), kat, tujuan)
      if (!res.ok) throw Exception(res.error ?: "Gagal muat produk")
      val data = res.data.asObj()
      val list = data?.arr("items")?.mapNotNull { it.asObj() } ?: emptyList()
      // The list is delivered even when empty, so the caller's stale-category check still applies
      // and an old list is replaced by the empty one.
      setItems(list)
      // An empty result counts as success but still shows a message, so the user sees why nothing
      // appears.
      if (list.isEmpty()) setError("Produk kosong untuk kategori ini.")
    } catch (e: Throwable) {
      setError(e.message ?: "Gagal produk")
    }
    setBusy(false)
  }
}

/**
 * Loads the transaction history and moves the flow to "riwayat" only when the load succeeds.
 */
private fun loadRiwayat(
    scope: CoroutineScope,
    setBusy: (Boolean) -> Unit,
    setRiwayat: (List<JsonObject>) -> Unit,
    setStep: (String) -> Unit,
    setError: (String) -> Unit
) {
  scope.launch {
    // Unlike the other two loaders, this one does not clear `error` first, so an earlier message
    // stays visible until replaced.
    setBusy(true)
    try {
      val res = ApiClient.api.ppobRiwayat(ApiClient.authHeader())
      if (!res.ok) throw Exception(res.error ?: "Gagal riwayat")
      val data = res.data.asObj()
      setRiwayat(data?.arr("rows")?.mapNotNull { it.asObj() } ?: emptyList())
      // The step changes after the rows are set, so the history view opens with its data already
      // in place.
      setStep("riwayat")
    } catch (e: Throwable) {
      // On failure `step` is not changed, so the user stays on the category screen with the error
      // shown.
      setError(e.message ?: "Gagal riwayat")
    }
    setBusy(false)
  }
}
