/*
 * ImageView whose height is always reset to 9/16 of the width chosen by the normal measure pass.
 */
package com.syrirel.api.ad.views.express;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 高度为宽度的 9/16
        int width = getMeasuredWidth();
        // The height computed by super is discarded. Rounding keeps the ratio close: a width of
        // 1080 gives 607.5, which is stored as 608.
        setMeasuredDimension(width, Math.round(width * 0.5625f));
    }
}
