package api

/** Where an event's invitation thumbnail is served: the format takes the event's id. */
fun ApiManager.thumbnailUrlFormat(): String = baseUrl.trimEnd('/') + "/api/v3/event/%s/thumbnail/"
