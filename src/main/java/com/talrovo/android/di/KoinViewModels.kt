package com.talrovo.android.di

import a4.EventParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.talrovo.android.viewmodels.LifecycleViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/** The screen's view model from Koin, made with the given parameters and attached to the screen when it is its view. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(noinline parameters: ParametersDefinition? = null): T =
    getViewModel<T>(parameters = parameters).also { attachToView(it, this) }

/** The screen's view model from Koin, made for the event. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(eventId: String): T =
    getKoinViewModel { parametersOf(eventId) }

/** The screen's view model from Koin, made with the event's parameters. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(params: EventParams): T =
    getKoinViewModel { parametersOf(params) }

/** Attaches a LifecycleViewModel to the owner when the owner is of its view's type (its first type argument). */
fun attachToView(viewModel: ViewModel, owner: Any) {
    if (viewModel !is LifecycleViewModel<*>) return
    var type: Type? = viewModel.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            val view = type.actualTypeArguments[0] as? Class<*> ?: return
            @Suppress("UNCHECKED_CAST")
            if (view.isInstance(owner)) (viewModel as LifecycleViewModel<LifecycleOwner>).attach(owner as LifecycleOwner)
            return
        }
        type = (type as Class<*>).genericSuperclass
    }
}
