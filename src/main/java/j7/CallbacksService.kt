package j7

/** The backend's callbacks routes, built by ApiManager for the debug menu; no route of it is called in the tree. */
interface CallbacksService
