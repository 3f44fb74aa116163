package com.google.android.appsupport;

import java.util.List;

/**
 * One page of static data items and the number of pages there are.
 */
public class StaticDataPage {
    private final List<StaticDataItem> items;
    private final long totalPages;

    public StaticDataPage(List<StaticDataItem> items, long totalPages) {
        this.items = items;
        this.totalPages = totalPages;
    }

    public List<StaticDataItem> getItems() { return items; }

    public long getTotalPages() { return totalPages; }
}
