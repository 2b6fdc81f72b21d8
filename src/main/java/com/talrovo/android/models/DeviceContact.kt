/*
 * Turns device address-book phone and email entries into EviteContact objects. displayName and
 * photoUri are set after construction and are copied into the result. convertToEviteContact
 * returns null for fax numbers and for phone numbers that fail the pattern. convertToEviteContacts
 * converts a list in order and drops those nulls.
 */
package com.talrovo.android.models

import android.provider.ContactsContract

import com.talrovo.android.models.v3.contacts.EviteContact

import java.util.regex.Pattern

/**
 * As a data class, equals and hashCode use only the three constructor values, not photoUri or
 * displayName.
 */
data class DeviceContact(val contactData: String,
                         val type: Int,
                         val contactType: DeviceContactType
) {
    var photoUri: String? = null
    var displayName: String = ""

    fun convertToEviteContact(): EviteContact? {
        // Fax numbers are skipped
        if (contactType == DeviceContactType.PHONE &&
                (type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX ||
                        type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME ||
                        type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
                )) {
            return null
        }

        // A phone number is kept only if the whole string matches the pattern; for example
        // 555-123-4567, (555) 123-4567 and +1 555 123 4567 pass, while 555.123.4567 is rejected.
        if (contactType == DeviceContactType.PHONE && !pattern.matcher(contactData).matches())
            return null

        val eviteContact = EviteContact()
        eviteContact.name = displayName
        eviteContact.avatar_url = photoUri

        // Unlisted phone types, custom ones included, are labelled Other; email entries are stored
        // in email instead.
        if (contactType == DeviceContactType.PHONE) {
            when (type) {
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> eviteContact.importedPhoneType = "Home"
                ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> eviteContact.importedPhoneType = "Main"
                ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> eviteContact.importedPhoneType = "MMS"
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> eviteContact.importedPhoneType = "Mobile"
                ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> eviteContact.importedPhoneType = "Company"
                else -> eviteContact.importedPhoneType = "Other"
            }
            eviteContact.mobile_phone = contactData

        } else {
            eviteContact.email = contactData
        }
        eviteContact.fromDevice = true
        return eviteContact
    }

    companion object {
        /**
         * This works even though regex is declared below, because a const val is inlined at
         * compile time.
         */
        private val pattern: Pattern = Pattern.compile(regex)
        private const val regex = "^([+]{0,1}[1]( |-)?)?(\\(?[0-9]{3}\\)?|[0-9]{3})( |-)?([0-9]{3}( |-)?[0-9]{4}|[a-zA-Z0-9]{7})$"

        fun convertToEviteContacts(deviceContacts: List<DeviceContact>): List<EviteContact> {
            val eviteContacts: MutableList<EviteContact> = ArrayList()
            for (deviceContact in deviceContacts) {
                val contact = deviceContact.convertToEviteContact()
                if (contact != null) eviteContacts.add(contact)
            }
            return eviteContacts
        }
    }
}
