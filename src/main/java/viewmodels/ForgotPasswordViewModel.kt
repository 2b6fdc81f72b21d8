package viewmodels

import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.repositories.IUserRepository

/** Asks the backend to send a password-reset email to the address in the form. */
class ForgotPasswordViewModel(private val userRepository: IUserRepository) : ViewModel() {

    /** The reset form: the email, bound two-way to its input, and whether a request is running. */
    class Form : BaseObservable() {
        private var email = ""

        fun getEmail(): String = email

        fun setEmail(email: String) {
            this.email = email
            notifyChange()
        }

        var sending: Boolean = false
            set(value) { field = value; notifyChange() }
    }

    val form = Form()

    fun resetPassword(): LiveData<Boolean> {
        form.sending = true
        return userRepository.resetPassword(form.getEmail().trim())
    }

    fun onResetFailed() {
        form.sending = false
    }
}
