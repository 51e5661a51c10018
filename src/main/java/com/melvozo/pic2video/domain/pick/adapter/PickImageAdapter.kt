/*
 * Keeps the chosen images in insertion order and shows each one as a thumbnail loaded with Coil,
 * with no pick number. Callers change the list through addImage and removeImage, which notify only
 * the affected row. They query it with containsImage and read a copy with getData.
 */
package com.melvozo.pic2video.domain.pick.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.findIndex
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia

class PickImageAdapter : RecyclerView.Adapter<PickImageAdapter.ImageViewHolder>() {

    private val mImageData = mutableListOf<ImageMedia>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_pick_photo_select, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Position and the empty list are passed through, but bind uses only the image's uri.
        holder.bind(mImageData[position], position, emptyList())
    }

    fun setImages(images: List<ImageMedia>) {
        notifyItemRangeRemoved(0, mImageData.size)
        mImageData.clear()
        mImageData.addAll(images)
        notifyItemRangeInserted(0, mImageData.size)
    }

    override fun getItemCount(): Int {
        return mImageData.size
    }

    fun addImage(image: ImageMedia) {
        // The size before the add is the new item's index, so with three items the insert is
        // reported at 3.
        val itemCount = mImageData.size
        this.mImageData.add(image)
        notifyItemRangeInserted(itemCount, 1)
    }

    fun removeImage(image: ImageMedia) {
        // The position is looked up before removal, because afterwards the item is no longer in
        // the list to be found.
        val position = mImageData.findIndex(image)
        this.mImageData.remove(image)
        notifyItemRemoved(position)
    }

    /**
     * Membership is by equality.
     */
    fun containsImage(image: ImageMedia) = mImageData.contains(image)

    /**
     * Returns a new ArrayList, so changes to it do not alter the adapter's own list.
     */
    fun getData(): ArrayList<ImageMedia> {
        return ArrayList(mImageData)
    }

    class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.siv_img)

        fun bind(imageMedia: ImageMedia, position: Int, pickedImages: List<ImageMedia>) {
            val uri = imageMedia.uri
            Coil.imageLoader(imageView.context)
                .enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(uri)
                        .target(imageView)
                        .build()
                )
        }

    }
}
