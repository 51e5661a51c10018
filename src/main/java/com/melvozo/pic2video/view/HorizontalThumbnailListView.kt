package com.melvozo.pic2video.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.melvozo.pic2video.R
import kotlin.math.abs

/**
 * A horizontal strip of thumbnail groups (one group per clip) that scrolls under a fixed playhead.
 * The scroll offset runs from 0 (the first group's start under the playhead, after
 * [startPaddingWidth]) to [groupContentWidth] (the last group's end); [ImageGroupListener] gets the
 * group there and that offset as a fraction of the strip.
 */
class HorizontalThumbnailListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /** One thumbnail: [width] px wide, drawn [marginStart] px after the one before, [height] px high. */
    class ImageItem(val bitmap: Bitmap?, val width: Int, val marginStart: Int, val height: Int)

    interface ImageGroupListener {
        fun onImageGroupClicked(index: Int)

        /** [progress] is the scroll offset over the whole strip, 0..1. */
        fun onImageGroupProcess(index: Int, progress: Float, isFromUser: Boolean)
    }

    var imageHeight = 0
    var imageWidth = 0
    var startPaddingWidth = 0
    var endPaddingWidth = 0
    var groupPaddingWidth = 0
    var paddingVerticalHeight = 0
    var selectedGroupBg: Drawable? = null
    var imageGroupListener: ImageGroupListener? = null

    /**
     * One list per clip, in the order the groups were added.
     */
    private val groups = arrayListOf<List<ImageItem>>()
    private var selectedIndex = 0
    /**
     * True only while a touch move scrolls, so onScrollChanged reports isFromUser for drags alone.
     */
    private var fromUser = false
    private var lastX = 0f
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val src = Rect()
    private val dst = RectF()

    /** The width the scroll offset runs over: every group and the gaps between them. */
    val groupContentWidth: Int
        get() = groups.sumOf { groupWidth(it) } + groupPaddingWidth * (groups.size - 1).coerceAtLeast(0)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThumbnailListView)
        imageHeight = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_imageHeight, 0)
        imageWidth = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_imageWidth, 0)
        startPaddingWidth = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_paddingStartWidth, 0)
        endPaddingWidth = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_paddingEndWidth, 0)
        groupPaddingWidth = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_groupPaddingWidth, 0)
        paddingVerticalHeight = a.getDimensionPixelSize(R.styleable.HorizontalThumbnailListView_paddingVerticalHeight, 0)
        selectedGroupBg = a.getDrawable(R.styleable.HorizontalThumbnailListView_selectedGroupBg)
        a.recycle()
    }

    fun newImageGroup(items: List<ImageItem>) {
        // The items are copied, so later changes to the caller's list do not reach the strip.
        groups.add(ArrayList(items))
        requestLayout()
        invalidate()
    }

    fun clear() {
        groups.clear()
        selectedIndex = 0
        // With no groups, the clamp keeps the offset at 0.
        scrollTo(0, 0)
        invalidate()
    }

    /**
     * A width of 0 or less falls back to imageWidth.
     */
    private fun itemWidth(item: ImageItem) = if (item.width > 0) item.width else imageWidth

    /**
     * For example, two items of 100 px with a marginStart of 4 give a group 208 px wide.
     */
    private fun groupWidth(group: List<ImageItem>) = group.sumOf { itemWidth(it) + it.marginStart }

    /** The group under the playhead at scroll offset [offset]. */
    private fun groupAt(offset: Int): Int {
        // Each group owns the gap after it, so an offset in a gap belongs to the group before it.
        // With groups 300 and 200 px and a 20 px gap, offsets 0..319 give 0 and 320..539 give 1.
        // Anything past the end gives the last group, and no groups gives 0.
        var end = 0
        groups.forEachIndexed { index, group ->
            end += groupWidth(group) + groupPaddingWidth
            if (offset < end) return index
        }
        return (groups.size - 1).coerceAtLeast(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is the image height plus vertical padding above and below, unless the
        // spec says otherwise.
        val height = resolveSize(imageHeight + paddingVerticalHeight * 2, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun scrollTo(x: Int, y: Int) {
        // scrollBy also goes through here, so drags stay within 0..groupContentWidth, and vertical
        // scroll is always 0.
        super.scrollTo(x.coerceIn(0, groupContentWidth), 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val width = groupContentWidth
        // With content 520 px wide, an offset of 260 reports progress 0.5. An empty strip reports
        // 0 rather than dividing by zero.
        selectedIndex = groupAt(l)
        imageGroupListener?.onImageGroupProcess(
            selectedIndex, if (width > 0) l / width.toFloat() else 0f, fromUser
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                downX = event.x
                // This stops a scrolling parent from taking over the horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                fromUser = true
                // Moving the finger left gives a positive scroll, so the content follows the
                // finger.
                scrollBy((lastX - event.x).toInt(), 0)
                fromUser = false
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                // It is a tap only if the finger ended within the touch slop of where it went
                // down.
                if (abs(event.x - downX) < touchSlop) {
                    // The group under the finger
                    val index = groupAt((scrollX + event.x - width / 2f).toInt().coerceAtLeast(0))
                    imageGroupListener?.onImageGroupClicked(index)
                }
            }
        }
        // Every event is claimed, so this view receives the MOVE and UP that follow a DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // x = 0 of the content is the playhead (the middle of the view) at scroll offset 0.
        var x = startPaddingWidth.toFloat()
        val top = paddingVerticalHeight.toFloat()
        groups.forEachIndexed { index, group ->
            if (index == selectedIndex) {
                // The selected background spans the whole group and the full view height,
                // including the vertical padding.
                selectedGroupBg?.setBounds(
                    x.toInt(), 0, (x + groupWidth(group)).toInt(), imageHeight + paddingVerticalHeight * 2
                )
                selectedGroupBg?.draw(canvas)
            }
            group.forEach { item ->
                x += item.marginStart
                val w = itemWidth(item)
                // Null or recycled bitmaps are not drawn, but their width still advances x, so
                // later items keep their places.
                item.bitmap?.takeIf { !it.isRecycled }?.let {
                    src.set(0, 0, it.width, it.height)
                    // The whole bitmap is scaled into the item's box. An item height of 0 or less
                    // falls back to imageHeight.
                    dst.set(x, top, x + w, top + (if (item.height > 0) item.height else imageHeight))
                    canvas.drawBitmap(it, src, dst, null)
                }
                x += w
            }
            x += groupPaddingWidth
        }
    }
}
