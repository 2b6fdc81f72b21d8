package extensions

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.talrovo.android.models.v3.error.MultiErrorResponse
import retrofit2.HttpException

/**
 * The backend's error body of a failed call, with the error of each request of a batch; null when
 * the error is no HTTP error or its body is no such JSON.
 */
fun Throwable.parseErrorResponse(): MultiErrorResponse? {
    val body = (this as? HttpException)?.response()?.errorBody()?.string() ?: return null
    return try {
        Gson().fromJson(body, MultiErrorResponse::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
