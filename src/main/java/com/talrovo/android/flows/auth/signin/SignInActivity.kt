/*
 * Runs the sign-in screen: email and password, Facebook, Google and Apple sign-in, plus links to
 * register, reset the password or skip. Each method hands its credentials to SignInViewModel,
 * whose user LiveData is observed in onCreate and feeds handleSignInResult. Results from the
 * Google, Facebook, register and reset-password screens come back through onActivityResult. On
 * success, completeSignIn picks the next screen from the SignInSuccessAction read out of the
 * launching intent. finishWithResult then maps the directedLoginFrom extra to a custom result code
 * for the caller.
 */
package com.talrovo.android.flows.auth.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.talrovo.android.flows.auth.forgotpassword.ForgotPasswordActivity
import com.talrovo.android.flows.auth.register.RegisterActivity
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.invitation.create.PremiumDesignActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.user.User
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.talrovo.R
import signin.SignInViewModel
import signin.SignInSuccessAction
import analytics.StartupTaskRunner
import logging.AppLogger
import analytics.Analytics
import x3.ActivitySignInBinding
import base.BaseActivity
import social.FacebookSignInHelper
import social.GoogleSignInHelper
import social.AppleSignInHelper
import dialogs.AlertDialogFragment

class SignInActivity : BaseActivity() {
    companion object {
        /**
         * Custom result codes that finishWithResult sends back, chosen by directedLoginFrom; the
         * getters below let callers compare against them.
         */
        private const val RESULT_CODE_ACCOUNT = 2
        private const val RESULT_CODE_EVENTS_LIST = 10
        private const val RESULT_CODE_GALLERY = 4

        /**
         * Request codes this screen launches other activities with; onActivityResult routes on
         * them, and any code not listed here goes to the Facebook SDK.
         */
        private const val RESET_PASSWORD_REQUEST = 1
        private const val REQUEST_CODE_REGISTER_ACTIVITY = 3
        private const val GOOGLE_SIGN_IN_REQUEST = 9001
        /**
         * A resultCode of this value from ForgotPasswordActivity makes onActivityResult show the
         * reset-success snackbar.
         */
        private const val RESET_PASSWORD_RESULT_SUCCESS = 2

        /**
         * Does nothing when context is null. Both extras are always written, so
         * readSuccessActionExtra always finds an onSuccess value when launched through here.
         */
        fun startActivity(
            context: Context?,
            onSuccess: SignInSuccessAction = SignInSuccessAction.Default,
            requestCode: Int = 0
        ) {
            context?.run {
                val intent = Intent(this, SignInActivity::class.java)
                intent.putExtra("onSuccess", onSuccess)
                intent.putExtra("requestCode", requestCode)
                if (onSuccess is SignInSuccessAction.Event) {
                    // An Event action starts the screen in a fresh task, clearing the existing
                    // task, so it opens as the root of the back stack.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            }
        }

        /**
         * requestCode is both stored as an extra and used as the real request code; openRegister
         * forwards that extra to RegisterActivity for Stay actions.
         */
        fun startActivityForResult(activity: Activity?, onSuccess: SignInSuccessAction, requestCode: Int) {
            activity?.run {
                val intent = Intent(this, SignInActivity::class.java)
                intent.putExtra("onSuccess", onSuccess)
                intent.putExtra("requestCode", requestCode)
                startActivityForResult(intent, requestCode)
            }
        }

        fun getResultCodeEventsList(): Int = RESULT_CODE_EVENTS_LIST

        fun getResultCodeGallery(): Int = RESULT_CODE_GALLERY

        fun getResultCodeAccount(): Int = RESULT_CODE_ACCOUNT
    }

    /**
     * What should the application do when the sign in process is successfully completed
     */
    private var signInSuccessAction: SignInSuccessAction = SignInSuccessAction.Default

    /**
     * The screen that sent the user here, read from the launching intent in onCreate.
     */
    private var directedLoginFrom = ""

    /**
     * Assigned in onCreate; the sign-in helpers and every click handler call it, so none may run
     * before onCreate.
     */
    private lateinit var viewModel: SignInViewModel

    private val startupTaskRunner: StartupTaskRunner by inject()

    /**
     * These helper objects are built when the activity is constructed, but they touch binding and
     * viewModel only inside callbacks. Those lateinit fields must be set before any callback
     * fires.
     */
    private val facebookSignInHelper = object : FacebookSignInHelper() {
        override fun onFacebookError() {
            Snackbar.make(binding.root, R.string.facebook_sign_in_error, Snackbar.LENGTH_LONG).show()
        }

        override fun onFacebookToken(email: String, token: String) {
            viewModel.loginWithFacebook(email, token)
        }
    }

    private val googleSignInHelper = object : GoogleSignInHelper() {
        override fun onGoogleError() {
            Snackbar.make(binding.root, R.string.google_sign_in_error, Snackbar.LENGTH_LONG).show()
        }

        override fun onGoogleAuthCode(email: String, authCode: String) {
            viewModel.loginWithGoogle(email, authCode)
        }

        override fun launchGoogleSignIn(intent: Intent) {
            startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST)
        }
    }

    private val appleSignInHelper = object : AppleSignInHelper() {
        override fun onAppleError() {
            Snackbar.make(
                binding.root,
                getString(R.string.error_apple_signin),
                Snackbar.LENGTH_LONG
            ).show()
        }

        override fun onAppleAuthCode(email: String, authCode: String) {
            viewModel.loginWithApple(email, authCode)
        }
    }

    /**
     * Created in onCreate and linked to LoginManager there; onActivityResult passes unrecognised
     * results to it so the Facebook SDK can finish its login flow.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    private lateinit var binding: ActivitySignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every onCreate, so a recreated activity, for example after rotation, logs the
        // screen load again.
        Analytics.relay().accept(
            AnalyticsEvent.LoginScreenLoad(
                "SignInActivity",
                "/login"
            )
        )

        // Missing extra becomes an empty string, which matches no branch in onActivityResult or
        // finishWithResult.
        directedLoginFrom = intent.getStringExtra("directedLoginFrom") ?: ""
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        facebookCallbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(facebookCallbackManager, facebookSignInHelper)
        viewModel = getViewModel()
        // Registering before the layout is inflated works because LiveData delivers values only
        // once the activity is at least STARTED, and by then binding exists.
        viewModel.userLiveData().observe(this, Observer(::onUserChanged))

        val dataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_sign_in)
        // The generic inflate result is cast to the generated binding for activity_sign_in; the
        // form from the ViewModel becomes its data source.
        binding = dataBinding as ActivitySignInBinding
        binding.setForm(viewModel.form())
        // Up navigation is enabled and then the action bar is hidden, so the visible layout has no
        // action bar; onSupportNavigateUp maps Up to back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must run before any sign-in can complete, since completeSignIn branches on
        // signInSuccessAction.
        readSuccessActionExtra()
        setupListeners()

        supportActionBar?.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Analytics page for the sign-in events below: "fromActionAccount" gives "/myaccount",
        // "fromActionEventsList" gives "/myevents", and anything else, including
        // "fromActionGallery", gives "".
        val fillenterValueType = when {
            directedLoginFrom.contentEquals("fromActionAccount") -> {
                "/myaccount"
            }
            directedLoginFrom.contentEquals("fromActionEventsList") -> {
                "/myevents"
            }
            else -> {
                ""
            }
        }

        when (requestCode) {
            RESET_PASSWORD_REQUEST -> {
                // A cancelled reset, or any other result code, shows nothing.
                if (resultCode == RESET_PASSWORD_RESULT_SUCCESS) {
                    Snackbar.make(binding.root, R.string.reset_password_success, Snackbar.LENGTH_LONG).show()
                }
            }
            GOOGLE_SIGN_IN_REQUEST -> {
                analyticsTracker().accept(
                    AnalyticsEvent.Signin(
                        "google",
                        viewModel.email(),
                        fillenterValueType
                    )
                )
                // A null result intent is replaced by an empty Intent so the Google API always
                // receives an object to parse.
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
                googleSignInHelper.handleGoogleResult(result)
            }
            REQUEST_CODE_REGISTER_ACTIVITY -> {
                // Finishes with the directedLoginFrom result whatever resultCode the register
                // screen returned.
                finishWithResult()
            }
            else -> {
                // Any other request code is handed to the Facebook SDK
                analyticsTracker().accept(
                    AnalyticsEvent.Signin(
                        "facebook",
                        viewModel.email(),
                        fillenterValueType
                    )
                )
                // This branch also logs a "facebook" sign-in event for every request code that
                // reaches it.
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun readSuccessActionExtra() {
        // The cast needs an onSuccess extra in the launching intent; without one, null cannot be
        // cast to the non-null type and onCreate throws.
        signInSuccessAction = intent.getParcelableExtra<Parcelable>("onSuccess") as SignInSuccessAction
    }

    private fun setupListeners() {
        binding.emailInput.hint = getString(R.string.sign_in_email_address_hint)
        binding.passwordInput.hint = getString(R.string.sign_in_password_hint)

        // Assigning the array replaces any filters the layout set on these fields.
        binding.emailInput
            .filters = arrayOf(InputFilter(::filterEmailInput))

        binding.passwordInput
            .filters = arrayOf(InputFilter(::filterPasswordInput))

        // Each button maps to one public action method, which can also be called directly.
        binding.loginButton.setOnClickListener(::onLoginClicked)
        binding.facebookButton.setOnClickListener(::onFacebookClicked)
        binding.googleButton.setOnClickListener(::onGoogleClicked)
        binding.registerButton.setOnClickListener(::onRegisterClicked)
        binding.forgotPasswordButton.setOnClickListener(::onForgotPasswordClicked)

        binding.skipLoginButton.setOnClickListener(::onSkipLoginClicked)
        binding.appleButton.setOnClickListener {
            onAppleClicked(it)
        }
    }

    /**
     * The subscription is kept in a local CompositeDisposable and cleared once the dialog emits a
     * result; errors are swallowed by ignoreError.
     */
    private fun showErrorDialog(messageRes: Int) {
        val compositeDisposable = CompositeDisposable()
        val errorDialog = AlertDialogFragment()
            .showDialog(
                this,
                R.string.sign_in_failed,
                R.string.ok,
                -1,
                getString(messageRes)
            ).subscribe(
                { result -> disposeCompositeDisposable(compositeDisposable, result) },
                ::ignoreError
            )
        compositeDisposable.add(errorDialog)
    }

    private fun disposeCompositeDisposable(
        compositeDisposable: CompositeDisposable,
        action: AlertDialogFragment.Result
    ) {
        // The dialog result is not inspected; any button only ends the subscription.
        compositeDisposable.clear()
    }

    private fun ignoreError(throwable: Throwable) {
        // Errors from the dialog are ignored
    }

    private fun handleSignInResult(user: User?) {
        // The ViewModel can tell the screen to ignore an emitted user; then neither the error
        // state nor navigation changes.
        if (!viewModel.shouldHandleUser()) {
            return
        }
        // Clears the error before branching, so each emission starts from a clean error state.
        viewModel.clearError()
        when {
            user == null -> {
                Snackbar.make(binding.root, R.string.sign_in_error, Snackbar.LENGTH_LONG).show()
            }
            // Known server error codes get a dialog; an unrecognised errorCode falls to the else
            // branch and is treated as a successful sign-in.
            user.errorCode == "USER_NOT_FOUND" -> {
                showErrorDialog(R.string.sign_in_fail_message)
            }
            user.errorCode == "PASSWORD_UPDATE_REQUIRED" -> {
                showErrorDialog(R.string.sign_in_password_change_required)
            }
            else -> {
                completeSignIn(user)
            }
        }
    }

    private fun completeSignIn(user: User) {
        // The email is passed as both of the event's first two arguments, with "/signIn" as the
        // page.
        analyticsTracker().accept(
            AnalyticsEvent.Signin(
                viewModel.email(),
                viewModel.email(),
                "/signIn"
            )
        )
        // Startup tasks run only when the user has a primary email.
        user.primaryEmail?.let {
            startupTaskRunner.run(it)
        }
        // Finish saves the user and returns early, so finishWithResult is skipped and the caller
        // receives only RESULT_OK. Every other branch falls through to save the user and finish.
        when (val action = signInSuccessAction) {
            SignInSuccessAction.Default -> {
                // Opens the home screen on the my-events tab.
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("TAB_KEY", R.id.action_my_events)
                startActivity(intent)
            }
            is SignInSuccessAction.Event -> {
                // With no eventId in the deep link nothing is launched, but the user is still
                // saved and the screen finishes below.
                val evite = action.deepLink.eventId
                evite?.let {
                    action.deepLink.setOpened(true)
                    ViewEventActivity.EventLauncher.start(
                        this,
                        evite,
                        externalLink = action.deepLink
                    )
                }
            }
            // Starts nothing; the user is still saved and finishWithResult returns control to the
            // caller.
            SignInSuccessAction.Stay -> {
            }
            SignInSuccessAction.Finish -> {
                viewModel.saveUser(user)
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            is SignInSuccessAction.Design -> {
                PremiumDesignActivity.start(this, action.templateId, action.templateCategory, action.versionName, action.categoryId)
            }
        }
        // Every action except Finish reaches here, so saving happens after the next screen has
        // been started.
        viewModel.saveUser(user)
        AppLogger.debug("[session] user email: ${sessionManager.getSignedInUser()?.primaryEmail}")
        finishWithResult()
    }

    private fun finishWithResult() {
        val returnIntent = Intent()
        // The "result" extra is always RESULT_CODE_ACCOUNT, whichever result code is set below.
        returnIntent.putExtra("result", RESULT_CODE_ACCOUNT)
        // With no match, for example an empty directedLoginFrom, setResult is never called and the
        // caller receives the default RESULT_CANCELED. "fromActionGallery" gives result code 4.
        when {
            directedLoginFrom.contentEquals("fromActionAccount") -> {
                setResult(RESULT_CODE_ACCOUNT, returnIntent)
            }
            directedLoginFrom.contentEquals("fromActionEventsList") -> {
                setResult(RESULT_CODE_EVENTS_LIST, returnIntent)
            }
            directedLoginFrom.contentEquals("fromActionGallery") -> {
                setResult(RESULT_CODE_GALLERY, returnIntent)
            }
        }
        finish()
    }

    fun navigateToForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        // Prefills the reset screen with whatever email the form currently holds.
        intent.putExtra("email", viewModel.form().email)
        startActivityForResult(intent, RESET_PASSWORD_REQUEST)
    }

    fun openRegister() {
        val intent = Intent(this, RegisterActivity::class.java)
        // Only Stay callers pass the original request code and origin on to the register screen.
        // Its result always comes back as REQUEST_CODE_REGISTER_ACTIVITY and ends this screen.
        if (signInSuccessAction == SignInSuccessAction.Stay) {
            intent.putExtra("goBackOnSuccess", true)
            intent.putExtra("requestCode", this.intent.getIntExtra("requestCode", 0))
            intent.putExtra("directedLoginFrom", directedLoginFrom)
        }
        startActivityForResult(intent, REQUEST_CODE_REGISTER_ACTIVITY)
    }

    fun performLogin() {
        viewModel.login()
    }

    fun signInWithFacebook() {
        val loginManager = LoginManager.getInstance()
        // The Facebook result arrives through onActivityResult and is passed to
        // facebookCallbackManager, which calls facebookSignInHelper.
        loginManager.logInWithReadPermissions(this, FacebookSignInHelper.permissions())
    }

    fun signInWithGoogle() {
        // The Google intent comes back through launchGoogleSignIn, so its result arrives under
        // GOOGLE_SIGN_IN_REQUEST.
        googleSignInHelper.startGoogleSignIn(this, resources.getString(R.string.google_plus_client_id))
    }

    fun signInWithApple() {
        appleSignInHelper.startAppleSignIn(this)
    }

    private fun onUserChanged(user: User?) {
        handleSignInResult(user)
    }

    private fun onLoginClicked(v: View) {
        performLogin()
    }

    private fun onFacebookClicked(v: View) {
        signInWithFacebook()
    }

    private fun onGoogleClicked(v: View) {
        signInWithGoogle()
    }

    private fun onRegisterClicked(v: View) {
        openRegister()
    }

    private fun onForgotPasswordClicked(v: View) {
        Analytics.relay().accept(
            AnalyticsEvent.ForgotPassword(
                "SignInActivity",
                "/login"
            )
        )
        navigateToForgotPassword()
    }

    private fun onSkipLoginClicked(v: View) {
        val analytics = analyticsTracker()
        analytics.accept(
            AnalyticsEvent.InvitationAnalyticsEvent.SkipLogin(
                "",
                "",
                "",
                "/login",
                "loginSkip",
                "SignInActivity"
            )
        )
        // Finishes without setting a result, so a caller waiting for one gets RESULT_CANCELED.
        finish()
    }

    private fun onAppleClicked(view: View) {
        signInWithApple()
    }

    private fun filterEmailInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Strips whitespace from typed or pasted text, so pasting " a b " inserts "ab". Text with
        // no whitespace is kept as given (null), spans included.
        val text = source.subSequence(start, end)
        // Returning null tells the framework to keep the source as typed.
        if (text.none { it.isWhitespace() }) {
            return null
        }
        return text.toString().filterNot {
            it.isWhitespace()
        }
    }

    private fun filterPasswordInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // The whole source is rebuilt as a plain String, so the result never keeps spans, and a
        // null is never returned. For example " pa ss" becomes "pass".
        return source.toString().filterNot { it.isWhitespace() }
    }
}
