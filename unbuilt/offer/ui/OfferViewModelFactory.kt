/*
 * Android ViewModel factory that stores every OfferViewModel constructor argument and hands them
 * over when the provider requests a model. create builds a new OfferViewModel whenever the
 * requested class is OfferViewModel or one of its supertypes, then performs an unchecked cast to
 * T. Any other class throws IllegalArgumentException.
 */
package offer.ui

import app.callbacks.DispatchingLambda
import app.style.accessors.ModelMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineDispatcher

class OfferViewModelFactory(
    private val location: String,
    private val timeoutMillis: Long,
    private val uxEvent: (Any?) -> Unit,
    private val platformEvent: DispatchingLambda,
    private val viewStateChange: (Any?) -> Unit,
    private val modelMapper: ModelMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val isTestMode: Boolean,
    private val retryCount: Int,
    private val customStates: Map<*, *>,
    private val offerCustomStates: Map<*, *>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T =
        if (modelClass.isAssignableFrom(OfferViewModel::class.java)) {
            // Arguments are passed by position, so this order must track OfferViewModel's
            // constructor parameter order exactly.
            OfferViewModel(
                location,
                timeoutMillis,
                uxEvent,
                platformEvent,
                viewStateChange,
                modelMapper,
                ioDispatcher,
                mainDispatcher,
                isTestMode,
                retryCount,
                customStates,
                offerCustomStates,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel type")
        }
}
