package customtab

/**
 * A link to open in a custom tab, with what to do when it opened or failed.
 */
class CustomTabRequest(val url: String, val onSuccess: () -> Unit, val onFailure: (Throwable) -> Unit)
