package k7

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import api.ApiManager
import com.google.firebase.messaging.FirebaseMessaging
import com.talrovo.android.legacy.api.jsonobject.PushableDeviceRegistration
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.repositories.IUserRepository
import extensions.io
import extensions.subscribeWithErrorHandler
import io.reactivex.Completable
import timber.log.Timber

/**
 * Keeps this device's push token registered with the backend for the signed-in user, active while
 * the user lets the app post notifications. A token that replaces earlier ones removes their
 * registrations.
 */
class PermissionManager(
    private val context: Context,
    private val apiManager: ApiManager,
    private val userRepository: IUserRepository,
    private val sharedPrefsHelper: SharedPrefsHelper
) {
    /** The user let the app post notifications: the registration becomes active. */
    fun onPermissionGranted() = handleNewToken()

    /** Firebase gave this device a token (a new one, or one to register again). */
    fun handleNewToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { register(it) }
            .addOnFailureListener { Timber.w(it, "No push token") }
    }

    private fun register(token: String) {
        val userId = userRepository.getSignedInUser()?.userId
        if (!userRepository.userIsSignedIn() || userId.isNullOrEmpty()) return
        val service = apiManager.eviteService
        val registration = PushableDeviceRegistration(token, PLATFORM, NotificationManagerCompat.from(context).areNotificationsEnabled())
        val earlier = sharedPrefsHelper.deviceRegistrations.filter { it.device_id != token }
        service.storeDeviceToken(userId, registration)
            .andThen(Completable.merge(earlier.map { service.removeDeviceToken(userId, it.device_id).onErrorComplete() }))
            .io()
            .subscribeWithErrorHandler { sharedPrefsHelper.deviceRegistrations = listOf(registration) }
    }

    companion object {
        const val PLATFORM = "android"
    }
}
