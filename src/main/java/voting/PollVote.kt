package voting

import android.os.Parcel
import android.os.Parcelable

/** A vote of the signed-in guest: the poll widget and the key of the option chosen. */
data class PollVote(val widgetId: String?, val optionIndex: String) : Parcelable {
    val option: String? get() = optionIndex

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetId)
        parcel.writeString(optionIndex)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PollVote> {
        override fun createFromParcel(parcel: Parcel) = PollVote(parcel.readString(), parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PollVote>(size)
    }
}
