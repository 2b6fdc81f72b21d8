/*
 * Models a user's profile and session data, which Gson maps field by field through @SerializedName
 * keys, and extends BaseMultiResponseModel. Most fields are open, nullable and start as null,
 * while userId starts as an empty string and hasPremiumPass as false. The secondary constructor
 * first runs the empty constructor, so these defaults apply, then overwrites only the name, email,
 * session, avatar and premium-pass fields.
 */
package com.talrovo.android.models.v3.user

import com.talrovo.android.models.v3.multi_response.BaseMultiResponseModel
import org.koin.core.scope.Scope
import com.google.gson.annotations.SerializedName
/**
 * User profile and session data.
 */
open class User : BaseMultiResponseModel {
    /**
     * String constants for user-related error codes.
     */
    companion object {
        const val ERROR_CODE_USER_NOT_FOUND = "USER_NOT_FOUND"
        const val ERROR_CODE_USER_ALREADY_EXISTS = "AUTHORIZATION_FAILED_USER_ALREADY_EXISTS"
        const val ERROR_CODE_PASSWORD_CHANGE_REQUIRED = "PASSWORD_UPDATE_REQUIRED"
    }

    @SerializedName("user_id")
    open var userId: String = ""

    @SerializedName("first_name")
    open var firstName: String? = null

    @SerializedName("last_name")
    open var lastName: String? = null

    open var initials: String? = null

    open var birthday: String? = null

    open var gender: String? = null

    @SerializedName("primary_email")
    open var primaryEmail: String? = null

    @SerializedName("avatar_url")
    open var avatarUrl: String? = null

    @SerializedName("avatar_disk")
    open var avatarDisk: String? = null

    @SerializedName("has_facebook")
    open var hasFacebook: String? = null

    open var country: String? = null

    open var city: String? = null

    @SerializedName("zip_code")
    open var zipCode: String? = null

    open var privacy: String? = null
    open var status: String? = null

    @SerializedName("session_id")
    open var sessionId: String? = null

    open var sessionScope: Scope? = null

    @SerializedName("session_expiration")
    open var sessionExpiration: String? = null

    open var token: String? = null

    @SerializedName("image_id")
    open var imageId: String? = null

    /**
     * Non-null and false unless the JSON sets has_premium_pass, because the no-arg constructor
     * runs the initializer.
     */
    @SerializedName("has_premium_pass")
    open var hasPremiumPass: Boolean = false

    @SerializedName("premium_pass_exp")
    open var premiumPassExp: String? = null


    constructor()

    /**
     * Sets ten fields and leaves initials, birthday, gender, location, privacy, status,
     * sessionScope and imageId at their defaults; premiumPassExp is the only argument that may be
     * null.
     */
    constructor(
        firstName: String,
        lastName: String,
        userId: String,
        primaryEmail: String,
        sessionExpiration: String,
        token: String,
        sessionId: String,
        avatarUrl: String,
        hasPremiumPass: Boolean,
        premiumPassExp: String?,
    ) : this() {
        this.firstName = firstName
        this.lastName = lastName
        this.userId = userId
        this.primaryEmail = primaryEmail
        this.sessionExpiration = sessionExpiration
        this.token = token
        this.sessionId = sessionId
        this.avatarUrl = avatarUrl
        this.hasPremiumPass = hasPremiumPass
        this.premiumPassExp = premiumPassExp
    }
}
