/*
 * A form text field for a co-host's name that uses only a required rule and caps its character
 * counter at 100.
 */
package com.talrovo.android.flows.freecreate.forms.createcohost

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.talrovo.R
import com.talrovo.android.flows.freecreate.forms.ContainerField
import com.talrovo.android.flows.freecreate.forms.RequiredValidator
import com.talrovo.android.flows.freecreate.forms.Validator

class CreateCoHostNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FormTextField(context, attrs, defStyleAttr), ContainerField {

  override val emptyFieldTextRes: Int
    @StringRes get() = R.string.cohost_name_empty

  /**
   * No format check is added here, unlike the email field, so the name's single rule is
   * RequiredValidator.
   */
  override var validators = listOf<Validator>(RequiredValidator())

  override var fieldType: String = context.getString(R.string.cohost_name_field)

  init {
    // Sets the upper bound of this field's character counter to 100.
    counterMax = 100
  }
}
