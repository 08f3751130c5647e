/*
 * Declares the backend's endpoints as Retrofit suspend functions, each path resolved against the
 * base URL given when a client is built from this interface. Every call returns the same
 * ApiEnvelope type, so the outcome has to be read from the envelope. Because the return type is
 * the body rather than a Response, a non-2xx reply throws HttpException instead. Authenticated
 * calls take the Authorization value as a plain string that is sent unchanged, so callers build
 * any scheme prefix themselves. Bodies are untyped JsonObjects whose fields callers assemble.
 */
package id.calrolix.neojek.data

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** Kontrak endpoint API neojek. */
interface NjkApi {

    // ── 1. Auth & Pendaftaran ─────────────────────────────────────────────────
    @POST("auth_otp_request.php")
    suspend fun otpRequest(@Body body: JsonObject): ApiEnvelope

    /**
     * Like otpRequest, carries no Authorization header, so whatever it needs must come in the
     * body.
     */
    @POST("auth_otp_verify.php")
    suspend fun otpVerify(@Body body: JsonObject): ApiEnvelope

    @POST("auth_password_login.php")
    suspend fun passwordLogin(@Body body: JsonObject): ApiEnvelope

    /**
     * The session is named only by the header; no body is sent.
     */
    @POST("auth_logout.php")
    suspend fun logout(@Header("Authorization") auth: String): ApiEnvelope

    @GET("me.php")
    suspend fun me(@Header("Authorization") auth: String): ApiEnvelope

    /**
     * The only GET in this interface without an Authorization header, so it needs no token.
     */
    @GET("daftar_meta.php")
    suspend fun daftarMeta(): ApiEnvelope

    @GET("daftar_status.php")
    suspend fun daftarStatus(@Header("Authorization") auth: String): ApiEnvelope

    @POST("daftar_submit.php")
    suspend fun daftarSubmit(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    // ── Profil / PIN / Poin / Rekening ────────────────────────────────────────
    @POST("profil.php")
    suspend fun profilAksi(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    /**
     * pin.php, poin.php, rekening.php and trip.php each serve a GET without a body and a POST with
     * a JsonObject body; only the HTTP method tells the two calls apart.
     */
    @GET("pin.php")
    suspend fun pinGet(@Header("Authorization") auth: String): ApiEnvelope

    @POST("pin.php")
    suspend fun pinSet(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @GET("poin.php")
    suspend fun poinGet(@Header("Authorization") auth: String): ApiEnvelope

    @POST("poin.php")
    suspend fun poinTukar(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @GET("rekening.php")
    suspend fun rekening(@Header("Authorization") auth: String): ApiEnvelope

    @POST("rekening.php")
    suspend fun rekeningAdd(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    // ── 2. Pool ───────────────────────────────────────────────────────────────
    @POST("pool.php")
    suspend fun pool(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    // ── 3. Trip ───────────────────────────────────────────────────────────────
    @GET("trip.php")
    suspend fun trip(
        @Header("Authorization") auth: String,
        @Query("kind") kind: String,
        @Query("id") id: Int,
    ): ApiEnvelope

    /**
     * Shares trip.php with trip(); that GET passes kind and id as query parameters, while this
     * call carries everything in the body.
     */
    @POST("trip.php")
    suspend fun tripUpdate(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @POST("lokasi.php")
    suspend fun lokasi(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @GET("riwayat.php")
    suspend fun riwayat(@Header("Authorization") auth: String): ApiEnvelope

    @POST("chat.php")
    suspend fun chat(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    // ── 4. PPOB (beli & riwayat) ──────────────────────────────────────────────
    @GET("ppob_meta.php")
    suspend fun ppobMeta(
        @Header("Authorization") auth: String,
    ): ApiEnvelope

    /**
     * tujuan defaults to an empty string, which Retrofit still sends as an empty query value,
     * since only null query values are dropped.
     */
    @GET("ppob_produk.php")
    suspend fun ppobProduk(
        @Header("Authorization") auth: String,
        @Query("kat") kat: String,
        @Query("tujuan") tujuan: String = "",
    ): ApiEnvelope

    @POST("ppob_inquiry.php")
    suspend fun ppobInquiry(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @POST("ppob_beli.php")
    suspend fun ppobBeli(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    /**
     * The default of 20 applies only when a Kotlin caller leaves limit out; the query parameter is
     * sent on every call.
     */
    @GET("ppob_riwayat.php")
    suspend fun ppobRiwayat(
        @Header("Authorization") auth: String,
        @Query("limit") limit: Int = 20,
    ): ApiEnvelope

    /**
     * Both lookup keys have defaults, so a caller may pass ref, id or neither; both are sent every
     * time, the unused one as an empty string or 0.
     */
    @GET("ppob_status.php")
    suspend fun ppobStatus(
        @Header("Authorization") auth: String,
        @Query("ref") ref: String = "",
        @Query("id") id: Int = 0,
    ): ApiEnvelope

    // ── 5. FCM Push ───────────────────────────────────────────────────────────
    @POST("fcm_register.php")
    suspend fun fcmRegister(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    // ── 6. Dompet ─────────────────────────────────────────────────────────────
    @GET("dompet_saldo.php")
    suspend fun dompetSaldo(
        @Header("Authorization") auth: String,
    ): ApiEnvelope

    @POST("dompet_tarik.php")
    suspend fun dompetTarik(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    @POST("dompet_topup.php")
    suspend fun dompetTopup(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    /**
     * orderId is required, while reference defaults to an empty string that is still sent.
     */
    @GET("dompet_topup_status.php")
    suspend fun dompetTopupStatus(
        @Header("Authorization") auth: String,
        @Query("order_id") orderId: String,
        @Query("reference") reference: String = "",
    ): ApiEnvelope

    /**
     * The default limit here is 30, against 20 for ppobRiwayat.
     */
    @GET("dompet_mutasi.php")
    suspend fun dompetMutasi(
        @Header("Authorization") auth: String,
        @Query("limit") limit: Int = 30,
    ): ApiEnvelope

    @GET("dompet_neopay.php")
    suspend fun dompetNeopay(
        @Header("Authorization") auth: String,
    ): ApiEnvelope

    @POST("dompet_neopay_bayar.php")
    suspend fun dompetNeopayBayar(
        @Header("Authorization") auth: String,
        @Body body: JsonObject,
    ): ApiEnvelope

    /** Token untuk koneksi realtime. */
    @GET("realtime_token.php")
    suspend fun realtimeToken(@Header("Authorization") auth: String): ApiEnvelope
}
