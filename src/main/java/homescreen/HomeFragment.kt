/*
 * Builds the Home tab from the host HomeActivity: one full-width button per category, then a
 * scroll offset restored from shared preferences. Opening a category, by tap or by the
 * start_category argument, first records a Gallery state for the Home menu item in HomeActivity.
 * It then adds GalleryFragment over this tab on the back stack.
 */
package homescreen

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import gallery.GalleryFragment

/**
 * The Home tab: the featured categories of the home screen, each opening its gallery. A
 * start_category argument (from a category deep link) opens that gallery at once.
 */
class HomeFragment : Fragment(R.layout.fragment_home_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Outside HomeActivity nothing is built.
        val home = activity as? HomeActivity ?: return
        view.findViewById<TextView>(R.id.list_title)!!.setText(R.string.home_tab_home)
        val items = view.findViewById<LinearLayout>(R.id.list_items)!!
        home.getCategories().forEach { category -> addRow(items, category) { openGallery(category) } }
        val scroll = view.findViewById<ScrollView>(R.id.list_scroll)!!
        // Reads the saved offset, 0 when nothing is stored.
        val scrollY = home.getSharedPreferences("evitePreferences", Context.MODE_PRIVATE).getInt("homeScrollY", 0)
        // Posted, so the scroll happens after layout, when the rows just added give the view its
        // full height.
        scroll.post { scroll.scrollTo(0, scrollY) }
        val startCategory = arguments?.getString("start_category")
        // Only on a first creation, so a restored fragment does not open the gallery again.
        if (savedInstanceState == null && !startCategory.isNullOrEmpty()) {
            // Removing the argument keeps a later view creation of this fragment from reopening
            // the gallery.
            arguments?.remove("start_category")
            openGallery(startCategory)
        }
    }

    private fun openGallery(category: String) {
        // The category string serves as both the start category and its text.
        HomeActivity.putState(R.id.action_home, HomeState(R.id.action_home, HomeStateType.Gallery, category, category))
        HomeActivity.setGalleryOpen(true)
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            // add, not replace, so the home list stays underneath and back pops the gallery off.
            add(R.id.fragment_container_view, GalleryFragment::class.java,
                Bundle().apply { putString("startCategory", category); putString("startCategoryText", category) })
            addToBackStack("GalleryFragment")
        }
    }
}

/** Adds a full-width button row to a tab's list. */
fun addRow(items: LinearLayout, text: String, onClick: () -> Unit): Button =
    Button(items.context).apply {
        this.text = text
        setOnClickListener { onClick() }
        // The button fills the row width and is also returned to the caller.
        items.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
