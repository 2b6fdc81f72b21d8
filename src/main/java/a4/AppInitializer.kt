package a4

import com.talrovo.android.EviteApplication
import di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/** Makes sure the app's services are up for a screen that can open first: dependency injection, once. */
object AppInitializer {
    fun init() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(EviteApplication.appContext)
                modules(appModules)
            }
        }
    }
}
