/*
 * Plain stand-in for ADSize of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * Width and height are dropped in this stub, unlike the real class, which keeps them.
     */
    public ADSize(int width, int height) {
    }
}
