/*
 * Supplies the CloseLayout effect on every invoke, carrying no data.
 */
package com.raltetia.roktsdk

internal object CloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
