/*
 * Returns a thread object's id_thread field, read through int, as its key.
 */
package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int

/** Kunci stabil item thread. */
internal object PesanThreadIdKey : (JsonObject) -> Any {
    override fun invoke(x: JsonObject) = x.int("id_thread")
}
