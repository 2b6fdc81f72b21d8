/*
 * Shows a video segment as a blurred, center-cropped, round-cornered background with a plain
 * thumbnail image on top, and starts VideoPlayerActivity when tapped. Assigning videoSegment
 * drives everything: its setter picks the playback URL and duration, installs the click listener
 * and starts one Glide load into each image view inflated in init. eventId must be set before a
 * tap, or the tap does nothing. Setting videoSegment to null clears both image views.
 */
package com.talrovo.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable

import extensions.dpToPx

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.video.VideoPlayerActivity
import com.talrovo.android.repositories.video.model.VideoSegment

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.bumptech.glide.load.MultiTransformation

class VideoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var eventId: String? = null
    var videoSegment: VideoSegment? = null
        set(value) {
            field = value
            if (value == null) {
                val glideRequests = Glide.with(this)
                glideRequests.clear(backgroundImageView)
                glideRequests.clear(thumbnailImageView)
                return
            }
            // Holds either the preview image URL or, when there is none, a flat gray color
            // drawable; Glide's load accepts both, so the same value feeds both requests below.
            val placeholderDrawable =
                value.previewImageUrl ?: ContextCompat.getColor(context, R.color.color_rgb_gray_9b9b9b).toDrawable()
            val licensedVideoUrl: String
            val isVideoPlaylist: Boolean
            val licensedPlaylistUrl = value.publishedVideo?.playlistUrl
            // A published playlist wins over a rendered video, so a segment that has both plays
            // the playlist URL with isVideoPlaylist set to true.
            if (licensedPlaylistUrl != null) {
                licensedVideoUrl = licensedPlaylistUrl
                isVideoPlaylist = true
            } else {
                // With no playlist, a missing rendered video or URL returns early, before any
                // image load or click listener change, so whatever the views showed before stays.
                val renderedVideo = value.renderedVideo ?: return
                licensedVideoUrl = renderedVideo.url ?: return
                isVideoPlaylist = false
            }
            // Duration comes from published metadata first, then rendered metadata, so it can come
            // from the rendered video even when the playlist URL is used; with neither, the setter
            // returns before loading images.
            val videoDuration = value.publishedVideo?.metadata?.duration
                ?: value.renderedVideo?.metadata?.duration
                ?: return

            // 8 dp converted to pixels for the corner radius; the 0 passed next is the corner
            // margin.
            val cornerRadiusPx = context.dpToPx(8F).toInt()
            // Applied in this order: blur first, then center-crop to the view's current width,
            // then round the corners of the result.
            val transformationList = MultiTransformation(
                BlurTransformation(BLUR_RADIUS, BLUR_SAMPLING),
                CropTransformation(rootView.width, 0, CropTransformation.CropType.CENTER),
                RoundedCornersTransformation(cornerRadiusPx, 0),
            )
            setOnClickListener { openVideoPlayer(licensedVideoUrl, videoDuration, isVideoPlaylist) }
            val glideRequests = Glide.with(this)
            // The background is sized to the view's dimensions at the moment the segment is
            // assigned, while the thumbnail below loads without any transformation.
            glideRequests
                .load(placeholderDrawable)
                .apply(
                    RequestOptions.bitmapTransform(transformationList)
                        .override(rootView.width, rootView.height)
                )
                .into(backgroundImageView)
            glideRequests
                .load(placeholderDrawable)
                .into(thumbnailImageView)
        }

    /**
     * Both are assigned in init from the inflated layout, before any segment can be set.
     */
    private val backgroundImageView: ImageView
    private val thumbnailImageView: ImageView

    init {
        val view = inflate(context, R.layout.view_video_preview, this)
        backgroundImageView = view.findViewById(R.id.videoPreviewBackgroundImageView)
        thumbnailImageView = view.findViewById(R.id.videoPreviewThumbnailImageView)
    }

    private fun openVideoPlayer(videoUrl: String, duration: Double, isVideoPlaylist: Boolean) {
        // Without an eventId the player cannot be started, so the tap is ignored.
        val eventInvitationId = eventId ?: return
        VideoPlayerActivity.start(context, Uri.parse(videoUrl), duration, eventInvitationId, isVideoPlaylist)
    }

    // Child views never get touches; the whole view acts as one click target.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    companion object {
        private const val BLUR_RADIUS = 25
        private const val BLUR_SAMPLING = 3
    }
}
