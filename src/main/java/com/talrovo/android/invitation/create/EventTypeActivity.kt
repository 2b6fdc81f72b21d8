/*
 * Lets the user pick one event type from grouped categories and returns it to the caller. The
 * caller's current choice arrives as a Pair extra, which EventTypeMapper turns into selectedId.
 * The view model loads the categories, and each emission it sends rebuilds the list adapter.
 * Tapping a child clears every other check and returns Pair(title, id) with RESULT_OK, so the
 * result has the same shape as the incoming extra.
 */
package com.talrovo.android.invitation.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.models.v3.gallery.NavigationCategoryResponseMessage.Category
import com.talrovo.android.models.v3.gallery.NavigationCategoryResponseMessage.TopCategory
import x3.ActivityEventTypeBinding
import eventtype.EventTypeAdapter
import eventtype.EventTypeMapper
import eventtype.EventTypeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EventTypeActivity : BaseActivity() {
    lateinit var viewModel: EventTypeViewModel
    lateinit var binding: ActivityEventTypeBinding

    /**
     * Stays true once the list has scrolled to the selection, so later category emissions do not
     * scroll again.
     */
    private var selectionScrolled = false

    private var selectedId: String = ""

    companion object {
        const val EVENT_TYPE_SELECTION = "EVENT_TYPE_SELECTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the view model through the injection library
        viewModel = getViewModel()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_type)
        // With no extra, selectedId stays blank and scrollToSelected does nothing.
        intent.getSerializableExtra(EVENT_TYPE_SELECTION)?.apply {
            @Suppress("UNCHECKED_CAST")
            selectedId = EventTypeMapper.toId(this as Pair<String, String>)
        }

        viewModel.categories.observe(this) {
            it?.let { showCategories(it) }
        }

        // Called after the observer is registered, so the first result reaches showCategories.
        viewModel.loadCategories(this, selectedId)

        binding.eventTypeBack.setOnClickListener {
            super.onBackPressed()
        }

    }

    private fun uncheckAllCategories(list: List<TopCategory>) {
        // Null items are skipped, and every category in every group is cleared, so that only one
        // child stays checked across groups.
        list.forEach { topCategory -> topCategory.items.forEach { if (it != null) (it as Category).checked = false } }
    }

    private fun scrollToSelected(
        list: List<TopCategory>, adapter: EventTypeAdapter
    ) {
        if (selectedId.isNotBlank()) {
            // Because of the flag, only the first checked group is scrolled to, even though the
            // loop visits every group.
            list.forEachIndexed { index, topCategory ->
                if (topCategory.checked && !selectionScrolled) {
                    adapter.scrollToGroup(index)
                    selectionScrolled = true
                }
            }
        }
    }

    fun showCategories(list: List<TopCategory>) {
        val adapter = EventTypeAdapter(this, list).apply {
            setOnChildClickListener { _, _, group, childPosition ->

                uncheckAllCategories(list)
                (group.items[childPosition] as Category).checked = true

                // Groups other than the tapped one also get clearSelections, which covers any
                // state that uncheckAllCategories does not reset.
                groups.forEach {
                    if (it != group) (it as TopCategory).clearSelections()
                }
                notifyDataSetChanged()
                val child = group.items[childPosition] as Category
                selectedId = child.id
                // The activity finishes right away, so the selectedId set just above only lasts
                // for the rest of this listener.
                Intent().apply {
                    putExtra(EVENT_TYPE_SELECTION, Pair(child.title, child.id))
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
        binding.eventTypeList.apply {
            layoutManager = LinearLayoutManager(this@EventTypeActivity)
            this.adapter = adapter
        }
        scrollToSelected(list, adapter)
    }
}
