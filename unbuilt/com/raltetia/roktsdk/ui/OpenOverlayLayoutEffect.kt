/*
 * Builds an OpenOverlayLayout effect from the model's current activity, the model's partner info
 * and the plugin's id, all read when the effect is invoked.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.RoktSdkContract
import plugins.PluginModel

internal class OpenOverlayLayoutEffect(
    private val model: RoktViewModel,
    private val pluginModel: PluginModel
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenOverlayLayout(
        model.applicationStateRepository.getCurrentActivity(),
        model.partnerInfo,
        pluginModel.id()
    )
}
