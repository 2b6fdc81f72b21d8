/*
 * Fills a list with one row per category from the category repository, and stacks a gallery
 * fragment over the container when a row is tapped. The request is subscribed in onViewCreated and
 * cleared in onDestroyView, so a response that arrives after the view is gone never reaches the
 * old views. A failed request shows the error text in the empty label instead of rows.
 */
package categories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.repositories.category.CategoryRepository
import extensions.applySchedulers
import gallery.GalleryFragment
import homescreen.HomeState
import homescreen.HomeStateType
import homescreen.addRow
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/** The Categories tab: the gallery's navigation categories from CategoryService, each opening its gallery. */
class CategoriesFragment : Fragment(R.layout.fragment_home_list) {
    private val categoryRepository: CategoryRepository by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.list_title)!!.setText(R.string.home_tab_categories)
        val items = view.findViewById<LinearLayout>(R.id.list_items)!!
        val empty = view.findViewById<TextView>(R.id.list_empty)!!
        // Each category comes as an (id, name) pair; the id becomes the gallery's start category
        // and the name its title.
        disposables.add(categoryRepository.getCategories().applySchedulers().subscribe({ response ->
            response.message.getCategoryNames().forEach { (id, name) -> addRow(items, name) { openGallery(id, name) } }
        }, {
            empty.setText(R.string.gallery_error)
            empty.visibility = View.VISIBLE
        }))
    }

    private fun openGallery(categoryId: String, name: String) {
        // The tab comes from the BASE_MENU_ITEM argument; with no arguments, or no such key, it
        // falls back to the categories tab.
        val tab = arguments?.getInt("BASE_MENU_ITEM", R.id.action_categories) ?: R.id.action_categories
        // The gallery state for this tab is recorded in HomeActivity before the fragment
        // transaction is committed.
        HomeActivity.putState(tab, HomeState(tab, HomeStateType.Gallery, categoryId, name))
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            // The gallery is added over this list rather than replacing it, so popping the back
            // stack entry shows the list again.
            add(R.id.fragment_container_view, GalleryFragment::class.java, Bundle().apply {
                putString("startCategory", categoryId)
                putString("startCategoryText", name)
                putInt("TAB_KEY", tab)
            })
            addToBackStack("GalleryFragment")
        }
    }

    override fun onDestroyView() {
        // Disposes the pending request so that its callbacks cannot touch views from the destroyed
        // layout.
        disposables.clear()
        super.onDestroyView()
    }
}
