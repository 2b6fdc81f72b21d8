package o7

/** The backend's callback route, built by ApiManager for the debug menu; no route of it is called in the tree. */
interface CallbackService
