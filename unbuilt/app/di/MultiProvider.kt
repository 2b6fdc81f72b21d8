/*
 * Serves either a coroutine scope built on the provided dispatcher or a FontLoader set up with a
 * provided font path map, chosen by kind.
 */
package app.di

import app.raltetia.widget.FontLoader
import inject.Factory
import inject.InstanceProvider
import inject.ScopedProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

// Each kind selects one of the bindings served by this provider.
class MultiProvider(private val provider: ScopedProvider, private val kind: Int) : Factory {
    override fun get(): Any? =
        when (kind) {
            0 ->
                AppDependencies.run {
                    val mainDispatcher = provider.get() as CoroutineDispatcher
                    // SupervisorJob keeps one failed child from cancelling its siblings, and
                    // scopeContext, added last, overrides any matching element before it.
                    CoroutineScope(SupervisorJob() + mainDispatcher + scopeContext)
                }
            else ->
                AppDependencies.run {
                    val fontFilePathMap = (provider as InstanceProvider).get() as Map<String, String>
                    FontLoader().apply { singleUrls = fontFilePathMap }
                }
        }
}
