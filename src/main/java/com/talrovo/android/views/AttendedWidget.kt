/*
 * A two-button attended or not-attended toggle, built by inflating a layout into this
 * LinearLayout. Construction reads a default from the attribute set, finds both buttons, binds
 * their clicks and applies the starting style. The attended property is the single state: its
 * setter restyles both buttons, but only when the value actually changes. A button click sets the
 * property and then reports the current value to attendedListener.
 */
package com.talrovo.android.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.talrovo.R

class AttendedWidget(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  private lateinit var notAttendedButton: TextView
  private lateinit var attendedButton: TextView

  /**
   * Setting the same value again has no effect, so no restyle happens on repeated assignment.
   */
  var attended = false
    set(value) {
      if (value != field) {
        field = value
        if (value) {
          applyAttendedStyle()
        } else {
          applyNotAttendedStyle()
        }
      }
    }

  /**
   * Called after every click, even when the value did not change.
   */
  var attendedListener: ((Boolean) -> Unit)? = null

  init {
    readAttributes(attrs)
  }

  private fun readAttributes(attrs: AttributeSet) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttendedWidget, 0,0)
    // Reads the first attribute of the AttendedWidget styleable, defaulting to false.
    val attendedByDefault = typedArray.getBoolean(0, false)
    typedArray.recycle()

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Must run before the findViewById calls below, which read the views this inflates.
    inflater.inflate(R.layout.attended_button_views, this, true)

    notAttendedButton = findViewById(R.id.not_attended_button)
    attendedButton = findViewById(R.id.attended_button)
    bindClickListeners()
    // attended starts as false. For a true default the setter sees a change and applies the
    // attended style.
    attended = attendedByDefault
    // For a false default the setter above sees no change and styles nothing, so the not-attended
    // style is applied explicitly here.
    if (!attendedByDefault) applyNotAttendedStyle()
  }

  /**
   * Highlights the attended button and greys out the other. Both buttons need a start compound
   * drawable, which is index 0 of the relative drawables, or this call fails.
   */
  private fun applyAttendedStyle() {
    TextViewCompat.setTextAppearance(attendedButton, R.style.AttendedActiveButton)
    // mutate() gives this drawable its own state, so the color filter does not spread to other
    // users of the same drawable resource.
    attendedButton.compoundDrawablesRelative[0].mutate()
        .setColorFilter(ContextCompat.getColor(context, R.color.evite_green), PorterDuff.Mode.SRC_ATOP)
    attendedButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    TextViewCompat.setTextAppearance(notAttendedButton, R.style.NotAttendedInActiveButton)
    notAttendedButton.compoundDrawablesRelative[0].mutate()
        .setColorFilter(ContextCompat.getColor(context, R.color.evite_grey_3), PorterDuff.Mode.SRC_ATOP)
    notAttendedButton.setBackgroundColor(ContextCompat.getColor(context, R.color.evite_grey_1))
  }

  /**
   * The mirror image of applyAttendedStyle: the not-attended button is highlighted and the
   * attended one is greyed out.
   */
  private fun applyNotAttendedStyle() {
    TextViewCompat.setTextAppearance(attendedButton, R.style.AttendedInActiveButton)
    attendedButton.compoundDrawablesRelative[0].mutate()
        .setColorFilter(ContextCompat.getColor(context, R.color.evite_grey_3), PorterDuff.Mode.SRC_ATOP)
    attendedButton.setBackgroundColor(ContextCompat.getColor(context, R.color.evite_grey_1))
    TextViewCompat.setTextAppearance(notAttendedButton, R.style.NotAttendedActiveButton)
    notAttendedButton.compoundDrawablesRelative[0].mutate()
        .setColorFilter(ContextCompat.getColor(context, R.color.evite_red), PorterDuff.Mode.SRC_ATOP)
    notAttendedButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
  }

  private fun bindClickListeners() {
    notAttendedButton.setOnClickListener { onNotAttendedClicked() }
    attendedButton.setOnClickListener { onAttendedClicked() }
  }

  private fun onNotAttendedClicked() {
    attended = false
    attendedListener?.invoke(attended)
  }

  private fun onAttendedClicked() {
    attended = true
    attendedListener?.invoke(attended)
  }

}
