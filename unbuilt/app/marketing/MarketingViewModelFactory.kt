/*
 * Builds a MarketingViewModel from the four constructor values whenever the provider requests a
 * compatible class, and rejects any other request.
 */
package app.marketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.style.accessors.ModelMapper
import zd.w_2

class MarketingViewModelFactory(
    private val variantId: Int,
    private val modelMapper: ModelMapper,
    private val ioDispatcher: w_2,
    private val customState: Map<String, Any?>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // isAssignableFrom also accepts requests for a supertype of MarketingViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(MarketingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MarketingViewModel(
                variantId,
                modelMapper,
                ioDispatcher,
                customState
            ) as T
        }
        // Any class that MarketingViewModel cannot be cast to ends here.
        throw IllegalArgumentException("Unknown ViewModel type")
    }
}
