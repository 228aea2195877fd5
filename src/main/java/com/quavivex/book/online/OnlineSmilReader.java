package com.quavivex.book.online;

/**
 * 在线阅读插件，用于后缀为online_smil的书籍；所有行为来自OnlineReader
 */
public final class OnlineSmilReader extends OnlineReader {

}
