/*
 * Checks WebPageActivity's static starters. A test calls one with a bare caller activity, and
 * `opened` then takes the intent the caller recorded and starts WebPageActivity with it. Each test
 * checks the URL its WebView was last told to load and the title shown.
 */
package com.talrovo.android.views

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.talrovo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {
    /**
     * One caller per test instance. Its shadow collects the intents the starters send.
     */
    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens what the caller's last start asked for, and returns its loaded URL and its title. */
    private fun opened(): Triple<String?, CharSequence, WebView> {
        // Taking the intent removes it from the shadow's list, so a second call reads the next
        // start.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)!!
        // Under Robolectric the WebView loads nothing. Its shadow only records the URL that
        // loadUrl was given.
        return Triple(shadowOf(webView).lastLoadedUrl, page.findViewById<TextView>(R.id.titleTextView)!!.text, webView)
    }

    @Test
    fun opensTheGivenPageWithItsTitle() {
        WebPageActivity.start(caller, "https://example.test/page", "A page", useJavascript = true)
        val (url, title, webView) = opened()
        assertEquals("https://example.test/page", url)
        assertEquals("A page", title.toString())
        // useJavascript = true must reach the WebView's settings.
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun termsAndPrivacyOpenTheirPages() {
        WebPageActivity.openTermsOfService(caller)
        // Destructuring takes the first two parts of the triple and leaves out the WebView.
        val (termsUrl, termsTitle) = opened()
        assertEquals("https://www.app.example/content/terms_mobile", termsUrl)
        assertEquals(caller.getString(R.string.terms_of_service), termsTitle.toString())

        WebPageActivity.openPrivacyPolicy(caller)
        val (privacyUrl, privacyTitle) = opened()
        assertEquals("https://www.app.example/content/privacy_mobile", privacyUrl)
        assertEquals(caller.getString(R.string.privacy_policy), privacyTitle.toString())
    }
}
