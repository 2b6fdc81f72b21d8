package com.talrovo.android.flows.purchase.upsell

/**
 * One shared instance is passed when EviteProCheckoutViewModel is created. Each call invokes
 * dp.b_2.b.
 */
internal class DefaultPurchaseStateProvider private constructor() :
        () -> dp.a_2 {
    override fun invoke(): dp.a_2 {
        return dp.b_2.b("")
    }

    companion object {
        val instance = DefaultPurchaseStateProvider()
    }
}
