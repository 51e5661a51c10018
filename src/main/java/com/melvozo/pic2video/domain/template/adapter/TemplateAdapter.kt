package com.melvozo.pic2video.domain.template.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.melvozo.pic2video.R
import com.melvozo.pic2video.domain.template.model.Template

/**
 * Both callbacks compare with equals, so a template whose contents change counts as a different
 * item. DiffUtil then removes and inserts it rather than rebinding it in place.
 */
class TemplateAdapter : ListAdapter<Template, TemplateViewHolder>(
    object : DiffUtil.ItemCallback<Template>() {
        override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return TemplateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
