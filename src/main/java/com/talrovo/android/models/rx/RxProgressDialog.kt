/*
 * Wraps Rx sources so a progress dialog, built from the Builder's context, title and message,
 * stays on screen while the source runs.
 */
package com.talrovo.android.models.rx

import android.app.ProgressDialog
import android.content.Context

import io.reactivex.Observable
import io.reactivex.Single
class RxProgressDialog(val builder: Builder) {
    class Builder(val context: Context,
                  val title: String?,
                  val message: String = "Loading")

    // The dialog is shown on subscription and dismissed when the source terminates or is disposed.
    fun <T> forObservable(source: Observable<T>): Observable<T> {
        return Observable.using(this::makeDialog, { source }, { dialog -> dialog.dismiss() })
    }

    fun <T> forSingle(source: Single<T>): Single<T> {
        return Single.using(this::makeDialog, { source }, { dialog -> dialog.dismiss() })
    }

    /**
     * Called at each subscription, on the subscribing thread, so every subscriber gets and later
     * dismisses its own new dialog.
     */
    fun makeDialog(): ProgressDialog = ProgressDialog.show(builder.context, builder.title, builder.message)
}
