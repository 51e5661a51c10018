/*
 * VideoView that, while oneVideo is true, takes the full width its parent offers and half of it as
 * height. Otherwise it keeps the size VideoView measured itself.
 */
package com.syrirel.api.ad.views.express;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public boolean oneVideo = true;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //重新设置VideoView的大小，高度为默认宽度的1/2
        int width = getDefaultSize(0, widthMeasureSpec);
        if(oneVideo) {
            // Integer division drops the remainder, so an odd width such as 1001 gives a height of
            // 500.
            int height = width / 2;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * The new value is only read in onMeasure, so it applies from the next measure pass.
     */
    public void setOneVideo(boolean oneVideo) {
        this.oneVideo = oneVideo;
    }

}
