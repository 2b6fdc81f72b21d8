package upsell

/** The page that leaving the upsell returns to. */
enum class BackNavigationPage { INVITATION_GUESTS, INVITATION_DETAILS, HOME }
