/*
 * Turns an alert dialog's answer into an action: a positive answer dispatches the event's confirm
 * notice, any other answer dispatches its cancel notice, and a null notice dispatches nothing.
 */
package com.talrovo.android.flows.invitation.create.wtb

import dialogs.AlertDialogFragment
import io.reactivex.functions.Consumer
import whattobring.WtbAction
import whattobring.WtbEvent

class ResultConsumer<T>(
    private val event: WtbEvent.ShowDialog,
    private val activity: CreateWhatToBringActivity,
) : Consumer<Any> {
    override fun accept(result: Any?) {
        if ((result as AlertDialogFragment.Result).isPositive) {
            event.confirm?.let { activity.viewModel.dispatch(WtbAction.ShowNotice(it)) }
        } else {
            event.cancel?.let { activity.viewModel.dispatch(WtbAction.ShowNotice(it)) }
        }
    }
}
