/*
 * Private constants naming the event_gifting table and two of its columns.
 */
@file:JvmName("EventDatabaseKt")

package com.talrovo.android.data.room

private const val EVENT_GIFTING_TABLE_NAME = "event_gifting"

private const val EVENT_GIFTING_DISPLAY_COLUMN_NAME = "can_display"

private const val EVENT_GIFTING_DATE_COLUMN_NAME = "date_displayed"
