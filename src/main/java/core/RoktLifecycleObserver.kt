package core

/**
 * The application-wide lifecycle observer that the SDK's providers hand out. Nothing in the tree
 * calls a member of it.
 */
class RoktLifecycleObserver
