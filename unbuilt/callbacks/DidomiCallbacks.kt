/*
 * Turns Didomi SDK callbacks into named events sent through the dispatcher of the shared
 * CallbackState; ready and error events carry a null argument.
 */
package callbacks

import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.functionalinterfaces.DidomiVendorStatusListener
import io.didomi.sdk.models.CurrentUserStatus

// kind 0 reports the ready callback; any other value reports the error callback.
class DidomiCallbacks(val result: CallbackState, val kind: Int) : DidomiCallable, DidomiVendorStatusListener {

    override fun call() {
        when (kind) {
            0 -> result.dispatcher.dispatch("onReadyCallback", null)
            else -> result.dispatcher.dispatch("onErrorCallback", null)
        }
    }

    override fun onVendorStatusChanged(vendorStatus: CurrentUserStatus.VendorStatus) {
        // Only the mapped status is dispatched, wrapped in a one-entry map keyed vendorStatus.
        val map = VendorStatusMapper.map(vendorStatus)
        val argument = mapOf("vendorStatus" to map)
        result.dispatcher.dispatch("onVendorStatusChanged", argument)
    }
}
