package listitems

import androidx.annotation.StringRes

/** A row of the message hub above its threads. */
interface HubListItem

/** A section title of the hub; the messages' title also offers a new message. */
data class HubHeaderItem(@StringRes val title: Int, val showNewMessage: Boolean = false) : HubListItem
