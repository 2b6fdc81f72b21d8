package media

import java.io.File

/** A photo to post to an event's feed: the image file to upload and its own comment. */
data class Photo(val image: File, val comment: String? = null)
