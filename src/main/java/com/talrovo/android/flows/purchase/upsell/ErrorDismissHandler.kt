/*
 * Turns a dialog dismissal into a call to finishWithSuccess on the checkout activity and ignores
 * which result the dialog produced.
 */
package com.talrovo.android.flows.purchase.upsell

import dialogs.AlertDialogFragment as EviteDialog

internal class ErrorDismissHandler(val activity: EviteProCheckoutActivity) :
        Function1<EviteDialog.Result, Unit> {
    override fun invoke(result: EviteDialog.Result) = onDismissed(result)
    private fun onDismissed(result: EviteDialog.Result) {
        activity.finishWithSuccess()
    }
}
