/*
 * A FrameLayout that adds no behaviour; its three standard constructors let it be created in code
 * or inflated from XML, with or without a style attribute.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context) {
        super(context);
    }
}
