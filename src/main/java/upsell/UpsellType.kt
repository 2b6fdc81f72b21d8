package upsell

/** Where the upsell is offered: after creating an invitation (it then ends on the free result page). */
enum class UpsellType { CREATE_FLOW_UPSELL }
