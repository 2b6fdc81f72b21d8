/*
 * Gathers contacts from two sources and merges them into insertion-ordered maps keyed by each
 * contact's map key. One source is the backend contact list fetched through the API service, and
 * the other is the phone's address book read through the contacts provider. Backend contacts are
 * expanded into per-number variants before insertion, and device rows become phone and email
 * entries in two passes. contactLinkedHashMap holds the combined result, while bookLinkedHashMap
 * holds backend contacts plus those added by addContact. The same map instances are returned and
 * changed by later calls.
 */
package com.talrovo.android.repositories

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import io.reactivex.rxkotlin.Singles
import com.talrovo.android.EviteApplication
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.DeviceContact
import com.talrovo.android.models.DeviceContactType
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import contacts.PhoneNumbers
import extensions.addContacts
import extensions.forEachRow
import extensions.isValidRow
import extensions.joinIds
import extensions.readContactId
import extensions.readId
import extensions.readInt
import extensions.readName
import extensions.readPhoto
import extensions.readString
import extensions.schedule
import extensions.toMapKey
import io.reactivex.Single
import logging.AppLogger
import analytics.Analytics
import api.ApiManager

open class ContactsRepository(
    private val apiManager: ApiManager,
    private val application: EviteApplication
) {

    /**
     * Cleared at the start of each loadAllContacts result; loadAllDeviceContacts adds to what is here.
     */
    private val contactLinkedHashMap: LinkedHashMap<String, EviteContact> =
        linkedMapOf()
    /**
     * Holds backend contacts from loadAllEviteContacts plus variants added through addContact. It
     * is never cleared, so addContact treats earlier entries as already present.
     */
    private val bookLinkedHashMap: LinkedHashMap<String, EviteContact> =
        linkedMapOf()

    /**
     * Set from the backend response by loadAllContacts and loadAllEviteContacts. Once it is
     * non-null, loadAllContacts reuses it instead of fetching again.
     */
    private var eviteContactsCache: List<EviteContact>? = null
    private var eviteAddressBookContactsCache: List<EviteContact>? = null
    private var eviteDeviceContactsCache: List<EviteContact>? = null

    private val TAG = "ContactsRepository"

    private val userProjection = arrayOf(
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        ContactsContract.Contacts.DISPLAY_NAME_SOURCE
    )

    private fun isReadContactsAvailable(): Boolean {
        AppLogger.log("Checking permission....")
        return ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private val eviteService: EviteService
        get() = apiManager.eviteService

    private fun saveContactToBackend(contact: EviteContact) {
        eviteService.saveRxContacts(listOf(contact))
            .schedule()
            .subscribe(
                { AppLogger.log("Contact saved to backend"); Analytics.relay().accept(AnalyticsEvent.EventCreateContact(TAG)) },
                { AppLogger.log("Contact save to backend failed") })
    }

    /**
     * Returns the newly added variants first and the variants whose key was already present
     * second. For example, a contact with two numbers where one key already exists yields one
     * added and one present, and the backend save still runs once. Variants with no key appear in
     * neither list.
     */
    open fun addContact(contact: EviteContact): Pair<List<EviteContact>, List<EviteContact>> {
        val full = PhoneNumbers.toVariants(contact)
        val added = mutableListOf<EviteContact>()
        val present = mutableListOf<EviteContact>()
        for (variant in full) {
            val key = variant.toMapKey() ?: continue

            if (bookLinkedHashMap.containsKey(key)) {
                present.add(variant)
                continue
            }

            added.add(variant)
            bookLinkedHashMap[key] = variant
        }
        // Runs once when any variant is newly added, sending the whole contact passed in.
        if (added.isNotEmpty()) {
            saveContactToBackend(contact)
        }
        return Pair(added, present)
    }

    @SuppressLint("Recycle")
    private fun loadDeviceContacts(): Single<List<DeviceContact>> {
        // Without READ_CONTACTS this emits an empty list rather than an error, so the zip in
        // loadAllContacts still delivers backend contacts.
        if (!isReadContactsAvailable()) {
            return Single.just(emptyList())
        }

        val context = application

        val deviceContactsList = mutableListOf<DeviceContact>()

        // The provider queries run on the calling thread as soon as this method is called, not on
        // subscription; the returned Single only wraps the finished list.
        var cursor: Cursor? = context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, userProjection, null, null, null
        )
        val nameMap: HashMap<String, String> = hashMapOf()
        val photoMap: HashMap<String, String> = hashMapOf()
        val idList: MutableList<String> = mutableListOf()

        cursor.forEachRow(
            { c ->
                if (c.isValidRow()) {
                    val id = c.readId()
                    val displayName = c.readName()
                    // Rows with a blank name or id are dropped here, so their phone and email data
                    // are never looked up. A missing photo is stored as an empty string.
                    if (displayName?.isNotBlank() == true && !id.isNullOrBlank()) {
                        nameMap[id] = displayName
                        photoMap[id] = c.readPhoto().orEmpty()
                        idList.add(id)
                    }
                }
            }
        )

        AppLogger.log("idList is ${idList.size} large , nameMap: ${nameMap.size}")
        if (idList.isNotEmpty()) {

            val ids = joinIds(idList)

            // Phone entries are appended before email entries, so the list holds all numbers first
            // and then all addresses.
            loadUserDetailsOnContact(
                context,
                ids,
                deviceContactsList,
                DeviceContactType.PHONE,
                nameMap,
                photoMap
            )
            loadUserDetailsOnContact(
                context,
                ids,
                deviceContactsList,
                DeviceContactType.EMAIL,
                nameMap,
                photoMap
            )
        }

        return Single.just(deviceContactsList)
    }

    @SuppressLint("Recycle")
    private fun loadUserDetailsOnContact(
        context: Context,
        idList: String,
        deviceContactsList: MutableList<DeviceContact>,
        contactType: DeviceContactType,
        nameMap: HashMap<String, String>,
        photoMap: Map<String, String>
    ) {

        // The ids string is placed straight after IN, so it must already be a parenthesised SQL
        // list. The mimetype filter keeps only rows of the requested kind.
        var itemSelection = "contact_id IN $idList"
        itemSelection += " AND mimetype='${contactType.getSelectionCriteria()}'"


        var phoneCursor: Cursor? = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            contactType.getProjection(),
            itemSelection,
            null,
            null
        )

        phoneCursor.forEachRow(
            { c ->
                val contactId = c.readContactId()
                // In the Data table, data1 holds the number or address and data2 holds the type
                // code, for both the phone and the email kinds.
                val phoneDetails = c.readString("data1")

                val deviceContactSubType = c.readInt("data2")
                // A blank value leaves contactName null, so no contact is built from that row.
                var contactName = nameMap[contactId]
                if (phoneDetails.isNullOrBlank()) {
                    contactName = null
                }
                // contactName is non-null only when phoneDetails is non-blank and the contact id
                // was kept in nameMap, so the !! below cannot throw.
                if (contactName != null) {
                    deviceContactsList.add(
                        DeviceContact(phoneDetails!!, deviceContactSubType, contactType).apply {
                            displayName = contactName
                            photoUri = photoMap[contactId]
                        })
                }
            }
        )
    }

    /**
     * Zips device contacts with backend contacts, taking the backend ones from the cache when it
     * is set, and rebuilds contactLinkedHashMap from both. Backend variants are inserted first and
     * device contacts after them.
     */
    open fun loadAllContacts(): Single<LinkedHashMap<String, EviteContact>> {
        val eviteContactsCache = this.eviteContactsCache
        val eviteContactsSingle = if (eviteContactsCache == null) {
            eviteService.rxContacts.map { it.contacts }
        } else {
            Single.just(eviteContactsCache)
        }
        if (this.eviteContactsCache == null) {
            // Built but never subscribed
            eviteService.rxContacts.map { it.contacts }
        }
        return Singles.zip(loadDeviceContacts(), eviteContactsSingle)
            .map { (deviceContacts, eviteContacts) ->
                this.eviteContactsCache = eviteContacts
                contactLinkedHashMap.clear()
                for (backendContact in eviteContacts) {
                    contactLinkedHashMap.addContacts(PhoneNumbers.toVariants(backendContact))
                }
                contactLinkedHashMap.addContacts(DeviceContact.convertToEviteContacts(deviceContacts))
                contactLinkedHashMap
            }
    }

    /**
     * Adds device contacts onto whatever contactLinkedHashMap already holds, without clearing it
     * first.
     */
    open fun loadAllDeviceContacts() =
        loadDeviceContacts().map {

            deviceContacts ->
            contactLinkedHashMap.addContacts(DeviceContact.convertToEviteContacts(deviceContacts))
            contactLinkedHashMap
        }


    /**
     * Always fetches from the backend and then updates the cache. It adds every variant into
     * bookLinkedHashMap without clearing it, so entries from earlier loads remain.
     */
    open fun loadAllEviteContacts() =
            eviteService.rxContacts
                .map { it.contacts }
                .map { it ->
                    eviteContactsCache = it
                    for (contact in it) {
                        bookLinkedHashMap.addContacts(PhoneNumbers.toVariants(contact))
                    }
                    bookLinkedHashMap
                }

}
