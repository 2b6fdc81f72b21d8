/*
 * Fills the Account screen from the locally stored signed-in user, then wires its buttons to
 * repository calls whose results go through save, which stores the user and redraws the screen
 * from the stored copy. Every network call goes through run, which applies the schedulers, keeps
 * the subscription so onDestroyView can drop it, and turns any error into the account_error
 * status. The photo path leaves the screen for a content picker and comes back through
 * onActivityResult, which copies the picked content to a cache file before uploading it.
 */
package account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.Analytics
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IPhotoRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import staticvalues.StaticFieldValue
import java.io.File

/**
 * The Account tab: the signed-in user's profile (name, email, photo), updating the name, the email
 * opt-in and the photo, and signing out.
 */
class AccountFragment : Fragment(R.layout.fragment_account) {
    companion object {
        /**
         * Request code that onActivityResult matches to tell the avatar picker's result from any
         * other.
         */
        const val REQUEST_AVATAR = 41
    }

    private val userRepository: IUserRepository by inject()
    private val photoRepository: IPhotoRepository by inject()
    private val eventRepository: EventRepository by inject()
    /**
     * Holds every call started by run; clearing it in onDestroyView disposes them, so an answer
     * that arrives after the view is gone is dropped.
     */
    private val disposables = CompositeDisposable()

    /**
     * Throws if there is no view or the id is not in the layout, so it may only be called while
     * the view exists.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById<T>(id)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.relay().accept(AnalyticsEvent.MyAccountLoad("AccountFragment", "/myaccount"))
        showUser(userRepository.getSignedInUser())
        // The flag is reset before the request starts, so a failed refresh is not tried again on
        // the next view creation.
        if (StaticFieldValue.isAccountLinkToRefresh()) {
            StaticFieldValue.setAccountLinkToRefresh(false)
            run(userRepository.getUserProfile()) { it.user?.let(::save) }
        }
        find<Button>(R.id.account_save).setOnClickListener { updateProfile() }
        // With no signed-in user the change is not sent anywhere.
        find<CompoundButton>(R.id.account_email_opt_in).setOnCheckedChangeListener { _, checked ->
            userRepository.getSignedInUser()?.let { userRepository.emailOptin(it.userId, checked) }
        }
        find<Button>(R.id.account_change_avatar).setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR)
        }
        find<Button>(R.id.account_sign_out).setOnClickListener { signOut() }
    }

    private fun showUser(user: User?) {
        // Joins only the name parts present: a user with only a first name shows just that, and no
        // user shows empty text.
        find<TextView>(R.id.account_name).text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ")
        find<TextView>(R.id.account_email).text = user?.primaryEmail.orEmpty()
        find<EditText>(R.id.account_first_name).setText(user?.firstName.orEmpty())
        find<EditText>(R.id.account_last_name).setText(user?.lastName.orEmpty())
        // A blank or absent avatar URL leaves whatever image the view already holds.
        user?.avatarUrl?.takeIf { it.isNotBlank() }?.let { Glide.with(this).load(it).into(find<ImageView>(R.id.account_avatar)) }
    }

    private fun updateProfile() {
        val first = find<EditText>(R.id.account_first_name).text.toString().trim()
        val last = find<EditText>(R.id.account_last_name).text.toString().trim()
        // On success the returned user, when present, is stored and shown before the saved status
        // appears; on failure run shows the error status instead.
        run(userRepository.updateProfile(first, last, "", "")) { response ->
            response.user?.let(::save)
            status(R.string.account_profile_saved)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Anything other than an OK result from the avatar picker with a URI is ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || uri == null) return
        val resolver = requireContext().contentResolver
        // Each pick overwrites the same cache file named avatar.
        val file = File(requireContext().cacheDir, "avatar")
        // Returns without uploading only when the resolver gives no stream; a copied stream yields
        // a byte count, which is never null.
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        // Sends the content's MIME type from the resolver, or image/jpeg when it reports none.
        run(photoRepository.uploadUserProfileImage(file, resolver.getType(uri) ?: "image/jpeg")) { url ->
            save(User().apply { avatarUrl = url })
            status(R.string.account_photo_saved)
        }
    }

    private fun save(user: User) {
        userRepository.saveUser(user)
        // The user is stored even when there is no view; the screen is redrawn only while one
        // exists, since showUser goes through requireView.
        if (view != null) showUser(userRepository.getSignedInUser())
    }

    private fun status(message: Int) {
        // Skipped silently when the view or the status text is absent.
        view?.findViewById<TextView>(R.id.account_status)?.setText(message)
    }

    private fun <T : Any> run(request: Single<T>, onSuccess: (T) -> Unit) {
        // Any error becomes the account_error status and nothing else.
        disposables.add(request.applySchedulers().subscribe(onSuccess) { status(R.string.account_error) })
    }

    private fun signOut() {
        Analytics.relay().accept(AnalyticsEvent.MyAccountSignOutTap("AccountFragment"))
        userRepository.signOut()
        // Local events are cleared along with the session before the app returns home.
        eventRepository.clearAllEvents()
        HomeActivity.launch(activity)
    }

    override fun onDestroyView() {
        // Disposing here, before the view goes, keeps pending callbacks from reaching find on a
        // view that no longer exists.
        disposables.clear()
        super.onDestroyView()
    }
}
