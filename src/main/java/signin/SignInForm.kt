package signin

import android.util.Patterns
import androidx.databinding.BaseObservable

/** The sign-in form's fields, bound two-way to the email and password inputs. */
class SignInForm : BaseObservable() {
    var email: String = ""
        set(value) { field = value; notifyChange() }
    var password: String = ""
        set(value) { field = value; notifyChange() }

    /** Shown under the email input while it is set. */
    var emailError: Boolean = false
        set(value) { field = value; notifyChange() }

    /** An email must be present and well formed before any call is made. */
    fun isEmailValid(): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
