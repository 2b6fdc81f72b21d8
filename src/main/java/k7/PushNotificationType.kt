package k7

/**
 * The type that a push message names in its data. A message of another type, or of none, still opens
 * the event it names.
 */
enum class PushNotificationType {
    /** The receiver was made a co-host of the event: opening it asks them to confirm. */
    GUEST_ADD_CO_HOST_EVENT;

    companion object {
        fun from(name: String?): PushNotificationType? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
