package com.quavivex.lereader.core.cartoon;

/**
 * The pager a {@link CartoonView} shows its pages in.
 */
public interface PageController extends CartoonPager {
}
