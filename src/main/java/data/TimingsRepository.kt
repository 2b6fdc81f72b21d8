package data

/**
 * The moments of init, execute and load, sent to the offers backend as timings.
 */
interface TimingsRepository {
    var initStartTimeStamp: Long?
    var initEndTimeStamp: Long?
    var executeStartTimeStamp: Long?
    var loadStartTimeStamp: Long?
    var loadEndTimeStamp: Long?
    var sessionId: String?
    var pageId: String?
    var pageInstanceGuId: String?

    /**
     * Forgets the moments of the previous execute.
     */
    fun clearBackEvents()

    suspend fun sendTimings()
}
