package viewmodel

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talrovo.android.models.v3.event.Options
import staticvalues.StaticFieldValue

/** The extra options screen's state: a copy of the event's options that the switches edit until it is saved. */
class AdditionalOptionsViewModel : ViewModel() {
    val viewState = AdditionalOptionsViewState()

    fun loadOptions(options: Options) {
        viewState.options = Gson().let { it.fromJson(it.toJson(options), Options::class.java) }
    }
}

class AdditionalOptionsViewState {
    var options = Options()

    /** Writes the edited options into the event that the create form fills in. */
    fun save() {
        StaticFieldValue.currentEvent().options = options
    }

    /** A guest limit, when one is set, must leave room for a guest. */
    fun isValid(): Boolean = options.mEventOptionSetMaxGuests != true || (options.mEventOptionMaxGuests ?: 0) > 0
}
