/*
 * Plays one video from a URI with ExoPlayer and keeps its playback state across the activity
 * lifecycle. The launch intent carries the URI, event id, duration and a playlist flag, and
 * onCreate hands the id and duration to VideoViewModel before building the player. releasePlayer
 * saves window index, position and play-when-ready into the view model before releasing, and
 * initializePlayer reads them back, so a stop and start resumes where playback left off. Below API
 * 24 the player is released and rebuilt in onPause and onResume, and from 24 in onStop and
 * onStart, with playerReleased guarding each rebuild.
 */
package com.talrovo.android.flows.invitation.details.video

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import base.BaseActivity
import com.talrovo.R
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.VideoViewModel

class VideoPlayerActivity : BaseActivity() {

    companion object {

        fun start(
            context: Context,
            videoUri: Uri,
            duration: Double,
            eventId: String,
            isPlaylist: Boolean
        ) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("ARG_VIDEO_URI", videoUri)
            intent.putExtra("ARG_EVENT_ID", eventId)
            intent.putExtra("ARG_VIDEO_DUR", duration)
            intent.putExtra("ARG_IS_VIDEO_PLAYLIST", isPlaylist)
            context.startActivity(intent)
        }
    }

    private val viewModel: VideoViewModel by viewModel(
        clazz = VideoViewModel::class,
    )
    private val playerView by lazy { findViewById<PlayerView>(R.id.video_view) }
    /**
     * May be null if the extra is absent; it is passed on to MediaItem.fromUri as is.
     */
    private val videoUri by lazy {
        intent.getParcelableExtra<Uri>("ARG_VIDEO_URI")
    }
    private val videoDuration by lazy {
        intent.getDoubleExtra("ARG_VIDEO_DUR", 0.0)
    }

    private val isPlaylist by lazy {
        intent.getBooleanExtra("ARG_IS_VIDEO_PLAYLIST", false)
    }

    private val eventId by lazy {
        // Throws if the intent has no event id, so launches should go through start.
        intent.getStringExtra("ARG_EVENT_ID")!!
    }

    private lateinit var player: ExoPlayer
    /**
     * Starts false because onCreate builds the player, which stops onStart or onResume from
     * building a second one on first launch.
     */
    private var playerReleased = false

    private val playerListener = object : AnalyticsListener {
        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            // Forwards every ExoPlayer playback state to the view model.
            viewModel.onPlaybackStateChanged(playbackState)
        }
    }

    private val playerErrorListener = object : Player.Listener {
        // Logs the error, shows a toast and closes the screen instead of retrying.
        override fun onPlayerError(error: PlaybackException) {
            AppLogger.d(error, "failed to play video")
            Toast.makeText(this@VideoPlayerActivity, R.string.display_video_error, Toast.LENGTH_LONG)
                .show()
            finish()
        }
    }

    private fun createMediaSource(): MediaSource {
        val appName = getString(R.string.app_name)
        val userAgent = Util.getUserAgent(this, appName)
        val defDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        // The playlist flag picks HLS streaming; otherwise the URI is read as one progressive
        // file, and both use the same HTTP factory with the app's user agent.
        return if (isPlaylist) {
            HlsMediaSource.Factory(defDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
        } else {
            ProgressiveMediaSource.Factory(defDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
        }
    }

    private fun initializePlayer() {
        val videoMediaSource = createMediaSource()
        player = ExoPlayer.Builder(this).build()
        playerReleased = false
        player.addAnalyticsListener(playerListener)
        player.addListener(playerErrorListener)
        playerView.setPlayer(player)
        // Restores state saved by releasePlayer; on first launch these come from whatever defaults
        // the view model holds.
        player.setPlayWhenReady(viewModel.shouldPlayWhenReady())
        player.seekTo(viewModel.currentWindowIndex(), viewModel.playbackPosition())
        player.prepare(videoMediaSource, false, false)
    }

    private fun releasePlayer() {
        val vm = viewModel
        // State is copied out before release, because the player cannot be queried afterwards.
        vm.saveCurrentWindow(player.currentWindowIndex)
        vm.savePlaybackPosition(player.currentPosition)
        vm.savePlayWhenReady(player.playWhenReady)
        player.removeAnalyticsListener(playerListener)
        player.removeListener(playerErrorListener)
        player.release()
        playerReleased = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        viewModel.updateEventId(eventId)
        viewModel.updateVideoDuration(videoDuration)
        initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Before API 24 a paused activity is not left visible, so releasing here frees the player
        // early.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        // From API 24 a paused activity can stay visible, so the player is released on stop
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        // On first launch playerReleased is still false after onCreate, so only a return after
        // onStop rebuilds the player.
        if (Util.SDK_INT >= 24 && playerReleased) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < 24 && playerReleased) {
            initializePlayer()
        }
    }

}
