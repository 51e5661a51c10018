package com.melvozo.pic2video.domain.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.dorvobex.common.util.GsonUtil
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.App
import com.melvozo.pic2video.databinding.ActivityTemplatePreviewBinding
import com.melvozo.pic2video.databinding.ItemTemplateHorizontalBinding
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.pick.PickPhotoActivity
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia
import com.melvozo.pic2video.domain.template.model.Template
import java.io.File

/**
 * Shows a template's pictures; "same style" picks six photos and opens them in the editor on the
 * template's times and transitions.
 */
class TemplatePreviewActivity : AppCompatActivity() {

    private val mBinding by lazy { ActivityTemplatePreviewBinding.inflate(layoutInflater) }
    private lateinit var template: Template

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The template extra is required: `!!` throws if this activity is started without it, so
        // start it through open().
        template = intent.getParcelableExtra(ARG_TEMPLATE)!!
        mBinding.rvList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(
                    ItemTemplateHorizontalBinding.inflate(layoutInflater, parent, false).root
                ) {}

            override fun getItemCount() = template.clips.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each picture is read from "images/<imageName>" under the app file path.
                Coil.imageLoader(holder.itemView.context).enqueue(
                    ImageRequest.Builder(holder.itemView.context)
                        .data(File(App.getAppFilePath(), "images/${template.clips[position].imageName}"))
                        .target(ItemTemplateHorizontalBinding.bind(holder.itemView).ivPic)
                        .build()
                )
            }
        }
        mBinding.tvSameStyle.setOnClickListener {
            PickPhotoActivity.openForResult(this, REQUEST_PICK_PHOTO)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the photo picker is handled; any other result leaves the preview
        // as it is.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK) return
        val images = data?.getParcelableArrayListExtra<ImageMedia>("data")
        // A null or empty list means nothing was picked, and the preview stays open.
        if (images.isNullOrEmpty()) return
        // The template's clips take the picked photos in order, keeping their times and transitions.
        val clips = template.clips.mapIndexed { i, c ->
            Clip(images[i % images.size].name, c.startTime, c.endTime, c.duration, c.transitionId, c.transitionDuration)
        }
        // The editor gets the clips as a JSON string, opened the way a draft is.
        ClipActivity.open(this, ClipActivity.FROM_DRAFT, GsonUtil.objToStr(clips))
    }

    companion object {
        private const val ARG_TEMPLATE = "arg_template"
        /**
         * Matched in onActivityResult to tell the picker's result from any other.
         */
        private const val REQUEST_PICK_PHOTO = 1001

        fun open(context: Context, template: Template) {
            context.startActivity(Intent(context, TemplatePreviewActivity::class.java).apply {
                putExtra(ARG_TEMPLATE, template)
            })
        }
    }
}
