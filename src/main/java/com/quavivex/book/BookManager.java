/*
 * Turns a file name into a ready Book. openBook picks the Book subclass from the lower-cased text
 * after the last dot, sets the path and name, and calls reset before returning the book. Any
 * Throwable raised on the way, checked or not, propagates unwrapped through sneakyThrow.
 * getInstance lazily creates one shared manager holding a name-to-book table that openBook does
 * not use.
 */
package com.quavivex.book;

import com.quavivex.book.ceb.CebBook;
import com.quavivex.book.online.OnlineMagazineReader;
import com.quavivex.book.online.OnlineReader;
import com.quavivex.book.online.OnlineSmilReader;
import com.quavivex.book.txt.TextLoader;
import com.quavivex.book.umd.UmdParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;

/**
 * <p>
 * 书籍管理器
 * </p>
 */
public final class BookManager {

	/**<key,value>,描述当前阅读的电子书*/
	private Hashtable<String, Book> books;
	/**单例模式使用的对象实例*/
	private static BookManager instance;

	private BookManager() {
		books = new Hashtable<String, Book>();
	}

	/**
	 * 获取单例模式对象
	 * 
	 * @return 书籍管理器实例
	 */
	public synchronized static BookManager getInstance() {
		if (instance == null) {
			instance = new BookManager();
		}
		return instance;
	}
	
	/**
	 *<p>打开书籍的方法<p/>
	 * @param filename 文件名
	 * @return 书籍 
	 * @throws Exception 打开失败时抛出异常
	 */
	public static Book openBook(String filename){
		try {
			Book book = null;
			
			if (filename == null || filename.equals("")) {
				throw new NullPointerException("打开书籍的文件名为空");
			}		
			
			int dot = filename.lastIndexOf('.');
			// Example: for "/sd/a.b.CEB" the dot is the last '.', so ext is "ceb" and the name set
			// later is "/sd/a.b". A name with no dot yields an empty ext.
			String ext = dot != -1 ? filename.substring(dot + 1).toLowerCase() : "";
			
			if (ext == "") {
				throw new NullPointerException("打开书籍的文件名不包含后缀名");
			}
			
			if (ext.equals("ceb")) {
				book = new CebBook();
			}else if (ext.equals("online")) {
				book = new OnlineReader();
			}else if (ext.equals("online_smil")) {				
				book = new OnlineSmilReader();
			}else if (ext.equals("online_stream_magazine")) {
				book = new OnlineMagazineReader();
			}else if (ext.equals("txt")) {
				book = new TextLoader();
			}else if (ext.equals("umd")) {
				book = new UmdParser();
			} 
			
			// The existence check applies only to ceb files and runs before the unsupported-type
			// check.
			if(ext.equals("ceb")&&!new File(filename).exists()){
				throw new FileNotFoundException("当前书籍已被损坏，请重新下载该书籍！");
			}
			if (book == null) {
				throw new NullPointerException("不支持阅读后缀名为" + ext + "的文件");
			}
			
			book.setPath(filename);
			book.setName(filename.substring(0, dot));

			try {
				book.reset();
				
			} catch (NullPointerException e) {				
				throw e;
			}
			
			return book;
		} catch (Throwable e) {
			// Rethrows the original exception, so callers can receive e.g. FileNotFoundException
			// even though openBook declares no checked exceptions.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 不经包装地重新抛出异常（包括受检异常）
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so no check happens and a checked exception escapes
		// as is. The RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
