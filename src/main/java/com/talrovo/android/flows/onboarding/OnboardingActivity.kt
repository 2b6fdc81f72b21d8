/*
 * Shows an onboarding screen with a ViewPager of pages, four dot indicators and buttons leading to
 * register, sign-in or template browsing. onCreate binds the layout and wires the pager: every
 * scroll step is forwarded to the adapter's transformPage, and every page selection restyles the
 * dots. Dot sizing waits until the first dot has been laid out. An optional string resource id in
 * the launching intent is shown once in an alert dialog. On each resume, a signed-in session
 * finishes this screen and opens home.
 */
package com.talrovo.android.flows.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import base.BaseActivity

import com.talrovo.R
import com.talrovo.android.developer.DebugMenuActivity
import com.talrovo.android.flows.auth.register.RegisterActivity
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent

import x3.ActivityOnboardingBinding

import dialogs.AlertDialogFragment

import extensions.setVisible

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import org.koin.android.ext.android.inject

import pager.OnboardingPagerAdapter

import session.SessionManager

class OnboardingActivity : BaseActivity() {

    /**
     * Both sizes stay 0 until the pre-draw callback in measureDots reads the first dot's height,
     * so correct resizing only happens after the first layout pass.
     */
    var unselectedDotSize: Int = 0
    var selectedDotSize: Int = 0
    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var pagerAdapter: OnboardingPagerAdapter
    /**
     * Casts the page's tag to Int, so each page view must carry its item index as its tag; a
     * missing or non-Int tag throws here.
     */
    private var pageScrollCallback: (View, Float) -> Unit = { page: View, position: Float ->
        val itemIndex = page.tag as Int
        pagerAdapter.transformPage(itemIndex, position)
    }

    /**
     * Only page selection is handled, which keeps the highlighted dot in step with the current
     * page.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateDots(position)
        }
    }

    companion object{
        /**
         * Intent extra key holding a string resource id for the message dialog.
         */
        const val OnboardingMessage = "message"
    }

    private val session: SessionManager by inject()

    private lateinit var viewPagerDots: Array<ImageView>

    private fun setupDebugButton() {
        // The button starts hidden but still gets its click listener, so making it visible is
        // enough to enable it.
        binding.onboardingDebugButton.setVisible(false)
        binding.onboardingDebugButton.setOnClickListener(this::onDebugButtonClick)
    }

    private fun onDebugButtonClick(view: View) {
        val manageEtiquetteIntent = Intent(this, DebugMenuActivity::class.java)
        startActivity(manageEtiquetteIntent)
    }

    /**
     * Highlights the dot at the given index and greys all others; for example, selected = 2 turns
     * dot index 2 green at selectedDotSize and the other three grey at unselectedDotSize. An index
     * outside 0..3 leaves every dot grey. Layout params are reassigned so the new size takes
     * effect.
     */
    private fun updateDots(selected: Int){
        viewPagerDots.indices.forEach { i ->
            if (i == selected) {
                viewPagerDots[i].setImageResource(R.drawable.shape_viewpager_dot_selected_green)
                val constraintParams =
                    viewPagerDots[i].layoutParams as ConstraintLayout.LayoutParams
                constraintParams.height = selectedDotSize
                constraintParams.width = selectedDotSize
                viewPagerDots[i].layoutParams = constraintParams
            } else {
                viewPagerDots[i].setImageResource(R.drawable.shape_viewpager_dot_grey)
                val constraintParams =
                    viewPagerDots[i].layoutParams as ConstraintLayout.LayoutParams
                constraintParams.height = unselectedDotSize
                constraintParams.width = unselectedDotSize
                viewPagerDots[i].layoutParams = constraintParams
            }
        }
    }

    private fun setupButtons() {
        binding.onboardingRegisterButton.setOnClickListener(this::onRegisterClick)
        binding.onboardingSignInButton.setOnClickListener(this::onSignInClick)
        binding.onboardingBrowseButton.setOnClickListener(this::onBrowseClick)
    }

    private fun onRegisterClick(view: View) {
        openRegister()
    }

    private fun onSignInClick(view: View) {
        openSignIn()
    }

    private fun onBrowseClick(view: View) {
        openBrowseTemplates()
    }

    /**
     * Sets up the ViewPager with its adapter, chooses the page transform, and adds listeners
     */
    private fun setupViewPager() {
        pagerAdapter = OnboardingPagerAdapter(supportFragmentManager)
        binding.onboardingViewpager.adapter = pagerAdapter
        // Position is relative to the centred page (0 centred, -1 one page left, 1 one page
        // right); false keeps the normal drawing order.
        binding.onboardingViewpager.setPageTransformer(false) { page, position -> dispatchPageScrolled(pageScrollCallback, page, position) }
        binding.onboardingViewpager.addOnPageChangeListener(pageChangeListener)
        // Turns off the edge glow when dragging past the first or last page.
        binding.onboardingViewpager.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun dispatchPageScrolled(callback: (View, Float) -> Unit, page: View, position: Float){
        callback.invoke(page, position)
    }
    private fun showMessageDialog(messageId: Int) {
        // Each dialog gets its own container, which the success callback disposes once the dialog
        // emits a result.
        var disposables = CompositeDisposable()
        val dialog: Disposable = AlertDialogFragment().showDialog(
            this,
            -1,
            R.string.ok,
            -1,
            this.getString(messageId)
        ).subscribe( {disposeOnSuccess(disposables, it)} ) { ignoreDialogError(it)}

        // If the result arrived synchronously, the container is already disposed and RxJava
        // disposes the added subscription immediately.
        disposables += dialog
    }

    private fun disposeOnSuccess(disposables: CompositeDisposable, result: AlertDialogFragment.Result){
        disposables.dispose()
    }

    private fun ignoreDialogError(throwable: Throwable){
        //Dialog errors are ignored
    }

    fun openSignIn() {
        SignInActivity.startActivity(this)
    }

    fun openBrowseTemplates() {
        // Only the browse path logs a SkipLogin event before leaving.
        analytics().accept(AnalyticsEvent.SkipLogin(screenName = "tapEvent", fragmentName = "OnboardingActivity"))
        val codeSnacksIntent = Intent(this, BrowseInvitationTemplateActivity::class.java)
        startActivity(codeSnacksIntent)
    }

    fun openRegister() {
        val registerIntent = Intent(this, RegisterActivity::class.java)
        startActivity(registerIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)

        setupViewPager()
        // Runs before viewPagerDots is assigned below; this works because the pre-draw callback
        // fires only after onCreate returns and layout begins.
        measureDots()
        setupDebugButton()
        viewPagerDots = arrayOf(
            binding.onboardingViewpagerDot1,
            binding.onboardingViewpagerDot2,
            binding.onboardingViewpagerDot3,
            binding.onboardingViewpagerDot4
        )
        analytics().accept(AnalyticsEvent.Webpath("/onboarding", "OnboardingActivity"))
        setupButtons()

        val messageId = intent.getIntExtra(OnboardingActivity.OnboardingMessage, -1)
        // The -1 default marks a missing extra, so any id of 0 or more is shown.
        if(messageId > -1){
            showMessageDialog(messageId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a session gained while another screen was on top also leaves
        // onboarding.
        if (session.isSignedIn) {
            finish()
            HomeActivity.launch(this)
        }
    }

    private fun measureDots() {
        binding.onboardingViewpagerDot1.viewTreeObserver?.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    unselectedDotSize = binding.onboardingViewpagerDot1.height
                    // The selected dot is 1.5 times the laid-out size, truncated: a height of 21
                    // gives 31.
                    selectedDotSize = (unselectedDotSize * 1.5).toInt()

                    // Removing the listener makes the measurement run only once. Returning true
                    // lets the frame draw. updateDots(0) then marks the first page as selected.
                    binding.onboardingViewpagerDot1.viewTreeObserver.removeOnPreDrawListener(this)
                    updateDots(0)
                    return true
                }
            })
    }
}
