package id.calrolix.neojek.ui.beranda

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str

/**
 * Key is "kind-id", e.g. kind "ride", id 12 gives "ride-12". AcceptOfferAction marks the offer
 * handled under this key.
 */
internal val offerKey = { offer: JsonObject -> "${str(offer, "kind")}-${int(offer, "id")}" }
