/*
 * Provides a search bar view that publishes the user's input as events on actionSubject. Each
 * event is a pair of a GuestSearchEvent name and a payload. Every text change sends SEARCH_TERM
 * with the full current text, and a Delete key-down on an empty field sends DEL with an empty
 * payload. It also finds the hosting Activity and hooks a keyboard toggle listener onto a root
 * view, which shows the search cursor in one callback and hides it in the other. Both callbacks
 * store the keyboard height in keyboardHeight.
 */
package com.talrovo.android.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.talrovo.R
import x3.GuestListSearchAreaBinding
import extensions.keyboardToggleListener
import guestfilter.GuestSearchEvent
import logging.AppLogger
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
class GuestListSearchArea @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A PublishRelay sends each event only to subscribers present at that moment and never
     * completes or errors.
     */
    val actionSubject: Relay<Pair<String, Any>> = PublishRelay.create()
    val searchField: EditText
    /**
     * Stays at Int.MIN_VALUE until either keyboard callback stores a height.
     */
    private var keyboardHeight: Int = Int.MIN_VALUE

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToParent is true, so the bound layout becomes this FrameLayout's child.
        val binding :GuestListSearchAreaBinding = GuestListSearchAreaBinding.inflate(inflater, this, true)
        searchField = binding.qRecipientSearchField

        searchField.run {
            addTextChangedListener(object :TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Sends the whole text, not only the change, e.g. typing "a" then "b" sends
                    // "a" and then "ab".
                    s?.let{
                        AppLogger.log("[guest filter] search string [$s] length ${s.length}")
                        actionSubject.accept(Pair(GuestSearchEvent.SEARCH_TERM.name, it.toString()))
                    }
                }
            })
            setOnKeyListener { _, keyCode, event ->
                AppLogger.log("[guest filter] key code $keyCode")
                // Sends DEL only when the field is already empty; deleting characters from
                // non-empty text is reported through onTextChanged instead.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (searchField.text.isNullOrEmpty()) {
                        actionSubject.accept(Pair( GuestSearchEvent.DEL.name, ""))
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                false
            }
        }

        // If no Activity is found or it has no select_recipients_base_layout view, no keyboard
        // listener is attached.
        context.getActivity()?.run {
            val activityRootView: View? = this.findViewById(R.id.select_recipients_base_layout)
            activityRootView?.let { root ->
                val listener = root.keyboardToggleListener(
                        keyboardHeight,
                        this,
                        {
                            searchField.isCursorVisible = true
                            keyboardHeight = it

                        },
                        {
                            searchField.isCursorVisible = false
                            keyboardHeight = it
                        }
                )
                root.viewTreeObserver.run {
                    // Registered as a global layout listener, so it runs on every layout pass of
                    // the root view.
                    addOnGlobalLayoutListener(listener)
                }
            }
        }
    }

    /**
     * Unwraps nested ContextWrappers recursively until it reaches an Activity, and returns null
     * for any other context.
     */
    private fun Context.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}
