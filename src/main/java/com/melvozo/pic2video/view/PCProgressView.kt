package com.melvozo.pic2video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.melvozo.pic2video.R

/**
 * A rounded progress bar with its text in the middle; it doubles as a button (retry, finish).
 */
class PCProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnProgressChange {
        fun onProgressChange(view: View, progress: Int, maxProgress: Int)
    }

    /**
     * Setting max does not re-clamp progress; only the progress setter clamps.
     */
    var max = 100
        set(value) {
            field = value
            invalidate()
        }
    private var min = 0
    var progress = 0
        set(value) {
            // The listener always gets the clamped value, even when it equals the old one.
            field = value.coerceIn(min, max)
            onProgressChange?.onProgressChange(this, field, max)
            invalidate()
        }
    var text: String = ""
        set(value) {
            field = value
            invalidate()
        }
    private var radius = 0f
    private var onProgressChange: OnProgressChange? = null
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PCProgressView)
        // max and min are read before progress, so the progress attribute is clamped to them.
        max = a.getInt(R.styleable.PCProgressView_max, 100)
        min = a.getInt(R.styleable.PCProgressView_min, 0)
        progress = a.getInt(R.styleable.PCProgressView_progress, 0)
        progressPaint.color = a.getColor(R.styleable.PCProgressView_progressColor, Color.parseColor("#16C4AF"))
        bgPaint.color = a.getColor(R.styleable.PCProgressView_android_background, Color.LTGRAY)
        radius = a.getDimension(R.styleable.PCProgressView_radius, 0f)
        text = a.getString(R.styleable.PCProgressView_android_text) ?: ""
        textPaint.color = a.getColor(R.styleable.PCProgressView_android_textColor, Color.WHITE)
        // The default is 16sp, in pixels.
        textPaint.textSize = a.getDimension(R.styleable.PCProgressView_android_textSize, 16 * resources.displayMetrics.scaledDensity)
        a.recycle()
        // The background attribute is drawn as the bar's track, not as the view's background.
        background = null
        // The view is clickable so it gets clicks and a pressed state as a button.
        isClickable = true
    }

    fun setOnProgressChange(listener: OnProgressChange) {
        onProgressChange = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        // When max is not above min, only the track is drawn, which also avoids dividing by zero.
        if (max > min) {
            // For example, width 300, min 0, max 100 and progress 40 put the fill's right edge at
            // 120.
            rect.right = width * (progress - min) / (max - min).toFloat()
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
        // ascent is negative, so this puts the text's vertical middle at the view's middle.
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, width / 2f, y, textPaint)
    }
}
