package com.xiaomi.ad.mediation;

/**
 * Stand-in for the mediation core's ad image.
 */
public class MMAdImage {
    public String url;
    public int width;
    public int height;

    public MMAdImage(String url) {
        this.url = url;
    }

    public MMAdImage(String url, int width, int height) {
        this(url);
        this.width = width;
        this.height = height;
    }
}
