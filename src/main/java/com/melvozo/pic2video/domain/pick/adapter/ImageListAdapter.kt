/*
 * Shows image items in a RecyclerView and tracks which of them the user has picked, in pick order.
 * Each bind numbers a picked row by its place in that pick list. A click toggles the item, capped
 * at six picks, reports it to the optional listener, then rebinds every row so the numbers stay in
 * sequence.
 */
package com.melvozo.pic2video.domain.pick.adapter

import android.content.ContentUris
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.findIndex
import com.melvozo.pic2video.domain.pick.model.ImageItem
import com.melvozo.pic2video.utils.load

class ImageListAdapter :
    ListAdapter<ImageItem, ImageListAdapter.ImageViewHolder>(object : DiffUtil.ItemCallback<ImageItem>() {
        /**
         * Returning false for every pair makes DiffUtil treat each submitted item as new, so
         * submitting a list redraws every row.
         */
        override fun areItemsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean {
            return false
        }

    }) {

    // Holds picks in the order they were made; membership uses ImageItem's data-class equality, so
    // items with equal fields count as one.
    private val mPickedImages = mutableListOf<ImageItem>()
    private var mItemClickListener: ((View, Int, ImageItem) -> Unit)? = null

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.siv_img)

        private val tvIndex: TextView = itemView.findViewById(R.id.tv_index)

        fun bind(imageItem: ImageItem, pickedImages: MutableList<ImageItem>) {
            // Hidden first because holders are reused, so a row that once showed a picked item
            // must not keep its number.
            tvIndex.visibility = View.GONE

            if (pickedImages.isNotEmpty()) {
                if (pickedImages.contains(imageItem)) {
                    val index = pickedImages.findIndex(imageItem)

                    tvIndex.visibility = View.VISIBLE

                    // The index is zero-based, so the first pick, at index 0, shows as 1.
                    tvIndex.text = itemView.context.getString(R.string.pick_image_index, (index + 1).toString())
                }
            }

            imageView.load(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageItem.imageId.toLong())
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_pick_photo, parent, false)

        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

        holder.bind(getItem(position), mPickedImages)

        holder.itemView.setOnClickListener {
            if (mPickedImages.contains(getItem(position))) {
                mPickedImages.remove(getItem(position))
            } else {
                // At most six images can be selected
                if (mPickedImages.size >= 6) {
                    // A seventh pick is dropped before the listener or any rebind runs.
                    return@setOnClickListener
                }

                mPickedImages.add(getItem(position))
            }

            // Runs after the pick list has changed, for both adding and removing.
            mItemClickListener?.invoke(it, position, getItem(position))

            // Every row is rebound, because removing one pick shifts the numbers of all later
            // picks.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun setOnItemClickListener(listener: (View, Int, ImageItem) -> Unit) {
        mItemClickListener = listener
    }
}
