package id.calrolix.neojek.data

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import id.calrolix.neojek.BuildConfig
import id.calrolix.neojek.NeoJekApp
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var builtFor: String? = null
    private var built: NjkApi? = null

    /**
     * Built on first use from the setting neojek.api.base (default BuildConfig.API_BASE), and
     * built again when the setting has changed since, so a run or test can point the app at
     * another server before it starts.
     */
    val api: NjkApi
        @Synchronized get() {
            val base = System.getProperty("neojek.api.base", BuildConfig.API_BASE)
            built?.let { if (base == builtFor) return it }
            val client = OkHttpClient.Builder().addInterceptor(ApiClientInterceptor()).build()
            val api = Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NjkApi::class.java)
            builtFor = base
            built = api
            return api
        }

    /** "Bearer <token>" from the stored session token. */
    suspend fun authHeader(): String = "Bearer " + NeoJekApp.getInstance().tokenStore.getToken().orEmpty()

    /** Every call passes through here (ApiClientInterceptor); requests go out as built. */
    @JvmStatic
    fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

/**
 * The reply every NjkApi call gets. Logical failures come as ok false with an error text.
 */
class ApiEnvelope(
    val ok: Boolean = false,
    val error: String? = null,
    val code: String? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: JsonElement? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("need_daftar") val needDaftar: Boolean? = null,
    val nama: String? = null,
    val challenge: String? = null,
)

/**
 * Keys keep the map's iteration order. An existing JsonObject key is replaced.
 */
fun apiBody(map: Map<String, Any?>): JsonObject {
    val gson = Gson()
    val o = JsonObject()
    for ((k, v) in map) {
        // null becomes JsonNull and JsonElements pass through as they are. Booleans and
        // Strings become primitives, and anything else goes through Gson's tree conversion.
        o.add(k, when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is Boolean -> JsonPrimitive(v)
            is String -> JsonPrimitive(v)
            else -> gson.toJsonTree(v)
        })
    }
    return o
}

fun apiBody(vararg pairs: Pair<String, Any?>): JsonObject = apiBody(linkedMapOf(*pairs))

@JvmName("apiBodyOf")
fun Map<String, Any?>.apiBody(): JsonObject = apiBody(this)
