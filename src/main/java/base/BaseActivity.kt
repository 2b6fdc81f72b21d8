package base

import analytics.Analytics
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.Relay
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.IUserRepository
import org.koin.android.ext.android.inject

/**
 * The screens' common base: the analytics relay the screens send their events to, the signed-in
 * user's repository (also reached as userManager and sessionManager) and the toolbar set-up.
 */
open class BaseActivity : AppCompatActivity() {

    val analyticsRelay: Relay<AnalyticsEvent> get() = Analytics.relay()

    fun analytics() = analyticsRelay

    fun analyticsTracker() = analyticsRelay

    fun analyticsEvents() = analyticsRelay

    fun getAnalyticsConsumer() = analyticsRelay

    val userRepository: IUserRepository by inject()

    val userManager: IUserRepository get() = userRepository

    val sessionManager: IUserRepository get() = userRepository

    /** The tag the screen's analytics events carry. */
    fun tag(): String = javaClass.simpleName

    /** Makes [toolbar] the action bar, with an up arrow (or [navigationIcon]) that goes back. */
    @Suppress("DEPRECATION")
    fun setupToolbar(toolbar: Toolbar, @DrawableRes navigationIcon: Int = 0) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (navigationIcon != 0) toolbar.setNavigationIcon(navigationIcon)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
