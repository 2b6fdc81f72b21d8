/*
 * Runs coroutine work for an ExperienceViewModel: kinds 0 to 3 post start, close, resume and pause
 * events, and any other kind loads the plugin. Loading decodes the source's raw JSON, maps it to a
 * model and stores the Result on the source. It then reports an error, sends NoOffersEvent,
 * launches an ExperienceTask with a newly built PluginLayout, or does nothing further when the
 * model has no plugin.
 */
package app.raltetia.state

import com.raltetia.modelmapper.model.NetworkExperienceResponse
import data.ExperienceSourceImpl
import events.NoOffersEvent
import experience.CloseEvent
import app.experience.ExperienceViewModel
import experience.LayoutState
import experience.PauseEvent
import experience.PluginLayout
import experience.ResumeEvent
import experience.StartEvent
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import model.BottomSheetLayout
import model.OverlayLayout
import tasks.ExperienceTask

// Coroutine bodies launched for the experience view model; [kind] selects which one runs.
class PluginLoadJob(
    val viewModel: ExperienceViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        when (kind) {
            0 -> viewModel.setEvent(StartEvent)
            1 -> viewModel.setEvent(CloseEvent)
            2 -> viewModel.setEvent(ResumeEvent)
            3 -> viewModel.setEvent(PauseEvent)
            else -> loadPlugin(viewModel)
        }
    }

    private fun loadPlugin(viewModel: ExperienceViewModel) {
        val source = viewModel.experienceSource
        val sourceImpl = source as ExperienceSourceImpl
        // Decoding and mapping both run inside runCatching, so malformed JSON or a mapping
        // exception becomes a failed Result, handled in the else branch, instead of escaping the
        // coroutine.
        val result = runCatching {
            val json = sourceImpl.json
            val rawJson = sourceImpl.rawJson
            val response = json.decodeFromString(NetworkExperienceResponse.serializer(), rawJson)
            sourceImpl.toModel(response)
        }
        sourceImpl.result = result
        if (result.isSuccess) {
            val initialIndex = viewModel.initialIndex
            val experienceModel = (source as ExperienceSourceImpl).result?.getOrNull()
            if (experienceModel != null) {
                viewModel.experienceModel = experienceModel
                // Only the first plugin is used; if the model lists none, nothing further happens
                // and no event is sent.
                val plugin = experienceModel.plugins.firstOrNull()
                if (plugin != null) {
                    viewModel.pluginModel = plugin
                    val layout = plugin.layout
                    if (layout != null) {
                        // Only embedded layouts must match the requested location.
                        if (layout !is OverlayLayout && layout !is BottomSheetLayout) {
                            val location = viewModel.location
                            // The comparison ignores case, so a location of "Main" matches a
                            // selector of "main". On a mismatch the error is reported before
                            // pluginId is set.
                            if (!location.equals(viewModel.pluginModel.targetElementSelector, ignoreCase = true)) {
                                viewModel.handleError(IllegalArgumentException("Plugin targetElementSelector does not match the location"))
                                return
                            }
                        }
                    }
                    // A plugin with three slots gives lastIndex 2; with no slots it is -1, which
                    // leads to NoOffersEvent below, as does a null layout.
                    val lastIndex = viewModel.pluginModel.slots.size - 1
                    viewModel.pluginId = viewModel.pluginModel.id
                    if (layout != null && lastIndex >= 0) {
                        ExperienceViewModel.sendOfferEvent(initialIndex, 2, viewModel)
                        val customState = persistentMapOf<String, String>()
                        val pluginSettings = viewModel.pluginModel.settings
                        // Global state and each offer's map are converted to immutable maps, the
                        // form LayoutState receives them in.
                        val globalState = viewModel.globalState.toImmutableMap()
                        val offerStates = viewModel.offerStates
                            .mapValues { it.value.toImmutableMap() }
                            .toImmutableMap()
                        val layoutState = LayoutState(
                            initialIndex,
                            lastIndex,
                            1,
                            initialIndex,
                            customState,
                            pluginSettings,
                            globalState,
                            offerStates,
                        )
                        val pluginLayout = PluginLayout(layout, layoutState)
                        // The rest of the work continues in an ExperienceTask launched through the
                        // view model's safeLaunch, after the offer event for initialIndex has been
                        // sent above.
                        viewModel.safeLaunch(ExperienceTask(viewModel, pluginLayout, null, 2))
                    } else {
                        viewModel.eventListener(NoOffersEvent())
                    }
                }
            }
        } else {
            val error = result.exceptionOrNull()
            // A failed Result always carries its exception, so this check passes whenever this
            // branch is reached.
            if (error != null) {
                viewModel.handleError(error)
            }
        }
    }
}
