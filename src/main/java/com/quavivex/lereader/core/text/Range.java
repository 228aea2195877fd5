/*
 * An inclusive integer range ordered by overlap.
 */
package com.quavivex.lereader.core.text;

/**
 * Represents a integer range, with start and end.
 */
public final class Range implements Comparable {

    int start, end;

    @Override
    public int compareTo(Object other) {
        Range range = (Range) other;
        return this.start > range.end ? 1 : (this.end < range.start ? -1 : 0);
    }

    public Range(int start, int end) {
        super();
        this.start = start;
        this.end = end;
    }
}
