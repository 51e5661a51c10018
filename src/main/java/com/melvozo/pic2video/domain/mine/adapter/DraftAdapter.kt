/*
 * Shows saved drafts as image tiles, or one empty-state view with a jump button when there are
 * none. getItemCount and getItemViewType both read the real list size from the base class, so
 * position 0 is the empty view only while that list is empty. Each tile loads its cover file with
 * Coil and resizes itself to the image's aspect ratio. Taps, delete requests and the jump button
 * are not handled here but posted to ShareFlowBus under keys from Constants.
 */
package com.melvozo.pic2video.domain.mine.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.melvozo.pic2video.App
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.databinding.LayoutEmptyRlistBinding
import com.melvozo.pic2video.domain.mine.viewmodel.ClipV
import com.dorvobex.common.bus.ShareFlowBus
import java.io.File

/**
 * View-type codes returned by getItemViewType and checked in onCreateViewHolder; they only need to
 * differ.
 */
private const val DATA_ITEM = 2
private const val EMPTY_ITEM = 1

class DraftAdapter : ListAdapter<ClipV, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ClipV>() {

        override fun areItemsTheSame(oldItem: ClipV, newItem: ClipV): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ClipV, newItem: ClipV): Boolean {
            return oldItem.id == newItem.id
        }
    }
) {

    // Any type other than DATA_ITEM gets the empty-state layout, inflated unattached so
    // RecyclerView can add it itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_draft_view, parent, false)
            ViewHolder(view)
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_empty_rlist, parent,false)
            )
        }
    }

    // An empty list still shows one item: the empty-state view
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        if(itemCount == 0){
            return 1
        }
        return itemCount
    }

    // The differ reports the first draft as inserted and the last as removed, but the placeholder
    // keeps the count at 1 either way, so the whole list is redrawn instead.
    override fun onCurrentListChanged(previousList: MutableList<ClipV>, currentList: MutableList<ClipV>) {
        if (previousList.isEmpty() != currentList.isEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Uses the base count, not the overridden one that reports 1 for an empty list; with no
        // drafts position 0 gets EMPTY_ITEM, with three drafts every position gets DATA_ITEM.
        return if (super.getItemCount() == 0) {
            EMPTY_ITEM
        } else {
            DATA_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder has no per-item content, and getItem is only reached for data
        // positions, which exist only while the list has items.
        if (holder is ViewHolder) {
            val clip = getItem(position)
            holder.bind(clip)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv_image)
        private val deleteImage = itemView.findViewById<ImageView>(R.id.iv_delete)
        private val deleteContainer = itemView.findViewById<View>(R.id.delete_container)
        /**
         * Measured item width, cached so later binds of this holder can resize at once; 0 until
         * the first measurement.
         */
        private var viewWidth = 0

        fun bind(clip: ClipV) {
            // Holders are recycled, so a delete overlay left open by a previous item is hidden
            // first.
            deleteContainer.visibility = View.INVISIBLE

            // 加载图片

            val cover = clip.cover
            image.scaleType = ImageView.ScaleType.FIT_XY
            Coil.imageLoader(itemView.context).enqueue(
                ImageRequest.Builder(itemView.context)
                    .data(File(App.getAppFilePath(), "images/$cover"))
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {

                        }

                        override fun onError(error: Drawable?) {

                        }

                        override fun onSuccess(result: Drawable) {
                            val intrinsicWidth = result.intrinsicWidth
                            val intrinsicHeight = result.intrinsicHeight
                            // Scale the item height to keep the image's aspect ratio at the view's width
                            if (viewWidth > 0 ){
                                // For example, viewWidth 300 and a 600 x 900 image give scale 0.5
                                // and height 450.
                                val scale = viewWidth.toFloat() / intrinsicWidth
                                val newHeight = intrinsicHeight * scale
                                resetImageViewSize(viewWidth , newHeight.toInt())
                            }else{
                                // Before the first layout the width is still 0, so a posted
                                // runnable reads the measured width, caches it and resizes; the
                                // drawable is still set right away.
                                itemView.post(object :Runnable{
                                    override fun run() {
                                        viewWidth = itemView.measuredWidth
                                        val scale = viewWidth.toFloat() / intrinsicWidth
                                        val newHeight = intrinsicHeight * scale
                                        resetImageViewSize(viewWidth , newHeight.toInt())
                                    }
                                })
                            }

                            image.setImageDrawable(result)
                        }
                    }).build()
            )

            // Listeners are replaced on every bind so each one captures the current clip.
            image.setOnLongClickListener {
                deleteContainer.visibility =View.VISIBLE
                true
            }

            deleteContainer.setOnClickListener {
                deleteContainer.visibility =View.INVISIBLE
            }

            deleteImage.setOnClickListener {
                // Deletion is only requested here; the clip goes to whatever listens on
                // EVENT_DELETE_DRAFT.
                ShareFlowBus.with<ClipV>(Constants.EVENT_DELETE_DRAFT).tryEmit(clip)
                deleteContainer.visibility =View.INVISIBLE
            }

            image.setOnClickListener {
                ShareFlowBus.with<ClipV>(Constants.EVENT_DRAFT_CLICK).tryEmit(clip)
            }

        }

        private fun resetImageViewSize(
            newWidth: Int,
            newHeight: Int
        ) {
            // The item's layout params must carry margins, and these are added to the requested
            // size: 300 x 450 with 8 px on each side becomes 316 x 466.
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = newWidth + layoutParams.leftMargin + layoutParams.rightMargin
            layoutParams.height = newHeight + layoutParams.bottomMargin + layoutParams.topMargin
            itemView.layoutParams = layoutParams
        }

    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LayoutEmptyRlistBinding.bind(itemView)
        init {
            // Set once in init because the empty view has no per-item data; 0 is the only payload.
            binding.btnJump.setOnClickListener {
                ShareFlowBus.with<Int>(Constants.EVENT_HINT_JUMP).tryEmit(0)
            }
        }
    }

}
