package ha

class SdkFeatureFlags {

    /**
     * Volatile so a state set on one thread is seen by readers on others; stays INIT_FAILED until
     * assigned.
     */
    @Volatile
    var initState: InitState = InitState.INIT_FAILED

    /**
     * 1800000 ms is 30 minutes.
     */
    var sessionTimeoutMillis = 1800000

    /**
     * Local default flag values.
     * - `false` → flag always disabled (local flag is authoritative)
     * - `true`  → flag follows the value in [overrideFlags]
     */
    val defaultFlags = linkedMapOf(
        "time-on-site" to false,
        "mobile-sdk-use-timings-api" to true,
        "mobile-sdk-use-sdk-cache" to true,
        "mobile-sdk-use-temporary-font-cache" to false,
    )

    /**
     * Flag values set at runtime.
     */
    val overrideFlags: LinkedHashMap<String, Boolean> = LinkedHashMap()

    /**
     * Returns `true` if [key] is not disabled in [defaultFlags]
     * and is enabled in [overrideFlags].
     */
    fun isFeatureEnabled(key: String): Boolean = defaultFlags[key] != false && overrideFlags[key] == true
}
