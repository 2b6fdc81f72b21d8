package app.network

import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The offers backend answered with a status that is not a success.
 */
class HttpStatusException(val code: Int, val errorMessage: String, val response: Response<*>?) :
    IOException("HTTP $code $errorMessage")

val Response<*>.errorBody: ResponseBody?
    get() = errorBody()

fun ResponseBody.asString(): String = string()
