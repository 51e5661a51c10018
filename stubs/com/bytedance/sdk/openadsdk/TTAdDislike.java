// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: the dislike (close) callback of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
