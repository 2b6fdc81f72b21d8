package v6

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import com.talrovo.android.home.HomeActivity

/** The navigation drawer's items: each opens the home screen on the tab of the same id. */
class DrawerMenuManager(private val activity: Activity, private val drawerLayout: DrawerLayout) {
    fun select(item: MenuItem) {
        activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("TAB_KEY", item.itemId))
    }
}
