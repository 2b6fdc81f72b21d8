package signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.models.v3.user.User

/** Signs in with an email and password, or a Facebook, Google or Apple code, through the user repository. */
class SignInViewModel(private val userRepository: IUserRepository) : ViewModel() {
    private val form = SignInForm()
    private var pending = false

    fun form(): SignInForm = form

    fun email(): String = form.email

    fun userLiveData(): LiveData<User?> = userRepository.getLiveUser()

    /** True once for each sign-in that was asked for, so a replayed user is not handled again. */
    fun shouldHandleUser(): Boolean = pending.also { pending = false }

    fun clearError() {
        form.emailError = false
    }

    /** Refuses an empty or malformed email before any call. */
    fun login() {
        if (!form.isEmailValid()) {
            form.emailError = true
            return
        }
        signIn("evite", form.email.trim(), form.password)
    }

    fun loginWithFacebook(email: String, token: String) = signIn("facebook", email, token)

    fun loginWithGoogle(email: String, authCode: String) = signIn("google", email, authCode)

    fun loginWithApple(email: String, authCode: String) = signIn("apple", email, authCode)

    fun saveUser(user: User) = userRepository.saveUser(user)

    private fun signIn(provider: String, email: String, secret: String) {
        pending = true
        userRepository.signIn(provider, email, secret)
    }
}
