/*
 * Supplies a MutableState wrapping an AtomicBoolean that starts false, so the flag can be flipped
 * atomically without assigning a new state value.
 */
package com.raltetia.roktsdk

import R.ComposeStateCollector
import R.MutableState
import java.util.concurrent.atomic.AtomicBoolean

internal object IsLoadEventSentState : () -> MutableState<AtomicBoolean> {
    override fun invoke(): MutableState<AtomicBoolean> = ComposeStateCollector.mutableStateOf(AtomicBoolean(false))
}
