/*
 * Owns a RegisterForm and watches it, so that every change posts a OneTimeEvent with the validity
 * of the whole form. register and the Facebook and Google sign-ins pass the request to the user
 * repository, set pendingRequest and record loginType; the outcome comes back through the
 * repository's live user. The pending flag is only reset by clearPendingRequest.
 */
package g4

import android.util.Patterns
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.repositories.IUserRepository
import util.OneTimeEvent

/**
 * Registers a new account with a name, an email (typed twice) and a password, or signs in with a
 * Facebook or Google code; reports the form's validity as it changes.
 */
class RegisterViewModel(private val userRepository: IUserRepository) {
    private val form = RegisterForm()
    private val validity = MutableLiveData<OneTimeEvent<Boolean>>()
    private var pendingRequest = false
    private var loginType = "evite"

    init {
        form.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs synchronously in the form's setter; setting a LiveData value has to happen
                // on the main thread, so the form must only be edited there.
                validity.value = OneTimeEvent(isFormValid())
            }
        })
    }

    fun registerForm(): RegisterForm = form

    fun formValidity(): LiveData<OneTimeEvent<Boolean>> = validity

    fun userResult(): LiveData<User?> = userRepository.getLiveUser()

    fun isFirstNameValid() = form.firstName.isNotBlank()

    fun isLastNameValid() = form.lastName.isNotBlank()

    fun isEmailValid() = isEmail(form.email)

    fun isConfirmEmailValid() = isEmail(form.confirmEmail)

    fun doEmailsMatch() = form.email.trim().equals(form.confirmEmail.trim(), ignoreCase = true)

    /**
     * Only the length counts and nothing is trimmed, so six spaces pass.
     */
    fun isPasswordValid() = form.password.length >= MIN_PASSWORD_LENGTH

    private fun isFormValid() = isFirstNameValid() && isLastNameValid() && isEmailValid() &&
            isConfirmEmailValid() && doEmailsMatch() && isPasswordValid()

    private fun isEmail(text: String) = text.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

    fun register() {
        // An invalid form sends nothing here; the screen learns about validity through
        // formValidity.
        if (!isFormValid()) return
        loginType = "evite"
        pendingRequest = true
        // Names and email are trimmed, the password is sent exactly as typed.
        userRepository.register(form.firstName.trim(), form.lastName.trim(), form.email.trim(), form.password, form.emailOptIn)
    }

    /** The confirm button sends the same registration once the form is valid. */
    fun requestVerification() = register()

    fun loginWithFacebook(email: String, code: String, emailOptIn: Boolean) = signIn("facebook", email, code, emailOptIn)

    fun loginWithGoogle(email: String, code: String, emailOptIn: Boolean) = signIn("google", email, code, emailOptIn)

    /**
     * No form check runs for these sign-ins; the provider string is stored as loginType.
     */
    private fun signIn(provider: String, email: String, code: String, emailOptIn: Boolean) {
        loginType = provider
        pendingRequest = true
        userRepository.signIn(provider, email, code, emailOptIn)
    }

    fun hasPendingRequest() = pendingRequest

    fun clearPendingRequest() {
        pendingRequest = false
    }

    fun loginType() = loginType

    /** The do-not-sell page keeps its own state; nothing is stored here. */
    fun onDoNotSellClicked() {}

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
