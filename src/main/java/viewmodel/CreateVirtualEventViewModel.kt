package viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The event's video chat: none, or a custom link that guests open. */
data class VideoChatState(val type: String, val link: String) {
    val isCustomLink: Boolean get() = type == CUSTOM

    companion object {
        const val NONE = ""
        const val CUSTOM = "custom"
    }
}

/** Keeps the chosen video chat of the virtual event screen and checks its link. */
class CreateVirtualEventViewModel : ViewModel() {
    private val state = MutableLiveData<VideoChatState>()
    val videoChatState: LiveData<VideoChatState> = state
    private val saveClicks = MutableLiveData<Boolean>()
    val saveButtonPressed: LiveData<Boolean> = saveClicks
    var eventId: String? = null
        private set

    fun initialize(link: String, type: String, saveOption: Boolean, eventId: String?) {
        this.eventId = eventId
        if (state.value == null) state.value = VideoChatState(if (type == VideoChatState.CUSTOM || link.isNotBlank()) VideoChatState.CUSTOM else VideoChatState.NONE, link)
    }

    fun selectType(type: String) {
        val current = state.value ?: VideoChatState(VideoChatState.NONE, "")
        if (type != current.type) state.value = current.copy(type = type, link = if (type == VideoChatState.CUSTOM) current.link else "")
    }

    fun linkChanged(link: String) {
        val current = state.value ?: return
        if (current.isCustomLink && link != current.link) state.value = current.copy(link = link)
    }

    fun onSaveClicked() {
        saveClicks.value = true
    }

    /** No video chat is valid; a custom one needs a web address. */
    fun isLinkValid(): Boolean {
        val current = state.value ?: return true
        return !current.isCustomLink || Patterns.WEB_URL.matcher(current.link.trim()).matches()
    }
}
