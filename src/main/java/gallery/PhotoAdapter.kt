/*
 * Binds each DeviceImage to a thumbnail row: Glide loads the image from the file path in its data,
 * and a check mark shows when its id is in selectedIds. Assigning selectedIds only stores the set;
 * rows change when they are bound again.
 */
package gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import adapters.ItemAdapter
import adapters.ItemViewHolder
import com.bumptech.glide.Glide
import extensions.setVisible
import media.DeviceImage
import x3.ItemPhotoThumbBinding
import java.io.File

/** The device's photos as a grid of thumbnails; those whose ids are in [selectedIds] are checked. */
class PhotoAdapter : ItemAdapter<DeviceImage>() {

    var selectedIds: Set<Long> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DeviceImage> =
        ThumbViewHolder(ItemPhotoThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBind(holder: ItemViewHolder<DeviceImage>, item: DeviceImage) {
        // The cast holds because onCreateViewHolder only ever creates ThumbViewHolder.
        val binding = (holder as ThumbViewHolder).binding
        // When data is null no File is built and Glide is given null.
        Glide.with(binding.thumbImage).load(item.data?.let(::File)).into(binding.thumbImage)
        binding.thumbCheck.setVisible(item.id in selectedIds)
    }

    class ThumbViewHolder(val binding: ItemPhotoThumbBinding) : ItemViewHolder<DeviceImage>(binding.root)
}
