package a4

import android.app.Application
import di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The application's base: starts dependency injection before the app's own start-up runs. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // A process starts one application; a test run starts one per test, and each takes over.
        stopKoin()
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModules)
        }
    }
}
