/*
 * Shows a splash animation while an incoming deep link is resolved and any push notification
 * extras are read, then sends the user to home, an event, sign-in, co-host confirmation or a
 * browser. Routing is gated in finishIfPossible: onCreate must have set startupDone, and either
 * the animation has ended or the process-wide startupVideoDone flag was already set by an earlier
 * instance. A deep link is either resolved at once or left waiting, in which case the view model's
 * deepLinkResult and browserUrl LiveData finish the routing. Signed-in users without a deep link
 * go through a profile refresh and an optional re-sign-in before openNextScreen.
 */
package com.talrovo.android.flows.onboarding.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import c4.LiveDataObserver
import c4.isViewActivityCreated
import c4.onViewActivityCreated
import c4.request
import extensions.setVisible
import com.airbnb.lottie.LottieAnimationView
import com.talrovo.R
import com.talrovo.android.EviteApplication
import com.talrovo.android.cohost.CoHostConfirmationActivity
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.viewmodels.DeepLinkState
import com.talrovo.android.viewmodels.SplashViewModel
import logging.AppLogger
import deeplink.DeepLink
import deeplink.DeepLinkType
import deeplink.deepLink
import signin.SignInSuccessAction
import k7.PushNotificationData
import k7.PushNotificationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseActivity
import session.SessionManager
import x3.ActivitySplashBinding
import common.EventObserver

class SplashActivity : BaseActivity() {
    companion object {
        private val TAG = SplashActivity::class.simpleName!!
        /**
         * Lives in the companion, so it outlasts this instance: once any splash animation ends in
         * this process, later instances start with fromSavedState true and skip the video.
         */
        private var startupVideoDone = false
    }

    private val viewModel by viewModel<SplashViewModel>()
    private var splashVideoView: LottieAnimationView? = null
    private var videoEnded: Boolean = false
    var startupDone: Boolean = false
    /**
     * Copied once at construction; later changes to startupVideoDone don't affect this instance.
     */
    private var fromSavedState = startupVideoDone
    /**
     * Starts with no link and not waiting, so routing takes the normal path unless resolveDeepLink
     * replaces it.
     */
    private var deepLinkState = DeepLinkState(false)
    private lateinit var binding: ActivitySplashBinding
    private var pushNotificationData: PushNotificationData? = null

    /**
     * Lazy, so sign-in status is read on first use and then fixed for this activity's lifetime.
     */
    private val userSignedIn by lazy {
        userRepository.userIsSignedIn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        val action: String? = intent.action
        AppLogger.log("[deep link] intent action ${intent.action}")
        AppLogger.log("[deep link] intent data ${intent.data}")
        if (action != null) {
            if (action == Intent.ACTION_VIEW) {
                // When isViewActivityCreated() is false, resolution is deferred into the callback,
                // which calls finishIfPossible itself so that a state set after onCreate's own
                // check is still acted on.
                if (!isViewActivityCreated()) {
                    onViewActivityCreated {
                        deepLinkState = viewModel.resolveDeepLink(intent.data)
                        finishIfPossible()
                    }
                } else {
                    AppLogger.log("[deep link] about to check")
                    deepLinkState = viewModel.resolveDeepLink(intent.data)
                }
            }
        }
        // Only the first splash in the process sets up the video; otherwise fromSavedState alone
        // satisfies the gate.
        if (!fromSavedState) {
            setUpVideo()
        }
        AppLogger.log("[startup] Splash startup code running")
        val extras = intent.extras
        // Null extras or an empty key set are both skipped; any key at all makes the intent be
        // parsed as push data.
        if (!extras?.keySet().isNullOrEmpty()) {
            pushNotificationData = PushNotificationData(intent)
        }
        // Set only after push data is stored, so any later routing sees it.
        startupDone = true
        AppLogger.log("[startup] Splash startup code finished")
        finishIfPossible()
    }

    /**
     * Called from several places: onCreate, the deferred deep-link callback, animation end and
     * openInBrowser. Nothing happens until both gate conditions hold. A given lifecycle is wrapped
     * in an anonymous LifecycleOwner and used only for the deepLinkResult observer.
     */
    fun finishIfPossible(lifecycle: Lifecycle? = null) {
        if (startupDone && (videoEnded || fromSavedState)) {
            val toHandle = deepLinkState.deepLink
            if (toHandle != null) {
                handleDeepLink(toHandle)
            } else {
                if (deepLinkState.waiting) {
                    AppLogger.log("[deep link] waiting for result")
                    val ownerToUse = if (lifecycle != null) lifecycle.let { given -> object : LifecycleOwner { override val lifecycle = given } } else this
                    viewModel.deepLinkResult.observe(ownerToUse, LiveDataObserver { deepLink ->
                        handleDeepLink(deepLink)
                    })
                    // Always observed on the activity itself, whatever lifecycle was passed.
                    viewModel.browserUrl.observe(this, EventObserver { url ->
                        openInBrowser(url)
                    })
                } else {
                    AppLogger.log("[deep link] not waiting for result")
                    if (userSignedIn) {
                        // The profile is fetched and saved asynchronously; signInIfNeeded proceeds
                        // without waiting for it.
                        userRepository.getUserProfile()
                            .request(onSuccess = { evtV3SignInResponse ->
                                evtV3SignInResponse.user?.let {
                                    userRepository.saveUser(it)
                                }
                            })
                        signInIfNeeded()
                    } else {
                        // Signed-out users with no deep link go straight to home.
                        analyticsTracker().accept(AnalyticsEvent.AppLoad(TAG))
                        val intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                    // Runs after either branch. On the version-changed path the next screen is
                    // started later, from the observer.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
    }

    private fun handleDeepLink(deepLink: DeepLink) {
        AppLogger.log("[deep link] received deep link, group id ${deepLink.groupId}")
        // Category links open home whether or not the user is signed in; every other link needs a
        // signed-in user, or else opens sign-in carrying the link.
        if (deepLink.type == DeepLinkType.VIEW_TEMPLATE_CATEGORY) {
            openHomeWithCategory(deepLink)
        } else {
            if (userSignedIn) {
                openViewEvent(deepLink)
            } else {
                openSignIn(deepLink)
            }
        }
        // Finishes in every branch, even when openViewEvent started nothing.
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


    /**
     * Signs the user in again when the app version has changed, then opens the next screen.
     */
    private fun signInIfNeeded() {
        val app = application as? EviteApplication
        if (app?.hasVersionChanged() == true) {
            // The observer is registered before signIn is called, so the result is caught. A
            // PASSWORD_UPDATE_REQUIRED error records the user's email in SessionManager and opens
            // home; any other user value continues to openNextScreen.
            userRepository.getLiveUser().observe(this, Observer<User?> { user ->
                if (user?.errorCode == "PASSWORD_UPDATE_REQUIRED") {
                    SessionManager.passwordUpdateRequired.add(userRepository.getSignedInUser()?.primaryEmail ?: "")
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                } else {
                    openNextScreen()
                }
            })
            userRepository.signIn(
                "evite",
                userRepository.getSignedInUser()?.primaryEmail ?: "",
                "fakePassword"
            )
        } else {
            openNextScreen()
        }
    }


    /**
     * A push with an event id opens co-host confirmation for GUEST_ADD_CO_HOST_EVENT, or else the
     * notification's deep link. With no push data, no event id or no deep link, it falls back to
     * home. For example, a push whose extras lack an event id goes to home.
     */
    private fun openNextScreen() {
        var openedViewEvent = false
        pushNotificationData?.let { notificationData ->
            val eventId = notificationData.eventId
            if (eventId != null) {
                analyticsTracker().accept(
                    AnalyticsEvent.InvitationAnalyticsEvent.PushNotificationOpenApp(
                        eventId,
                        notificationData,
                        TAG
                    )
                )
                if (notificationData.type == PushNotificationType.GUEST_ADD_CO_HOST_EVENT) {
                    CoHostConfirmationActivity.start(this, eventId)
                    openedViewEvent = true
                } else {
                    // Counts as opened whenever a deep link is present; openViewEvent itself skips
                    // links without an event id.
                    notificationData.deepLink?.let {
                        openViewEvent(it)
                        openedViewEvent = true
                    }
                }
            }
        }
        if (!openedViewEvent) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Logged on every call, whichever screen was started.
        analyticsTracker().accept(AnalyticsEvent.AppLoadSignedIn(TAG))
        finish()

    }


    /**
     * Without an event id, no screen is started. The caller still finishes.
     */
    fun openViewEvent(dl: DeepLink) {
        dl.eventId?.let {
            ViewEventActivity.EventLauncher.start(this, it, externalLink = dl)
        }
    }

    private fun openInBrowser(url: String) {
        // Clearing the waiting state makes the rerun of finishIfPossible take the normal route.
        // The browser is then launched 1000 ms later on the main thread, after that route has
        // started.
        deepLinkState = DeepLinkState(false)
        finishIfPossible()
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            intent.data = android.net.Uri.parse(url)
            startActivity(intent)
        }
    }

    private fun setUpVideo() {
        AppLogger.log("[startup] splash setting up video")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        supportActionBar?.hide()

        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Width over height, so portrait screens give values below 1. 1080×2400 gives 0.45, below
        // the threshold, and picks the wide animation; 1200×1920 gives 0.625 and picks the default
        // one.
        val screenRatio: Float = 1.0f * displayMetrics.widthPixels / displayMetrics.heightPixels

        // Determine if device is widescreen
        val isWideScreen = screenRatio < 0.5925926F

        // Choose playback video based on ratio of screen width and height
        splashVideoView = if (isWideScreen) binding.wideScreenAnimation else binding.defaultAnimation

        splashVideoView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Sets both the process-wide flag and the instance flag, then retries the gate;
                // onCreate has already set startupDone by the time onResume starts playback.
                startupVideoDone = true
                videoEnded = true
                finishIfPossible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        AppLogger.log("[startup] splash finished setting up video")
    }


    override fun onResume() {
        super.onResume()
        // Replays on every resume while this instance is showing the video; resumes after the
        // animation has ended still play it again.
        if (!fromSavedState) {
            AppLogger.log("[startup] splash on resume, playing video")
            splashVideoView?.setVisible(true)
            splashVideoView?.playAnimation()
        }
    }

    fun openSignIn(el: DeepLink) {
        // The deep link travels as the sign-in success action, so it is handled after sign-in
        // completes.
        SignInActivity.startActivity(this, SignInSuccessAction.Event(el))
    }

    private fun openHomeWithCategory(deepLink: DeepLink) {
        val intent = Intent(this, HomeActivity::class.java)
        // The clear-task flags make home the new root of the task, and the category is passed
        // under the "start_category" extra. handleDeepLink also calls finish after this returns.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("start_category", deepLink.category)
        startActivity(intent)
        finish()
    }
}
