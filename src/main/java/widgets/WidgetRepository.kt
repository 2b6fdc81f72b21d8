package widgets

import com.talrovo.android.flows.invitation.messaging.model.Widget
import hub.QMessageHubRepository

/** The widgets (chat polls) of the open event's threads. */
class WidgetRepository(private val hubRepository: QMessageHubRepository) {
    fun getWidget(widgetId: String): Widget? = hubRepository.findWidgetById(widgetId)
}
