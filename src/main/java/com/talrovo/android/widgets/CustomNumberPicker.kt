/*
 * A counter with minus and add buttons that step count between a minimum and maximum read from XML
 * attributes, and report each step through onCountChange. Any change to count or reachedMax
 * redraws the number and hides a button at its bound; while reachedMax is true, the add button is
 * also disabled and greyed. onCheckHasReachedMax runs after every press, even at a bound, so
 * outside code can update reachedMax.
 */
package com.talrovo.android.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.talrovo.R
import x3.ViewCustomNumberPickerBinding

class CustomNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ViewCustomNumberPickerBinding
    private var minCount: Int = 0
    private var maxCount: Int = Int.MAX_VALUE


    var count: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var onCountChange: (Int) -> Unit = {}
    var onCheckHasReachedMax: () -> Unit = {}

    var reachedMax: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    init {
        // The binding is inflated without a parent and attached later by initViews.
        binding = ViewCustomNumberPickerBinding.inflate(LayoutInflater.from(context))
        readAttributes(context.theme?.obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker, 0, 0))
        initViews()
    }

    private fun decrement() {
        if (count > minCount) {
            // The decrement goes through the count setter, which redraws, before onCountChange
            // gets the new value.
            onCountChange(--count)
            updateViews()
        }
        onCheckHasReachedMax()
    }

    private fun increment() {
        if (count < maxCount) {
            onCountChange(++count)
            updateViews()
        }
        onCheckHasReachedMax()
    }

    private fun initViews() {
        addView(binding.root)
        updateViews()

        binding.minus.setOnClickListener { decrement() }
        binding.add.setOnClickListener { increment() }
    }

    private fun readAttributes(array: TypedArray?) {
        array?.apply {
            // Indexes follow position in the styleable: 2 is the minimum, 1 the maximum and 0 the
            // starting count. The minimum is read first so updateButtons sees it, and the starting
            // count is not clamped to the range.
            minCount = getInt(2, 0)
            setMaximum(getInt(1, Int.MAX_VALUE))
            count = getInt(0, 0)
        }
        array?.recycle()
    }

    private fun updateButtons() {
        binding.minus.visibility = if (count > minCount) VISIBLE else INVISIBLE
        // Add hides at count >= maxCount, so a count above the maximum also hides it, while minus
        // shows only above minCount.
        binding.add.visibility = if (count >= maxCount) INVISIBLE else VISIBLE
    }

    private fun updateViews() {
        if (reachedMax) {
            binding.add.setColorFilter(ContextCompat.getColor(context, R.color.evite_grey_4))
            binding.add.isEnabled = false
        } else {
            binding.add.isEnabled = true
            binding.add.setColorFilter(ContextCompat.getColor(context, R.color.evite_primary_green))
        }

        binding.count.text = count.toString()
        updateButtons()
    }

    private fun setMaximum(value: Int) {
        maxCount = value
        updateButtons()
    }
}
