package com.talrovo.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.talrovo.R

/**
 * A numeric stepper with increment and decrement buttons, bounded by minQuantity and maxQuantity
 * from XML attributes. The current value lives in the quantity text view. The quantity getter
 * parses that text, and its backing field is only ever written. Each click computes the next
 * value, applies it only if it stays in range, then reports the resulting quantity to
 * onQuantityChangeListener. Button tints mark whichever bound the value has reached.
 */
class QuantityPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private var minQuantity: Int = 1
  private var maxQuantity: Int = 10

  /**
   * These lazy lookups run on first access and throw if the layout has not been inflated yet, so
   * init inflates before touching them.
   */
  private val imageButtonDecrement by lazy { findViewById<ImageButton>(R.id.imageButtonDecrement)!! }
  private val imageButtonIncrement by lazy { findViewById<ImageButton>(R.id.imageButtonIncrement)!! }
  private val textViewQuantity by lazy { findViewById<TextView>(R.id.textViewQuantity)!! }

  var onQuantityChangeListener: ((Int) -> Unit) = {}

  /**
   * The initializer writes the backing field directly without running the setter. The visible
   * value comes from the text set in setUpAttributes.
   */
  var quantity = maxQuantity
    get() = textViewQuantity.text.toString().toInt()
    set(value) {
      // Tints the buttons from the new value before the text changes.
      updateButtonColors(value)
      field = value
      textViewQuantity.text = value.toString()
    }

  private val clickListener = View.OnClickListener { view -> onButtonClick(view) }

  init {
    LayoutInflater.from(context).inflate(R.layout.quantity_picker_layout, this)
    imageButtonIncrement.setOnClickListener(clickListener)
    imageButtonDecrement.setOnClickListener(clickListener)
    setUpAttributes(context, attrs)
  }

  private fun onButtonClick(view: View) {
    // With min 1 and max 10 at quantity 10, an increment gives 11. That is out of range, so
    // quantity stays 10 and the listener still receives 10.
    val newQuantity = quantity + (if (view.id == R.id.imageButtonIncrement) 1 else -1)
    if (isQuantityInRange(newQuantity)) quantity = newQuantity
    onQuantityChangeListener(quantity)
  }

  private fun updateButtonColors(value: Int) {
    // Both buttons are reset to the active tint first, so a button greyed earlier becomes active
    // again once the value leaves its bound.
    imageButtonIncrement.setColorFilter(context.getColor(R.color.create_flow_picker))
    imageButtonDecrement.setColorFilter(context.getColor(R.color.create_flow_picker))
    // A when expression takes the first matching branch only, so if minQuantity equals maxQuantity
    // only the increment button is greyed.
    when (value) {
      maxQuantity -> {
        imageButtonIncrement.setColorFilter(context.getColor(R.color.inactive_gray))
      }
      minQuantity -> {
        imageButtonDecrement.setColorFilter(context.getColor(R.color.inactive_gray))
      }
    }
  }

  private fun setUpAttributes(context: Context, attrs: AttributeSet?) {
    context.theme.obtainStyledAttributes(
        attrs, R.styleable.QuantityPicker, 0, 0
    )?.apply {
      // styleable indices: 3 holds the minimum, 2 the maximum
      minQuantity = getInteger(3, 1)
      maxQuantity = getInteger(2, 10)
      recycle()
    }
    // Sets the text directly rather than through the quantity setter, so the picker starts at the
    // minimum.
    textViewQuantity.text = minQuantity.toString()
  }

  /**
   * The range is inclusive at both ends.
   */
  private fun isQuantityInRange(quantity: Int) = quantity in minQuantity..maxQuantity
}
