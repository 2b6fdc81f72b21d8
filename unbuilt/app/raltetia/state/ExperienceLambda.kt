/*
 * Runs the composable bodies behind the experience screen. Kind 1 provides the host's component
 * through ComponentProvider and runs a kind 0 instance, built from the same fields, as its
 * content. Kind 0 gets the ExperienceViewModel from the component's factory and renders
 * ExperienceContent, and any other kind restarts ExperienceScreen. Kind 0 needs a
 * ViewModelStoreOwner in the composition.
 */
package app.raltetia.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.experience.ExperienceViewModel
import experience.ExperienceViewModelFactory
import host.ExperienceHost
import kotlinx.collections.immutable.ImmutableMap
import provider.ComponentProvider
import screen.ExperienceContent
import screen.ExperienceScreen
import kotlin.jvm.internal.Lambda

// Composable bodies of the experience screen; [kind] selects which one runs.
class ExperienceLambda(
    val host: ExperienceHost,
    val modifier: Modifier,
    val state: ImmutableMap<String, String>,
    val settings: ExperienceSettings,
    val content: Function2<Composer, Int, Unit>,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed bits report no parameter changes and the composer allows
                // skipping, the whole group is skipped and the previous output stays.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val factory: ViewModelProvider.Factory =
                        host.component.get(ExperienceViewModelFactory::class.java, null)
                    // The view model lookup sits in a replaceable group that endReplaceableGroup
                    // closes below; the start and end calls must stay paired or the composer's
                    // group structure breaks.
                    composer.startReplaceableGroup(1729797275)
                    val owner = LocalViewModelStoreOwner.getCurrent(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners that have a default factory contribute their creation extras; other
                    // owners get empty extras.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    // The lookup is by class with no key, so later compositions under the same
                    // owner receive the instance already stored there rather than a new one from
                    // the factory.
                    val viewModel: ExperienceViewModel =
                        viewModel(ExperienceViewModel::class, owner, null, factory, extras, composer)
                    composer.endReplaceableGroup()
                    val flags = this.flags
                    // The bits for modifier, state, settings and content are copied from the
                    // stored flags, and the first slot gets a fixed value because the view model
                    // is obtained here. For example, flags 0xFFFF become 0xFFF8.
                    ExperienceContent(
                        viewModel,
                        modifier,
                        state,
                        settings,
                        content,
                        composer,
                        (flags and 0x70) or 8 or (flags and 0x380) or (flags and 0x1c00) or (flags and 0xe000),
                    )
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val host = this.host
                    val component = host.component
                    val flags = this.flags
                    // The kind 0 instance becomes ComponentProvider's content, so the view model
                    // factory is read inside the scope where the component is provided.
                    ComponentProvider(
                        component,
                        composableLambda(
                            composer,
                            -1253142274,
                            true,
                            ExperienceLambda(host, modifier, state, settings, content, flags, 0),
                        ),
                        composer,
                        48,
                    )
                }
            }
            else -> {
                val updated = updateChangedFlags(flags or 1)
                ExperienceScreen(host, modifier, state, settings, content, composer, updated)
            }
        }
    }
}
