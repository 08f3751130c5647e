/*
 * Tests the Pesan tab: the thread list, opening chats from the active-trip card and from the list,
 * customer messages delivered by the realtime socket or by polling, sending, and ignoring events
 * for other threads. Each test seeds a trip through pesanWithTrip before launch. openTripChat then
 * waits for the socket and for the chat's first load, so messages injected afterwards cannot race
 * with that load. The backend counters chatReads and messagesToCustomer let the tests check what
 * the app fetched and sent.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.data.RealtimeHub
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The driver signed in for every test; the trips given below belong to this number.
 */
private const val BUDI = "081234567890"

/** Signed in as budi, who holds an active trip (customer Rina Kartika), on the Pesan tab. Returns the order id. */
private fun AppRule.pesanWithTrip(): Int {
    // The trip is created before launch so the first load of the Pesan tab already lists it.
    val order = be.giveTrip(BUDI)
    launch(signedInAs = BUDI)
    waitText("Pesan")
    // onNodeWithText fails when more than one node matches, so all clickable nodes with the text
    // Pesan are collected and the first one is tapped.
    compose.onAllNodes(hasText("Pesan") and hasClickAction()).onFirst().performClick()
    waitText("Trip aktif")
    return order
}

/**
 * Once the realtime socket is ready, opens the active trip's chat from its card, where the customer has
 * written, and waits until its first load shows, so no later event races with that load.
 */
private fun AppRule.openTripChat(order: Int) {
    // Both sides must be ready, the backend counting an open socket for BUDI and RealtimeHub
    // reporting ready; otherwise the next message could arrive only by polling.
    waitUntil(20_000) { be.readySockets(BUDI) > 0 && RealtimeHub.isReady() }
    // Written before the chat opens so it is part of the first load that the wait below detects.
    be.customerMessage(order, "Saya tunggu di lobi")
    compose.onNodeWithText("Chat").performClick()
    waitText("Saya tunggu di lobi")
}

/**
 * True when at least one node with this text exists; it checks once, without waiting.
 */
private fun AppRule.shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

@RunWith(RobolectricTestRunner::class)
class PesanTest {
    @get:Rule val app = AppRule()

    @Test fun threadsListShowsActiveTripsAndThreads() {
        val order = app.pesanWithTrip()
        // The card shows the order as NR-<id>, with the customer name and the service line NeoRide
        // · NR-<id>.
        app.waitText("NR-$order")
        app.waitText("Rina Kartika")
        app.waitText("NeoRide · NR-$order")
    }

    @Test fun opensChatOfActiveTripAndOfListedThread() {
        val order = app.pesanWithTrip()
        app.be.customerMessage(order, "Saya pakai jaket merah")
        app.compose.onNodeWithText("Chat").performClick()
        app.waitText("Saya pakai jaket merah")
        // ← returns from the chat to the list, where the same thread is reached again through the
        // customer's name.
        app.compose.onNodeWithText("←").performClick()
        app.waitText("Trip aktif")
        app.compose.onNodeWithText("Rina Kartika").performClick()
        app.waitText("Kirim")
        app.waitText("Saya pakai jaket merah")
    }

    @Test fun messagesArriveAtOnceByRealtimeAndOtherwiseByPolling() {
        val order = app.pesanWithTrip()
        app.openTripChat(order)
        app.be.customerMessage(order, "Sudah dekat?")
        // 3 s is far below the 22 s the clock is advanced for the polling case, so this passes
        // only through the socket event.
        app.waitText("Sudah dekat?", timeoutMs = 3_000)
        // Without the socket's event the message comes with the next poll.
        app.be.invalidateRealtimeTokens()
        app.be.customerMessage(order, "Halo?")
        // Advancing the Compose main clock by 22 s lets the chat's poll timer fire without waiting
        // in real time.
        app.compose.mainClock.advanceTimeBy(22_000)
        app.waitText("Halo?")
    }

    @Test fun sendShowsInThreadAndReachesCustomer() {
        val order = app.pesanWithTrip()
        app.openTripChat(order)
        app.compose.onNode(hasSetTextAction()).performTextInput("Saya sudah di lobi")
        app.compose.onNodeWithText("Kirim").performClick()
        // The backend records what reached the customer; exactly this one message is expected.
        app.waitUntil { app.be.messagesToCustomer(order) == listOf("Saya sudah di lobi") }
        // The draft is cleared (Kirim off again) and the message stays in the thread.
        app.waitUntil { runCatching { app.compose.onNodeWithText("Kirim").assertIsNotEnabled() }.isSuccess }
        app.waitText("Saya sudah di lobi")
    }

    @Test fun emptyMessageIsNotSent() {
        val order = app.pesanWithTrip()
        app.openTripChat(order)
        // Only spaces: the draft is blank, so Kirim stays disabled.
        app.compose.onNode(hasSetTextAction()).performTextInput("   ")
        // The disabled button is still clicked, to show that a click sends nothing.
        app.compose.onNodeWithText("Kirim").assertIsNotEnabled().performClick()
        app.compose.waitForIdle()
        assertEquals(emptyList<String>(), app.be.messagesToCustomer(order))
    }

    @Test fun chatMessageForAnotherThreadDoesNotReloadThisOne() {
        // A second, finished trip with another customer gives BUDI another thread whose events
        // must not touch this chat.
        val other = app.be.giveTrip(BUDI, pemesan = "Andi Wijaya", status = "selesai")
        val order = app.pesanWithTrip()
        app.openTripChat(order)
        // Counts this order's chat loads after the first load has shown.
        val reads = app.be.chatReads(order)
        app.be.customerMessage(other, "Terima kasih")
        app.be.customerMessage(order, "Sudah dekat?")
        app.waitText("Sudah dekat?")
        // Exactly one more read: the event for the other order caused no reload, and the one for
        // this order caused one.
        assertEquals(reads + 1, app.be.chatReads(order))
        // The other thread's message must not appear in this chat.
        assertEquals(false, app.shows("Terima kasih"))
    }
}
