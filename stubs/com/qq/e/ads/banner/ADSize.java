/*
 * Stand-in for the GDT (Tencent) ad SDK, 4.x form: banner sizes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
