/*
 * Drives the template gallery and design search screens under Robolectric, then checks what they
 * show and which screens they start. Each test builds its activity and polls with until, which
 * runs pending main-looper work between short sleeps because answers come back on other threads.
 * The gallery tests read templates from the grid's adapter and click a cell. The search tests type
 * into the search field, then read the result line and the intent the screen returns. After every
 * test, close shuts down app.backend and app.offers.
 */
package com.talrovo.android.purchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.flows.onboarding.OnboardingActivity
import com.talrovo.android.flows.templategallery.search.DesignSearchActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateAdapter
import com.talrovo.android.legacy.api.data.GalleryQueryRequest
import com.talrovo.android.legacy.api.data.QueryFilters
import com.talrovo.android.models.v3.gallery.query.GalleryResponse
import com.talrovo.android.repositories.TemplateRepository
import com.talrovo.android.widgets.CustomSearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The template gallery and the design search over the backend stand-in's template catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class GalleryTest {
    /**
     * The Robolectric application, cast to the app's own type so the tests can reach its backend
     * and offers objects.
     */
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application

    /**
     * Runs after every test, even when an assertion throws, so both objects are always closed.
     */
    @After
    fun close() {
        app.backend.close()
        app.offers.close()
    }

    /**
     * Polls for up to 500 rounds, each running queued main-looper work, then checking done, then
     * sleeping 10 ms. A condition that never holds therefore fails after about 5 s of sleep.
     * Idling comes before the check so that callbacks posted from background threads are delivered
     * first.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        // Reached only when done stayed false for all 500 rounds.
        throw AssertionError("timed out")
    }

    @Test
    fun aCategorysTemplatesAreBrowsedRegularFirstAndAPickedOneOpensTheCreateFlow() {
        // startCategory picks the category the gallery opens on.
        val intent = Intent(app, BrowseInvitationTemplateActivity::class.java).putExtra("startCategory", "birthday")
        val activity = Robolectric.buildActivity(BrowseInvitationTemplateActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvCategories)!!
        val adapter = grid.adapter as BrowseInvitationTemplateAdapter
        // Waits for the asynchronous load to fill the adapter; the birthday category must yield
        // exactly three templates.
        until { adapter.itemCount == 3 }
        // Order matters: golden-birthday, which is checked as premium below, has to come after the
        // two regular templates.
        assertEquals(listOf("balloons-bash", "photo-party", "golden-birthday"), (0 until 3).map { adapter.getTemplate(it)!!.name })

        // A RecyclerView creates view holders only after measure and layout; without this call
        // findViewHolderForAdapterPosition returns null. The 1000×2000 box leaves room for
        // position 2.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FabricCreateActivity::class.java.name, next.component!!.className)
        // Pairs the template id with the premium flag so one assertion checks both; the false
        // default makes a missing extra fail.
        assertEquals("golden-birthday" to true, next.getStringExtra("template_id") to next.getBooleanExtra("is_premium", false))
    }

    @Test
    fun theGalleryOpenedByOnboardingsBrowseButtonShowsTheFeaturedDesigns() {
        // Starting from onboarding means the gallery is built from the intent the browse button
        // really creates.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.onboarding_browse_button)!!.performClick()
        val activity = Robolectric.buildActivity(BrowseInvitationTemplateActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rvCategories)!!.adapter as BrowseInvitationTemplateAdapter
        // The expected names come from the repository itself: the loaded pair is split into
        // regular and premium, then joined regular first, so the check holds for any featured
        // catalogue.
        val featured = GlobalContext.get().get<TemplateRepository>().loadTemplatesByCategory("featured").blockingGet().let { (regular, premium) -> regular + premium }
        until { adapter.itemCount == featured.size }
        assertEquals(featured.map { it.name }, (0 until featured.size).map { adapter.getTemplate(it)!!.name })
    }

    @Test
    fun theGalleryQueryKeepsTheTemplatesThatItsFiltersChoose() {
        // loadGalleryQuery posts its answer into this LiveData; polling value avoids needing a
        // lifecycle owner to observe it.
        val result = MutableLiveData<GalleryResponse>()
        GlobalContext.get().get<TemplateRepository>().loadGalleryQuery(result,
            GalleryQueryRequest(category_id = "baby_shower", filters = QueryFilters(free_premium = listOf("premium"))))
        until { result.value != null }
        // Only premium was asked for, so the free list must be empty and the premium list must
        // hold just floral-shower.
        assertEquals(emptyList<String>() to listOf("floral-shower"), result.value!!.free_templates.map { it.name } to result.value!!.premium_templates.map { it.name })
    }

    /**
     * Opens the search screen, waits for its initial load, types keyword and returns once the
     * result line shows. Callers then read or click that line.
     */
    private fun search(keyword: String): DesignSearchActivity {
        val activity = Robolectric.buildActivity(DesignSearchActivity::class.java).setup().get()
        // Typing waits until the initial load's progress bar is GONE.
        until { activity.findViewById<View>(R.id.search_progress_bar)!!.visibility == View.GONE }
        activity.findViewById<CustomSearchView>(R.id.gallery_search)!!.searchField.setText(keyword)
        until { activity.findViewById<View>(R.id.keyword_detail_view)!!.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun designsAreSearchedByNameAndTheFoundNamesGoBackToTheGallery() {
        val activity = search("balloon")
        // Only balloons-bash matches balloon, so the singular wording is expected.
        assertEquals("1 design found", activity.findViewById<TextView>(R.id.keyword_detail_view)!!.text.toString())
        // Clicking the result line finishes the search with RESULT_OK and hands the names and the
        // keyword back to the gallery.
        activity.findViewById<View>(R.id.keyword_detail_view)!!.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("balloons-bash"), result.getStringArrayListExtra("templateSearchResultNames"))
        assertEquals("balloon", result.getStringExtra("keyword"))
    }

    @Test
    fun aQueryWithNoMatchShowsNoDesignsAndSubmitsNothing() {
        val activity = Robolectric.buildActivity(DesignSearchActivity::class.java).setup().get()
        until { activity.findViewById<View>(R.id.search_progress_bar)!!.visibility == View.GONE }
        val detail = activity.findViewById<TextView>(R.id.keyword_detail_view)!!
        val shown = mutableListOf<String>()
        // Records every text on the result line that ends in found. A stale count shown even
        // briefly would be caught, not only the last one.
        detail.doAfterTextChanged { if (it.toString().endsWith("found")) shown += it.toString() }
        val field = activity.findViewById<CustomSearchView>(R.id.gallery_search)!!.searchField
        // "balloon" is cut to "ba" while its search is still out: its names are not taken.
        field.setText("balloon"); field.setText("ba")
        // keyword_progress going GONE means the first pair of searches has settled.
        until { activity.findViewById<View>(R.id.keyword_progress)!!.visibility == View.GONE }
        // "balloon" is typed on to "zeppelin" while its search is still out: only the latest one's names count.
        field.setText("balloon"); field.setText("zeppelin")
        // For the second pair, the test waits until the result line appears.
        until { detail.visibility == View.VISIBLE }
        // Only one count ever appeared, zeppelin's zero; neither balloon search left a 1 design
        // found behind.
        assertEquals(listOf("0 designs found"), shown)
        // With nothing found, clicking the line must leave the screen open.
        detail.performClick()
        assertFalse(activity.isFinishing)
    }
}
