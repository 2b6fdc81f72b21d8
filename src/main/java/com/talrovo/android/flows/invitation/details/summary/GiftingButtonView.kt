/*
 * Custom gift button that inflates its binding into itself, binds a Gifting summary item, loads
 * that item's image URL with Glide and sets a fixed label and text colour. Taps on the inner gift
 * button are forwarded to the replaceable onClick callback, which does nothing until a caller
 * assigns it.
 */
package com.talrovo.android.flows.invitation.details.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.talrovo.R
import x3.ViewGiftingButtonBinding
import model.SummaryItem

class GiftingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ViewGiftingButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read at tap time, so a callback assigned after construction still takes effect.
     */
    var onClick: () -> Unit = {}

    init {
        binding.giftButton.setOnClickListener { dispatchClick(it) }
    }

    fun setData(data: SummaryItem.Gifting) {
        binding.setData(data)
        Glide.with(binding.giftImage.context)
            .load(data.imageUrl)
            .into(binding.giftImage)
        binding.giftText.text = resources.getString(R.string.send_your_gift_now)
        binding.giftText.setTextColor(binding.giftText.resources.getColor(R.color.tanzanita, null))
    }

    private fun dispatchClick(view: View) {
        onClick()
    }
}
