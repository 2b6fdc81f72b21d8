/*
 * Creates ExperienceViewModel instances on request by holding on to every constructor argument and
 * passing each one through unchanged, so each view model it creates gets the same response,
 * callbacks, layout id and state maps. The creation method checks the requested class first and
 * builds a view model only when ExperienceViewModel fits it; any other class ends in an
 * IllegalArgumentException.
 */
package app.experience

import androidx.lifecycle.a0_2
import androidx.lifecycle.c0_2
import creation.ViewModelCreationExtras
import images.ImageLoader
import kotlin.jvm.internal.r_2
import shared.PlatformEventCallback

class ExperienceViewModelFactory(
    private val experienceResponse: String,
    private val location: String,
    private val timestamp: Long,
    uxEvent: (String?) -> Unit,
    private val platformEvent: PlatformEventCallback,
    private val viewStateChange: (String) -> Unit,
    private val imageLoader: ImageLoader,
    private val adLayoutId: Int,
    private val customStates: Map<String, Any?>,
    private val offerCustomStates: Map<String, Any?>,
) : c0_2 {

    /**
     * The callback is kept cast to r_2 and cast back to the function type when a view model is
     * built.
     */
    private val uxEvent = uxEvent as r_2

    @Suppress("UNCHECKED_CAST")
    override fun a(modelClass: Class<*>, extras: ViewModelCreationExtras): a0_2 {
        // This passes for ExperienceViewModel itself or any supertype, so a request for the a0_2
        // base class also gets one.
        if (modelClass.isAssignableFrom(ExperienceViewModel::class.java)) {
            return ExperienceViewModel(
                experienceResponse = experienceResponse,
                location = location,
                timestamp = timestamp,
                onUxEvent = uxEvent as (String?) -> Unit,
                onPlatformEvent = platformEvent,
                onViewStateChange = viewStateChange,
                imageLoader = imageLoader,
                adLayoutId = adLayoutId,
                customStates = customStates,
                offerCustomStates = offerCustomStates,
            )
        }
        throw IllegalArgumentException("Unknown ViewModel type")
    }
}
