/*
 * Holds one image on the timeline and draws it. The bitmap is decoded at construction, and init()
 * uploads it into a texture and creates an empty output texture. draw() renders the image off
 * screen into that output texture, repeating this only after a size change. It then shows the
 * result either plain or blended with the next clip's output by a transition. The transition
 * object is rebuilt whenever transitionId changes, and release() frees the GL objects and resets
 * the ids so that a later init() and draw() start over.
 */
package com.melvozo.imageclip.gles.sprite

import android.graphics.Bitmap
import android.opengl.GLES30
import android.opengl.Matrix
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.drawables.IDrawable
import com.melvozo.imageclip.gles.drawables.ImageDrawable
import com.melvozo.imageclip.gles.drawables.ImageOfflineScreenDrawable
import com.melvozo.imageclip.gles.transition.ITransition
import com.melvozo.imageclip.gles.transition.TransitionManager
import com.melvozo.imageclip.gles.utils.GLESUtils
import java.nio.ByteBuffer
import kotlin.math.min

class Drawable2D(val imageName: String, var startTime: Long, var endTime: Long) {

    /**
     * Computed once from the constructor values; later changes to startTime or endTime do not
     * update it, though transitionProgress depends on it.
     */
    var duration: Long = endTime - startTime

    var textureId = 0
    var outputTextureId: Int = 0
    /**
     * True while the off-screen copy in outputTextureId is stale; it starts true so the first draw
     * renders it.
     */
    private var reDraw = true

    var width = 0
    var height = 0
    var mBitmap: Bitmap? = null
        private set
    private val mModel = FloatArray(16)

    private lateinit var pixelBuffer: ByteBuffer;
    private var baseIDrawable: IDrawable? = null

    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0

    var transitionId: Int = 0
    // 过渡时长
    var mTransitionDuration: Long = ClipManager.DEFAULT_TRANSITION_DURATION
    var transitionDrawable: ITransition? = null
        private set
    // The id transitionDrawable was built for
    private var mDrawnTransitionId = 0

    /**
     * Decoding needs no GL context, so it happens here, and the GL work waits for init().
     */
    init {
        mBitmap = GLESUtils.fromFileToBitmap(imageName)
    }

    /**
     * The body runs only while textureId is 0 or less, so renderers can call this on every frame.
     * With no bitmap, it still creates the output texture but leaves width, height and textureId
     * at 0.
     */
    fun init() {
        if (textureId <= 0) {
                mBitmap?.let {
                // 创建Bitmap对应的纹理ID
                width = it.width
                height = it.height
                textureId = GLESUtils.createTexture2DId()
                pixelBuffer = GLESUtils.getPixel(it)
                GLESUtils.uploadImage(textureId, width, height, pixelBuffer)
            }
            // Identity until updateMatrix sets the real transform during the first draw.
            Matrix.setIdentityM(mModel, 0)
            // create 输出纹理
            outputTextureId = GLESUtils.createTexture2DId()

        }
    }


    /**
     * Centres the image and fits it inside the screen with its aspect ratio kept. The scale
     * factors are half the fitted size, so a shape spanning -1 to 1 fills the fitted box. For a
     * 1080x1920 screen and a 2000x1000 image, scale = min(0.27, 0.96) = 0.27, which gives a
     * translation of (540, 960) and scale factors of (540, 270).
     */
    private fun updateMatrix(screenWidth: Int, screenHeight: Int) {
        // 初始化为单元矩阵
        Matrix.setIdentityM(mModel, 0);
        // 平移到屏幕中心
        Matrix.translateM(mModel, 0, screenWidth.toFloat() / 2, screenHeight.toFloat() / 2, 0f)
        // 缩放
        val scale: Float =
            min(screenWidth.toFloat() / width / 2, screenHeight.toFloat() / height / 2)
        Matrix.scaleM(mModel, 0, width * scale, height * scale, 1f)
    }

    fun draw(screenWidth: Int, screenHeight: Int, projectionMatrix: FloatArray, times: Long) {

        // Created lazily here rather than in init(), and created again after release() has cleared
        // it.
        val baseIDrawable = this.baseIDrawable ?: ImageDrawable().also { this.baseIDrawable = it }
        // 转场渐变，需要有上一个纹理和下一个纹理(提前绘制好); rebuilt when the id has changed
        if (transitionId != mDrawnTransitionId) {
            // An id of 0 equals the starting mDrawnTransitionId, so a clip without a transition
            // never asks TransitionManager for one.
            transitionDrawable?.release()
            transitionDrawable = TransitionManager.getTransitionFromId(transitionId)
            mDrawnTransitionId = transitionId
        }
        // Must come before the off-screen pass, because a size change resizes the output texture
        // and sets reDraw.
        updateScreenSize(screenWidth, screenHeight)
        // The image never changes, so its off-screen render is reused across frames until the size
        // changes.
        if (reDraw) {
            reDraw = false
            // 离屏渲染——>需要先单独画出来
            ImageOfflineScreenDrawable.getInstance()
                .offlineDraw(outputTextureId, textureId, mModel, projectionMatrix)
        }
        // 需要转场
        transitionDrawable?.also {
            //  不分当前的和下一个，直接拿出下一个
            var drawAsTransition = false
            // 计算转场开始时间,存在转场，计算转场
            if (transitionProgress(times) >= 0) {
                // The next clip is looked up only inside the transition window; if there is none,
                // the plain draw below is used.
                val clipDrawable = ClipManager.getInstance().findNextClip(this)
                clipDrawable?.also {
                    drawAsTransition = true
                    // The next clip may not have drawn yet, so its texture and matrix for this
                    // screen are prepared here, and its off-screen pass runs on every transition
                    // frame.
                    clipDrawable.init()
                    clipDrawable.updateScreenSize(screenWidth, screenHeight)
                    // 离屏渲染——>需要先单独画出来
                    ImageOfflineScreenDrawable.getInstance()
                        .offlineDraw(it.outputTextureId, it.textureId, it.mModel, projectionMatrix)
                    // Blends the two output textures by progress. With duration 3000, a transition
                    // of 500 and times 2750, progress = 1 - 250/500 = 0.5.
                    transitionDrawable?.draw(
                        outputTextureId,
                        it.outputTextureId,
                        mModel,
                        projectionMatrix,
                        transitionProgress(times)
                    )
                }

            }
            // 不需要转场
            if (!drawAsTransition) {
                // Reached before the window opens, or when there is no next clip.
                baseIDrawable.draw(outputTextureId, mModel, projectionMatrix)
            }
        }
            ?: baseIDrawable.draw(outputTextureId, mModel, projectionMatrix)


    }

    /**
     * The transition's progress (0 to 1 over the clip's last mTransitionDuration ms) at clip-local
     * [times], or -1 when no transition is set or [times] is before it.
     */
    fun transitionProgress(times: Long): Float {
        // With duration 3000 and mTransitionDuration 500: times 2400 leaves 600 > 500, giving -1;
        // times 2500 gives 0; and times 3000 gives 1.
        if (transitionId <= 0 || duration - times > mTransitionDuration) return -1F
        return 1 - (duration - times) / 1F / mTransitionDuration
    }

    private fun updateScreenSize(screenWidth: Int, screenHeight: Int) {
        // Keeps the cached off-screen render while the size is unchanged. Because mScreenWidth
        // starts at 0, the first draw with a real size always passes.
        if (screenWidth == mScreenWidth && screenHeight == mScreenHeight) {
            return
        }
        reDraw = true
        mScreenWidth = screenWidth
        mScreenHeight = screenHeight
        // 根据屏幕宽高更新输出View
        updateMatrix(screenWidth, screenHeight)
        // 更新输出纹理内容重新生成纹理大小跟随屏幕宽高
        updateOutputTexture()
    }

    /**
     * Reallocates the output texture at screen size with no pixel data, so the off-screen pass
     * fills a texture that matches the viewport. Binding 0 afterwards leaves no texture bound for
     * later GL calls.
     */
    private fun updateOutputTexture() {
        // 要先绑定纹理活跃区
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, outputTextureId)
        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA,
            mScreenWidth, mScreenHeight, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null
        )
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
    }

    /**
     * Passing false keeps the decoded bitmap, so init() can upload it again without reading the
     * file.
     */
    fun release(releaseBitmap: Boolean = true) {
        if (releaseBitmap) {
            mBitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                    mBitmap = null
                }
            }
        }
        // glDeleteTextures ignores name 0, so a second release deletes nothing again.
        GLES30.glDeleteTextures(1, intArrayOf(textureId), 0)
        GLES30.glDeleteTextures(1, intArrayOf(outputTextureId), 0)
        ImageOfflineScreenDrawable.clear()

        baseIDrawable?.release()
        transitionDrawable?.release()
        // Released programs are not drawn again: the next draw builds new ones.
        baseIDrawable = null
        transitionDrawable = null
        mDrawnTransitionId = 0
        // The output texture is sized again at the next draw.
        mScreenWidth = 0
        mScreenHeight = 0
        // Zero ids make the next init() create fresh textures.
        textureId = 0
        outputTextureId = 0
    }

}
