/*
 * Lists one category's templates as rows in a plain LinearLayout, titled by startCategoryText or,
 * when that is missing or empty, by the category itself. Choosing a row stores the template id and
 * the title in companion fields, which outlive the fragment and are read back through getDesignId
 * and getCurrentComponentText, and then either launches creation or starts sign-in for a result on
 * the hosting activity. The template request lives in a CompositeDisposable cleared with the view.
 */
package gallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talrovo.R
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.TemplateRepository
import extensions.applySchedulers
import homescreen.addRow
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import signin.SignInSuccessAction

/**
 * The gallery of one category's templates (startCategory, titled startCategoryText). A chosen
 * template starts creation; a signed-out user signs in first, and the home screen then starts it.
 */
class GalleryFragment : Fragment(R.layout.fragment_home_list) {
    companion object {
        /**
         * Companion state is shared by every instance for the whole process and stays until it is
         * overwritten.
         */
        private var currentComponentText = ""
        private var designId = ""
        /**
         * Count of leading templates skipped when rows are built; resetStartDesignIndex sets it
         * back to 0.
         */
        private var startDesignIndex = 0

        fun setCurrentComponentText(text: String) {
            currentComponentText = text
        }

        fun getCurrentComponentText(): String = currentComponentText

        fun getDesignId(): String = designId

        fun resetStartDesignIndex() {
            startDesignIndex = 0
        }
    }

    private val templateRepository: TemplateRepository by inject()
    private val userRepository: IUserRepository by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val category = arguments?.getString("startCategory").orEmpty()
        val title = arguments?.getString("startCategoryText")?.takeIf { it.isNotEmpty() } ?: category
        view.findViewById<TextView>(R.id.list_title)!!.text = title
        val items = view.findViewById<LinearLayout>(R.id.list_items)!!
        val empty = view.findViewById<TextView>(R.id.list_empty)!!
        // The result is split into regular and premium lists, and the rows list premium templates
        // after the regular ones.
        disposables.add(templateRepository.loadTemplatesByCategory(category).applySchedulers().subscribe({ (regular, premium) ->
            val templates = regular + premium
            // With startDesignIndex 2 and five templates, only the last three get rows; each row
            // shows displayName, or name when that is null.
            templates.drop(startDesignIndex).forEach { template ->
                addRow(items, template.displayName ?: template.name) { onTemplateChosen(template.name, title) }
            }
            empty.setText(R.string.gallery_empty)
            // The empty message is shown only when both lists are empty.
            empty.visibility = if (templates.isEmpty()) View.VISIBLE else View.GONE
        }, {
            empty.setText(R.string.gallery_error)
            empty.visibility = View.VISIBLE
        }))
    }

    private fun onTemplateChosen(templateId: String, componentText: String) {
        designId = templateId
        currentComponentText = componentText
        if (userRepository.userIsSignedIn()) {
            FabricCreateActivity.launch(context, "create", templateId)
        } else {
            val intent = Intent(requireContext(), SignInActivity::class.java)
                .putExtra("onSuccess", SignInSuccessAction.Stay as android.os.Parcelable)
                .putExtra("directedLoginFrom", "fromActionGallery")
            // Started from the activity, so the sign-in result goes to the activity with request
            // code 0, not to this fragment.
            requireActivity().startActivityForResult(intent, 0)
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so a late template result does not add rows to a detached
        // layout.
        disposables.clear()
        super.onDestroyView()
    }
}
