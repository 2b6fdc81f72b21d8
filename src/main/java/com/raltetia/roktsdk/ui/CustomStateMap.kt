/*
 * Supplies a new Compose state holding a mutable String-to-Int map that starts out empty.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CustomStateMap : () -> MutableState<Map<String, Int>> {
    override fun invoke(): MutableState<Map<String, Int>> = mutableStateOf(mutableMapOf())
}
