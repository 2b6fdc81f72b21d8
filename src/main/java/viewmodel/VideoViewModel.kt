/*
 * Stores the player's window index, position and play-when-ready flag, so the activity can restore
 * them when it builds its player again. Playback state changes feed analytics: the first
 * STATE_READY sends one view, and each STATE_ENDED sends a completion.
 */
package viewmodel

import analytics.Analytics
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.Player
import com.talrovo.android.models.event.AnalyticsEvent

/**
 * Keeps the video player's window, position and play flag across the activity's recreation, and
 * reports the first time the video is ready (a view) and its end (a completion).
 */
class VideoViewModel : ViewModel() {

    private var eventId = ""
    /**
     * Reports truncate this with toInt, so 12.9 is sent as 12.
     */
    private var videoDuration = 0.0
    private var currentWindow = 0
    private var position = 0L
    private var playWhenReady = true
    /**
     * This keeps the view report to one per view model, even when the player becomes ready again.
     */
    private var viewReported = false

    fun updateEventId(eventId: String) { this.eventId = eventId }

    fun updateVideoDuration(duration: Double) { videoDuration = duration }

    fun onPlaybackStateChanged(playbackState: Int) {
        when {
            playbackState == Player.STATE_READY && !viewReported -> {
                viewReported = true
                Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.VideoView(eventId, videoDuration.toInt(), TAG))
            }
            // Completion has no guard, so each time playback ends another completion is sent.
            playbackState == Player.STATE_ENDED ->
                Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.VideoComplete(eventId, videoDuration.toInt(), TAG))
        }
    }

    fun shouldPlayWhenReady() = playWhenReady

    fun currentWindowIndex() = currentWindow

    fun playbackPosition() = position

    fun saveCurrentWindow(window: Int) { currentWindow = window }

    fun savePlaybackPosition(position: Long) { this.position = position }

    fun savePlayWhenReady(playWhenReady: Boolean) { this.playWhenReady = playWhenReady }

    companion object {
        private const val TAG = "VideoPlayerActivity"
    }
}
