/*
 * Shows one event in a two-page ViewPager2: an invitation page and a messages/guest-list page. The
 * pages are driven by an InvitationDetailsViewModel built from the event id and optional deep link
 * that EventLauncher.start writes into the launch Intent, and the lazy properties read these back.
 * onCreate binds the layout, builds the pager and tabs, then observes the view model's events
 * (navigation, sign-in, dialogs) and its state (tab restore, new-message badge, single-title
 * layout). Scroll positions from the invitation page are forwarded to the guest-list page, and
 * selecting the messages page fetches the event to log an analytics tap. Dialog and fetch
 * subscriptions share one CompositeDisposable that onDestroy disposes.
 */
package com.talrovo.android.flows.invitation.details

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import signin.SignInSuccessAction
import base.BaseActivity
import base.ScopeProvider
import com.talrovo.R
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isPremium
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.EventObserver
import common.MissingArgumentException
import x3.ActivityViewEventBinding
import deeplink.DeepLink
import dialogs.AlertDialogFragment
import messagehub.GuestListFragment
import invitation.InvitationTabFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import analytics.AnalyticsTracker
import ui.ViewIds
import extensions.ErrorHandler
import extensions.dpToPx
import extensions.setVisible
import viewmodel.InvitationDetailsAction
import viewmodel.InvitationDetailsEvent
import viewmodel.InvitationDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class ViewEventActivity : BaseActivity() {

    /**
     * A launch without this extra throws MissingArgumentException on first access, which happens
     * in onCreate when the view model is created.
     */
    private val eventId: String by lazy {
        intent.getStringExtra(EXTRA_EVENT_ID) ?: throw MissingArgumentException(EXTRA_EVENT_ID)
    }

    /**
     * Used as the page to restore and to choose between tabs and single-title layout. When the
     * extra is absent or stored as null by start, externalLinkFlag supplies the default, so a deep
     * link with an id gives 1.
     */
    private val startTab: Int by lazy { intent.getIntExtra(EXTRA_START_TAB, externalLinkFlag) }

    private val startVideoChat: Boolean by lazy { intent.getBooleanExtra(EXTRA_START_VIDEO_CHAT, false) }

    private val fromEventOverview: Boolean by lazy { intent.getBooleanExtra(EXTRA_FROM_EVENT_OVERVIEW, false) }

    private val openGuestList: Boolean by lazy { intent.getBooleanExtra(EXTRA_START_OPEN_GUEST_LIST, false) }

    /**
     * Overwritten from the launch extra at the end of onCreate. False suppresses exactly one
     * messages-tap analytics event, after which MessagesTapSubscriber sets it back to true.
     */
    private var sendInvitationMessageTap = true

    private val externalLink: DeepLink? by lazy { intent.getParcelableExtra<DeepLink?>(EXTRA_EXTERNAL_LINK) }
    private val externalLinkId: String? by lazy { externalLink?.id }
    // Default start tab: the second tab when the external link carries an id
    private val externalLinkFlag: Int by lazy { if (externalLinkId != null) 1 else 0 }

    /**
     * Koin passes eventId and externalLink as parameters, so creating the view model also forces
     * both lazy intent reads.
     */
    private val viewModel: InvitationDetailsViewModel by viewModel(
        clazz = InvitationDetailsViewModel::class,
    ) { parametersOf(eventId, externalLink) }

    /**
     * Indexed by pager position in configureTab, so its order must match the page order in
     * EventPagerAdapter.
     */
    private val tabTitles: Array<String> by lazy { arrayOf(getString(R.string.invitation), getString(R.string.messages)) }

    private val analyticsTracker: AnalyticsTracker by KoinJavaComponent.inject(AnalyticsTracker::class.java, null, ScopeProvider.scope())

    /**
     * Lets the page-change callback skip the first onPageSelected it receives, so only later
     * selections are tracked as taps.
     */
    private var tabTapped: Boolean = false
    private val disposables = CompositeDisposable()

    private lateinit var binding: ActivityViewEventBinding

    /**
     * Unless the activity was opened from the event overview, back on the messages page animates
     * to the invitation page. Back on the invitation page starts HomeActivity on its my-events tab
     * without finishing this activity.
     */
    override fun onBackPressed() {
        if (fromEventOverview) {
            super.onBackPressed()
        } else {
            if (binding.viewPager.currentItem == 1) {
                binding.viewPager.setCurrentItem(0, true)
            } else {
                if (binding.viewPager.currentItem == 0) {
                    val myEventsIntent = Intent(baseContext, HomeActivity::class.java)
                    myEventsIntent.putExtra("TAB_KEY", R.id.action_my_events)
                    startActivity(myEventsIntent)
                } else {
                    if (isTaskRoot) {
                        HomeActivity.launch(this)
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_event)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        setupViewPager()
        // Pages restored from saved state skip createFragment, so their position events are
        // observed here.
        (supportFragmentManager.findFragmentByTag("f0") as? InvitationTabFragment)?.positionEvents?.observe(
            this,
            EventObserver { position: Int -> guestListFragment()?.updatePosition(position) },
        )
        observeEvents()
        setupBackButton()

        // Read last and defaults to true when the extra is missing, so messages-tap analytics are
        // sent unless a caller passed false.
        sendInvitationMessageTap = intent.getBooleanExtra(EXTRA_SEND_INVITATION_MESSAGE_TAP, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the dialog and event-fetch subscriptions so their callbacks cannot run after destruction.
        disposables.dispose()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun restoreTab() {
        // Animated jump to startTab, scheduled from the state observer.
        binding.viewPager.setCurrentItem(startTab, true)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
    }

    private fun observeEvents() {
        // Event values other than the four listed are ignored.
        viewModel.events.observe(
            this,
            EventObserver { event ->
                when (event) {
                    InvitationDetailsEvent.EVENT_LIST ->
                        HomeActivity.launch(this)
                    InvitationDetailsEvent.SIGN_IN -> {
                        // SignInSuccessAction.Event carries the deep link into sign-in, and this
                        // screen finishes so it does not stay under the sign-in screen.
                        SignInActivity.startActivity(this, SignInSuccessAction.Event(externalLink!!))
                        finish()
                    }
                    InvitationDetailsEvent.SHOW_SHARABLE_LINK_MESSAGE -> showSharableLinkMessage()
                    InvitationDetailsEvent.SHOW_REJECT_GUEST_MESSAGE -> showRejectGuestMessage()
                    else -> Unit
                }
            },
        )

        viewModel.state.observe(this) { state ->
            if (state.shouldRestoreTab) {
                // Posted on the pager with a 100 ms delay instead of applied directly. Every state
                // emission with the flag set schedules another jump.
                binding.viewPager.postDelayed({ restoreTab() }, 100)
            }

            val chatDrawable =
                if (state.hasNewMessages) {
                    AppCompatResources.getDrawable(this, R.drawable.new_message_indicator)
                } else {
                    null
                }
            // Tab 1 (messages) gets the new-message indicator; a null drawable removes the
            // indicator again once no new messages remain.
            binding.tabLayout.getTabAt(1)?.setIcon(chatDrawable)

            // Opening straight on messages (startTab == 1) hides the tab strip, shows the title
            // instead and gives the pager a 16 dp top margin. This is reapplied on every state
            // emission but depends only on the launch extra.
            binding.tabLayout.setVisible(startTab != 1)
            binding.title.setVisible(startTab == 1)
            if (startTab == 1) {
                binding.viewPager.layoutParams =
                    (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = dpToPx(16f).toInt()
                    }
            }
        }
    }

    private fun setupViewPager() {
        // Swiping is off, so pages change only through tab clicks, back handling and restoreTab.
        binding.viewPager.setUserInputEnabled(false)
        // With two pages, a limit of 2 keeps both fragments alive, so guestListFragment can find
        // f1 while the invitation page is showing.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.setAdapter(EventPagerAdapter(this))

        // Captured because inside the callback object `this` is the callback, not the activity.
        val activity = this
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab).attach()

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 1) {
                        // Each selection of the messages page fetches the event again.
                        // MessagesTapSubscriber uses the result to pick free or premium analytics,
                        // and errors go to ErrorHandler.
                        viewModel.eventRepository.getEvent(eventId).subscribe(
                            MessagesTapSubscriber(activity),
                            ErrorHandler,
                        ).addTo(disposables)
                    }

                    if (!tabTapped) {
                        tabTapped = true
                    } else {
                        // After the first selection, choosing page 0 logs
                        // EventSummaryInvitationTap and page 1 logs EventSummaryMessagesTap, both
                        // tagged with this event id.
                        analyticsTracker.track(if (position == 0) AnalyticsEvent.InvitationAnalyticsEvent.EventSummaryInvitationTap("tapEvent", eventId, "ViewEventActivity") else AnalyticsEvent.InvitationAnalyticsEvent.EventSummaryMessagesTap("tapEvent", eventId, "ViewEventActivity"))
                    }
                }
            },
        )
    }

    private fun showRejectGuestMessage() {
        // Non-cancelable notice whose only button leads back to HomeActivity.
        AlertDialogFragment().showDialog(
            this,
            positiveButton = R.string.ok,
            message = getString(R.string.guest_rejection_message),
            cancelable = false,
        ).subscribe(
            {
                HomeActivity.launch(this)
            },
            ErrorHandler,
        ).addTo(disposables)
    }

    private fun showSharableLinkMessage() {
        // Non-cancelable accept/cancel prompt; the answer reaches the view model as an
        // add-to-guest-list accept or deny action.
        AlertDialogFragment()
            .showDialog(
                this,
                R.string.accept_invitation,
                R.string.accept,
                R.string.cancel,
                getString(R.string.sharable_link_message),
                cancelable = false,
            )
            .subscribe(
                {
                    viewModel.onAction(
                        if (it.isPositive) InvitationDetailsAction.ADD_TO_GUEST_LIST_ACCEPT
                        else InvitationDetailsAction.ADD_TO_GUEST_LIST_DENY
                    )
                },
                ErrorHandler,
            )
            .addTo(disposables)
    }

    private fun guestListFragment(): GuestListFragment? {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so "f1" is the messages page. Returns null until that page has been created.
        return supportFragmentManager.findFragmentByTag("f1") as? GuestListFragment
    }

    /**
     * Inner class so it can read the activity's lazy intent values when pages are created.
     */
    private inner class EventPagerAdapter(
        fragmentActivity: FragmentActivity,
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> {
                    val fragment =
                        InvitationTabFragment.newInstance(
                            eventId,
                            startVideoChat,
                            externalLink = externalLink,
                            openGuestList = openGuestList,
                        )
                    // Forwards scroll positions from the invitation page to the guest-list page.
                    // Pages restored from saved state do not pass through here and are wired in
                    // onCreate.
                    fragment.positionEvents.observe(
                        this@ViewEventActivity,
                        EventObserver(PositionListener(this@ViewEventActivity)),
                    )
                    fragment
                }
                // externalLinkId is null when the launch carried no deep link or the link has no
                // id.
                1 -> GuestListFragment.newInstance(externalLinkId, eventId)
                else -> throw RuntimeException("Invalid fragment position in ViewEventActivity")
            }

        /**
         * Function object passed to EventObserver. It looks up the guest-list fragment on each
         * call, so it still reaches that page if the page is created after the invitation page.
         */
        private inner class PositionListener(private val activity: ViewEventActivity) : (Int) -> Unit {
            override fun invoke(position: Int) {
                activity.guestListFragment()?.updatePosition(position)
            }
        }
    }

    private fun setupBackButton() {
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener { onBackClick(it) }
    }

    /**
     * Consumer for the event fetched on page selection; the emitted value is cast to EventDetails.
     */
    private class MessagesTapSubscriber<T>(
        private val activity: ViewEventActivity,
    ) : Consumer<T> {

        override fun accept(t: T) {
            val eventDetails = t as EventDetails
            // Example: launched with sendInvitationMessageTap = false, the first messages
            // selection logs nothing and resets the flag. The second selection logs under /free or
            // /plus depending on isPremium.
            if (activity.sendInvitationMessageTap) {
                if (eventDetails.isPremium()) {
                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.InvitationMessagesTap(
                            activity.eventId,
                            "/plus/invitation/details",
                            "invitationMessagesTap",
                            "ViewEventActivity",
                        ),
                    )
                } else {
                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.InvitationMessagesTap(
                            activity.eventId,
                            "/free/invitation/details",
                            "invitationMessagesTap",
                            "ViewEventActivity",
                        ),
                    )
                }
            } else {
                activity.sendInvitationMessageTap = true
            }
        }
    }

    companion object EventLauncher {
        /**
         * A null context starts nothing. A null startTab leaves the page choice to
         * externalLinkFlag in the started activity, and fromEventOverviewOrGuestList switches back
         * presses to plain back navigation.
         */
        fun start(
            context: Context?,
            eventId: String,
            startTab: Int? = null,
            startVideoChat: Boolean = false,
            externalLink: DeepLink? = null,
            openGuestList: Boolean = false,
            sendInvitationMessageTap: Boolean = true,
            fromEventOverviewOrGuestList: Boolean = false,
        ) {
            if (context != null) {
                val intent = Intent(context, ViewEventActivity::class.java)
                intent.putExtra(EXTRA_EVENT_ID, eventId)
                intent.putExtra(EXTRA_START_TAB, startTab)
                intent.putExtra(EXTRA_START_VIDEO_CHAT, startVideoChat)
                intent.putExtra(EXTRA_START_OPEN_GUEST_LIST, openGuestList)
                intent.putExtra(EXTRA_EXTERNAL_LINK, externalLink)
                intent.putExtra(EXTRA_SEND_INVITATION_MESSAGE_TAP, sendInvitationMessageTap)
                intent.putExtra(EXTRA_FROM_EVENT_OVERVIEW, fromEventOverviewOrGuestList)
                context.startActivity(intent)
            }
        }

        /**
         * Keys shared by start and the lazy reads. If one side changes a key, the reads fall back
         * to their defaults, or throw for the event id.
         */
        private const val EXTRA_EVENT_ID = "eventId"
        private const val EXTRA_START_TAB = "startTab"
        private const val EXTRA_START_VIDEO_CHAT = "startVideoChat"
        private const val EXTRA_EXTERNAL_LINK = "externalLink"
        private const val EXTRA_SEND_INVITATION_MESSAGE_TAP = "EXTRA_SEND_INVITATION_MESSAGE_TAP"
        private const val EXTRA_FROM_EVENT_OVERVIEW = "EXTRA_FROM_EVENT_OVERVIEW"
        private const val EXTRA_START_OPEN_GUEST_LIST = "openGuestList"
    }
}
