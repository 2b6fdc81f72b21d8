package billing

import android.content.Context

/**
 * Where the purchase repository gets its billing client. Play's store can't be reached here, so the
 * builder that it hands out makes the billing stand-in (stubs/billing), which answers unpaid.
 */
open class BillingClientFactory(private val context: Context) {
    open fun newBuilder(): PlayBillingStandIn.Builder = PlayBillingStandIn.Builder(context)
}
