package deeplink

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/** What a deep link asks for. */
enum class DeepLinkType { VIEW_EVENT, VIEW_TEMPLATE_CATEGORY }

/**
 * A link into the app (an event page or a template category), resolved from the link's URL or a
 * push notification: the event it opens, the guest link id it carries, the category it names.
 */
@Parcelize
data class DeepLink(
    val type: DeepLinkType,
    val url: String? = null,
    val eventId: String? = null,
    val id: String? = null,
    val groupId: String? = null,
    val category: String? = null
) : Parcelable {
    private var opened = false

    /** Marks the link as followed, so it is not opened a second time. */
    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

    /** Whether the link has been followed already. */
    fun isOpened(): Boolean = opened

    companion object : Parceler<DeepLink> {
        override fun create(parcel: Parcel): DeepLink = DeepLink(
            DeepLinkType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ).apply { opened = parcel.readInt() != 0 }

        override fun DeepLink.write(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeString(url)
            parcel.writeString(eventId)
            parcel.writeString(id)
            parcel.writeString(groupId)
            parcel.writeString(category)
            parcel.writeInt(if (opened) 1 else 0)
        }
    }
}
