package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the GDT (com.qq.e) and CSJ (com.bytedance.sdk.openadsdk) SDK stand-ins,
 * which are not to be had here: the plain ad every stand-in serves, a solid view with the word "Ad"
 * and a close button, and how a slot id answers. Answers come on the main thread, after the call.
 */
public final class StandInAds {
    /** The tag of the ad's close (or skip) button. */
    public static final String CLOSE_TAG = "standin.ad.close";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** A slot id beginning with "nofill" is answered with no ad. */
    public static boolean noFill(String slotId) {
        return slotId != null && slotId.startsWith("nofill");
    }

    /** A slot id beginning with "noanswer" is never answered. */
    public static boolean noAnswer(String slotId) {
        return slotId != null && slotId.startsWith("noanswer");
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    public static void postDelayed(Runnable answer, long delayMs) {
        MAIN.postDelayed(answer, delayMs);
    }

    public static void cancel(Runnable answer) {
        MAIN.removeCallbacks(answer);
    }

    /**
     * The ad: a tap on it runs onClick, a tap on its close button (labelled closeLabel) runs onClose.
     */
    public static FrameLayout adView(Context context, String closeLabel, final Runnable onClick, final Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTag(CLOSE_TAG);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Puts a full-screen ad over the activity's content. */
    public static void showOver(android.app.Activity activity, View ad) {
        removeFromParent(ad);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
