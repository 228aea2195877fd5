package com.quavivex.lereader.core.text;

/**
 * A lookup key holding an offset, compared against {@link Range}s.
 */
final class RangeKey implements Comparable {

    final StyleNode owner;
    int offset;

    @Override
    public int compareTo(Object other) {
        Range range = (Range) other;
        // Returns zero when offset lies within the range, ends included, so a TreeMap lookup finds
        // the range containing that offset.
        int res = offset < range.start ? -1 : (offset > range.end ? 1 : 0);
        return res;
    }

    RangeKey(StyleNode owner) {
        super();
        this.owner = owner;
        this.offset = 0;
    }

}
