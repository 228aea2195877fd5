/*
 * Final OnlineReader subclass with no members of its own; all its behavior is inherited.
 */
package com.quavivex.book.online;

public final class OnlineReaderVariantTwo extends OnlineReader {

}
