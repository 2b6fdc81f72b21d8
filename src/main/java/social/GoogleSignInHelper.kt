package social

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult

/**
 * Google sign-in: starts Google's sign-in screen asking for the email and a server auth code, and
 * reads its result; a cancelled or failed sign-in is an error.
 */
abstract class GoogleSignInHelper {
    abstract fun onGoogleError()

    abstract fun onGoogleAuthCode(email: String, authCode: String)

    abstract fun launchGoogleSignIn(intent: Intent)

    fun startGoogleSignIn(activity: Activity, clientId: String) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(clientId)
            .build()
        launchGoogleSignIn(GoogleSignIn.getClient(activity, options).signInIntent)
    }

    fun handleGoogleResult(result: GoogleSignInResult?) {
        val account = result?.takeIf { it.isSuccess }?.signInAccount
        val email = account?.email
        val code = account?.serverAuthCode
        if (email == null || code == null) onGoogleError() else onGoogleAuthCode(email, code)
    }
}
