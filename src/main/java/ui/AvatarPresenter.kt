package ui

import android.view.View
import controls.Controllable

/**
 * The progress of a screen's view model: its view shows while the view model is at work (stopped)
 * and hides when the view model starts again.
 */
class AvatarPresenter(private val progressView: View) : Controllable.Controller {
    override fun start() {
        progressView.visibility = View.GONE
    }

    override fun stop() {
        progressView.visibility = View.VISIBLE
    }
}

/** A screen whose view model starts and stops its progress through its [avatarPresenter]. */
interface AvatarPresenterOwner : Controllable {
    val avatarPresenter: AvatarPresenter

    override fun controller(): Controllable.Controller = avatarPresenter
}
