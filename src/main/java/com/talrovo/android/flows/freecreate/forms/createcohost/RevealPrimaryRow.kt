/*
 * A callable that makes the co-host view's primary row visible and fully opaque when invoked.
 */
package com.talrovo.android.flows.freecreate.forms.createcohost

import android.view.View
import x3.ViewCreateCohostBinding

internal class RevealPrimaryRow(
    private val binding: ViewCreateCohostBinding
) : () -> Unit {

  override fun invoke() {
    binding.primaryRow.visibility = View.VISIBLE
    binding.primaryRow.alpha = 1.0f
  }
}
