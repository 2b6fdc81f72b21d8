/*
 * Two-argument composable lambda that builds an ExperienceViewModel through
 * ExperienceViewModelFactory and renders it with k7.e_2.h. Each pass reads the form state and both
 * maps, wraps onClose with the context, and reuses the exit and state-change callbacks until their
 * inputs change.
 */
package app.raltetia.state

import A.r0_2
import A0.H_2
import A0.U_2
import R.f0_2
import R.k0_2
import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.experience.ExperienceViewModel
import app.experience.ExperienceViewModelFactory
import kotlin.jvm.internal.Lambda

class ViewModelHost(
    val controller: T6.k_2,
    val title: String,
    val subtitle: String,
    val timeoutMillis: Long,
    val onAction: Function1<Any?, Any?>,
    val flags: Int,
    val palette: x4.f_2,
    val modifier: d0.n,
    val stateHolder: k0_2,
    val uiState: f0_2,
    val breakpoints: f0_2,
    val onClose: Function1<Any?, Any?>,
    val context: Context,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as R.m_2
        // When the low change bits equal 2 and B() is true, only S() runs and nothing is rebuilt.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as R.t_2).B()) {
            (composer as R.t_2).S()
        } else {
            val formState = stateHolder.g()
            val customState = uiState.value as Map<*, *>
            val breakpointValues = breakpoints.value as Map<*, *>
            val closeHandler = r0_2(onClose, context)
            val composerImpl = composer as R.t_2
            val controllerChanged = composerImpl.f(controller)
            var onExit = composerImpl.M()
            val empty = R.l_2.a
            // onExit is replaced and passed to j0 only when f(controller) is true or the value
            // read is the R.l_2.a marker.
            if (controllerChanged || onExit === empty) {
                onExit = H_2(controller, 14)
                composerImpl.j0(onExit)
            }
            val factory = ExperienceViewModelFactory(
                title,
                subtitle,
                timeoutMillis,
                onAction,
                closeHandler,
                onExit as Function1<Any?, Any?>,
                palette,
                formState,
                customState,
                breakpointValues,
            )
            composerImpl.Z(1729797275)
            // Without an owner this throws IllegalStateException, so the lambda must be composed
            // where one is provided.
            val owner = S1.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners with a default factory supply their own creation extras, and all others get
            // R1.a_2.b.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                R1.a_2.b
            }
            val viewModel = Ud.d_2.R(ExperienceViewModel::class, owner, null, factory, extras, composerImpl)
            composerImpl.q(false)
            val scope = controller.b as Map<*, *>?
            val scopeToState = scope?.let { Ud.a_2.B(it) } ?: (xd.c_2.g as ud.f_2)
            val themeMode = controller.c as ThemeMode?
            val stateChanged = composerImpl.f(stateHolder) or composerImpl.f(uiState)
            var onStateChanged = composerImpl.M()
            if (stateChanged || onStateChanged === empty) {
                onStateChanged = U_2(3, stateHolder, uiState)
                composerImpl.j0(onStateChanged)
            }
            k7.e_2.h(
                viewModel as ExperienceViewModel,
                modifier,
                scopeToState,
                themeMode,
                onStateChanged as Function2<Any?, Any?, Any?>,
                composerImpl,
                flags shr 3 and 0x70 or 8,
            )
        }
        return Unit
    }
}
