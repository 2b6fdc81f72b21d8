/*
 * Wraps a Material TextInputLayout around an inflated TextInputEditText and passes text, focus,
 * clicks and keyboard actions through to that inner field. The companion functions let data
 * binding read and write the text and set error messages, and each text change calls the
 * InverseBindingListener so two-way binding can read the new value. Focus and typing recolour the
 * box outline, and focus also shows or hides the character counter. XML attributes are read by
 * position from the EviteEditText styleable at construction. Keyboard actions go first to
 * editorActionListener and then to doOnEnter or doOnNext.
 */
package com.talrovo.android.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.InverseBindingListener
import com.talrovo.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EviteEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    companion object {

        @JvmStatic
        fun setTextValue(view: EviteEditText, string: String?) {
            // Goes through the text setter, which does nothing when the value is unchanged, so a
            // binding that writes back the same string does not reset the text or move the cursor.
            view.text = string
        }

        @JvmStatic
        fun getTextValue(view: EviteEditText): String? {
            return view.text
        }

        @JvmStatic
        fun setErrorText(view: TextInputLayout, errorMessage: String) {
            view.error = errorMessage
        }

        @JvmStatic
        fun setErrorMessage(view: TextInputLayout, errorMessage: Int?) {
            if (errorMessage != null) {
                // errorMessage is a string resource id resolved with the view's context; null
                // clears the error.
                view.error = view.context.getString(errorMessage)

            } else {
                view.error = null
            }
        }
    }

    /**
     * Set through setChangeListener; onChange is called on every character change so a binding can
     * pull the value with getTextValue.
     */
    private var changeListener: InverseBindingListener? = null

    /**
     * Called first for every editor action; its result is returned unless doOnEnter or doOnNext
     * handles the action.
     */
    var editorActionListener: ((View, Int, KeyEvent?) -> Boolean)? = null

    /**
     * Null if the inflated layout has no view with that id; every use goes through a safe call.
     */
    private val textField: TextInputEditText?

    val textInput: TextInputEditText?
        get() = textField

    var doOnEnter: (() -> Unit)? = null
    var doOnNext: (() -> Unit)? = null

    var text: String?
        get() = textField?.text?.toString()
        set(value) {
            // Comparing with the current string skips setText for equal values, so text watchers
            // and the change listener fire only on a real change.
            if (value != textField?.text?.toString()) {
                textField?.setText(value, TextView.BufferType.EDITABLE)
                textField?.let {
                    // Puts the cursor at the end of the new text, e.g. after setting "hello" it
                    // sits at 5; missing text gives 0.
                    it.setSelection(it.text?.length ?: 0)
                }
            }
        }

    init {
        // Inflating with this as root attaches the layout's views as children, so findViewById on
        // the next line can find the field.
        LayoutInflater.from(context).inflate(R.layout.evite_edit_text, this)
        textField = findViewById(R.id.evite_edit_text)
        textField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeListener?.onChange()
                // Any text change also sets the focused outline colour, whatever the current focus
                // state.
                setOutlineColor(R.color.edittext_border_focused)
            }
        })
        textField?.setOnFocusChangeListener { _, hasFocus ->

            // show the character counter only while the field has focus
            if (counterMaxLength > 0) {
                isCounterEnabled = hasFocus
            }

            setOutlineColor(if (hasFocus) R.color.edittext_border_focused else R.color.edittext_border_unfocused)
        }

        // Focus that lands on the outer layout is passed on to the inner field.
        setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                textField?.requestFocus()
            }
        }

        // Local that shadows the view property: it holds attribute 8 for the inner field only,
        // while the outer layout is made focusable at 135 regardless.
        var isFocusable = true

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.EviteEditText,
                    0, 0
            )
            try {
                // A missing text attribute becomes an empty string; it is set before the length
                // filter at 117, so this initial text is not cut to the max length.
                text = a.getString(1) ?: ""
                textField?.inputType = a.getInt(4, InputType.TYPE_CLASS_TEXT)
                // Replaces any filters the field already had; without attribute 3 the limit is
                // Int.MAX_VALUE.
                textField?.filters = arrayOf(InputFilter.LengthFilter(a.getInt(3, Int.MAX_VALUE)))
                a.getDrawable(6)?.let {
                    textField?.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }
                a.getColorStateList(7)?.let {
                    textField?.setCompoundDrawableTintList(it)
                }
                isFocusable = a.getBoolean(8, true)
                a.getString(9)?.let {
                    textField?.hint = it
                }
                textField?.maxLines = a.getInt(2, 1)
                textField?.imeOptions = a.getInt(5, 0)
                textField?.nextFocusDownId = a.getInt(0, 0)
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle()
            }
        }
        this.isFocusable = true
        isFocusableInTouchMode = true

        textField?.isFocusable = isFocusable
        // Clicks on the inner field are forwarded, so callers set one click listener on the
        // EviteEditText itself, which also works when the field is not focusable.
        textField?.setOnClickListener {
            this@EviteEditText.callOnClick()
        }

        // Must run after textField is assigned, since it installs the listener on that field.
        bindEditorAction()
    }

    fun setChangeListener(listener: InverseBindingListener) {
        changeListener = listener
    }

    fun addWatcher(watcher: TextWatcher) {
        textField?.addTextChangedListener(watcher)
    }

    fun requestEditFocus() {
        textField?.requestFocus()
    }

    /**
     * Only focusable is cleared; focusable-in-touch-mode and any current focus are left as they
     * are.
     */
    fun disableEditFocus(){
        textField?.isFocusable = false
    }

    private fun bindEditorAction() {
        textField?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            var consumed = false
            editorActionListener?.let {
                consumed = it(v, actionId, event)
            }

            when {
                // Done or an Enter key-down runs doOnEnter and returns true; Next runs doOnNext.
                // If that callback is null, editorActionListener's result is returned instead,
                // e.g. Next with no doOnNext and a listener returning false gives false.
                actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null &&
                                event.action == KeyEvent.ACTION_DOWN &&
                                event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                    (doOnEnter ?: return@setOnEditorActionListener consumed).invoke()
                    true
                }
                actionId == EditorInfo.IME_ACTION_NEXT -> {
                    (doOnNext ?: return@setOnEditorActionListener consumed).invoke()
                    true
                }
                else -> consumed
            }
        }
    }

    private fun setOutlineColor(color: Int) {
        // color is a resource id, turned into a colour value before it is applied to the box
        // outline.
        this.setBoxStrokeColor(ContextCompat.getColor(context, color))
    }
}
