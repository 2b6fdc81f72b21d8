package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Configuration
import ha.ColorMode
import javax.inject.Inject

/**
 * Resolves the colour mode a layout is asked for: the partner's own choice, else the device's.
 */
class DeviceConfigurationProvider @Inject constructor(private val context: Context) {
    fun getColorMode(colorMode: ColorMode?): ColorMode = when (colorMode) {
        ColorMode.LIGHT, ColorMode.DARK -> colorMode
        else -> if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ColorMode.DARK
        } else {
            ColorMode.LIGHT
        }
    }
}
