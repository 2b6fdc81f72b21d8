/*
 * Builds the view model's screen state on construction: a screen stack whose only starting entry
 * is one ExperienceScreen, which receives every constructor argument unchanged, including the
 * view-state callback that is also kept as a property.
 */
package app.experience

import androidx.lifecycle.a0_2
import images.ImageLoader
import presentation.ExperienceScreen
import presentation.ScreenStack
import shared.PlatformEventCallback

class ExperienceViewModel(
    experienceResponse: String,
    location: String,
    timestamp: Long,
    onUxEvent: (String?) -> Unit,
    onPlatformEvent: PlatformEventCallback,
    private val onViewStateChange: (String) -> Unit,
    imageLoader: ImageLoader,
    adLayoutId: Int,
    customStates: Map<String, Any?>,
    offerCustomStates: Map<String, Any?>,
) : a0_2() {

    /**
     * The stack is created eagerly, so the screen exists as soon as the view model does; its
     * second list starts empty.
     */
    val experienceStack = ScreenStack(
        listOf(
            ExperienceScreen(
                experienceResponse,
                location,
                timestamp,
                onUxEvent,
                onPlatformEvent,
                onViewStateChange,
                imageLoader,
                adLayoutId,
                customStates,
                offerCustomStates,
            )
        ),
        emptyList(),
    )
}
