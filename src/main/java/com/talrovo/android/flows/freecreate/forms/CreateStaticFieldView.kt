/*
 * Non-editable row showing an icon and text through a data-bound layout; taps anywhere on the row
 * go to onClick.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrovo.R
import x3.ViewFormStaticFieldBinding
import extensions.applyStyle
import extensions.withStyledAttributes

class CreateStaticFieldView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Its initializer runs before init, so the binding exists when styled attributes are read.
    private var binding: ViewFormStaticFieldBinding = ViewFormStaticFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        withStyledAttributes(attrs, context, R.styleable.CreatetStaticFieldViewState) {
            val text = getString(1)
            // -1 when no icon attribute is set.
            val icon = getResourceId(0, -1)
            binding.value = StaticFieldValue(icon = icon, text = text)
        }

        setOnClickListener { onClick?.invoke() }
        applyStyle()
    }

    // Its null initializer runs after init, so assign it after construction; the listener reads it
    // at click time, and null means taps do nothing.
    var onClick: (() -> Unit)? = null

    fun setText(text: String?) {
        // Keeps the icon and replaces only the text; if nothing was bound yet, value stays null.
        binding.value = binding.value?.copy(text = text)
    }
}
