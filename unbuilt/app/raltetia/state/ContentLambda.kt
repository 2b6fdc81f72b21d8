/*
 * Re-invokes one of two composables with the arguments captured at construction, for use when a
 * composition restarts. The untyped fields are cast back according to kind: 0 rebuilds an
 * ExperienceContent call, and any other value rebuilds an AnimatedVisibility call.
 */
package app.raltetia.state

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.experience.ExperienceViewModel
import kotlinx.collections.immutable.ImmutableMap
import screen.ExperienceContent
import kotlin.jvm.internal.Lambda

// Restart bodies for recomposition; [kind] selects which composable is called again.
class ContentLambda(
    val state: Any,
    val modifier: Modifier,
    val leading: Any,
    val trailing: Any,
    val content: Function2<Composer, Int, Unit>,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The casts throw ClassCastException if the fields don't match the branch that kind
        // selects, so the constructor arguments must be supplied for that same branch.
        when (kind) {
            0 -> {
                val viewModel = state as ExperienceViewModel
                val stateMap = leading as ImmutableMap<String, String>
                val settings = trailing as ExperienceSettings
                // Setting the lowest bit of the stored flags marks the call as forced, so the
                // restarted composable runs its body instead of skipping.
                val updated = updateChangedFlags(flags or 1)
                ExperienceContent(viewModel, modifier, stateMap, settings, content, composer, updated)
            }
            else -> {
                val visibleState = state as MutableTransitionState<Boolean>
                val enter = leading as EnterTransition
                val exit = trailing as ExitTransition
                // AnimatedVisibility takes its body as a composable lambda, so here content must
                // be a ComposableLambda, not just any Function2.
                val body = content as ComposableLambda
                val updated = updateChangedFlags(flags or 1)
                AnimatedVisibility(visibleState, modifier, enter, exit, body, composer, updated)
            }
        }
    }
}
