package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
class QConfig {

    var apiKey: String? = null
    var messagingSenderId: String? = null

    /**
     * Only this property has a SerializedName name, and that name differs from the property in case.
     */
    @SerializedName("databaseURL")
    var databaseUrl: String? = null
    var storageBucket: String? = null
    var projectId: String? = null
    var authDomain: String? = null

    override fun toString(): String {
        return "QConfig(apiKey=$apiKey, messagingSenderId=$messagingSenderId, " +
                "databaseUrl=$databaseUrl, storageBucket=$storageBucket, projectId=$projectId, " +
                "authDomain=$authDomain)"
    }

}
