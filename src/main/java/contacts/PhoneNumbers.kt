package contacts

import android.content.res.Resources
import android.telephony.PhoneNumberUtils
import android.util.Patterns
import com.talrovo.R
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.guests.Guest
import java.util.Locale

/** The contact helpers: a contact's variants, guests made of contacts, ordering and validation. */
object PhoneNumbers {

    /** A contact's errors by field (null when the field is valid). */
    class ContactValidation(val nameError: String?, val phoneError: String?, val emailError: String?) {
        val isValid: Boolean get() = nameError == null && phoneError == null && emailError == null
    }

    /**
     * One contact per way to reach it: one with its email, one with its mobile phone, one with its
     * phone (each keeping the name); a contact with none of them stays as it is.
     */
    fun toVariants(contact: EviteContact): List<EviteContact> {
        val variants = listOfNotNull(
            contact.email.takeUnless { it.isNullOrBlank() }?.let { copy(contact).apply { email = it } },
            contact.mobile_phone.takeUnless { it.isNullOrBlank() }?.let { copy(contact).apply { mobile_phone = it } },
            contact.phone.takeUnless { it.isNullOrBlank() || it == contact.mobile_phone }?.let { copy(contact).apply { phone = it } }
        )
        return if (variants.size > 1) variants else listOf(contact)
    }

    private fun copy(contact: EviteContact) = EviteContact().also {
        it.id = contact.id
        it.first_name = contact.first_name
        it.last_name = contact.last_name
        it.name = contact.name
        it.avatar_url = contact.avatar_url
        it.fromDevice = contact.fromDevice
        it.importedPhoneType = contact.importedPhoneType
        it.isSelected = contact.isSelected
        it.guestOfHonor = contact.guestOfHonor
    }

    /** Guests to invite, one per contact, reached by its email or else its phone. */
    fun toGuests(contacts: List<EviteContact>): List<Guest> = contacts.map {
        val phone = it.mobile_phone.takeUnless { p -> p.isNullOrBlank() } ?: it.phone
        Guest(
            name = it.name.orEmpty(), email = it.email.takeUnless { e -> e.isNullOrBlank() }, phone = phone,
            avatarUrl = it.avatar_url, guestOfHonor = it.guestOfHonor,
            inviteMethod = if (it.email.isNullOrBlank()) "sms" else "email"
        )
    }

    /** By name, ignoring case; contacts without a name go last. */
    fun nameComparator(): Comparator<EviteContact> =
        compareBy<EviteContact, String?>(nullsLast()) { it.name?.uppercase(Locale.getDefault()) }

    /** A name is required, with an email or a mobile phone; each given one must be well formed. */
    fun validateContact(contact: EviteContact, resources: Resources): ContactValidation {
        val email = contact.email?.trim().orEmpty()
        val phone = contact.mobile_phone?.trim().orEmpty()
        val nameError = if (contact.name.isNullOrBlank()) resources.getString(R.string.contact_name_required) else null
        val emailError = when {
            email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> resources.getString(R.string.contact_invalid_email)
            email.isEmpty() && phone.isEmpty() -> resources.getString(R.string.contact_email_or_phone_required)
            else -> null
        }
        val digits = PhoneNumberUtils.normalizeNumber(phone)
        val phoneError = if (phone.isNotEmpty() && (digits.length < 10 || !Patterns.PHONE.matcher(phone).matches()))
            resources.getString(R.string.contact_invalid_phone) else null
        return ContactValidation(nameError, phoneError, emailError)
    }

    /** The number in the country's format, e.g. 5551234567 as (555) 123-4567. */
    fun formatPhoneNumber(number: String?): String? =
        number?.let { PhoneNumberUtils.formatNumber(PhoneNumberUtils.normalizeNumber(it), "US") ?: it }
}
