/*
 * Shows music entries as rows, binding each through MusicViewHolder. setData replaces the whole
 * list and then signals a change over positions 0 to the new size minus one.
 */
package com.melvozo.pic2video.domain.clip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.pic2video.R
import com.melvozo.pic2video.model.Music

class PickMusicAdapter : RecyclerView.Adapter<MusicViewHolder>() {
    private val mList = ArrayList<Music>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_pick_music, parent, false)
        return MusicViewHolder(inflate)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    /**
     * Copies the entries, so later edits to the caller's list do not reach the adapter.
     */
    fun setData(list: List<Music>) {
        mList.clear()
        mList.addAll(list)
        notifyItemRangeChanged(0, mList.size)
    }

}
