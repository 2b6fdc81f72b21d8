package f7

import com.leanplum.Leanplum
import com.leanplum.annotations.Parser
import com.leanplum.callbacks.StartCallback
import com.talrovo.R
import com.talrovo.android.EviteApplication

/**
 * Starts Leanplum with the app's keys from the resources, after reading the A/B-test variables that
 * EviteApplication declares. The callback, if any, hears when Leanplum has started.
 */
class LeanplumStarter {
    fun start(callback: StartCallback?) {
        val context = EviteApplication.appContext
        Leanplum.setApplicationContext(context)
        Parser.parseVariablesForClasses(EviteApplication::class.java)
        Leanplum.setAppIdForProductionMode(context.getString(R.string.leanplum_app_id), context.getString(R.string.leanplum_access_key))
        Leanplum.start(context, callback)
    }
}
