/*
 * A collapsible form row that holds a co-host name field and an email field. Tapping the primary
 * row toggles it between collapsed and expanded, and the remove button calls back to whatever the
 * parent assigned to onCreateCoHostRemoveClick. While collapsed, validate returns VALID and
 * collapsing clears both fields. When expanded, the pair counts as valid only if both fields are
 * valid or both are blank. Otherwise it returns COHOST_INVALID and, when one field is valid and
 * the other blank, moves focus to the blank one.
 */
package com.talrovo.android.flows.freecreate.forms.createcohost

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.ContainerField
import com.talrovo.android.flows.freecreate.forms.CreateFormImageView
import com.talrovo.android.flows.freecreate.forms.ValidationResult
import x3.ViewCreateCohostBinding
import extensions.animateReveal

class CreateCoHostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ContainerField {

  private var binding = ViewCreateCohostBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The row starts collapsed, so it validates as VALID until the user expands it.
   */
  private var collapsed = true

  private var removeClickListener: (() -> Unit)? = null

  override val imageIcon: CreateFormImageView? = null

  override var validColorRes = R.color.valid_orange

  override val hasFocus = true

  override var focusNext = -1

  var onCreateCoHostRemoveClick: (() -> Unit)?
    get() { return removeClickListener }
    set(value) {
      removeClickListener = value
    }

  val coHostEmailView: CreateCoHostEmailView
    get() = binding.createCoHostEmailView

  val coHostNameView: CreateCoHostNameView
    get() = binding.createCoHostNameView

  override val isValidationEnabled: Boolean = true

  init {
    // Both handlers are method references that ignore the clicked View they receive.
    binding.primaryRow.setOnClickListener(::toggleCollapsed)
    binding.removeButton.setOnClickListener(::invokeRemoveClick)
  }

  override fun validate(
      showError: Boolean,
      extra: Any?
  ): ValidationResult {

    // A collapsed co-host is treated as not entered, so neither field is checked.
    if (collapsed) {
      return ValidationResult.VALID
    }

    val nameResult = binding.createCoHostNameView.validate(false)
    val emailResult = binding.createCoHostEmailView.validate(false)
    // Errors are painted only when showError is set and at least one field has content, so a
    // blank, untouched co-host shows no errors.
    if (showError && !(nameResult == ValidationResult.BLANK_OR_NULL && emailResult == ValidationResult.BLANK_OR_NULL)) {
      binding.createCoHostNameView.validate(true)
      binding.createCoHostEmailView.validate(true)
    }
    // For example, name "Ann" with a blank email gives VALID and BLANK_OR_NULL, so the fourth
    // branch requests focus on the email field and returns COHOST_INVALID.
    return when {
      (nameResult == ValidationResult.VALID && emailResult == ValidationResult.VALID) -> ValidationResult.VALID
      (nameResult == ValidationResult.BLANK_OR_NULL && emailResult == ValidationResult.BLANK_OR_NULL) -> ValidationResult.VALID

      nameResult == ValidationResult.BLANK_OR_NULL && emailResult != ValidationResult.BLANK_OR_NULL -> {
        if (emailResult == ValidationResult.VALID) {
          binding.createCoHostNameView.requestFieldFocus()
        } else {
          // The email has content but is invalid, so it is validated again with the caller's
          // showError flag.
          binding.createCoHostEmailView.validate(showError)
        }
        ValidationResult.COHOST_INVALID
      }

      nameResult != ValidationResult.BLANK_OR_NULL && emailResult == ValidationResult.BLANK_OR_NULL -> {
        if (nameResult == ValidationResult.VALID) {
          binding.createCoHostEmailView.requestFieldFocus()
        } else {
          // The name has content but failed its check, so it is validated again with the caller's
          // showError flag.
          binding.createCoHostNameView.validate(showError)
        }
        ValidationResult.COHOST_INVALID
      }

      else -> ValidationResult.COHOST_INVALID
    }
  }

  fun setCollapsed(collapsed: Boolean) {
    this.collapsed = collapsed
    applyCollapsedState()
  }

  private fun clearFields() {
    binding.createCoHostEmailView.setText("")
    binding.createCoHostNameView.setText("")
  }

  /**
   * Collapsing wipes both fields before the animation runs, so the typed values are lost and the
   * next expand starts blank. Each branch passes animateReveal a callback that makes the other row
   * visible and opaque.
   */
  private fun applyCollapsedState() {
    if (collapsed) {
      clearFields()
      binding.secondaryRow.animateReveal(RevealPrimaryRow(binding))
    } else {
      binding.primaryRow.animateReveal(RevealSecondaryRow(binding))
    }
  }

  private fun toggleCollapsed(view: View) {
    setCollapsed(!collapsed)
  }

  private fun invokeRemoveClick(view: View) {
    removeClickListener?.invoke()
  }

}
