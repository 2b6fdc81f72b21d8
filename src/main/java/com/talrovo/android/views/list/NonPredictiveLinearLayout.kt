/*
 * A LinearLayoutManager whose supportsPredictiveItemAnimations returns false, so RecyclerView does
 * not run predictive item animations with it; it can be built from XML attributes or from an
 * explicit orientation and reverse flag.
 */
package com.talrovo.android.views.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class NonPredictiveLinearLayout : LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
