/*
 * Loads a list of clips from a JSON string into the shared ClipManager, shows them in a GL preview
 * and a horizontal thumbnail strip, and lets the user seek, delete clips, choose transitions,
 * switch aspect ratio, add music and preview playback. Dialogs and the playback timer thread
 * report back through HandlerHelp, which posts messages to ClipHandler on the main looper, which
 * then calls transitionChange, transitionDurationChange or autoPlayEnd on the activity. Both hold
 * their targets weakly, so once the activity is collected those messages are dropped. The engine
 * is started and the preview attached in onCreate and detached and stopped in onDestroy, and clips
 * must be loaded before initThumbnailList reads them.
 */
package com.melvozo.pic2video.domain.clip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.transition.TransitionManager
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivityClipBinding
import com.melvozo.pic2video.domain.clip.dialog.PickDialog
import com.melvozo.pic2video.domain.clip.dialog.PickMusicDialog
import com.melvozo.pic2video.domain.clip.dialog.SaveDraftDialog
import com.melvozo.pic2video.model.Music
import com.melvozo.pic2video.model.Transition
import com.melvozo.pic2video.utils.AssetsUtil
import com.melvozo.pic2video.utils.ClipUtils
import com.melvozo.pic2video.view.HorizontalThumbnailListView
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

class ClipActivity : AppCompatActivity() {

    companion object {
        private const val ARG_FROM_TYPE = "arg_from_type"
        const val FROM_PICK_PICTURE = 1 // 从选择图片过来
        const val FROM_DRAFT = 2 // 从草稿箱过来

        private const val ARG_CLIP_JSON = "arg_image_uris"

        @IntDef(FROM_PICK_PICTURE, FROM_DRAFT)
        annotation class FromType

        /**
         * Passes the source type and clip JSON as extras; onCreate reads both back and skips clip
         * loading when the JSON extra is missing.
         */
        fun open(context: Context, @FromType from: Int, clipJson: String) {
            val intent = Intent(context, ClipActivity::class.java)
            intent.putExtra(ARG_FROM_TYPE, from)
            intent.putExtra(ARG_CLIP_JSON, clipJson)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBinding: ActivityClipBinding by  lazy { ActivityClipBinding.inflate(layoutInflater) }

    // 当前选择的合并索引
    private var mCurClipIndex = 0

    // 过度时长
    private var mTransitionDuration = ClipManager.DEFAULT_TRANSITION_DURATION

    /**
     * Last timeline position in milliseconds chosen by a user drag; only drags set it, and a clip
     * deletion seeks back to it.
     */
    private var mCurProgress = 0L

    /**
     * Chain for cross-thread callbacks: HandlerHelp wraps ClipHandler, which wraps this activity.
     */
    private val mHandler by lazy { ClipHandler(this) }
    private val mHandlerHelp by lazy { HandlerHelp(mHandler) }

    /**
     * Drives preview playback on a Timer thread and reports the end through mHandlerHelp.
     */
    private val mAutoPlayTask by lazy { AutoPlayTask(mHandlerHelp) }
    private var mIsAutoPlay = false
    private var mTotalDuration = 0L

    private val mImageGroupListener: HorizontalThumbnailListView.ImageGroupListener = object : HorizontalThumbnailListView.ImageGroupListener {
        override fun onImageGroupClicked(index: Int) {

        }

        // The index is recorded for delete and transition actions whether the scroll came from the
        // user or from playback.
        override fun onImageGroupProcess(index: Int, progress: Float, isFromUser: Boolean) {
            Log.i("ClipActivity", "onImageGroupProcess: $index")
            mCurClipIndex = index
            if (isFromUser) {
                // Converts the user's fraction to a timeline position: 0.25 of 8000 ms seeks to
                // 2000 ms. Auto play is stopped so the timer does not override the user's
                // position, and cur takes the strip's fraction so the next play scrolls from it.
                cur = progress
                mCurProgress = (ClipManager.getInstance().totalDuration * progress).toLong()
                ClipManager.getInstance().seek(mCurProgress)
                autoPlayEnd()
                mAutoPlayTask.stop()
            }
        }

    }

    /**
     * ConstraintLayout ratio string toggled between two fixed values; the export orientation is
     * chosen by comparing against the same "w,9:16" string.
     */
    private var mDimensionRatio: String = "w,9:16"

    private val mTransitionList = arrayListOf<Transition>()
    private val mMusicList = arrayListOf<Music>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setDarkStatusBar()
        initView()
        val clipJson = intent.getStringExtra(ARG_CLIP_JSON)
        // Defaults to 0 when absent; initClipList maps any value other than FROM_PICK_PICTURE to
        // ClipManager.FROM_DRAFT.
        val from = intent.getIntExtra(ARG_FROM_TYPE, 0)
        // The engine starts before the preview is attached and before clips are loaded into it.
        ClipManager.getInstance().startEngine()
        // 挂载预览View
        ClipManager.getInstance().attachPreview(mBinding.glView)
        if (clipJson != null) {
            initClipList(from, clipJson)
        }
        // Both asset lists are cleared before filling, so each holds only the entries parsed from
        // its file.
        initTransition()
        initMusics()
    }

    private fun initView() {
        mBinding.tvAspectRatio.setOnClickListener {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBinding.clGlContent)
            mDimensionRatio = if (mDimensionRatio == "w,9:16") "h,16:9" else "w,9:16"
            constraintSet.setDimensionRatio(mBinding.glView.id, mDimensionRatio)
            constraintSet.applyTo(mBinding.clGlContent)
        }
        // 过度
        mBinding.ivBtnTransition.setOnClickListener {
            // Each opening of the picker resets the duration, so a newly chosen transition uses
            // the default until the dialog sends a duration.
            mTransitionDuration = ClipManager.DEFAULT_TRANSITION_DURATION
            // The dialog gets mHandlerHelp, so its choices reach transitionChange and
            // transitionDurationChange as main-thread messages.
            PickDialog.show(supportFragmentManager, mTransitionList)
                .setHandlerHelp(mHandlerHelp)
        }
        // 预览
        mBinding.ivPlay.setOnClickListener {
            if (!mIsAutoPlay) {
               // Read on every start, so deletions made since the last play are reflected.
               mTotalDuration = ClipManager.getInstance().totalDuration
                // Playback always restarts at 0 ms; the callback runs on the timer thread, so the
                // strip scroll is posted to the view. Example: a fraction moving from 0.1000 to
                // 0.1015 over a 800 px group content width gives a step of 1.2 px, which ceil
                // rounds to 2 px.
                mAutoPlayTask.start(0L, mTotalDuration) {
                    mBinding.imgFrame.post {
                        val step = (it - cur)* mBinding.imgFrame.groupContentWidth
                        cur = it
                        stepSum += step
                        count++
                        if (count == 4) {
                            count = 0
                            stepSum = 0F
                        }
                        mBinding.imgFrame.scrollBy(ceil(step).toInt(), 0)
                    }
                }
                mBinding.ivPlay.setImageResource(R.drawable.ic_pause)
                mIsAutoPlay = true
            } else {
                // Pausing cancels the timer; the next press starts again from the beginning.
                mAutoPlayTask.stop()
                mBinding.ivPlay.setImageResource(R.drawable.ic_play)
                mIsAutoPlay = false
            }
        }

        // 退出
        mBinding.layoutBar.ivBack.setOnClickListener {
            finish()
        }
        // 删除片段
        mBinding.ivDelete.setOnClickListener {
            // Acts only when a clip exists at the index; on success the strip is rebuilt from
            // ClipManager's clips and the preview seeks back to the last dragged position.
            ClipManager.getInstance().getClip(mCurClipIndex)?.let {
                if (ClipManager.getInstance().removeClip(mCurClipIndex)){
                    mBinding.imgFrame.clear()
                    initThumbnailList()
                    ClipManager.getInstance().seek(mCurProgress)
                }
            }
        }
        // 合成
        mBinding.btnDone.setOnClickListener {
            // The orientation passed to export follows the current preview ratio.
            ExportActivity.start(this, if (mDimensionRatio == "w,9:16") ExportActivity.V_ORIENTATION else ExportActivity.H_ORIENTATION)
        }
        // 添加音乐
        mBinding.tvMusic.setOnClickListener {
            val dialog = PickMusicDialog()
            val bundle = Bundle()
            // The music list reaches the dialog as parcelable arguments under the key "list".
            bundle.putParcelableArrayList("list", mMusicList)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "pick_music")
        }
    }

    private var count = 0
    private var stepSum = 0F
    /**
     * Last progress fraction in the range 0 to 1, shared by the playback scroll and user drags so
     * each step is measured from the latest position.
     */
    private var cur = 0F

    private fun initTransition() {
        val transitions = AssetsUtil.parseJsonToList(this, "transitions/transition_list.json", Transition::class.java)
        mTransitionList.clear()
        mTransitionList.addAll(transitions)
    }

    private fun initMusics() {
        val musics = AssetsUtil.parseJsonToList(this, "music.json", Music::class.java)
        mMusicList.clear()
        mMusicList.addAll(musics)
    }

    private fun initThumbnailList() {
        val size = 80
        // Padding is half the display width minus 16; on a 1080 px wide display that is 524.
        val padding = windowManager.defaultDisplay.width / 2 - 16
        mBinding.imgFrame.imageHeight = size
        mBinding.imgFrame.imageWidth = size
        mBinding.imgFrame.startPaddingWidth = padding
        mBinding.imgFrame.endPaddingWidth = padding
        mBinding.imgFrame.groupPaddingWidth = 16
        mBinding.imgFrame.paddingVerticalHeight = 4
        mBinding.imgFrame.selectedGroupBg = ColorDrawable(0xFFFFFF00.toInt())
        mBinding.imgFrame.imageGroupListener = mImageGroupListener
        // One group of three identical thumbnails per clip, so a group index matches the clip
        // index used by mCurClipIndex.
        for (clip in ClipManager.getInstance().clips) {
            val items = arrayListOf<HorizontalThumbnailListView.ImageItem>()
            items.add(HorizontalThumbnailListView.ImageItem(clip.mBitmap, size, 0, size))
            items.add(HorizontalThumbnailListView.ImageItem(clip.mBitmap, size, 0, size))
            items.add(HorizontalThumbnailListView.ImageItem(clip.mBitmap, size, 0, size))
            mBinding.imgFrame.newImageGroup(items)
        }
    }

    private fun initClipList(fromType: Int, json: String) {
        // 显示到预览界面
        ClipManager.getInstance().fromJsonToClips(json, if (fromType == FROM_PICK_PICTURE) ClipManager.FROM_PICK else ClipManager.FROM_DRAFT)
        initThumbnailList()
    }

    fun transitionChange(transition: Transition) {
        val transitionId = transition.mId
        // An id with no known transition removes any transition at the current clip instead. The
        // id is only checked here: the transition itself is built on the GL thread.
        if (transitionId in 1..TransitionManager.COUNT){
            ClipManager.getInstance().addTransition(mCurClipIndex, transitionId, mTransitionDuration)
        } else {
            ClipManager.getInstance().removeTransition(mCurClipIndex)
        }
    }

    fun transitionDurationChange(duration: Long) {
        mTransitionDuration = duration
        // A transition already chosen for the current clip takes the new duration too.
        ClipManager.getInstance().getClip(mCurClipIndex)?.takeIf { it.transitionId > 0 }?.let {
            ClipManager.getInstance().addTransition(mCurClipIndex, it.transitionId, duration)
        }
        Log.i("ClipActivity", "transitionDurationChange: $duration")
    }

    /**
     * Called through AUTO_PLAY_END when the timer reaches the end and on user drags; the button is
     * reset only while playing, so repeated calls change nothing.
     */
    fun autoPlayEnd() {
        if (mIsAutoPlay) {
            mIsAutoPlay = false
            mBinding.ivPlay.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * True between onResume and onPause; finish asks about saving a draft only while the screen is
     * visible.
     */
    private var isShow = false

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The auto-play timer stops before the engine it seeks.
        mAutoPlayTask.stop()
        // 移除显示
        ClipManager.getInstance().detachPreview(mBinding.glView)
        ClipManager.getInstance().stopEngine()
    }

    /**
     * The dialog's exit and save-and-exit callbacks call super.finish directly, so the draft
     * prompt is not shown a second time; cancel just dismisses the dialog.
     */
    override fun finish() {
        if (isShow) {
            val dialog = SaveDraftDialog()
            dialog.exitCallback {
                super.finish()
            }
            dialog.saveAndExitCallback {
                ClipUtils.saveDraft(this)
                super.finish()
            }
            dialog.cancel {
                dialog.dialog?.cancel()
            }
            dialog.show(supportFragmentManager, "draft_dialog")
        } else {
            super.finish()
        }
    }

    /**
     * Runs on the main looper and holds the activity weakly, so messages arriving after collection
     * do nothing.
     */
    class ClipHandler(activity: ClipActivity) : Handler(Looper.getMainLooper()) {
        companion object {
            const val TRANSITION_CHANGE = 1
            const val TRANSITION_DURATION_CHANGE = 2
            const val AUTO_PLAY_END = 3
        }

        private val mWeakActivity = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TRANSITION_CHANGE -> {
                    val transition = msg.obj as Transition
                    mWeakActivity.get()?.transitionChange(transition)
                }
                TRANSITION_DURATION_CHANGE -> {
                    // The object is the boxed Long set by sendTransitionDuration; any other type
                    // would throw ClassCastException.
                    val duration = msg.obj as Long
                    mWeakActivity.get()?.transitionDurationChange(duration)
                }

                AUTO_PLAY_END -> {
                    mWeakActivity.get()?.autoPlayEnd()
                }
            }
        }
    }

    /**
     * Can be called from any thread; each message is taken from Android's Message pool and
     * delivered to ClipHandler on the main thread.
     */
    class HandlerHelp(handler: ClipHandler) {
        private val mWeakHandler = WeakReference(handler)
        fun sendTransition(transition: Transition) {
            val handler = mWeakHandler.get()
            handler?.let {
                val message = Message.obtain()
                message.what = ClipHandler.TRANSITION_CHANGE
                message.obj = transition
                handler.sendMessage(message)
            }
        }

        fun sendTransitionDuration(duration: Long) {
            mWeakHandler.get()?.let {
                val message = Message.obtain()
                message.what = ClipHandler.TRANSITION_DURATION_CHANGE
                message.obj = duration
                it.sendMessage(message)
            }
        }

        fun sendPlayEnd() {
            mWeakHandler.get()?.sendEmptyMessage(ClipHandler.AUTO_PLAY_END)
        }
    }

    /**
     * Ticks every 14 ms of wall time but advances the timeline 12 ms per tick, so preview runs at
     * about 0.86 of real speed.
     */
    private class AutoPlayTask(private val handlerHelp: HandlerHelp) {
        private var mTimer: Timer? = null
        private var mCurrent = 0L
        fun start(startTime: Long, endTime: Long, playBack: (progress: Float) -> Unit = { } ) {
            // An existing Timer is reused; a new one is made only after stop or a finished run has
            // cleared it.
            mTimer = mTimer ?: Timer()
            mCurrent = startTime
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    ClipManager.getInstance().seek(mCurrent)
                    // The callback gets the position as a fraction of endTime: 2000 ms of 8000 ms
                    // gives 0.25.
                    playBack(mCurrent * 1F / endTime)
                    mCurrent += 12L
                    // With endTime 8000 the last seek is at 7992; adding 12 gives 8004, which
                    // cancels the timer and posts the end message.
                    if (mCurrent >= endTime) {
                        mTimer?.cancel()
                        mTimer = null
                        handlerHelp.sendPlayEnd()
                    }
                    // Past the end, the position rewinds to startTime for any later run of this
                    // task.
                    if (mCurrent > endTime) {
                        mCurrent = startTime
                    }
                }

            }, 0, 14L)
        }

        /**
         * Does nothing when no timer exists; onDestroy calls it before stopping the engine the
         * timer seeks.
         */
        fun stop() {
            mTimer?.cancel()
            mTimer = null
        }
    }

}
