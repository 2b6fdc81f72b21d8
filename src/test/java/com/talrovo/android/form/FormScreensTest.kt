package com.talrovo.android.form

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import android.content.Intent
import android.widget.EditText
import com.talrovo.android.flows.freecreate.forms.tz.TimeZoneActivity
import com.talrovo.android.invitation.create.HostMessageActivity
import com.talrovo.android.models.tz.TimeZone
import com.talrovo.android.widgets.CustomSearchView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The native create form's screens, each opened as its caller starts it. */
@RunWith(RobolectricTestRunner::class)
class FormScreensTest {
    companion object {
        /** Firebase's settings fetch fails off the main thread here (no network); Crashlytics would end the JVM. */
        @JvmStatic @BeforeClass
        fun keepTheJvm() = Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in ${thread.name}: $error") }
    }

    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(type: Class<T>): T {
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun picksATimeZoneBySearch() {
        TimeZoneActivity.start(caller, TimeZone("-05:00", "EST", "Eastern", "America/New_York"))
        val screen = open(TimeZoneActivity::class.java)
        screen.findViewById<CustomSearchView>(R.id.search_view)!!.setSearchFieldText("tokyo")
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.time_zone_recycler)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        screen.onBackPressed()
        val result = shadowOf(screen).resultIntent.getParcelableExtra<TimeZone>("ARG_TZ")!!
        assertEquals("Asia/Tokyo", result.timezoneId)
        assertEquals("+09:00", result.utcOffset)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun writesTheHostMessage() {
        val intent = Intent(caller, HostMessageActivity::class.java).putExtra("host_message", "See you")
        val screen = Robolectric.buildActivity(HostMessageActivity::class.java, intent).setup().get()
        val field = screen.findViewById<EditText>(R.id.et_host_message)!!
        assertEquals("See you", field.text.toString())
        field.setText("See you at six")
        screen.findViewById<android.view.View>(R.id.bt_done)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("See you at six", shadowOf(screen).resultIntent.getStringExtra("host_message"))
        assertEquals(true, screen.isFinishing)
    }
}
