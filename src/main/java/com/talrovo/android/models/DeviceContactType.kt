/*
 * Chooses which ContactsContract data rows to query for each kind of contact. The projection names
 * the contact id, value, type and label columns. The selection criteria is the MIME item type for
 * phone rows or for email rows.
 */
package com.talrovo.android.models

import android.provider.ContactsContract

enum class DeviceContactType {
    PHONE,
    EMAIL;

    /**
     * Both projections list the same four column kinds in the same order, so a column index means
     * the same thing for either kind.
     */
    fun getProjection(): Array<String> {
        return when (this) {
            PHONE -> userPhoneProjection
            EMAIL -> userEmailProjection
        }
    }

    fun getSelectionCriteria(): String {
        return when (this) {
            PHONE -> ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            EMAIL -> ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        }
    }

    companion object {
        private val userEmailProjection = arrayOf(
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.LABEL
        )

        private val userPhoneProjection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL
        )

    }

}
