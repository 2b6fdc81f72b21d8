/*
 * Device push registration, inactive by default, stamped with epoch milliseconds when constructed.
 */
package com.talrovo.android.legacy.api.jsonobject

data class PushableDeviceRegistration(
        val device_id: String,
        val platform: String,
        var active: Boolean = false,
        var registrationTime: Long = System.currentTimeMillis()
)
