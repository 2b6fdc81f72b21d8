/*
 * Yields the same CloseLayout effect as CloseLayoutEffect, taking no arguments.
 */
package com.raltetia.roktsdk

internal object CloseLayoutUxEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
