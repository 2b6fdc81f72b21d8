package media

/** One photo to upload: the item picked and the comment that goes with it. */
class UploadRequest {
    var item: SelectedItem? = null
    var comment: String? = null
}
