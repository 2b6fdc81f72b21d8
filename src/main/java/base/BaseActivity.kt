package base

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The screens' common base. The members that need the app's analytics, session or DI
 * (analytics(), analyticsRelay, sessionManager, ...) are not here yet.
 */
open class BaseActivity : AppCompatActivity() {

    /** Makes [toolbar] the action bar, with an up arrow (or [navigationIcon]) that goes back. */
    @Suppress("DEPRECATION")
    fun setupToolbar(toolbar: Toolbar, @DrawableRes navigationIcon: Int = 0) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (navigationIcon != 0) toolbar.setNavigationIcon(navigationIcon)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
