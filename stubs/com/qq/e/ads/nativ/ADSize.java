// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: an ad's size in dp.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
