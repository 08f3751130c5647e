/*
 * Builds the app's root Compose UI and picks the login flow or the main shell from the stored auth
 * token. While a non-blank token is present, a keyed effect checks it with the server's me call
 * and registers the Firebase push token with the backend, both on the IO dispatcher. An in-app
 * update host is drawn over either screen, and themedContent wraps everything in the app theme.
 */
package id.calrolix.neojek

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.firebase.messaging.FirebaseMessaging
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.ui.auth.AuthScreen
import id.calrolix.neojek.ui.nav.MainShell
import id.calrolix.neojek.ui.theme.NeoJekTheme
import id.calrolix.neojek.ui.update.InAppUpdateHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MainActivityContent {
    internal val appContent: @Composable () -> Unit = {
        Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
        ) {
            val ctx = NeoJekApp.instance
            // The initial null means the first frame shows AuthScreen until the token flow emits.
            val t = ctx.tokenStore.tokenFlow.collectAsState(initial = null)
            if (t.value.isNullOrBlank()) {
                AuthScreen()
            } else {
                // Keyed on the token, so a new token cancels the running checks and starts them
                // again for that token.
                LaunchedEffect(t.value) {
                    // Drop the stored token once the server no longer accepts it
                    launch(Dispatchers.IO) {
                        // A thrown network error is swallowed and keeps the token; only a reply
                        // with ok false clears it, which sends the UI back to AuthScreen.
                        runCatching {
                            val me = ApiClient.api.me(ApiClient.authHeader())
                            if (!me.ok) NeoJekApp.instance.tokenStore.setToken(null)
                        }
                    }
                    // Register this device's push token with the backend
                    val tokenTask = FirebaseMessaging.getInstance().token
                    // The listener launches into the effect's scope, so the upload does not start
                    // once that scope has been cancelled.
                    tokenTask.addOnSuccessListener { fcm ->
                        launch(Dispatchers.IO) {
                            runCatching {
                                ApiClient.api.fcmRegister(
                                        ApiClient.authHeader(),
                                        apiBody(
                                                mapOf(
                                                        "token" to fcm,
                                                        "platform" to "android",
                                                        "app_id" to BuildConfig.APPLICATION_ID,
                                                        "app_vn" to BuildConfig.VERSION_NAME,
                                                        "app_vc" to BuildConfig.VERSION_CODE
                                                )
                                        )
                                )
                            }
                        }
                    }
                }
                MainShell()
            }
            // Declared after the branch, so it sits above both screens, 72dp up from the bottom.
            InAppUpdateHost(
                    Modifier.align(Alignment.BottomCenter)
                            .padding(bottom = 72.dp)
            )
        }
    }

    val themedContent: @Composable () -> Unit = {
        NeoJekTheme(appContent)
    }
}
