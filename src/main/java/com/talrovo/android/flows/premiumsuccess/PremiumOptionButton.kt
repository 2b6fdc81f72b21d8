package com.talrovo.android.flows.premiumsuccess

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import purchase.PurchaseState

/** One gift option of the premium success page: its label, and what a tap does. */
class PremiumOptionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    fun setData(option: PurchaseState.Option) {
        text = option.text ?: option.name
    }

    fun setOnClick(onClick: () -> Unit) = setOnClickListener { onClick() }
}
