package partysize

/** Outcome of checking a guest's new party size against the event's limits. */
enum class PartySizeUpdateResult {
    SUCCESS,
    MAXIMUM_EVENT_GUEST_COUNT_EXCEEDED,
    MAXIMUM_PER_GUEST_PARTY_SIZE_EXCEEDED
}
