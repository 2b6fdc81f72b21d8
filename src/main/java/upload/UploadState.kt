package upload

/** What the photo upload shows: its progress, its completion and its failure. */
sealed class UploadState {
    object Failed : UploadState()
    data class InProgress(val count: Int) : UploadState()
    data class Complete(val count: Int) : UploadState()
}

/** What the screen tells the upload once its work has ended. */
sealed class UploadAction {
    /** The work failed: the upload is over without a post. */
    object Reset : UploadAction()
    data class Completed(val count: Int) : UploadAction()
}
