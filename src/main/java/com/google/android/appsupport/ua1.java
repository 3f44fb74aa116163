package com.google.android.appsupport;

import java.util.List;

/**
 * One page of static data items and the number of pages there are.
 */
public class ua1 {
    private final List<bb1> items;
    private final long totalPages;

    public ua1(List<bb1> items, long totalPages) {
        this.items = items;
        this.totalPages = totalPages;
    }

    public List<bb1> a() { return items; }

    public long b() { return totalPages; }
}
