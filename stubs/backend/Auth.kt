// Stands in for the app's backend server: OTP and password login, sessions, partner registration.
package backend

import com.google.gson.JsonObject

private fun NjkBackend.session(a: Account): String {
    val t = hex(24)
    sessions[t] = a.id
    return t
}

private fun NjkBackend.loggedIn(a: Account): JsonObject {
    val token = session(a)
    return ok(obj("nama" to a.nama, "hp" to a.hp, "is_mitra" to a.isMitra)).apply {
        addProperty("access_token", token)
        addProperty("accessToken", token)
        addProperty("need_daftar", !a.isMitra)
        addProperty("needDaftar", !a.isMitra)
        addProperty("nama", a.nama)
        if (!a.isMitra) addProperty("code", "need_daftar")
    }
}

/** POST auth_otp_request.php {hp, intent?, nama?}: issues a 6-digit code under a new challenge. */
internal fun NjkBackend.otpRequest(r: Req): JsonObject {
    val hp = normHp(r.body.s("hp"))
    if (hp.length !in 9..15 || !hp.startsWith("0")) return fail("Nomor HP tidak valid")
    val daftar = r.body.s("intent") == "daftar"
    val a = acctByHp(hp)
    if (a == null && !daftar) return fail("Nomor belum terdaftar. Daftar jadi mitra dulu.", "belum_akun")
    if (daftar && a?.isMitra == true) return fail("Nomor sudah terdaftar sebagai mitra. Silakan masuk.")
    if (daftar && a == null && r.body.s("nama").length < 2) return fail("Nama wajib diisi")
    val code = (rnd.nextInt(900_000) + 100_000).toString()
    val c = Challenge("ch_" + hex(12), hp, code, now() + seed.cfg("otp_detik", 300) * 1000, r.body.s("intent"), r.body.s("nama"))
    challenges[c.id] = c
    lastOtp[hp] = code
    return ok(obj("challenge" to c.id, "expires_in" to seed.cfg("otp_detik", 300)), "Kode OTP dikirim ke $hp").apply {
        addProperty("challenge", c.id)
    }
}

/** POST auth_otp_verify.php {hp, otp, challenge, intent?, allow_daftar?}: checks the code, opens a session. */
internal fun NjkBackend.otpVerify(r: Req): JsonObject {
    val hp = normHp(r.body.s("hp"))
    val c = challenges[r.body.s("challenge")]
    if (c == null || c.used || c.hp != hp) return fail("Kode OTP tidak berlaku, minta kode baru")
    if (c.expiresAt < now()) return fail("Kode OTP kedaluwarsa, minta kode baru")
    if (c.attempts >= 5) return fail("Terlalu banyak percobaan, minta kode baru")
    if (r.body.s("otp") != c.code) {
        c.attempts++
        return fail("OTP salah")
    }
    c.used = true
    var a = acctByHp(hp)
    if (a == null) {
        if (c.intent != "daftar" && !r.body.b("allow_daftar")) return fail("Nomor belum terdaftar", "belum_akun")
        a = Account(nextId(), hp, "", "", "", c.nama.ifBlank { hp })
        accounts += a
    }
    return loggedIn(a)
}

/** POST auth_password_login.php {email, password}: email, username or phone number. */
internal fun NjkBackend.passwordLogin(r: Req): JsonObject {
    val id = r.body.s("email").lowercase()
    if (id.isEmpty() || r.body.s("password").isEmpty()) return fail("Email dan password wajib diisi")
    val a = accounts.firstOrNull { it.email.lowercase() == id || (it.username.isNotEmpty() && it.username == id) }
        ?: acctByHp(id).takeIf { id.all { ch -> ch.isDigit() || ch == '+' } }
        ?: return fail("Akun tidak ditemukan. Daftar jadi mitra dulu.", "belum_akun")
    if (a.password.isEmpty() || a.password != r.body.get("password")?.asString) return fail("Email atau password salah")
    return loggedIn(a)
}

/** POST auth_logout.php: ends the session whose token came in the header. */
internal fun NjkBackend.logout(r: Req): JsonObject {
    sessions.remove(r.session)
    return ok(message = "Sampai jumpa")
}

/** GET me.php: profile, wallet balance and its summary. */
internal fun NjkBackend.me(r: Req): JsonObject {
    val a = r.acct
    val ringkas = obj(
        "saldo" to a.saldo, "jaminan" to a.jaminan, "saldo_jaminan" to a.jaminan,
        "bisa_ditarik" to a.bisaDitarik, "saldo_efektif" to a.bisaDitarik,
    )
    return ok(obj(
        "id" to a.id, "nama" to a.nama, "nama_tampil" to a.nama, "hp" to a.hp, "email" to a.email,
        "foto_url" to a.fotoUrl, "is_mitra" to a.isMitra, "jenis_kendaraan" to a.jenisKendaraan,
        "dokumen_kurang" to a.dokumenKurang, "mou_siap" to a.mouSiap, "saldo" to a.saldo,
        "ringkas" to ringkas, "poin" to a.poin, "online" to a.online,
    ))
}

/** POST daftar_submit.php: checks the registration form and makes the account a partner. */
internal fun NjkBackend.daftarSubmit(r: Req): JsonObject {
    val a = r.acct
    val b = r.body
    if (a.isMitra) return fail("Akun sudah terdaftar sebagai mitra")
    val meta = seed.root.o("daftar_meta")
    val jenis = b.s("jenis_kendaraan")
    val nik = b.s("ktp_nik").ifEmpty { b.s("nomor_identitas") }
    val email = b.s("email").ifEmpty { b.s("email_kontak") }
    val problem = when {
        b.s("nama_tampil").length < 2 -> "Nama tampil wajib diisi"
        !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> "Email tidak valid"
        !Regex("\\d{16}").matches(nik) -> "NIK harus 16 digit"
        !b.b("konfirmasi_wni") -> "Pendaftaran hanya untuk WNI"
        !b.b("konfirmasi_syarat") -> "Setujui syarat mitra dulu"
        meta.list("jenis_kendaraan").none { it.asJsonObject.s("kode") == jenis } -> "Jenis kendaraan tidak dikenal"
        b.s("nomor_plat").isEmpty() -> "Nomor plat wajib diisi"
        b.s("foto_data").isEmpty() || b.s("foto_pribadi_data").isEmpty() -> "Foto kendaraan dan foto diri wajib"
        b.list("layanan_dilayani").isEmpty() -> "Pilih minimal satu layanan"
        else -> null
    }
    if (problem != null) return fail(problem)
    val hp = normHp(b.s("hp"))
    if (a.hp.isEmpty() && hp.isNotEmpty()) {
        if (acctByHp(hp) != null) return fail("Nomor HP sudah dipakai akun lain")
        a.hp = hp
    }
    a.nama = b.s("nama_tampil")
    a.email = email
    a.jenisKendaraan = jenis
    a.isMitra = true
    a.pendaftaran = b
    a.jaminan = seed.root.o("daftar_meta").l("jaminan_min") ?: 0
    return ok(obj("status" to "aktif", "is_mitra" to true), "Pendaftaran mitra diterima")
}

/** POST fcm_register.php {token, platform, app_id, app_vn, app_vc}. */
internal fun NjkBackend.fcmRegister(r: Req): JsonObject {
    val t = r.body.s("token")
    if (t.isEmpty()) return fail("Token FCM kosong")
    accounts.forEach { it.fcmTokens.remove(t) }
    r.acct.fcmTokens += t
    return ok(obj("token" to t))
}
