@file:JvmName("UserKt")

package com.talrovo.android.models.v3.user

import c4.t
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An extension that calculates the Unix timestamp of the session expiration
 */
fun User.sessionExpirationTimeStamp(): Long =
        SimpleDateFormat("yyyy-M-d'T'H:m:s", Locale.ENGLISH).run {
            // Date.time is in milliseconds; a ParseException or a missing value yields 0 instead
            // of propagating.
            try {
                this.parse(sessionExpiration).time
            } catch (e: ParseException) {
                e.t()
                0L
            } catch (e: NullPointerException) {
                0L
            }
        }

fun User.hasValidPremiumPass(): Boolean = hasPremiumPass
