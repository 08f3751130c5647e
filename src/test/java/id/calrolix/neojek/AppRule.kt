package id.calrolix.neojek

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import backend.NjkBackend
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.RealtimeHub
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Starts the backend stand-in on this machine, points the app's settings at it, and launches
 * MainActivity signed out or signed in as a seeded partner, as the app itself starts.
 */
class AppRule : TestRule {
    val compose: ComposeTestRule = createEmptyComposeRule()
    lateinit var be: NjkBackend
    var scenario: ActivityScenario<MainActivity>? = null
    var token = ""

    private val backend = object : ExternalResource() {
        override fun before() {
            be = NjkBackend()
            be.start()
            System.setProperty("neojek.api.base", be.base)
            System.setProperty("neojek.update.base", be.root)
            System.setProperty("neojek.update.mirror", be.root)
            runBlocking { NeoJekApp.getInstance().tokenStore.setToken(null) }
            resetHub()
        }

        override fun after() {
            scenario?.close()
            be.shutdown()
        }
    }

    /** RealtimeHub is one object per process: a hub an earlier test left running is stopped, as a new process has none. */
    private fun resetHub() = with(RealtimeHub) {
        started.set(false)
        scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        val old = ws
        ws = null
        old?.cancel()
        readyFlag.set(false)
        retry = 0
        clearPing()
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(backend).around(compose).apply(base, description)

    /** Signs in through the API with the OTP the stand-in issued, as the login screen does. */
    fun login(hp: String): String = runBlocking {
        val req = ApiClient.api.otpRequest(apiBody("hp" to hp))
        val res = ApiClient.api.otpVerify(apiBody("hp" to hp, "otp" to be.otpFor(hp), "challenge" to req.challenge))
        res.accessToken!!
    }

    fun launch(signedInAs: String? = null): AppRule {
        if (signedInAs != null) {
            token = login(signedInAs)
            runBlocking { NeoJekApp.getInstance().tokenStore.setToken(token) }
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        return this
    }

    /** Waits until [text] shows (the app calls the stand-in on background threads). */
    fun waitText(text: String, substring: Boolean = false, timeoutMs: Long = 30_000) {
        compose.waitUntil(timeoutMs) {
            compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) = compose.waitUntil(timeoutMs, condition)
}
