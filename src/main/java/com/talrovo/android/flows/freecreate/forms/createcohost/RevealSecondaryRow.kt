/*
 * A callable that makes the co-host view's secondary row visible and fully opaque when invoked, as
 * passed to animateReveal.
 */
package com.talrovo.android.flows.freecreate.forms.createcohost

import android.view.View
import x3.ViewCreateCohostBinding

internal class RevealSecondaryRow(
    private val binding: ViewCreateCohostBinding
) : () -> Unit {

  override fun invoke() {
    binding.secondaryRow.visibility = View.VISIBLE
    binding.secondaryRow.alpha = 1.0f
  }
}
