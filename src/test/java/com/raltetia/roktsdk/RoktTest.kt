/*
 * Exercises the SDK's init, execute, events, close and setEnvironment against an offers backend
 * object that records the requests and events it receives. Each test points the SDK at a base URL
 * and waits for init's callback. execute then either starts an overlay activity or fills an
 * embedded placeholder. When it starts an overlay, the test builds that activity itself from the
 * started intent. waitUntil polls while idling the main looper, so that tasks posted to the main
 * thread run while the test waits.
 */
package com.raltetia.roktsdk

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import app.raltetia.widget.getWidgetFile
import backend.OffersBackendStandIn
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoktTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * These bytes are served under the name Clock.ttf and later compared with the file init
     * stores, which checks that they arrive unchanged.
     */
    private val font = javaClass.classLoader!!.getResourceAsStream("fonts/AndroidClock.ttf")!!.readBytes()
    private val backend = OffersBackendStandIn(fonts = mapOf("Clock.ttf" to font))

    /**
     * Records each callback as a string, in order, so tests can assert both which callbacks fired
     * and that no others did.
     */
    private class Callback : Rokt.RoktCallback {
        val calls = mutableListOf<String>()
        override fun onLoad() { calls += "load" }
        override fun onUnload(reason: Rokt.UnloadReasons) { calls += "unload $reason" }
        override fun onShouldShowLoadingIndicator() { calls += "show" }
        override fun onShouldHideLoadingIndicator() { calls += "hide" }
    }

    @After
    fun stop() = backend.close()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so queued work runs, then sleeps briefly. After 10
        // seconds the assertion below fails with "timed out".
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }

    private fun init(baseUrl: String = backend.baseUrl): Boolean {
        var result: Boolean? = null
        Rokt.setEnvironment(Rokt.Environment.Custom(baseUrl))
        // init reports success through its callback, so result starts as null and waitUntil blocks
        // until it is set.
        Rokt.init("tag-1", "18.0.0", application, callback = { result = it })
        waitUntil { result != null }
        return result!!
    }

    /** Executes [viewName] over a started activity and returns the started overlay, if any. */
    private fun executeOverlay(viewName: String, callback: Callback): OverlayActivity {
        // Sets up an activity first. The overlay's start is then read from the application's
        // started-activity queue, and OverlayActivity is built from that intent here.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        Rokt.execute(viewName, mapOf("email" to "ann@example.com", "country" to "NZ"), callback)
        waitUntil { shadowOf(application).peekNextStartedActivity() != null }
        val intent = shadowOf(application).nextStartedActivity
        val overlay = Robolectric.buildActivity(OverlayActivity::class.java, intent).setup().get()
        waitUntil { "load" in callback.calls }
        return overlay
    }

    @Test
    fun initFetchesTheSettingsAndFontsAndReportsReady() {
        assertTrue(init())
        assertTrue(Rokt.roktImplementation.isSdkInitialised())
        assertTrue(font.contentEquals(application.getWidgetFile("Clock-400-Normal").readBytes()))
    }

    @Test
    fun executePostsTheAttributesAndShowsTheOverlay() {
        init()
        val callback = Callback()
        executeOverlay("frp-app", callback)

        val request = backend.experienceRequests.single().body.toString()
        // The request body is also the failure message, so a mismatch shows what was sent.
        assertTrue(request, request.contains("\"pageIdentifier\":\"frp-app\"") && request.contains("\"email\":\"ann@example.com\""))
        assertEquals("tag-1", backend.experienceRequests.single().headers["rokt-tag-id"])
        waitUntil { backend.eventTypes().containsAll(listOf("SignalLoadStart", "SignalImpression")) && backend.timings.isNotEmpty() }
        // Only load has fired on this path, with no loading-indicator or unload calls.
        assertEquals(listOf("load"), callback.calls)
    }

    @Test
    fun executeShowsAnEmbeddedLayoutInItsPlaceholder() {
        init()
        backend.displays["RoktExperience"] = OffersBackendStandIn.Display("EMBEDDED", "RoktEmbedded1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val widget = Widget(activity).also { activity.setContentView(it) }
        val callback = Callback()

        Rokt.execute("RoktExperience", mapOf("email" to "ann@example.com"), callback, mapOf("RoktEmbedded1" to WeakReference(widget)))

        waitUntil { "load" in callback.calls }
        // The embedded layout is drawn as a ComposeView inside the widget, and no overlay activity
        // is started.
        assertTrue((widget as ViewGroup).getChildAt(0) is ComposeView)
        assertTrue(shadowOf(application).nextStartedActivity == null)

        Rokt.close()

        // close removes the embedded content and leaves the widget empty.
        waitUntil { widget.childCount == 0 }
    }

    @Test
    fun executeWithoutNetworkUnloadsAsInitFailed() {
        // Closing a fresh backend leaves a base URL that nothing answers, so init fails and a
        // later execute unloads with INIT_FAILED instead of loading.
        val deadUrl = OffersBackendStandIn().let { it.close(); it.baseUrl }
        assertEquals(false, init(deadUrl))
        val callback = Callback()

        Rokt.execute("frp-app", emptyMap(), callback)

        waitUntil { callback.calls.isNotEmpty() }
        assertEquals(listOf("unload INIT_FAILED"), callback.calls)
    }

    @Test
    fun eventsEmitsThePlacementsEvents() {
        init()
        val events = mutableListOf<RoktEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collection starts, and the looper is idled, before execute, so the first event emitted,
        // the loading indicator, is captured.
        scope.launch { Rokt.events("frp-app").collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        executeOverlay("frp-app", Callback())

        waitUntil { RoktEvent.PlacementInteractive("plugin-frp-app") in events }
        assertEquals(RoktEvent.ShowLoadingIndicator, events.first())
        assertTrue(RoktEvent.PlacementReady("plugin-frp-app") in events)
        scope.cancel()
    }

    @Test
    fun closeClosesTheShownOverlay() {
        init()
        val callback = Callback()
        val overlay = executeOverlay("frp-app", callback)

        Rokt.close()

        waitUntil { overlay.isFinishing }
        waitUntil { "SignalDismissal" in backend.eventTypes() }
    }

    @Test
    fun setEnvironmentChangesTheBaseUrl() {
        init()
        val other = OffersBackendStandIn()
        try {
            assertTrue(init(other.baseUrl))
            Rokt.execute("frp-app", mapOf("email" to "ann@example.com"), Callback())
            Robolectric.buildActivity(ComponentActivity::class.java).setup()
            waitUntil { other.experienceRequests.isNotEmpty() }
            // After init with the second URL, the request goes there and none reaches the first
            // backend.
            assertTrue(backend.experienceRequests.isEmpty())
        } finally {
            other.close()
        }
    }
}
