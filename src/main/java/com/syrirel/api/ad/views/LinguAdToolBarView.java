/*
 * Compound toolbar that inflates its layout into itself and exposes a back button and a title.
 * Clicks on the back button go to the single listener set through setOnADToolbarClickListener.
 * Title text, size and visibility are changed through the setters.
 */
package com.syrirel.api.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.api.ad.R;

public class LinguAdToolBarView extends RelativeLayout {

    public ImageView backButton;

    public TextView titleText;

    public OnToolbarClickListener clickListener;

    public LinguAdToolBarView(Context context) {
        // The shorter constructors chain down to the three-argument one, so inflation and the
        // click wiring happen whichever constructor is used.
        this(context, null);
    }

    public LinguAdToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinguAdToolBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.view_webview_toolbar, this);
        backButton = findViewById(R.id.toolbar_back_button);
        titleText = findViewById(R.id.toolbar_title_text);
        // The listener is read at click time, so a listener set after construction still works.
        // With no listener, the click is silently ignored. The view passed on is always the back
        // ImageView.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onToolbarClick(backButton);
                }
            }
        });


    }


    public String getWebTitle() {
        return titleText.getText().toString();
    }

    public void setOnADToolbarClickListener(OnToolbarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The int is widened to TextView.setTextSize(float), which takes scaled pixels (sp).
     */
    public void setTitleSize(int size) {
        titleText.setTextSize(size);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setWebTitle(String titleText) {
        this.titleText.setText(titleText);
    }

    public interface OnToolbarClickListener {
        void onToolbarClick(View view);
    }
}
