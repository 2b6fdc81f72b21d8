package ha

/**
 * Whether the SDK's init call succeeded.
 */
enum class InitState {
    INITIALZED, INIT_FAILED
}
