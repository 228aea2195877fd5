package com.quavivex.book.online;

/**
 * 在线阅读插件，用于后缀为online_stream_magazine的书籍；所有行为来自OnlineReader
 */
public final class OnlineMagazineReader extends OnlineReader {

}
