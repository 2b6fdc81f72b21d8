package com.talrovo.android.models.v3.event.guests

/**
 * Holds one NotificationOptions under notifications, with no Gson name annotations.
 */
class NotificationOptionsWrapper(var notifications: NotificationOptions)
