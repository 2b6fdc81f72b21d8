package keys

/**
 * One view model per execute and plugin.
 */
fun getViewModelKey(executeId: String, pluginId: String): String = "$executeId:$pluginId"
