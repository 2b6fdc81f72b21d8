/*
 * Shows a web page inside a bottom sheet. newInstance packs the product URL and the event's id and
 * type into the fragment arguments, which survive recreation. onCreateView reads the URL back and
 * loads it.
 */
package com.talrovo.android.flows.registry.sponsored.view.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import x3.FragmentBottomSheetRegistryBinding

/** The sheet where a registry item is bought: its product page, for the event it is given for. */
class BottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomSheetRegistryBinding.inflate(inflater, container, false)
        // requireArguments throws if the sheet was created without arguments, as newInstance
        // always sets them.
        binding.productPage.loadUrl(requireArguments().getString(ARG_PRODUCT_URL).orEmpty())
        return binding.root
    }

    companion object {
        private const val ARG_PRODUCT_URL = "ARG_PRODUCT_URL"
        private const val ARG_EVENT_ID = "ARG_EVENT_ID"
        private const val ARG_EVENT_TYPE = "ARG_EVENT_TYPE"

        /**
         * Event id and type may be null; bundleOf stores them as given.
         */
        fun newInstance(productUrl: String, eventId: String?, eventType: String?) = BottomSheetDialog().apply {
            arguments = bundleOf(ARG_PRODUCT_URL to productUrl, ARG_EVENT_ID to eventId, ARG_EVENT_TYPE to eventType)
        }
    }
}
