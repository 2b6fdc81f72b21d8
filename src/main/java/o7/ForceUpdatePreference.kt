package o7

import android.content.Context
import com.talrovo.android.models.PREFERENCES_NAME

/** The setting that makes the app treat itself as needing an update, whatever Play reports. */
open class ForceUpdatePreference(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    open fun isForceUpdateEnabled(): Boolean = preferences.getBoolean(KEY, false)

    companion object {
        const val KEY = "force_app_update"
    }
}
