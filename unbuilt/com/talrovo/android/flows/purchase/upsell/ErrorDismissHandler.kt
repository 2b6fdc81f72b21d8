package com.talrovo.android.flows.purchase.upsell

import a8.EviteDialog

/**
 * Used only for the offers load error dialog. Any dialog result finishes the checkout with a plain
 * result, without the ERROR extra.
 */
internal class ErrorDismissHandler(val activity: EviteProCheckoutActivity) :
        Function1<EviteDialog.DialogResult, Unit> {
    override fun invoke(result: EviteDialog.DialogResult) = onDismissed(result)
    private fun onDismissed(result: EviteDialog.DialogResult) {
        activity.finishWithSuccess()
    }
}
