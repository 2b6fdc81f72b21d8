/*
 * Supplies a MutableState holding a plain Boolean that starts false, built by
 * ComposeStateCollector.mutableStateOf on each invoke.
 */
package com.raltetia.roktsdk

import R.ComposeStateCollector
import R.MutableState

internal object DidSendFirstPositiveEventState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = ComposeStateCollector.mutableStateOf(false)
}
