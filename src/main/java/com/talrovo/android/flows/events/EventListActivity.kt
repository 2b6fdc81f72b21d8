/*
 * Shows the main event list screen inside a navigation drawer layout, with a floating action
 * button that starts invitation creation. onCreate inflates the app_main layout, keeps its root
 * and coordinator views and builds the drawer menu manager. It then wires the toolbar, drawer,
 * navigation view and button in setUpViews, so those fields must be set before that call. Drawer
 * item taps go through onNavigationItemSelected to the menu manager, and Back closes an open
 * drawer before leaving. The button checks login, launches the template browser and clears a
 * first-session promotion flag in shared preferences.
 */
package com.talrovo.android.flows.events

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import c4.isLoggedIn
import c4.showLogin
import com.talrovo.R
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.leanplum.Leanplum
import a8.EviteSnackbar
import q3.BaseDrawerActivity
import v6.DrawerMenuManager

class EventListActivity : BaseDrawerActivity(), NavigationView.OnNavigationItemSelectedListener {
	private lateinit var drawerMenuManager: DrawerMenuManager
	private lateinit var containerView: ViewGroup
	private lateinit var coordinatorRootView: CoordinatorLayout

  /**
   * Shows a success snackbar only when the launching intent carries a non-empty
   * NOTIFICATION_MESSAGE extra; a missing extra becomes an empty string and nothing is shown. The
   * snackbar is anchored to the button so it sits above it.
   */
  private fun showNotificationSnackbar() {
    val message = intent.getStringExtra("NOTIFICATION_MESSAGE") ?: ""
    if (message.isNotEmpty()) {
      val fabAnchor = coordinatorRootView.findViewById<FloatingActionButton>(R.id.fab)
      EviteSnackbar.make(containerView, 0, EviteSnackbar.Type.SUCCESS)
        .setMessage(message)
        .setAnchor(fabAnchor)
        .show()
    }
  }

  /**
   * Returns true when a user is logged in; otherwise it opens the login flow and returns false so
   * callers can stop.
   */
  private fun requireLogin(): Boolean {
    return if (isLoggedIn()) {
      true
    } else {
      showLogin()
      false
    }
  }


  @SuppressLint("RestrictedApi")
	private fun setUpViews() {
    val toolbar = containerView.findViewById<View>(R.id.toolbar) as? Toolbar
    toolbar?.apply { setSupportActionBar(this) }
    supportActionBar?.setDisplayShowTitleEnabled(false)

		val drawer = containerView.findViewById<DrawerLayout>(R.id.drawer_layout)!!
		val toggle = ActionBarDrawerToggle(
			this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
		)
		drawer.addDrawerListener(toggle)
		// syncState matches the drawer indicator on the toolbar to the drawer's current open or
		// closed state.
		toggle.syncState()
		containerView.findViewById<NavigationView>(R.id.nav_view)!!.setNavigationItemSelectedListener(this)

    coordinatorRootView.findViewById<FloatingActionButton>(R.id.fab)!!.apply {
      setOnClickListener { onFabClicked(it) }
      isEnabled = true
      visibility = View.VISIBLE
    }
    showNotificationSnackbar()
	}

	private fun onFabClicked(view: View) {
    if (!requireLogin()) {
      return
    }
    val intent = Intent(this, BrowseInvitationTemplateActivity::class.java)
    // A start width and height of zero make the new screen scale up from a single point at the
    // button's position.
    val options = ActivityOptionsCompat
      .makeScaleUpAnimation(
        view,
        view.x.toInt(),
        view.y.toInt(),
        0, 0
      )
    ContextCompat.startActivity(this, intent, options.toBundle())
    analytics().accept(AnalyticsEvent.CreateInvitation("tapEvent", "plus-button", tag()))
		// This runs only after a logged-in launch, so the first-session promotion flag keeps its
		// value while the user is logged out.
		applicationContext.getSharedPreferences("evitePreferences", Context.MODE_PRIVATE).edit()
			.putBoolean("EVENT_LIST_FIRST_SESSION_PROMOTION", false)
			.apply()
	}

	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		// drawerMenuManager is set in onCreate before any drawer item can be tapped; returning
		// true marks the item as handled.
		drawerMenuManager.select(item)

		val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)!!
		drawer.closeDrawer(Gravity.START)
		return true
	}

  override fun onBackPressed() {
    if (isDrawerOpen()) {
      closeDrawer()
    } else {
      super.onBackPressed()
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// containerView and coordinatorRootView are lateinit and read in setUpViews, so they are
		// assigned first; reading them earlier would throw.
		containerView = inflater.inflate(R.layout.app_main, null) as ViewGroup
		setContentView(containerView)
    coordinatorRootView = containerView.findViewById<CoordinatorLayout>(R.id.layoutOuterCoordinator)!!

		val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
		drawerMenuManager = DrawerMenuManager(this, drawerLayout)

		setUpViews()
    analytics().accept(AnalyticsEvent.Webpath("/home", tag()))
    analytics().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.ViewUpcoming("", "", "", "/myevents",
      "myEventsviewUpcomingTap", tag()))
    Leanplum.track("androidEventList")
	}

  private fun closeDrawer() {
    val drawer = findDrawerLayout()
    drawer?.closeDrawer(Gravity.LEFT)
  }

  private fun findDrawerLayout(): DrawerLayout? {
    return containerView.findViewById(R.id.drawer_layout)
  }

  // Util functions
  private fun isDrawerOpen(): Boolean {
    val drawer = findDrawerLayout()
    // A missing drawer layout counts as closed.
    return drawer?.isDrawerOpen(Gravity.LEFT) ?: false
  }
}
