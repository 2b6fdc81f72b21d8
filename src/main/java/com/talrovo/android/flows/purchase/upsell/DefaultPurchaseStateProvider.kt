package com.talrovo.android.flows.purchase.upsell

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * One shared instance is passed when EviteProCheckoutViewModel is created. Each call invokes
 * parametersOf.
 */
internal class DefaultPurchaseStateProvider private constructor() :
        () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {
        return parametersOf("")
    }

    companion object {
        val instance = DefaultPurchaseStateProvider()
    }
}
