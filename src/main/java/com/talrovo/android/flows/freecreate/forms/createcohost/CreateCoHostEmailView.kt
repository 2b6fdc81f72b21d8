/*
 * A form text field for a co-host's email address that checks the text with a required rule and an
 * email rule and brings up an email keyboard.
 */
package com.talrovo.android.flows.freecreate.forms.createcohost

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.ContainerField
import com.talrovo.android.flows.freecreate.forms.EmailValidator
import com.talrovo.android.flows.freecreate.forms.RequiredValidator
import com.talrovo.android.flows.freecreate.forms.Validator

class CreateCoHostEmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FormTextField(context, attrs, defStyleAttr), ContainerField {

  override val emptyFieldTextRes: Int
    @StringRes get() = R.string.cohost_email_empty

  /**
   * The required check comes before the email-format check in the list that FormTextField
   * receives.
   */
  override var validators = listOf<Validator>(RequiredValidator(), EmailValidator())

  override var fieldType: String = context.getString(R.string.cohost_email_field)

  init {
    // Adding the email-address variation to the text class makes the soft keyboard offer
    // email-oriented keys.
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
  }
}
