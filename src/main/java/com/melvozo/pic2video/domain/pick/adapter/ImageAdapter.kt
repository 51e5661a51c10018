/*
 * Shows a list of ImageMedia and tracks which of them the user has picked, toggled by tapping a
 * row. Each tap adds or removes the tapped image, up to six, and reports the tap to the listener.
 * It then rebinds every row so each holder can redraw its 1-based pick number from the order of
 * mPickedImages. Thumbnails are loaded asynchronously through Coil.
 */
package com.melvozo.pic2video.domain.pick.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.findIndex
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia

class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    private var mItemClickListener: ((View, Int, ImageMedia) -> Unit)? = null

    /**
     * mImageData is the displayed list. mPickedImages keeps the order of picks, which decides the
     * numbers shown, and its entries are matched to displayed images by equality.
     */
    private val mImageData = mutableListOf<ImageMedia>()
    private val mPickedImages = mutableListOf<ImageMedia>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_pick_photo, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(mImageData[position], mPickedImages)
        // A picked image is unpicked. Otherwise it is added, unless six are already picked, in
        // which case the tap is dropped and the listener is not called.
        holder.itemView.setOnClickListener {

            if(mPickedImages.contains(mImageData[position])){
                mPickedImages.remove(mImageData[position])
            }else{
                // at most 6 images can be picked
                if(mPickedImages.size >= 6){
                    return@setOnClickListener
                }
                mPickedImages.add(mImageData[position])
            }
            mItemClickListener?.invoke(it,position,mImageData[position])
            // Every row is rebound, not only the tapped one, because unpicking shifts the numbers
            // of later picks. For example, removing the first of three picks turns 2 and 3 into 1
            // and 2.
            notifyItemRangeChanged(0,mImageData.size)
        }
    }

    fun setImages(images: List<ImageMedia>) {
        // Old rows are reported removed before the clear and new rows inserted after the add, so
        // each notification matches the list's size at that moment. The picked list is left as it
        // was.
        notifyItemRangeRemoved(0, mImageData.size)
        mImageData.clear()
        mImageData.addAll(images)
        notifyItemRangeInserted(0, mImageData.size)
    }

    override fun getItemCount(): Int {
        return mImageData.size
    }

    fun setOnItemClickListener(listener: ((View, Int, ImageMedia) -> Unit)?) {
        this.mItemClickListener = listener
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView = itemView.findViewById<ImageView>(R.id.siv_img)
        private val tvIndex: TextView = itemView.findViewById(R.id.tv_index)

        fun bind(imageMedia: ImageMedia, pickedImages: List<ImageMedia>) {
            // The label is hidden first so that a recycled holder does not keep the previous
            // item's number.
            tvIndex.isVisible = false
            if (pickedImages.isNotEmpty()) {
                if (pickedImages.contains(imageMedia)) {
                    // The index is 0-based and is shown as index + 1, so the first picked image
                    // reads 1.
                    val index = pickedImages.findIndex(imageMedia)
                    tvIndex.isVisible = true
                    tvIndex.text =
                        itemView.context.getString(R.string.pick_image_index, (index + 1).toString())
                }
            }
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
