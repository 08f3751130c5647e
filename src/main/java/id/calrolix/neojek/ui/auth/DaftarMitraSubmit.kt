/*
 * Sends the final partner registration once the OTP step has produced a token. It first checks
 * that daftarToken is set, then builds one request body from every form state. It posts that body
 * with the token as a Bearer header, and on an ok response saves the same token in the app's
 * tokenStore. It shares busy, error and step with the OTP functions and only succeeds after
 * daftarMitraOtp or verifyOtp has stored a token.
 */
package id.calrolix.neojek.ui.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import id.calrolix.neojek.NeoJekApp
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody

internal suspend fun daftarMitraSubmit(
    layanan: SnapshotStateList<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    daftarToken: MutableState<String>,
    step: MutableIntState,
    nama: MutableState<String>,
    hp: MutableState<String>,
    email: MutableState<String>,
    nik: MutableState<String>,
    tglLahir: MutableState<String>,
    konfirmasiWni: MutableState<Boolean>,
    konfirmasiSyarat: MutableState<Boolean>,
    jenis: MutableState<String>,
    merek: MutableState<String>,
    warna: MutableState<String>,
    plat: MutableState<String>,
    simJenis: MutableState<String>,
    stnkSampai: MutableState<String>,
    lat: MutableState<Double>,
    lng: MutableState<Double>,
    fotoDepan: MutableState<String>,
    fotoSamping: MutableState<String>,
    fotoBelakang: MutableState<String>,
    fotoPribadi: MutableState<String>,
    fotoKtp: MutableState<String>,
    fotoStnk: MutableState<String>,
    fotoSim: MutableState<String>
) {
    setBusy(busy, true)
    setError(error, "")
    try {
        // The return sits inside try, so the finally block still clears busy. Sending step back to
        // 1 makes the user request a new OTP.
        if (getDaftarToken(daftarToken).isBlank()) {
            setError(error, "Sesi OTP hilang — ulangi dari langkah 1")
            setStep(step, 1)
            return
        }
        // Name, email and NIK are each sent under two keys, and citizenship is fixed to "WNI" in
        // both places. Phone, NIK, vehicle type and SIM type go untrimmed. The checkboxes become
        // numbers, for example konfirmasiSyarat true gives "konfirmasi_syarat": 1. toList copies
        // layanan into a plain list, so the body does not hold the observable state list.
        val body = mapOf(
            "nama_tampil" to getNama(nama).trim(),
            "hp" to getHp(hp),
            "email_kontak" to getEmail(email).trim(),
            "email" to getEmail(email).trim(),
            "nomor_identitas" to getNik(nik),
            "ktp_nik" to getNik(nik),
            "ktp_nama" to getNama(nama).trim(),
            "ktp_tgl_lahir" to getTglLahir(tglLahir).trim(),
            "ktp_kewarganegaraan" to "WNI",
            "kewarganegaraan" to "WNI",
            "konfirmasi_wni" to if (getKonfirmasiWni(konfirmasiWni)) 1 else 0,
            "konfirmasi_syarat" to if (getKonfirmasiSyarat(konfirmasiSyarat)) 1 else 0,
            "jenis_kendaraan" to getJenis(jenis),
            "merek_kendaraan" to getMerek(merek).trim(),
            "warna_kendaraan" to getWarna(warna).trim(),
            "nomor_plat" to getPlat(plat).trim(),
            "sim_jenis" to getSimJenis(simJenis),
            "stnk_aktif_sampai" to getStnkSampai(stnkSampai).trim(),
            "layanan_dilayani" to layanan.toList(),
            "foto_lat" to getLat(lat),
            "foto_lng" to getLng(lng),
            "foto_data" to getFotoDepan(fotoDepan),
            "foto_samping_data" to getFotoSamping(fotoSamping),
            "foto_belakang_data" to getFotoBelakang(fotoBelakang),
            "foto_pribadi_data" to getFotoPribadi(fotoPribadi),
        ).toMutableMap()
        // Dokumen opsional hanya dikirim bila sudah diisi.
        if (getFotoKtp(fotoKtp).isBlank().not()) body["ktp_data"] = getFotoKtp(fotoKtp)
        // isBlank also treats a whitespace-only value as not filled, so that key is left out.
        if (getFotoStnk(fotoStnk).isBlank().not()) body["stnk_data"] = getFotoStnk(fotoStnk)
        if (getFotoSim(fotoSim).isBlank().not()) body["sim_data"] = getFotoSim(fotoSim)

        val resp = ApiClient.api.daftarSubmit("Bearer ${getDaftarToken(daftarToken)}", apiBody(body))
        // On failure the token is not saved and step is unchanged, so resubmitting reuses the same
        // token.
        if (!resp.ok) {
            setError(error, resp.error ?: "Gagal kirim pengajuan")
            return
        }
        // The token is saved only after the server accepts the submission. Step is not changed
        // here.
        NeoJekApp.getInstance().tokenStore.setToken(getDaftarToken(daftarToken))
    } catch (e: Exception) {
        // The fallback text covers both network failures and oversized photo payloads, since the
        // photos travel in this same body.
        setError(error, e.message ?: "Jaringan bermasalah / foto terlalu besar")
    } finally {
        setBusy(busy, false)
    }
}
