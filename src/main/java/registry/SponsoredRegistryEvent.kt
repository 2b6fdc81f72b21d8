package registry

import androidx.annotation.StringRes

/** What loading the sponsor's registry ended with: the message of its error, or none. */
data class SponsoredRegistryEvent(@StringRes val errorMessageId: Int? = null)
