package id.calrolix.neojek.ui.saya

import id.calrolix.neojek.NeoJekApp
import id.calrolix.neojek.data.ApiClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.logout() {
   // A failed server logout is ignored; the local token is cleared regardless
   runCatching {
      val api = ApiClient.api
      api.logout(ApiClient.authHeader())
   }
   // Cleared only after the call, so the logout request still carries the current token.
   NeoJekApp.instance.tokenStore.setToken(null)
}
