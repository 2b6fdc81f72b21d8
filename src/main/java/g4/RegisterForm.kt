/*
 * Holds the registration inputs for two-way binding; every setter stores its value and then calls
 * notifyChange, so any single edit tells observers that the whole form changed, which
 * RegisterViewModel uses to check validity again on each edit.
 */
package g4

import androidx.databinding.BaseObservable

/** The registration form's fields, bound two-way to the screen's inputs. */
class RegisterForm : BaseObservable() {
    var firstName: String = ""
        set(value) { field = value; notifyChange() }
    var lastName: String = ""
        set(value) { field = value; notifyChange() }
    var email: String = ""
        set(value) { field = value; notifyChange() }
    var confirmEmail: String = ""
        set(value) { field = value; notifyChange() }
    var password: String = ""
        set(value) { field = value; notifyChange() }
    var emailOptIn: Boolean = false
        set(value) { field = value; notifyChange() }
}
