package com.raltetia.roktsdk.ui

/**
 * A shown layout that can be closed from outside, as Rokt.close does.
 */
interface LayoutCloseHandler {
    fun closeLayout()
}
