/*
 * Lists transitions as clickable rows and keeps one selected by id. Clicking a row stores its
 * transition's id and redraws both the clicked row and the previously selected one, so their
 * backgrounds swap. It then forwards the transition through the handler set by setHandlerHelp.
 */
package com.melvozo.pic2video.domain.clip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.pic2video.R
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.model.Transition

class PickAdapter : RecyclerView.Adapter<PickViewHolder>() {

    private val mList = arrayListOf<Transition>()
    private var mSelectId = -1
    /**
     * Position last clicked; it starts at 0, so the first click also redraws row 0.
     */
    private var mSelectPosition = 0
    private var mHandlerHelp: ClipActivity.HandlerHelp? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pick,parent,false)
        return PickViewHolder(view)
    }

    override fun onBindViewHolder(holder: PickViewHolder, position: Int) {
        holder.bind(getItem(position),mSelectId)
        holder.itemView.setOnClickListener {
            val oldPosition = holder.adapterPosition
            val tag = it.tag
            if (tag is Transition) {
                mSelectId = tag.mId
                notifyItemChanged(oldPosition)
                // Runs before mSelectPosition is overwritten: with row 2 selected, a click on row
                // 5 redraws 5 and 2, then stores 5.
                notifyItemChanged(mSelectPosition)
                mSelectPosition = oldPosition
                mHandlerHelp?.sendTransition(tag)
            }
        }

    }


    private fun getItem(position: Int): Transition {
        return mList[position]
    }

    fun setHandlerHelp(handlerHelp: ClipActivity.HandlerHelp) {
        this.mHandlerHelp = handlerHelp
    }

    override fun getItemCount(): Int = mList.size

    fun setData(data: List<Transition>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

}
