/*
 * Guest role checks that compare guestType with fixed strings.
 */
@file:JvmName("EventDataKt")

package com.talrovo.android.models

import com.talrovo.android.models.v3.event.guests.Guest

val Guest.isHost: Boolean get() = guestType == "host"

val Guest.isPendingCohost: Boolean get() = guestType == "pending_cohost"
