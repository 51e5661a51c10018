/*
 * Holds one music row and writes the item's id, name and time into its three text views; the
 * binding is created lazily on first bind.
 */
package com.melvozo.pic2video.domain.clip.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.pic2video.databinding.ItemPickMusicBinding
import com.melvozo.pic2video.model.Music

class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mBinding by lazy { ItemPickMusicBinding.bind(itemView) }

    fun bind(music: Music) {
        mBinding.tvIndex.text = music.id.toString()
        mBinding.tvName.text = music.name
        mBinding.tvTime.text = music.time
    }

}
