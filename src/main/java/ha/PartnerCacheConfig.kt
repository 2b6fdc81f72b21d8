/*
 * Carries a cache lifetime in seconds and a map of string attributes across an Android Parcel,
 * with value equality over both fields.
 */
package ha

import android.os.Parcel
import android.os.Parcelable

class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerCacheConfig) return false
        if (cacheDurationInSeconds != other.cacheDurationInSeconds) return false
        if (cacheAttributes != other.cacheAttributes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cacheDurationInSeconds.hashCode()
        // Combines the two field hashes with the usual 31 multiplier, over the same fields that
        // equals compares.
        result = 31 * result + cacheAttributes.hashCode()
        return result
    }

    override fun toString(): String {
        return "PartnerCacheConfig(cacheDurationInSeconds=$cacheDurationInSeconds, cacheAttributes=$cacheAttributes)"
    }




    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cacheDurationInSeconds)
        // The entry count comes before the key/value pairs so createFromParcel knows how many
        // strings to read; the layout is a long, an int, then two strings per entry.
        parcel.writeInt(cacheAttributes.size)
        for ((key, value) in cacheAttributes) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }



    companion object CREATOR : Parcelable.Creator<PartnerCacheConfig> {
        override fun createFromParcel(parcel: Parcel): PartnerCacheConfig {
            val cacheDurationInSeconds = parcel.readLong()
            val cacheAttributesCount = parcel.readInt()
            // Entries are rebuilt into a HashMap, so the written map's iteration order is not
            // kept, though map equality still holds.
            val cacheAttributes = hashMapOf<String, String>()
            repeat(cacheAttributesCount) {
                // A null string read back becomes empty; keys that end up equal keep only the
                // later value.
                val key = parcel.readString() ?: ""
                val value = parcel.readString() ?: ""
                cacheAttributes[key] = value
            }
            return PartnerCacheConfig(cacheDurationInSeconds, cacheAttributes)
        }

        override fun newArray(size: Int): Array<PartnerCacheConfig?> {
            return arrayOfNulls(size)
        }
    }
}
