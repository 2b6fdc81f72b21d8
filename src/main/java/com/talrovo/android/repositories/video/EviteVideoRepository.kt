/*
 * Implements VideoRepository by asking VideoService for a video by id and reducing the response's
 * message to its segment list, delivered once through an Rx Single.
 */
package com.talrovo.android.repositories.video

import com.talrovo.android.repositories.video.model.Message
import com.talrovo.android.repositories.video.model.VideoSegment
import io.reactivex.Single
import services.VideoService

/**
 * Source of truth for VIDEO domain
 */
class EviteVideoRepository(
    private val videoService: VideoService
) : VideoRepository {

    override fun getVideoSegments(videoId: String): Single<List<VideoSegment>> {
        // Any exception in map, including a message that is null or not a Message, fails the
        // Single; missing segments become an empty list, and null entries are dropped.
        return videoService.getVideos(videoId).map {
            (it.message as Message).segments?.filterNotNull() ?: emptyList()
        }
    }

}
