package staticvalues

import com.talrovo.android.legacy.api.jsonobject.Event

/**
 * Values the screens share: whether the account tab must reload the profile, and the event that the
 * create form fills in.
 */
object StaticFieldValue {
    private var accountLinkToRefresh = true
    private val currentEvent = Event()

    fun currentEvent(): Event = currentEvent

    fun setAccountLinkToRefresh(refresh: Boolean) {
        accountLinkToRefresh = refresh
    }

    fun isAccountLinkToRefresh(): Boolean = accountLinkToRefresh
}
