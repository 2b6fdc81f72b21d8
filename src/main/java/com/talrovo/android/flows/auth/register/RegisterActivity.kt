/*
 * Runs the account registration screen, where a user fills in a name, email and password form or
 * signs up through Facebook or Google. Form state lives in an injected RegisterViewModel; the
 * activity reacts to two of its streams, one reporting form validity, which enables the register
 * button and drives error labels, and one carrying the user result, which decides between an error
 * snackbar, an already-registered dialog or finishing with a result code. Provider sign-ins leave
 * through startActivityForResult and come back in onActivityResult, which routes them to the
 * matching helper. The caller's origin, read from intent extras in onCreate, shapes analytics
 * paths, result codes and sign-in navigation.
 */
package com.talrovo.android.flows.auth.register

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import dialogs.AlertDialogFragment
import common.EventObserver
import extensions.isNetworkAvailable
import com.talrovo.R
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.views.WebPageActivity
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.material.snackbar.Snackbar
import social.FacebookSignInHelper
import social.GoogleSignInHelper
import analytics.Analytics
import analytics.StartupTaskRunner
import g4.RegisterViewModel
import signin.SignInSuccessAction
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.koin.android.ext.android.inject
import x3.ActivityRegisterBinding

class RegisterActivity : BaseActivity() {
    /**
     * Set only from the presence of the "goBackOnSuccess" extra; when true, success finishes
     * without a result code and sign-in is started for a result.
     */
    private var goBackOnSuccess = false
    private val viewModel: RegisterViewModel by inject()
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Mirrors the last value from the view model's formValidity stream, so it means "form
     * currently valid" and gates whether register is called or errors are shown.
     */
    private var submitInProgress: Boolean = false
    /**
     * Held so the already-registered dialog subscription can be disposed once the user answers it.
     */
    private var signInDialogDisposable: Disposable? = null
    private lateinit var binding: ActivityRegisterBinding


    private val accountService: StartupTaskRunner by inject()
    /**
     * Must run after binding is assigned in onCreate, since every line dereferences it.
     */
    private fun setupViews() {
        binding.registerButton.setOnClickListener { onRegisterClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.facebookButton.setOnClickListener { onFacebookSignInClick(it) }
        binding.googleButton.setOnClickListener { onGoogleSignInClick(it) }
        binding.signInButton.setOnClickListener { onSignInClick(it) }
        binding.termsText.setOnClickListener { onTermsClick(it) }
        binding.privacyText.setOnClickListener { onPrivacyClick(it) }
        binding.doNotSellText.setOnClickListener { onDoNotSellClick(it) }
        binding.skipButton.setOnClickListener { onSkipLoginClick(it) }

        // Both name fields get a filter that drops whitespace from whatever is typed or pasted.
        binding.firstNameInput.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterFirstNameChars(source, start, end, dest, dstart, dend)
        })
        binding.lastNameInput.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterLastNameChars(source, start, end, dest, dstart, dend)
        })

        // Starts disabled; onSubmittingChanged turns it on when the view model reports the form
        // valid.
        binding.registerButton.isEnabled = false

        val registerExplanation =
            SpannableString(getString(R.string.register_terms_explanation))
        val tint = getColor(R.color.tanzanita)
        // Fixed character offsets into the string resource: characters 91 through 104 and 109
        // through 124 get the tint, and the same ranges get click handlers below, so changing the
        // text's wording requires moving these numbers too.
        registerExplanation.setSpan(
            ForegroundColorSpan(tint), 91, 105,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        registerExplanation.setSpan(
            ForegroundColorSpan(tint), 109, 125,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsPage()
            }

            // Left empty so the link keeps the span colour above and gets no default underline or
            // link colour.
            override fun updateDrawState(ds: TextPaint) {}
        }
        val policyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPage()
            }

            override fun updateDrawState(ds: TextPaint) {}
        }
        registerExplanation.setSpan(
            termsClickableSpan, 91, 105,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        registerExplanation.setSpan(
            policyClickableSpan, 109, 125,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        binding.termsExplanation.movementMethod = LinkMovementMethod.getInstance()
        binding.termsExplanation.setText(registerExplanation, TextView.BufferType.SPANNABLE)
    }

    private fun filterFirstNameChars(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Whatever the filter returns replaces the inserted text, so pasting "Ann Marie" stores
        // "AnnMarie"; the start, end and destination arguments are not used.
        return source.toString().filterNot {
            it.isWhitespace()
        }
    }

    private fun filterLastNameChars(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        return source.toString().filterNot {
            it.isWhitespace()
        }
    }

    private fun onRegisterClick(view: View) {
        submitRegistration()
    }

    private fun onDoNotSellClick(view: View) {
        openDoNotSellPage()
    }

    private fun onConfirmClick(view: View) {
        requestVerification()
    }

    private fun onFacebookSignInClick(view: View) {
        // Written to the companion object, which keeps its value across every instance of this
        // activity in the process.
        loginProvider = "facebook"
        startFacebookLogin()
    }

    private fun onGoogleSignInClick(view: View) {
        loginProvider = "google"
        startGoogleLogin()
    }


    private fun onSkipLoginClick(view: View) {
        // Logs the skip with fixed placeholder fields, then closes the screen without setting a
        // result.
        analytics().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.SkipLogin(
                eventId = "",
                templateName = "",
                templateCategory = "",
                webUrlPath = "/register",
                qaDataLocator = "loginSkip",
                tag = RegisterActivity::class.java.simpleName
            )
        )
        finish()
    }

    private fun onSignInClick(view: View) {
        navigateToSignIn()
    }

    private fun onPrivacyClick(view: View) {
        openPrivacyPage()
    }

    private fun onTermsClick(view: View) {
        openTermsPage()
    }

    private fun openDoNotSellPage() {
        // Without a network the tap does nothing: no view model call and no page.
        if (isNetworkAvailable()) {
            viewModel.onDoNotSellClicked()
            WebPageActivity.startWithTitleResource(
                this@RegisterActivity,
                "https://privacyportal-cdn.onetrust.com/dsarwebform/YOUR_ONETRUST_TENANT_ID/YOUR_ONETRUST_FORM_ID.html",
                R.string.do_not_sell_my_data,
                true
            )
        }
    }

    private fun openTermsPage() {
        WebPageActivity.openTermsOfService(this@RegisterActivity)
    }

    private fun openPrivacyPage() {
        WebPageActivity.openPrivacyPolicy(this@RegisterActivity)
    }

    private fun startFacebookLogin() {
        // The result comes back through onActivityResult, which hands it to
        // facebookCallbackManager, which then calls facebookLoginCallback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            FacebookSignInHelper.permissions()
        )
    }

    private fun startGoogleLogin() {
        // Hands the client id to the helper, which calls back into launchGoogleSignIn below to
        // start the picker.
        googleLoginCallback.startGoogleSignIn(
            this@RegisterActivity,
            resources.getString(R.string.google_plus_client_id)
        )
    }

    private fun requestVerification() {
        viewModel.requestVerification()
    }

    private val facebookLoginCallback = object : FacebookSignInHelper() {
        override fun onFacebookError() {
            Snackbar.make(binding.root, R.string.facebook_sign_in_error, Snackbar.LENGTH_LONG)
                .show()
        }

        override fun onFacebookToken(email: String, code: String) {
            // Maps the caller's origin to an analytics path: "fromActionAccount" gives
            // "/myaccount", "fromActionEventsList" gives "/myevents", anything else an empty
            // string.
            val referredFrom = if (directedLoginFrom.contentEquals("fromActionAccount")) "/myaccount"
            else if (directedLoginFrom.contentEquals("fromActionEventsList")) "/myevents"
            else ""
            // Logged as soon as a token arrives, before the view model's login call returns.
            analytics().accept(
                AnalyticsEvent.SignupSuccess(
                    loginType = "facebook",
                    identifier = RegisterActivity::class.java.simpleName,
                    referredFrom = referredFrom
                )
            )
            viewModel.loginWithFacebook(email, code, true)
        }

    }

    private val googleLoginCallback = object : GoogleSignInHelper() {

        override fun launchGoogleSignIn(signInIntent: Intent) {
            // 9001 is the request code onActivityResult checks to tell a Google result apart from
            // a Facebook one.
            startActivityForResult(
                signInIntent,
                9001
            )
        }

        override fun onGoogleError() {
            Snackbar.make(binding.root, R.string.google_sign_in_error, Snackbar.LENGTH_LONG)
                .show()
        }

        override fun onGoogleAuthCode(email: String, code: String) {
            viewModel.loginWithGoogle(email, code, true)
        }

    }

    private fun underlineTextViews() {
        // OR keeps any paint flags already set and only adds the underline.
        binding.privacyText.paintFlags =
            binding.privacyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsText.paintFlags =
            binding.termsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.doNotSellText.paintFlags =
            binding.doNotSellText.paintFlags or Paint.UNDERLINE_TEXT_FLAG //do_not_sell text

    }

    private fun readIntentExtras() {
        intent.extras?.let {
            if (it.containsKey("goBackOnSuccess")) {
                goBackOnSuccess = true
            }
        }
    }

    /**
     * Only hides labels for fields that have become valid; it never shows a label, so errors
     * appear only through showValidationErrors.
     */
    private fun hideValidErrors() {
        if (viewModel.isFirstNameValid()) {
            binding.firstNameError.visibility = View.GONE
        }
        if (viewModel.isLastNameValid()) {
            binding.lastNameError.visibility = View.GONE
        }

        if (viewModel.isEmailValid()) {
            binding.emailError.visibility = View.GONE
        }
        // The confirm-email label covers two checks, so it hides only when the second email is
        // both valid and equal to the first.
        if (viewModel.isConfirmEmailValid() && viewModel.doEmailsMatch()) {
            binding.confirmEmailError.visibility = View.GONE
        }

        if (viewModel.isPasswordValid()) {
            binding.passwordError.visibility = View.GONE
        }
    }

    /**
     * Sets each failing field's message, then sets every label's visibility from the same results
     * so passing fields are hidden.
     */
    private fun showValidationErrors() {
        val validFirstName = viewModel.isFirstNameValid()
        if (!validFirstName) {
            binding.firstNameError.text = getString(R.string.register_error_first_name)
        }

        val validLastName = viewModel.isLastNameValid()
        if (!validLastName) {
            binding.lastNameError.text = getString(R.string.register_error_last_name)
        }

        val validEmails = viewModel.doEmailsMatch()
        if (!validEmails) {
            binding.confirmEmailError.text = getString(R.string.register_error_email_match)
        }

        // Runs after the match check, so when both fail the confirm-email message overwrites the
        // mismatch message.
        val validConfirmEmail = viewModel.isConfirmEmailValid()
        if (!validConfirmEmail) {
            binding.confirmEmailError.text = getString(R.string.register_error_confirm_email)
        }

        val validEmail = viewModel.isEmailValid()
        if (!validEmail) {
            binding.emailError.text = getString(R.string.register_error_email)
        }

        val validPassword = viewModel.isPasswordValid()
        if (!validPassword) {
            binding.passwordError.text = getString(R.string.validation_error_password)
        }

        binding.firstNameError.visibility = if (validFirstName) View.GONE else View.VISIBLE
        binding.lastNameError.visibility = if (validLastName) View.GONE else View.VISIBLE
        binding.emailError.visibility = if (validEmail) View.GONE else View.VISIBLE
        binding.confirmEmailError.visibility =
            if (validConfirmEmail && validEmails) View.GONE else View.VISIBLE
        binding.passwordError.visibility = if (validPassword) View.GONE else View.VISIBLE
    }

    private fun submitRegistration() {
        // Registers only when the last validity event was true; otherwise the tap just reveals
        // what is wrong.
        if (submitInProgress) {
            viewModel.register()
        } else {
            showValidationErrors()
        }
    }

    private fun onViewModelUser(user: User?) {
        handleUserResult(user)
    }

    private fun handleUserResult(user: User?) {
        // Results arriving with no outstanding request, such as the stream delivering its last
        // value again, are dropped; clearing first means each request is handled once.
        if (!viewModel.hasPendingRequest()) return
        viewModel.clearPendingRequest()
        if (user == null) {
            Snackbar.make(binding.root, R.string.registration_error, Snackbar.LENGTH_LONG)
                .show()
        } else if (user.errorCode != null && user.errorCode.equals(
                "AUTHORIZATION_FAILED_USER_ALREADY_EXISTS",
                ignoreCase = true
            )
        ) {
            showUserExistsDialog()
        } else {
            onRegistrationSuccess(user)
        }
    }

    private fun onRegistrationSuccess(user: User) {
        val referredFrom = if (directedLoginFrom.contentEquals("fromActionAccount")) "/myaccount"
        else if (directedLoginFrom.contentEquals("fromActionEventsList")) "/myevents"
        else ""
        analytics().accept(
            AnalyticsEvent.SignupSuccess(
                loginType = viewModel.loginType(),
                identifier = RegisterActivity::class.java.simpleName,
                referredFrom = referredFrom
            )
        )
        // Records the primary email, or an empty string when the user has none.
        accountService.setUserEmail(user.primaryEmail ?: "")
        if (goBackOnSuccess) {
            finish()
            return
        }

        // Result codes by origin: account gives 5, events list 15, gallery 25; any other origin
        // finishes without setting a result.
        if (directedLoginFrom.contentEquals("fromActionAccount")) {
            setResult(5)
        } else if (directedLoginFrom.contentEquals("fromActionEventsList")) {
            setResult(15)
        } else if (directedLoginFrom.contentEquals("fromActionGallery")) {
            setResult(25)
        }
        finish()

    }

    /**
     * Called with each validity event; while the previous value was false, newly valid fields have
     * their errors hidden before the flag is updated.
     */
    private fun onSubmittingChanged(submitting: Boolean) {
        binding.registerButton.isEnabled = submitting
        if (!submitInProgress) {
            hideValidErrors()
        }
        submitInProgress = submitting
    }

    private fun showUserExistsDialog() {
        // Emits the user's choice; errors from the dialog stream are swallowed by ignoreError.
        signInDialogDisposable = AlertDialogFragment().showDialog(
            this,
            R.string.validation_error_user_already_exists,
            R.string.sign_in,
            R.string.global_cancel
        )
            .subscribe(
                Consumer { this.onUserExistsDialogResult(it) },
                Consumer { this.ignoreError(it) })
    }

    private fun ignoreError(t: Throwable?) {}

    private fun onUserExistsDialogResult(result: AlertDialogFragment.Result) {
        if (result.isPositive) {
            navigateToSignIn()
        }
        signInDialogDisposable?.dispose()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun navigateToSignIn() {
        // In go-back mode the caller's "requestCode" extra, defaulting to 0, is passed on so the
        // sign-in screen can answer the same caller; either way this screen closes.
        if (goBackOnSuccess) {
            SignInActivity.startActivityForResult(
                this,
                SignInSuccessAction.Stay,
                requestCode = intent.getIntExtra(
                    "requestCode",
                    0
                )
            )
        } else {
            SignInActivity.startActivity(this)
        }
        finish()
    }

    // Result returned from external Activity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same origin-to-path mapping as in the Facebook callback and onRegistrationSuccess.
        val referredFrom = if (directedLoginFrom.contentEquals("fromActionAccount")) "/myaccount"
        else if (directedLoginFrom.contentEquals("fromActionEventsList")) "/myevents"
        else ""
        if (requestCode == 9001) {
            // Signup success is logged only when the sign-in result reports success.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
            if (result?.isSuccess == true) {
                analytics().accept(
                    AnalyticsEvent.SignupSuccess(
                        loginType = "google",
                        identifier = RegisterActivity::class.java.simpleName,
                        referredFrom = referredFrom
                    )
                )
            }
            // The result is passed on whether or not it succeeded; the helper decides between an
            // auth code and an error.
            googleLoginCallback.handleGoogleResult(result)
        } else {
            // Facebook Sign In, implicit startActivityForResult
            facebookCallbackManager.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.relay().accept(
            AnalyticsEvent.SignUpLoad(
                RegisterActivity::class.java.simpleName, "/register"
            )
        )

        // Overwrites the shared companion value on each launch, defaulting to an empty string when
        // the extra is absent.
        directedLoginFrom =
            intent.getStringExtra("directedLoginFrom")
                ?: ""

        // Must exist before onActivityResult can run, since that method reads this lateinit field.
        facebookCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(
                facebookCallbackManager,
                facebookLoginCallback
            )

        // The streams are observed before binding is assigned; LiveData delivers only once the
        // activity is started, by which point onCreate has set the binding.
        viewModel.userResult().observe(this, Observer { onViewModelUser(it) })
        viewModel.formValidity().observe(this, EventObserver<Boolean> { onSubmittingChanged(it) })

        binding =
            DataBindingUtil.setContentView<ActivityRegisterBinding>(
                this,
                R.layout.activity_register
            )
        // Binds the layout to the view model's form object, which is what the validation checks
        // read.
        binding.setForm(viewModel.registerForm())

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()

        // Runs before setupViews so goBackOnSuccess is known before any button can be tapped.
        readIntentExtras()
        underlineTextViews()
        setupViews()
    }

    companion object {
        /**
         * Companion fields are shared by all instances of this activity and outlive any one of
         * them.
         */
        private var directedLoginFrom: String = ""

        private var loginProvider = "evite"
    }

}
