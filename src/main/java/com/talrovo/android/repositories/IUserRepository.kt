package com.talrovo.android.repositories

import androidx.lifecycle.LiveData
import com.talrovo.android.models.v3.user.SignInResponse
import com.talrovo.android.models.v3.user.User
import io.reactivex.Single
import com.jakewharton.rxrelay2.BehaviorRelay
interface IUserRepository {

    /**
     * Returns nothing, so a caller cannot chain on the sign-in outcome from this call.
     */
    fun signIn(
            provider: String,
            username: String,
            password: String,
            emailOptIn: Boolean? = null
    )

    /**
     * The currently signed in [User]
     */
    fun getSignedInUser(): User?

    /**
     * A live user that pushes updates.
     */
    fun getLiveUser(): LiveData<User?>

    /**
     * Register the user with a service.
     */
    fun register(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            emailingListOptin: Boolean?
    )

    /**
     * Fetch a user's profile
     */
    fun getUserProfile(): Single<SignInResponse>

    /**
     * Signs out the user.
     */
    fun signOut()

    fun userIsSignedIn(): Boolean

    /**
     * Save the specified user to the device.
     */
    fun saveUser(user: User)

    /**
     * A relay that pushes changes to any live user objects.
     */
    fun getUserRelay(): BehaviorRelay<User?>

    /**
     * Get the avatar image associated with the given user IDs
     */
    fun fetchAvatars(userIds: List<String>): Single<List<Avatar>>

    /**
     * Birthday and zip are plain strings; this interface enforces no format on them.
     */
    fun updateProfile(
            firstName: String,
            lastName: String,
            birthday: String,
            zip: String
    ): Single<SignInResponse>

    /**
     * The outcome arrives later as a Boolean on the returned LiveData, not as a thrown error.
     */
    fun resetPassword(email: String): LiveData<Boolean>

    /** Subscribes the user to the email lists, or unsubscribes them from all. */
    fun emailOptin(userId: String, optIn: Boolean)
}
