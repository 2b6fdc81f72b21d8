// Stand-in (renderer): part of the plain stand-in for the layouts renderer, see renderer/RenderExperience.kt.
package style

import app.raltetia.state.RoktViewState

/**
 * The view state a layout starts from, and where the renderer reports a changed one.
 */
class ColumnStyle(val viewState: RoktViewState?, val onViewStateChange: (RoktViewState) -> Unit)

/**
 * How images are loaded; the plain renderer draws none.
 */
class ImageHandlingStrategy(val value: Int)
