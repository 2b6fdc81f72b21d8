/*
 * Broadcasts app errors to subscribers through a relay. Any attached throwable is reported before
 * the error is passed on to subscribers.
 */
package com.talrovo.android.repositories

import extensions.reportError
import com.jakewharton.rxrelay2.PublishRelay
open class ErrorRepository {

    open val errorSubject: PublishRelay<EviteError> =
        PublishRelay.create()

    open fun postError(eviteError: EviteError) {
        eviteError.throwable?.reportError()
        errorSubject.accept(eviteError)
    }

    companion object {

        const val ERROR_TAG = "ERROR_TAG"

        const val FIREBASE_INIT_ERROR = 9001

        const val FIREBASE_WRITE_ERROR = 9002

        const val GUEST_WITHOUT_USERID = 9003

    }

}
