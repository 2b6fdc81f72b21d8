package signin

import android.os.Parcelable
import deeplink.DeepLink
import kotlinx.parcelize.Parcelize

/** Where the sign-in screen goes once the user is signed in. */
sealed class SignInSuccessAction : Parcelable {
    /** The home screen on My Events. */
    @Parcelize object Default : SignInSuccessAction()

    /** The event a deep link points at. */
    @Parcelize data class Event(val deepLink: DeepLink) : SignInSuccessAction()

    /** Back to the screen that opened sign-in, with its result. */
    @Parcelize object Stay : SignInSuccessAction()

    /** Back to the caller with RESULT_OK only. */
    @Parcelize object Finish : SignInSuccessAction()

    /** The premium design that was chosen before signing in. */
    @Parcelize data class Design(
        val templateId: String,
        val templateCategory: String,
        val versionName: String,
        val categoryId: String
    ) : SignInSuccessAction()
}
