/*
 * Shared keys used across the app: preference keys, event names, ad placement ids, the analytics
 * app key, asset URLs for the agreement and privacy pages, and Douyin SDK ids.
 */
package com.melvozo.pic2video.common

object Constants {

    /**
     * App.onCreate reads this flag to decide whether to start the third-party SDKs.
     */
    const val SP_KEY_FIRST = "first"

    /**
     * initAd reads this flag to set whether ads are personalized.
     */
    const val SP_KEY_AD_PERSONALIZED = "ad_personalized"

    /**
     * Each event name is a string equal to its own constant name.
     */
    const val EVENT_TEMPLATE_CLICK = "EVENT_TEMPLATE_CLICK"

    const val EVENT_DRAFT_CLICK = "EVENT_DRAFT_CLICK"

    const val EVENT_HINT_JUMP = "EVENT_HINT_JUMP"

    const val EVENT_DELETE_DRAFT = "EVENT_DELETE_DRAFT"

    /**
     * 广告媒体ID
     */
    const val AD_KEY = "YOUR_AD_MEDIA_ID"

    /**
     * 开屏广告
     */
    const val AD_SPLASH = "YOUR_AD_SPLASH_ID"


    /**
     * 剪辑底部横幅广告
     */
    const val AD_BANNER = "YOUR_AD_BANNER_ID"

    /**
     * 信息流自渲染广告
     */
    const val AD_NATIVE_EXPRESS = "YOUR_AD_NATIVE_EXPRESS_ID"

    const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     * Points into the app's bundled assets, with query parameters appended.
     */
    const val USER_AGREEMENT =
        "file:///android_asset/protocol/UserAgreement_lingu.html?app=图剪"
    const val USER_PRIVACY =
        "file:///android_asset/protocol/privacy_picturePic.html?os=android"

    /**
     * 抖音SDK
     */
    const val DY_APP_ID = "YOUR_DOUYIN_APP_ID"
    const val DY_APP_KEY = "YOUR_DOUYIN_APP_KEY"
}
