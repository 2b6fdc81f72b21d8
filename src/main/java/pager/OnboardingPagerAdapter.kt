package pager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talrovo.R
import kotlin.math.abs

/** The onboarding slides: a title and a message each; a slide fades as it scrolls away. */
class OnboardingPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val slides = listOf(
        R.string.onboarding_title_1 to R.string.onboarding_message_1,
        R.string.onboarding_title_2 to R.string.onboarding_message_2,
        R.string.onboarding_title_3 to R.string.onboarding_message_3,
        R.string.onboarding_title_4 to R.string.onboarding_message_4
    )
    private val pages = arrayOfNulls<View>(slides.size)

    override fun getCount() = slides.size

    override fun getItem(position: Int): Fragment = OnboardingSlideFragment().apply {
        arguments = bundleOf("index" to position, "title" to slides[position].first, "message" to slides[position].second)
        onView = { view -> pages[position] = view }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as OnboardingSlideFragment).apply {
            onView = { v -> pages[position] = v }
            view?.let { pages[position] = it }
        }

    /** Fades the slide at [index] by how far it is from the centre (0 shown, 1 or -1 off screen). */
    fun transformPage(index: Int, position: Float) {
        pages.getOrNull(index)?.alpha = 1f - abs(position).coerceAtMost(1f)
    }

    /** One slide; its view carries its index as its tag, which the page transformer reads. */
    class OnboardingSlideFragment : Fragment(R.layout.fragment_onboarding_slide) {
        var onView: ((View) -> Unit)? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            onView?.invoke(view)
            val args = requireArguments()
            view.tag = args.getInt("index")
            view.findViewById<TextView>(R.id.onboarding_slide_title)!!.setText(args.getInt("title"))
            view.findViewById<TextView>(R.id.onboarding_slide_message)!!.setText(args.getInt("message"))
        }
    }
}
