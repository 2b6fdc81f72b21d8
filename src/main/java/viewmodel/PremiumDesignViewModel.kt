package viewmodel

import androidx.lifecycle.ViewModel
import api.ApiManager
import com.talrovo.android.repositories.IUserRepository

/**
 * The premium designer's source: whether a user is signed in, and the web designer's page for a
 * template or for an event already designed.
 */
class PremiumDesignViewModel(private val apiManager: ApiManager, private val userRepository: IUserRepository) : ViewModel() {

    private val designBase get() = apiManager.baseUrl.trimEnd('/') + "/plus/create/"

    fun isSignedIn(): Boolean = userRepository.userIsSignedIn()

    fun designUrlForEvent(eventId: String): String? = eventId.takeIf { it.isNotBlank() }?.let { "${designBase}design?event_id=$it" }

    fun designUrlForTemplate(templateId: String, versionName: String, categoryId: String): String =
        "${designBase}design?template=$templateId&version=$versionName&category=$categoryId"
}
