package app.signal

/**
 * An event that a placement reports while its layout is shown, such as LayoutFailure.
 */
interface PlacementEvent
