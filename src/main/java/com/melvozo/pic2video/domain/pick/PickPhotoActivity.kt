/*
 * Shows a photo picker: a three-column grid of one album's images, and a horizontal strip holding
 * the images tapped so far. The view model supplies the album list and the images of the chosen
 * album, through flows collected only while the screen is resumed. The next button hands the
 * picked list to a copy service, which is bound in onResume and unbound in onPause. Once copying
 * succeeds, the screen either returns the list to its caller (result mode, entered through
 * openForResult) or opens ClipActivity with one clip per image.
 */
package com.melvozo.pic2video.domain.pick

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SimpleAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivityPickPhotoBinding
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.pick.adapter.ImageAdapter
import com.melvozo.pic2video.domain.pick.adapter.PickImageAdapter
import com.melvozo.pic2video.domain.pick.model.AlbumCatalog
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia
import com.melvozo.pic2video.domain.pick.viewmodel.PickPhotoViewModel
import com.melvozo.pic2video.service.CopyImageService
import com.dorvobex.common.util.GsonUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private const val TAG = "PickPhotoActivity"

/**
 * 选择照片
 */
class PickPhotoActivity : AppCompatActivity() {
    private val args by navArgs<PickPhotoActivityArgs>()
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val mBinding by lazy { ActivityPickPhotoBinding.inflate(layoutInflater) }
    val viewModel by viewModels<PickPhotoViewModel>()

    private val pickImages = ArrayList<ImageMedia>()

    var mImageAdapter: ImageAdapter? = null

    /**
     * True only when the launching intent carries EXTRA_HAS_RESULT; it sets both the required
     * picture count and what the next button does.
     */
    var hasResult = false
    private var mPickImageAdapter: PickImageAdapter? = null
    /**
     * Album whose images are showing; null until the first catalog emission has been handled.
     */
    private var mCatalog: AlbumCatalog? = null

    /**
     * Set and cleared only by mServiceConnection; the next button does nothing while it is null or
     * mBindService is false.
     */
    private var mFileCopyService: CopyImageService? = null
    private var mBindService = false

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            service?.let {
                // A binder of any other type is ignored, so the service stays unusable.
                if (it is CopyImageService.FileCopyBinder) {
                    mFileCopyService = it.getService()
                    mBindService = true
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mFileCopyService = null
            mBindService = false
        }
    }

    companion object {
        private const val EXTRA_HAS_RESULT = "EXTRA_HAS_RESULT"
        const val TYPE_PIECE_CLIP_PICK = 100
        const val TYPE_GRID_CLIP_PICK = 200
        const val TYPE_FREE_CLIP_PICK = 300

        /**
         * The context must be an Activity, because the cast throws otherwise; the caller gets the
         * picked images in onActivityResult under the key "data".
         */
        fun openForResult(context: Context, requestCode: Int) {
            (context as Activity).startActivityForResult(
                Intent(context, PickPhotoActivity::class.java).apply {
                    putExtra(EXTRA_HAS_RESULT, true)
                },
                requestCode
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setDarkStatusBar()

        hasResult = intent.getBooleanExtra(EXTRA_HAS_RESULT, false)
        if (!hasResult) {
            mBinding.tvPickHint.text = "请选择4~6张照片，建议选择6张最佳"
        } else {
            mBinding.tvPickHint.text = "请选择6张照片"
        }

        initView()

        lifecycleScope.launch {
            // Both collectors start on each resume and are cancelled on pause. With collectLatest,
            // a newer emission cancels any unfinished handling of the previous one.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.fetchCatalog().collectLatest {
                        updateDropMenu(it)
                    }
                }

                launch {
                    viewModel.images().collectLatest {
                        mImageAdapter?.setImages(it)
                    }
                }
            }
        }
    }

    private fun initView() {
        // The title closes the screen only until updateDropMenu replaces this listener with the
        // album drop-down.
        mBinding.layoutBar.ivBack.setOnClickListener { finish() }
        mBinding.layoutBar.tvTitle.setOnClickListener { finish() }
        initPickImgRecycle()
        initRecycle()

        mBinding.btnNext.setOnClickListener {
            val images = mPickImageAdapter?.getData()
            if (hasResult) {
                // In result mode, fewer than six picks ignore the tap silently. Normal mode relies
                // on the button's enabled state (four or more picks) instead.
                if ((images?.size ?: 0) < 6) return@setOnClickListener
            }
            // A tap made before the service connects, or while the strip adapter is missing, has
            // no effect and is not retried.
            if (mBindService && mFileCopyService != null && images != null) {
                mFileCopyService?.copyImage(images) { copied ->
                    // The service calls back on its copy thread; the screen is changed on the main one.
                    if (copied) runOnUiThread {
                        if (hasResult) {
                            val intent = Intent().apply {
                                // The picked items go back unchanged under "data", the key callers
                                // of openForResult read.
                                putParcelableArrayListExtra("data", images)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            // Each picked image's name becomes a Clip. The list is serialized to
                            // JSON and passed as a string with the FROM_PICK_PICTURE source.
                            val clips = mutableListOf<Clip>()
                            images.forEach {
                                clips.add(Clip(it.name))
                            }
                            ClipActivity.open(this, ClipActivity.FROM_PICK_PICTURE, GsonUtil.objToStr(clips))
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Bound on every resume and unbound on every pause, so each bind is matched by exactly one
        // unbind.
        bindService(Intent(this, CopyImageService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        unbindService(mServiceConnection)
    }

    private fun initPickImgRecycle() {
        // Horizontal strip of picked images, seeded with the empty pickImages list.
        mBinding.rvPickImg.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mPickImageAdapter = PickImageAdapter()
        mPickImageAdapter?.setImages(pickImages)
        mBinding.rvPickImg.adapter = mPickImageAdapter
    }

    private fun initRecycle() {
        mBinding.rvImage.layoutManager = GridLayoutManager(this, 3)
        // With no item animator, grid updates appear immediately instead of animating.
        mBinding.rvImage.itemAnimator = null
        mImageAdapter = ImageAdapter()
        mBinding.rvImage.adapter = mImageAdapter

        // Tapping an image toggles it in the picked strip. The button then needs at least 4 images
        // in normal mode or at least 6 in result mode. The counter shows, for example, "4/6" after
        // four picks.
        mImageAdapter?.setOnItemClickListener { _, _, image ->
            mPickImageAdapter?.let { adapter ->
                if (adapter.containsImage(image)) {
                    adapter.removeImage(image)
                } else {
                    adapter.addImage(image)
                }
                val itemCount = adapter.itemCount
                if (!hasResult) {
                    mBinding.tvPickHint.text = "请选择4~6张照片，建议选择6张最佳"
                    mBinding.btnNext.isEnabled = itemCount >= 4
                } else {
                    mBinding.tvPickHint.text = "请选择6张照片"
                    mBinding.btnNext.isEnabled = itemCount >= 6
                }
                // The denominator is always 6, even in normal mode where four picks already enable
                // the button; for example, five picks show "5/6".
                mBinding.tvImgCount.text = "$itemCount/6"
            }
        }
    }

    fun updateDropMenu(albumCatalogs: List<AlbumCatalog>) {
        // The catalog is replayed on every resume: the first album loads only while none is chosen.
        if (albumCatalogs.isNotEmpty() && mCatalog == null) {
            // The first entry in the view model's order becomes the default album.
            val catalog = albumCatalogs[0]
            updateTitle(catalog)
            // Asks the view model to load that album's images by name; the images collector in
            // onCreate then refills the grid.
            viewModel.loadImage(catalog.name)
        }

        // Rebuilt on every emission, so the drop-down always lists the newest catalog and no
        // longer closes the screen.
        mBinding.layoutBar.tvTitle.setOnClickListener {
            // Each tap builds a new popup and list; nothing is reused between taps.
            val popupWindow = PopupWindow(this)
            popupWindow.run {
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.BLACK))
                // The width is fixed at 400 pixels, whatever the screen size.
                width = 400
                elevation = 5.0f
            }

            val listView = ListView(this).apply { setBackgroundColor(Color.WHITE) }
            popupWindow.contentView = listView

            val data = mutableListOf<Map<String, String>>().apply {
                for (item in albumCatalogs) {
                    // Each row reads name(count); for example, an album named Camera with 12
                    // images shows "Camera(12)".
                    val map = mapOf("key" to "${item.name}(${item.count})")
                    add(map)
                }
            }
            val from = arrayOf("key")
            val to = intArrayOf(android.R.id.text1)
            val listAdapter =
                SimpleAdapter(this, data, android.R.layout.simple_list_item_1, from, to)
            listView.adapter = listAdapter

            // The rows were built in albumCatalogs order, so the tapped position indexes the same
            // album directly.
            listView.onItemClickListener = OnItemClickListener { _, _, index, _ ->
                val catalog = albumCatalogs[index]
                viewModel.loadImage(catalog.name)
                updateTitle(catalog)
                popupWindow.dismiss()
            }

            // Anchored under the title, shifted 130 pixels left and 40 pixels down.
            popupWindow.showAsDropDown(mBinding.layoutBar.tvTitle, -130, 40, Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun updateTitle(catalog: AlbumCatalog) {
        // Recording the album here stops later catalog replays from switching back to the first
        // album.
        mCatalog = catalog
        mBinding.layoutBar.tvTitle.text = getString(
            R.string.pick_image_title,
            catalog.name,
            catalog.count
        )
    }
}
