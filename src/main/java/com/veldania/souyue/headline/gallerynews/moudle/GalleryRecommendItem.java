/*
 * Groups one or two related entries into a display row, tagged with the type the caller chooses.
 */
package com.veldania.souyue.headline.gallerynews.moudle;

import java.util.Arrays;
import java.util.List;

/**
 * 推荐页的一行：type 0 为单条大图，type 1 为并排两条
 */
public class GalleryRecommendItem {
    public int type;
    public List<GalleryNewsItem> items;

    public GalleryRecommendItem(int type, GalleryNewsItem item) {
        this.type = type;
        // Arrays.asList gives a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        this.items = Arrays.asList(item);
    }

    public GalleryRecommendItem(int type, GalleryNewsItem first, GalleryNewsItem second) {
        this.type = type;
        this.items = Arrays.asList(first, second);
    }
}
