/*
 * Contract for loading one video's segments by id as a single asynchronous result.
 */
package com.talrovo.android.repositories.video

import com.talrovo.android.repositories.video.model.VideoSegment
import io.reactivex.Single
interface VideoRepository {
    fun getVideoSegments(videoId: String): Single<List<VideoSegment>>
}
