/*
 * Creates a topics client only for supported SDK levels and runs topic requests asynchronously.
 * create wraps the system TopicsManager in an adapter picked by SDK level. getTopics then starts
 * the backend call on CoroutineContexts.dispatcher and returns it as a TopicsResult.
 */
package topics

import android.adservices.topics.TopicsManager
import android.content.Context
import contexts.CoroutineContexts
import coroutines.CoroutineUtil
import futures.ComposeUtils
import results.TopicsResult
import sdkinfo.SdkInfo
import topicsapi.TopicsBackend
import topicsapi.TopicsManagerAdapter
import topicsapi.TopicsRequest

/**
 * A helper class for TopicsManager.
 */
class TopicsClient(@JvmField val mTopicsManager: TopicsBackend) {
    /**
     * Returns without waiting. The backend call runs inside the started task, not on the calling
     * thread's line.
     */
    fun getTopics(request: TopicsRequest): TopicsResult =
        ComposeUtils.asResult(
            CoroutineUtil.startAsync(CoroutineUtil.scopeOf(CoroutineContexts.dispatcher)) {
                mTopicsManager.getTopics(request)
            }
        )

    companion object {
        // Returns null below level 4. For example, level 3 skips both branches. At level 4 and
        // above, a null system service fails the non-null cast instead of giving null.
        @JvmStatic
        fun create(context: Context): TopicsClient? {
            // The adapter's second argument selects its variant: 1 for version 5 and later, 0 for version 4.
            val topicsManagerImpl: TopicsBackend? = if (SdkInfo.sdkInt() >= 5) {
                (context
                    .getSystemService(TopicsManager::class.java) as TopicsManager)
                    .let { TopicsManagerAdapter(it, 1) }
            } else if (SdkInfo.sdkInt() == 4) {
                (context
                    .getSystemService(TopicsManager::class.java) as TopicsManager)
                    .let { TopicsManagerAdapter(it, 0) }
            } else {
                null
            }

            // Only the else branch can leave this null, because both adapter branches always
            // produce a value.
            return if (topicsManagerImpl != null) {
                TopicsClient(topicsManagerImpl)
            } else {
                null
            }
        }
    }
}
