package media

import kotlinx.parcelize.Parcelize

/** An image in the device's MediaStore: its row id, display name and file path (the DATA column). */
@Parcelize
data class DeviceImage(val id: Long, val displayName: String?, val data: String?) : SelectedItem
