package fabric

import com.talrovo.android.models.EventOverviewData

/** The event that the creation (Fabric) screens are working on, shared between screens. */
object FabricSingleton {
    private var evite: EventOverviewData? = null

    fun setEvite(event: EventOverviewData?) {
        evite = event
    }

    fun getEvite(): EventOverviewData? = evite

    fun clearEvite() {
        evite = null
    }
}
