package core

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.CommonProvider
import app.raltetia.widget.FontLoader
import ha.SdkFeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What the SDK takes from the host application at init: the application itself, the partner's
 * own font files (font name to file in the widget directory), the process lifecycle and the
 * dispatchers.
 */
class ApplicationModule(
    private val application: Application,
    private val fontFilePathMap: Map<String, String>,
) : CommonProvider {
    override val context: Context
        get() = application

    override val fontMap: Map<String, String>
        get() = fontFilePathMap

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    override val fontFamilyStore: FontFamilyStore = FontLoader().apply {
        singleUrls = fontFilePathMap
        fileGroups = emptyMap()
    }

    override val roktLifeCycleObserver = RoktLifecycleObserver()

    override val roktSdkConfig = SdkFeatureFlags()

    // A diagnostic that cannot be sent is dropped
    override val diagnosticScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    override val coroutineMainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    override val coroutineIODispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
