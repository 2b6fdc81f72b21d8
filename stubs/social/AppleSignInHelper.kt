package social

import android.app.Activity

/**
 * Stand-in for Sign in with Apple (a sign-in service, reached through Apple's web flow, which
 * can't be had here): every attempt answers "cancelled", so no sign-in ever passes through it.
 */
abstract class AppleSignInHelper {
    abstract fun onAppleError()

    abstract fun onAppleAuthCode(email: String, authCode: String)

    fun startAppleSignIn(activity: Activity) = onAppleError()
}
