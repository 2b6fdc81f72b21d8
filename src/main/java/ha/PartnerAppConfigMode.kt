/*
 * Wraps an optional ColorMode so it can be passed through an Android Parcel, with value equality
 * on that one field.
 */
package ha

import android.os.Parcel
import android.os.Parcelable

class PartnerAppConfigMode(val colorMode: ColorMode?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerAppConfigMode) return false
        return colorMode == other.colorMode
    }

    override fun hashCode(): Int {
        return colorMode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PartnerAppConfigMode(colorMode=$colorMode)"
    }



    /**
     * Writes a presence flag first: a lone 0 for null, or 1 followed by the mode's name, so a set
     * mode costs an int plus a string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val mode = colorMode
        if (mode == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeString(mode.name)
    }



    companion object CREATOR : Parcelable.Creator<PartnerAppConfigMode> {
        override fun createFromParcel(parcel: Parcel): PartnerAppConfigMode {
            val hasColorMode = parcel.readInt()
            // Reads in the same order as writeToParcel; a name that ColorMode.valueOf does not
            // recognise throws instead of becoming null.
            val colorMode = if (hasColorMode == 0) null else ColorMode.valueOf(parcel.readString()!!)
            return PartnerAppConfigMode(colorMode = colorMode)
        }

        override fun newArray(size: Int): Array<PartnerAppConfigMode?> {
            return arrayOfNulls(size)
        }
    }
}
