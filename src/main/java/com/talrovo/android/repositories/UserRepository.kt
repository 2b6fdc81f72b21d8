/*
 * Keeps the signed-in user in shared preferences and publishes it two ways: liveUser carries
 * sign-in and registration outcomes, and userRelay replays each user saved through saveUser or
 * signOut. Network results go through onSignInAttempt or onSignInError. A user with no error code
 * is merged into storage and the photo cache is cleared, while an error-code-only user is posted
 * without being saved. saveUser merges the incoming fields over the stored user, so partial server
 * responses keep known values. Sign-out stores an empty User and drops liveUser, so the next
 * getLiveUser call creates a fresh LiveData.
 */
package com.talrovo.android.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.talrovo.android.legacy.api.data.AvatarRequest
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.models.v3.GenericResponse
import com.talrovo.android.models.v3.payloads.RegistrationRequest
import com.talrovo.android.models.v3.payloads.ResetPasswordRequest
import com.talrovo.android.models.v3.payloads.SignInRequest
import com.talrovo.android.models.v3.payloads.UpdateProfileRequest
import com.talrovo.android.models.v3.user.SignInResponse
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.models.v3.user.sessionExpirationTimeStamp
import extensions.applySchedulers
import extensions.io
import extensions.parseErrorResponse
import io.reactivex.rxkotlin.subscribeBy
import extensions.subscribeWithErrorHandler
import io.reactivex.Single
import com.jakewharton.rxrelay2.BehaviorRelay
import photos.PhotosCache
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

open class UserRepository(
    private val apiManager: ApiManager, open val sharedPrefsHelper: SharedPrefsHelper
) : IUserRepository {

    /**
     * Recreated by each resetPassword call; the callbacks write to whichever instance the field
     * holds when they fire.
     */
    private var resetPassword: MutableLiveData<Boolean>? = null
    /**
     * Nullable so signOut can discard it; writes made while it is null are skipped by the safe
     * calls, and getLiveUser recreates it.
     */
    private var liveUser: MutableLiveData<User?>? = MutableLiveData()
    /**
     * Replays the last accepted user to each new subscriber; saveUser and signOut push the value
     * re-read from preferences.
     */
    private val userRelay: BehaviorRelay<User?> = BehaviorRelay.create()

    override fun getUserRelay(): BehaviorRelay<User?> = userRelay

    /**
     * Calls getSignedInUser on every access instead of holding a value.
     */
    private val signedInUser: User @JvmName("storedUser") get() = getSignedInUser()

    override fun emailOptin(userId: String, optIn: Boolean) {
        // Opting out sends a one-element list holding an empty string instead of the four category
        // names.
        val optionsList =
            if (optIn) listOf(
                EMAIL_OPTION_IDEAS, EMAIL_OPTION_PARTNER, EMAIL_OPTION_PRODUCT, EMAIL_OPTION_NEWSLETTER
            )
            else listOf("")
        // Runs on the io scheduler; errors go to the shared handler and success does nothing here.
        apiManager.eviteService.emailOptIn(userId, optionsList)
            .io()
            .subscribeWithErrorHandler {
            }
    }

    private fun onSignInAttempt(user: User?) {
        // A null result clears liveUser so observers see a failed attempt.
        if (user == null) {
            liveUser?.value = null
            return
        }
        // Only a user with a blank error code is merged into storage and has cached photos
        // dropped; the user is posted either way, so the UI reads errorCode from the same object.
        if (user.errorCode.isNullOrBlank()) {
            saveUser(user)
            PhotosCache.clearCache()
        }
        liveUser?.value = user
    }

    private fun onSignInError(e: Throwable) {
        val errorResponse = e.parseErrorResponse()
        // Picks the first nested response whose message carries a non-blank error code, e.g.
        // responses [none, "X"] yield the second.
        val errorCode = errorResponse?.message?.responses?.firstOrNull { !it.message?.errorCode.isNullOrBlank() }
        if (errorCode != null) {
            // Wraps the code in an otherwise empty User so it takes the same path as a
            // server-returned error; since its errorCode is non-blank, nothing is saved.
            onSignInAttempt(User().apply { this.errorCode = errorCode.message?.errorCode })
        } else {
            // Errors without a parsable code are posted the same way as a null sign-in result.
            liveUser?.value = null
        }
    }

    override fun fetchAvatars(userIds: List<String>): Single<List<Avatar>> {
        return apiManager.eviteService.fetchAvatars(AvatarRequest(userIds))
            .map {
                it.message.avatars.map {
                    Avatar(it.userId, it.avatarUrl)
                }
            }
    }

    override fun getLiveUser(): LiveData<User?> {
        // Needed after signOut nulls the field; observers of the old instance are not moved to the
        // new one.
        if (liveUser == null) {
            liveUser = MutableLiveData()
        }
        return liveUser as LiveData<User?>
    }

    override fun register(
        firstName: String, lastName: String, email: String, password: String, emailingListOptin: Boolean?
    ) {
        // Shares the sign-in handling, so a successful registration leaves the user stored and
        // signed in.
        apiManager.eviteService.register(RegistrationRequest(email, firstName, lastName, password, emailingListOptin))
            .applySchedulers()
            .subscribeBy(
                onSuccess = {
                    onSignInAttempt(it)
                },
                onError = {
                    onSignInError(it)
                }
            )
    }

    override fun resetPassword(email: String): LiveData<Boolean> {
        resetPassword = MutableLiveData()
        val resetObject = ResetPasswordRequest(email)

        // enqueue is asynchronous, so the LiveData is returned before either callback fires;
        // non-2xx responses and network failures both post false.
        apiManager.eviteService.resetPassword(resetObject).enqueue(object : Callback<GenericResponse> {
            override fun onFailure(call: Call<GenericResponse>, t: Throwable) {
                resetPassword?.value = false
            }

            override fun onResponse(call: Call<GenericResponse>, response: Response<GenericResponse>) {
                resetPassword?.value = response.isSuccessful
            }
        })

        return resetPassword as MutableLiveData<Boolean>
    }

    @Synchronized
    override fun saveUser(user: User) {
        // Read before writing so blank incoming fields fall back to the stored values.
        val existingUser = signedInUser
        val newUser = User().apply {
            primaryEmail = if (!user.primaryEmail.isNullOrBlank()) user.primaryEmail else existingUser.primaryEmail
            firstName = if (!user.firstName.isNullOrBlank()) user.firstName else existingUser.firstName
            lastName = if (!user.lastName.isNullOrBlank()) user.lastName else existingUser.lastName
            userId = if (user.userId.isNotBlank()) user.userId else existingUser.userId
            sessionId = if (!user.sessionId.isNullOrBlank()) user.sessionId else existingUser.sessionId
            token = if (!user.token.isNullOrBlank()) user.token else existingUser.token
            sessionExpiration =
                if (!user.sessionExpiration.isNullOrBlank()) user.sessionExpiration else existingUser.sessionExpiration
            avatarUrl = if (!user.avatarUrl.isNullOrBlank()) user.avatarUrl else existingUser.avatarUrl
            // Copied as given with no fallback, unlike the other fields.
            hasPremiumPass = user.hasPremiumPass
            premiumPassExp =
                if (!user.premiumPassExp.isNullOrBlank()) user.premiumPassExp else existingUser.premiumPassExp
            hasFacebook = if (!user.hasFacebook.isNullOrBlank()) user.hasFacebook else existingUser.hasFacebook
        }
        sharedPrefsHelper.savedUser = newUser
        // Pushes the user read back from preferences, not newUser.
        getUserRelay().accept(signedInUser)
    }

    override fun signIn(
        provider: String, username: String, password: String, emailOptIn: Boolean?
    ) {
        apiManager.eviteService.signIn(SignInRequest(provider, username, password))
            .applySchedulers()
            .subscribeBy(
                onSuccess = {
                    onSignInAttempt(it)
                },
                onError = {
                    onSignInError(it)
                }
            )
    }

    override fun signOut() {
        sharedPrefsHelper.savedUser = User()

        // reset liveUser
        liveUser = null

        // release empty user model
        getUserRelay().accept(signedInUser)

        // clear photo cache
        PhotosCache.clearCache()
    }

    override fun updateProfile(
        firstName: String, lastName: String, birthday: String, zip: String
    ): Single<SignInResponse> {
        val body = UpdateProfileRequest().apply {
            if (!firstName.isNullOrBlank()) this.firstName = firstName
            if (!lastName.isNullOrBlank()) this.lastName = lastName
            if (!birthday.isNullOrBlank()) this.birthday = birthday
            if (!zip.isNullOrBlank()) this.zipCode = zip
        }
        // Returns the Single unsubscribed; the stored user is not updated with the response here.
        return apiManager.eviteService.updateUserProfile(signedInUser.userId, body)
    }

    override fun userIsSignedIn(): Boolean {
        // Signed in when the token or sessionId is non-blank and the expiration timestamp is later
        // than now; with both blank it returns false without checking expiry.
        val userSessionIdIsBlank = signedInUser.token.isNullOrBlank()
        val userIsSavedIsBlank = signedInUser.sessionId.isNullOrBlank()
        if (userSessionIdIsBlank && userIsSavedIsBlank) {
            return false
        }
        return Date(signedInUser.sessionExpirationTimeStamp()).after(Date())
    }

    /**
     * Synchronized on the same instance lock as saveUser, so a read cannot interleave with a
     * merge.
     */
    @Synchronized
    override fun getSignedInUser(): User = sharedPrefsHelper.savedUser

    override fun getUserProfile(): Single<SignInResponse> = apiManager.eviteService.getUserProfile(signedInUser.userId)

    companion object {
        // Provider value for signIn.
        const val PROVIDER_EVITE = "evite"
    }
}

/**
 * Category names sent by emailOptin when opting in.
 */
private const val EMAIL_OPTION_IDEAS = "ideas"

private const val EMAIL_OPTION_PARTNER = "partner"

private const val EMAIL_OPTION_PRODUCT = "product"

private const val EMAIL_OPTION_NEWSLETTER = "newsletter"
