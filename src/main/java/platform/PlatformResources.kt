package platform

import android.content.Context
import androidx.annotation.StringRes

/** The app's strings for classes that hold no context (view models, message models). */
class PlatformResources(private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
