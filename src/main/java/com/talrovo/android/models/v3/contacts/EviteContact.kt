/*
 * Models a contact as a data-binding observable. Setting name, mobile_phone or email sends a
 * change notice with a fixed field id so bound views refresh, while every other property changes
 * silently. Local flags hold selection, guest-of-honor, device origin, RSVP and invite method.
 */
package com.talrovo.android.models.v3.contacts

import androidx.databinding.BaseObservable
class EviteContact : BaseObservable(){

    var id: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var name: String? = null
        set(name) {
            field = name
            // Each of these setters stores the value before notifying, so a listener that reads
            // the property sees the new value.
            notifyPropertyChanged(58)
        }
    var phone: String? = null
    var mobile_phone: String? = null
        set(mobile_phone) {
            field = mobile_phone
            notifyPropertyChanged(57)
        }
    var email: String? = null
        set(email) {
            field = email
            notifyPropertyChanged(22)
        }
    var avatar_url: String? = null
    var contact_group_ids: String? = null
    var fromDevice = false
    var importedPhoneType = ""

    /**
     * These flags do not notify observers, so a bound view shows a new value only once it is
     * rebound.
     */
    var isSelected = false
    var guestOfHonor = false

    var rsvp = ""
    var invite_method = ""


    /**
     * Builds a debug string of the contact fields; isSelected and rsvp are left out, and null
     * fields print as null.
     */
    override fun toString(): String {
        return "EviteContact{" +
                "id='" + id + '\''.toString() +
                ", first_name='" + first_name + '\''.toString() +
                ", last_name='" + last_name + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", phone='" + phone + '\''.toString() +
                ", mobile_phone='" + mobile_phone + '\''.toString() +
                ", email='" + email + '\''.toString() +
                ", avatar_url='" + avatar_url + '\''.toString() +
                ", contact_group_ids='" + contact_group_ids + '\''.toString() +
                ", fromDevice=" + fromDevice +
                ", importedPhoneType='" + importedPhoneType + '\''.toString() +
                ", guestOfHoner='" + guestOfHonor + '\''.toString() +
                ", invite_method='" + invite_method + '\''.toString() +
                '}'.toString()
    }
}
