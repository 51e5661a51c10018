/*
 * Shows one Template as a list row. Both preview images are hidden, then the first clip's image
 * file, from the app's images folder, is loaded into either the vertical or the horizontal view,
 * and only that view is shown. Tapping the row emits the template on the bus under the
 * template-click event.
 */
package com.melvozo.pic2video.domain.template.adapter

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.melvozo.pic2video.App
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.databinding.ItemTemplateBinding
import com.melvozo.pic2video.domain.template.model.Template
import com.dorvobex.common.bus.ShareFlowBus

import java.io.File

class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewBind by lazy { ItemTemplateBinding.bind(itemView) }

    fun bind(template: Template) {
        // 0 horizontal 1 vertical 2 square
        val orientation = template.orientation
        // Both previews are hidden first because a recycled holder may still show the other view
        // from an earlier item.
        viewBind.ivPicH.isVisible = false
        viewBind.ivPicV.isVisible = false
        if (orientation == 1) {
            val view = viewBind.ivPicV
            // template.clips[0] needs at least one clip, so the default empty list throws here.
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context)
                    .data(File(App.getAppFilePath(), "images/${template.clips[0].imageName}"))
                    .target(view)
                    .build()
            )
            viewBind.ivPicV.isVisible = true
        } else {
            // Orientation 0, 2 (square) and any other value all use the horizontal view.
            val view = viewBind.ivPicH
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context)
                    .data(File(App.getAppFilePath(), "images/${template.clips[0].imageName}"))
                    .target(view)
                    .build()
            )
            viewBind.ivPicH.isVisible = true
        }
        viewBind.root.setOnClickListener {
            ShareFlowBus.with<Template>(Constants.EVENT_TEMPLATE_CLICK).tryEmit(template)
        }
    }
}
