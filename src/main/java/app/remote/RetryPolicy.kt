/*
 * Decides which failures are worth retrying and how long to wait before each retry: timeouts and
 * HTTP 500, 502 or 503 responses qualify, while every other throwable fails at once.
 */
package app.remote

import java.util.concurrent.TimeoutException
import kotlin.math.pow
import retrofit2.HttpException

internal object RetryPolicy {

    private const val HTTP_INTERNAL_SERVER_ERROR = 500
    private const val HTTP_BAD_GATEWAY = 502
    private const val HTTP_SERVICE_UNAVAILABLE = 503

    /**
     * Other HTTP codes, such as 404 or 504, give false.
     */
    val RETRY_CONDITION: (Throwable) -> Boolean = { throwable ->
        when (throwable) {
            is TimeoutException -> true
            is HttpException -> throwable.code() in listOf(
                HTTP_INTERNAL_SERVER_ERROR,
                HTTP_BAD_GATEWAY,
                HTTP_SERVICE_UNAVAILABLE
            )
            else -> false
        }
    }

    // Exponential backoff in milliseconds: 100, 200, 400, ...
    val BACKOFF_DELAY: (attempt: Int) -> Long = { attempt ->
        (100 * 2.0.pow((attempt - 1).toDouble())).toLong()
    }
}
