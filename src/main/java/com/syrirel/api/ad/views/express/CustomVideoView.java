/*
 * VideoView whose size follows sizeMode. It either fills the space its parent offers, or keeps a
 * 16:9 box based on the width the normal pass measured.
 */
package com.syrirel.api.ad.views.express;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    /**
     * 1 selects fill mode. Any other value selects 16:9, including the default 0 left by the XML
     * constructors.
     */
    public int sizeMode = 0;

    public CustomVideoView(Context context, int sizeMode) {
        super(context);
        this.sizeMode = sizeMode;

    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        int height;
        if(sizeMode == 1) {
            // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST, and 0 when the
            // spec is unspecified, so the video's own size is ignored.
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
        } else {
            width = getMeasuredWidth();
            // For example, a measured width of 720 gives a height of 405.
            height = Math.round(width * 0.5625f);
        }
        setMeasuredDimension(width, height);
    }
}
