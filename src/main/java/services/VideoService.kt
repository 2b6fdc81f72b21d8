package services

import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.repositories.video.model.Message
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's video routes: a video invitation with its segments. */
interface VideoService {
    @GET("/api/v3/video/{video_id}/")
    fun getVideos(@Path("video_id") videoId: String): Single<Response<Message>>
}
