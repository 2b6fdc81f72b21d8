/*
 * Builds a form section for a location name plus street, city, state and ZIP fields, checks each
 * field's length against its counter limit, and keeps the last valid text of each field in a map.
 * Focus listeners bound in the init block run that check, clear errors, set border colors and
 * publish a field's value when it loses focus. The location field also invokes a caller-supplied
 * callback and can reveal the collapsible section. The GPS button only posts a permission request
 * through LiveData, and requestLocation then reads the position, reverse geocodes it and fills the
 * address fields.
 */
package com.talrovo.android.flows.freecreate.forms

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.R
import com.talrovo.android.models.PlaceInfo
import com.talrovo.android.widgets.EviteEditText
import com.google.android.material.snackbar.Snackbar
import extensions.applySchedulers
import extensions.gpsLocation
import extensions.logError
import extensions.reverseGeocode
import extensions.selectAllText
import extensions.setVisible
import extensions.subscribeWithTag

/**
 * Overrides ContainerField members so callers can ask this section as a whole for validity, focus,
 * emptiness and its icon.
 */
class CreateLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContainerField {

    private val cityFieldEditText: EviteEditText by lazy { findViewById<EviteEditText>(R.id.cityFieldEditText)!! }
    private val fieldIcon: CreateFormImageView by lazy { findViewById<CreateFormImageView>(R.id.fieldIcon)!! }
    private val locationCollapsibleParent: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.locationCollapsibleParent)!! }
    private val locationFieldEditText: EviteEditText by lazy { findViewById<EviteEditText>(R.id.locationFieldEditText)!! }
    private val stateFieldEditText: EviteEditText by lazy { findViewById<EviteEditText>(R.id.stateFieldEditText)!! }
    private val streetFieldEditText: EviteEditText by lazy { findViewById<EviteEditText>(R.id.streetFieldEditText)!! }
    private val userLocationIcon: ImageButton by lazy { findViewById<ImageButton>(R.id.userLocationIcon)!! }
    private val zipFieldEditText: EviteEditText by lazy { findViewById<EviteEditText>(R.id.zipFieldEditText)!! }

    /**
     * Receives a (field, last valid value) pair each time a field loses focus and passes
     * validation.
     */
    private val fieldUpdates: MutableLiveData<Pair<FieldType, String>> by lazy {
        MutableLiveData()
    }
    private var revealed = false
    /**
     * While true, revealIfValid shows the section without calling validate.
     */
    private var revealOnValid = true
    /**
     * Set to true when the GPS button is tapped; observers of getUserLocationPermissionRequest
     * decide what to do next.
     */
    private val userLocationPermissionRequest: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    // Last valid value of each field
    private val fieldValues: MutableMap<FieldType, String> = mutableMapOf(
        FieldType.LOCATION to "",
        FieldType.LOCATION to "",
        FieldType.STREET to "",
        FieldType.CITY to "",
        FieldType.STATE to "",
        FieldType.ZIP to ""
    )
    /**
     * Called with the current location text each time the location field gains focus; it does
     * nothing by default.
     */
    var locationFieldClickCallback: (String) -> Unit = {}

    init {
        // Inflation must come first, because the lazy lookups used by the following calls would
        // throw on !! if the views were not yet in the hierarchy.
        View.inflate(context, R.layout.view_form_location, this)
        initAttributes(context, attrs)
        bindFocusListeners()
        setupUserLocation()
        // Hides the collapsible section so it starts hidden until a reveal.
        locationCollapsibleParent.visibility = View.GONE
    }

    @ColorRes
    override var validColorRes: Int = R.color.valid_orange

    override var focusNext: Int = View.NO_ID

    /**
     * Called whenever one of the edit texts gains or loses focus: validates the field on
     * focus loss, publishes its value and updates the box stroke color.
     */
    private fun onFocusChanged(
        eviteEditText: EviteEditText,
        validationMethod: (Boolean) -> ValidationResult,
        field: FieldType,
        optionalFunctionality: (Boolean) -> Unit,
        view: View,
        hasFocus: Boolean
    ) {
        // The character counter is shown only while the field is being edited.
        eviteEditText.isCounterEnabled = hasFocus
        refresh()
        // On focus loss the field is validated with errors shown, and a MAX_LENGTH result keeps
        // the error text that validateField set.
        if (!hasFocus) {
            if (validationMethod(true) == ValidationResult.VALID) {
                // validateField has just written this map entry, so a valid city "Austin"
                // publishes (CITY, "Austin").
                fieldUpdates.value = Pair(field, fieldValues[field] ?: "")
                clearError(eviteEditText)
            }
        } else {
            clearError(eviteEditText)
        }
        // Runs after validation, so the location hook sees the already updated stored value.
        optionalFunctionality(hasFocus)
        eviteEditText.setBoxStrokeColor(
            ContextCompat.getColor(
                context,
                if (hasFocus) R.color.edittext_border_focused else R.color.edittext_border_unfocused
            )
        )
    }

    /**
     * Bound as the location field's extra hook, so it runs on both focus gain and loss but acts
     * only on gain.
     */
    private fun onLocationFieldFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            locationFieldClickCallback(locationFieldEditText.text.toString())
        }
        if (hasFocus && revealOnValid) {
            revealIfValid()
        }
    }

    private fun clearError(eviteEditText: EviteEditText?) {
        eviteEditText?.error = null
    }

    private fun bindFocusListeners() {
        bindFocus(FieldType.LOCATION, locationFieldEditText, ::validateLocation, ::onLocationFieldFocusChange)
        bindFocus(FieldType.STREET, streetFieldEditText, ::validateStreet)
        bindFocus(FieldType.CITY, cityFieldEditText, ::validateCity)
        bindFocus(FieldType.STATE, stateFieldEditText, ::validateState)
        bindFocus(FieldType.ZIP, zipFieldEditText, ::validateZip)
    }

    /**
     * The listener goes on the inner editText, and fields without an extra hook get a no-op.
     */
    private fun bindFocus(
        field: FieldType,
        eviteEditText: EviteEditText,
        validator: (Boolean) -> ValidationResult,
        functionality: (Boolean) -> Unit = {}
    ) {
        eviteEditText.editText?.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(eviteEditText, validator, field, functionality, view, hasFocus)
        }
    }

    fun getUserLocationPermissionRequest(): LiveData<Boolean> {
        return userLocationPermissionRequest
    }

    private fun setupUserLocation() {
        // Without the GPS feature the button gets no click listener and is not made visible here.
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            userLocationIcon.setOnClickListener {
                onUserLocationClick(it)
            }

            userLocationIcon.setVisible(true)
        }
    }

    /**
     * Only signals the request; it neither checks permissions nor reads the location.
     */
    private fun onUserLocationClick(view: View) {
        userLocationPermissionRequest.value = true
    }

    private fun validateStreet(showError: Boolean): ValidationResult {
        return validateField(FieldType.STREET, streetFieldEditText, showError)
    }

    private fun validateState(showError: Boolean): ValidationResult {
        return validateField(FieldType.STATE, stateFieldEditText, showError)
    }

    private fun validateZip(showError: Boolean): ValidationResult {
        return validateField(FieldType.ZIP, zipFieldEditText, showError)
    }

    private fun validateCity(showError: Boolean): ValidationResult {
        return validateField(FieldType.CITY, cityFieldEditText, showError)
    }

    private fun validateLocation(showError: Boolean): ValidationResult {
        return validateField(FieldType.LOCATION, locationFieldEditText, showError)
    }

    /**
     * Checks location, street, city, state and zip in that order and returns the first non-VALID
     * result. Later fields are then skipped, so they show no error and their stored values are not
     * updated.
     */
    override fun validate(showError: Boolean, extra: Any?): ValidationResult {
        val validateLocation = validateLocation(showError)
        if (validateLocation != ValidationResult.VALID) {
            return validateLocation
        }
        val validateStreet = validateStreet(showError)
        if (validateStreet != ValidationResult.VALID) {
            return validateStreet
        }
        val validateCity = validateCity(showError)
        if (validateCity != ValidationResult.VALID) {
            return validateCity
        }
        val validateState = validateState(showError)
        if (validateState != ValidationResult.VALID) {
            return validateState
        }
        return validateZip(showError)
    }

    /**
     * Checks the field's length against its counter limit and stores the value when it fits.
     */
    private fun validateField(
        field: FieldType,
        eviteEditText: EviteEditText?,
        showError: Boolean
    ): ValidationResult {
        // Elvis binds tighter than >, so this compares (length ?: 0) with (max ?: 0); for example,
        // 51 characters against a limit of 50 gives MAX_LENGTH and the error "City length must not
        // be greater than 50".
        val result =
            if (eviteEditText?.text?.length ?: 0 > eviteEditText?.counterMaxLength ?: 0) {
                if (showError && eviteEditText != null) {
                    eviteEditText.error = field.fieldName + " length must not be greater than ${eviteEditText.counterMaxLength}"
                }
                ValidationResult.MAX_LENGTH
            } else {
                // Only text that fits is stored, so after an over-long edit the map still holds
                // the previous valid value.
                fieldValues[field] = eviteEditText?.text.toString()
                ValidationResult.VALID
            }
        return result
    }

    override val hasFocus
        get() = listOf(
            locationFieldEditText,
            streetFieldEditText,
            cityFieldEditText,
            stateFieldEditText,
            zipFieldEditText
        ).any { it.isFocused }

    /**
     * Text of only spaces counts as a value, because only emptiness is tested.
     */
    private val hasValues: Boolean
        get() = listOf(
            locationFieldEditText,
            streetFieldEditText,
            cityFieldEditText,
            stateFieldEditText,
            zipFieldEditText
        ).map { it.text.toString() }.any { it.isNotEmpty() }

    // Shows the address part of the form unless it was revealed already
    private fun revealIfValid() {
        // When revealOnValid is true, || short-circuits and validate is never called.
        if (!revealed && (revealOnValid || validate() == ValidationResult.VALID)) {
            locationCollapsibleParent.setVisible(true)
        }
    }

    val containerView: View
        get() = this

    override val imageIcon: CreateFormImageView
        get() = fieldIcon

    val location: String
        get() = locationFieldEditText.text.toString()

    val address1: String
        get() = streetFieldEditText.text.toString()

    val city: String
        get() = cityFieldEditText.text.toString()

    val state: String
        get() = stateFieldEditText.text.toString()

    val zip: String
        get() = zipFieldEditText.text.toString()

    /**
     * Requests focus first, so the focus listener (callback and reveal) runs before the optional
     * click.
     */
    fun focusLocation(performClick: Boolean) {
        locationFieldEditText.requestFocus()
        if (performClick) {
            locationFieldEditText.performClick()
        }
    }

    /**
     * Uses requestEditFocus rather than requestFocus, unlike focusLocation.
     */
    fun focusStreet(selectText: Boolean = false) {
        streetFieldEditText.requestEditFocus()
        if (selectText) {
            streetFieldEditText.selectAllText()
        }
    }

    fun focusCity() {
        cityFieldEditText.requestEditFocus()
    }

    /**
     * Installs the action the ZIP field runs on its next action.
     */
    fun setOnZipNext(onNext: () -> Unit) {
        zipFieldEditText.doOnNext = onNext
    }

    fun setAddress1(set: String?) {
        // A null or unchanged value returns early, so refresh and reveal run only on real changes.
        if (set == null || set == streetFieldEditText.text.toString()) {
            return
        }
        streetFieldEditText.setText(set)
        refresh()
    }

    fun setCity(set: String?) {
        if (set == null || set == cityFieldEditText.text.toString()) {
            return
        }
        cityFieldEditText.setText(set)
        // The city, state and zip setters try to reveal the section, while setAddress1 and
        // setLocation only refresh.
        revealIfValid()
        refresh()
    }

    fun setState(set: String?) {
        if (set == null || set == stateFieldEditText.text.toString()) {
            return
        }
        stateFieldEditText.setText(set)
        revealIfValid()
        refresh()
    }

    fun setZip(set: String?) {
        if (set == null || set == zipFieldEditText.text.toString()) {
            return
        }
        zipFieldEditText.setText(set)
        revealIfValid()
        refresh()
    }

    fun setLocation(set: String?) {
        if (set == null || set == locationFieldEditText.text.toString()) {
            return
        }
        locationFieldEditText.setText(set)
        refresh()
    }

    fun isLocationVisible() = locationCollapsibleParent.visibility == View.VISIBLE

    override fun isEmpty() = !hasValues

    /**
     * The permission lint check is suppressed, so the caller must already hold location
     * permission. The success callback starts reverse geocoding, and the failure callback shows a
     * snackbar.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        context.gpsLocation(
            this::provideAddressViews,
            this::showLocationFailure
        )
    }

    /**
     * Writes the text only, without refresh or validation, so fieldValues catches up at the next
     * validation.
     */
    fun setFromCustomLocation(customLocation: String) {
        this.locationFieldEditText.setText(customLocation)
    }

    fun setFromSuggestedLocation(placeInfo: PlaceInfo) {
        locationFieldEditText.setText(placeInfo.place.name)
        // With no address, only the location name changes and the other fields keep their text.
        placeInfo.address?.let { address ->
            streetFieldEditText.setText(
                context.getString(
                    R.string.address_format,
                    address.subThoroughfare ?: "",
                    address.thoroughfare ?: ""
                )
            )
            // Null locality, adminArea or postalCode values are passed to setText as they are.
            cityFieldEditText.setText(address.locality)
            stateFieldEditText.setText(address.adminArea)
            zipFieldEditText.setText(address.postalCode)
        }
        // Stores the new values through validateField, stopping at the first over-long field.
        validate()
    }

    private fun showLocationFailure() {
        // Anchored on the GPS button, which is the control that starts this flow.
        Snackbar.make(
            userLocationIcon, "Failed to read your location.", Snackbar.LENGTH_LONG
        ).show()
    }

    private fun fillAddress(address: Address) {
        // Joins house number and street with a space and trims the result, so a null number with
        // "Main St" gives "Main St", and two nulls give "".
        streetFieldEditText.setText(
            ("${address.subThoroughfare ?: ""} ${address.thoroughfare ?: ""}")
                .trim()
        )
        cityFieldEditText.setText(address.locality)
        stateFieldEditText.setText(address.adminArea)
        zipFieldEditText.setText(address.postalCode)
        // Validation stores the filled values just as after a suggestion.
        validate()
    }

    /**
     * Reverse geocode the user's location and fill in the address fields from the result.
     */
    private fun provideAddressViews(location: Location) {
        // The tag passed here matches the one given to subscribeWithTag below.
        val addresses = context.reverseGeocode(location, "CreateLocationView")
        addresses.applySchedulers().subscribeWithTag(
            tag = "CreateLocationView",
            onSuccess = { match ->
                if (match != null) {
                    fillAddress(match)
                } else {
                    showLocationFailure()
                }
            },
            onError = {
                it.logError()
                showLocationFailure()
            }
        )
    }

    /**
     * fieldName is the label used at the start of validateField's length error message.
     */
    enum class FieldType(val fieldName: String) {
        LOCATION("Location Name"), STREET("Street Address"), CITY("City"), STATE("State"), ZIP("ZIP Code")
    }
}
