package social

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

/**
 * Facebook's login callback: with a token, asks Facebook for the user's email and hands both on;
 * a cancelled or failed login, or one without an email, is an error.
 */
abstract class FacebookSignInHelper : FacebookCallback<LoginResult> {
    companion object {
        fun permissions(): List<String> = listOf("email", "public_profile")
    }

    abstract fun onFacebookError()

    abstract fun onFacebookToken(email: String, token: String)

    override fun onSuccess(result: LoginResult) {
        GraphRequest.newMeRequest(result.accessToken) { json, _ ->
            val email = json?.optString("email").orEmpty()
            if (email.isBlank()) onFacebookError() else onFacebookToken(email, result.accessToken.token)
        }.apply { parameters = android.os.Bundle().apply { putString("fields", "email") } }.executeAsync()
    }

    override fun onCancel() = onFacebookError()

    override fun onError(error: FacebookException) = onFacebookError()
}
