/*
 * Shares an I/O dispatcher and a cache store built on first access.
 */
package app.remote

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class CacheDataService(context: Context, val ioDispatcher: CoroutineDispatcher) {

    val cacheStore by lazy { cacheStoreFor(context) }
}
