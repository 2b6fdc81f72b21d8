package com.talrovo.android.models.v3.event

/** Status of an event, mapped from its API field value. */
enum class EventStatus(val fieldValue: String) {
    DRAFT("draft"),
    NEW("new"),
    CREATED("created"),
    SENDING("sending"),
    VIDEO_PROCESSING("videoproc"),
    BLOCKED_HOST("blocked_host"),
    CANCELLED("cancelled"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match on fieldValue; an unknown value throws IllegalStateException
         * instead of returning null.
         */
        fun fromField(string: String) = entries.find { string == it.fieldValue }
            ?: throw IllegalStateException("invalid field value: $string")
    }
}
