package analytics

import android.content.Context
import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.leanplum.Leanplum
import com.talrovo.android.repositories.IUserRepository

/**
 * The tasks that follow a user's sign-in: the trackers are
 * told who the signed-in user is and what email they have.
 */
open class StartupTaskRunner(private val context: Context, private val userRepository: IUserRepository) {

    open fun run(email: String) {
        val userId = userRepository.getSignedInUser()?.userId?.takeIf { it.isNotBlank() } ?: return
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        Leanplum.setUserId(userId)
        Braze.getInstance(context).changeUser(userId)
        setUserEmail(email)
    }

    open fun setUserEmail(email: String) {
        if (email.isBlank()) return
        Leanplum.setUserAttributes(mapOf<String, Any>("email" to email))
        Braze.getInstance(context).getCurrentUser { it.setEmail(email) }
    }
}
