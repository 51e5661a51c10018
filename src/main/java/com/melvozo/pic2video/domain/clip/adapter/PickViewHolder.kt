/*
 * Draws one transition name with a selected or unselected background and tags the row view with
 * its transition, which the adapter's click listener reads.
 */
package com.melvozo.pic2video.domain.clip.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.pic2video.R
import com.melvozo.pic2video.databinding.ItemPickBinding
import com.melvozo.pic2video.model.Transition

class PickViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val mBinding by lazy { ItemPickBinding.bind(itemView) }


    fun bind(data: Transition, selectId: Int) {
        mBinding.apply {
            tvName.text = data.mName
            // Every row whose id equals selectId gets the selected shape.
            tvName.setBackgroundResource(if (selectId == data.mId) R.drawable.shape_adapter_item_select else R.drawable.shape_adapter_item_unselect)
        }
        itemView.tag = data
    }
}
