package extensions

import android.database.Cursor
import android.provider.ContactsContract
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.guests.Guest
import io.reactivex.Single

/** Runs [block] on each row of the cursor, then closes it; a null cursor runs nothing. */
fun Cursor?.forEachRow(block: (Cursor) -> Unit) {
    this?.use { while (it.moveToNext()) block(it) }
}

/** A row that has its contact's id and display name columns. */
fun Cursor.isValidRow(): Boolean =
    getColumnIndex(ContactsContract.Contacts._ID) >= 0 && getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME) >= 0

fun Cursor.readString(column: String): String? =
    getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

fun Cursor.readInt(column: String): Int =
    getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getInt(it) } ?: 0

fun Cursor.readId(): String? = readString(ContactsContract.Contacts._ID)

fun Cursor.readName(): String? = readString(ContactsContract.Contacts.DISPLAY_NAME)

fun Cursor.readPhoto(): String? = readString(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

fun Cursor.readContactId(): String? = readString(ContactsContract.Data.CONTACT_ID)

/** The ids as an SQL list, e.g. (1,2,3). */
fun joinIds(ids: List<String>): String = ids.joinToString(",", "(", ")")

/** Works on the io scheduler and answers on the main one. */
fun <T> Single<T>.schedule(): Single<T> = applySchedulers()

/** A contact's key: its email, else its mobile phone, else its phone; null without any. */
fun EviteContact.toMapKey(): String? =
    listOf(email, mobile_phone, phone).firstOrNull { !it.isNullOrBlank() }?.trim()?.lowercase()

/** Adds each contact that has a key under it; a later one with the same key replaces the earlier. */
fun LinkedHashMap<String, EviteContact>.addContacts(contacts: List<EviteContact>) {
    for (contact in contacts) contact.toMapKey()?.let { put(it, contact) }
}

fun LinkedHashMap<String, EviteContact>.toValueList(): MutableList<EviteContact> = values.toMutableList()

/** Puts each guest into [map] as a contact, keyed as its contact would be. */
fun List<Guest>?.putAllInto(map: LinkedHashMap<String, EviteContact>) {
    map.addContacts(this.orEmpty().map { it.toContact() })
}

fun Guest.toContact(): EviteContact = EviteContact().also {
    it.id = guestId.ifEmpty { null }
    it.name = name
    it.email = email
    it.mobile_phone = phone
    it.avatar_url = avatarUrl
    it.guestOfHonor = guestOfHonor == true
    it.isSelected = true
}
