/*
 * Reads a CEB file lazily. reset only clears progress flags, and the first getInfo call opens the
 * file, reads the fixed header and the directory table, finds the OPF entry and parses it into a
 * BookInfo that is cached afterwards. The flags let a later call resume after a failure, reusing
 * an already opened file and rereading only the directory. release empties the tables and closes
 * the file through finalize.
 */
package com.quavivex.book.ceb;

import com.quavivex.book.Book;
import com.quavivex.book.BookInfo;
import com.quavivex.book.ceb.opf.OpfMetadataHandler;
import com.quavivex.book.ceb.opf.OpfParser;
import com.quavivex.book.ceb.record.Record;
import com.quavivex.book.ceb.table.ChapterTable;
import com.quavivex.book.ceb.table.DirectoryTable;
import com.quavivex.book.ceb.table.FileHeader;
import com.quavivex.book.ceb.util.CebConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Ceb电子书类
 */
public final class CebBook extends Book{

	private RandomAccessFile file;
	private FileHeader header;
	private DirectoryTable directory;
	
	private ChapterTable chapters;
	private String[] entryNames;
	private ArrayList<Object> pending = new ArrayList<Object>();
	private boolean fileOpened = false;
	private boolean directoryRead = false;
	private boolean infoLoaded = false;
	private boolean contentLoaded = false;
	private boolean indexed = false;
	private boolean closed = false;

	
	@Override
	public final void reset() {		
		// Clearing the flags makes the next getInfo redo every loading step.
		fileOpened = false;
		directoryRead = false;
		infoLoaded = false;
		contentLoaded = false;
		indexed = false;
		closed = false;
		ready = true;		
	}
	
	@Override
	public final BookInfo getInfo(){
		if (!infoLoaded) {
			InputStream is = null;
			
			// Any exception in this block is caught and dropped. info keeps its earlier value,
			// null on the first call, and infoLoaded stays false, so the next call retries.
			try {
				if (!directoryRead) {
					
					if (!fileOpened) {
						File file = new File(this.path);
						if (!file.exists()) {
							throw new FileNotFoundException("找不到ceb文件");
						}
												
						this.file = new RandomAccessFile(new File(this.path), "r");
						
						try {
							this.header = new FileHeader();
							this.header.read(this.file);	
						} catch (Exception e) {
							this.file.close();
							throw e;
						}
						
						fileOpened = true;
						
					} else {
						// Reached when the header was read on an earlier call but the directory
						// was not. The seek moves to just past the header.
						file.seek(FileHeader.headerSize);
					}
					
					this.directory = new DirectoryTable();
					directory.read(this.file);
					
					directoryRead = true;

				}
				
				Record record = directory.findByName(CebConstants.OPF_ENTRY);
				// Entry offsets count from the end of the header, so headerSize is added to get
				// the file position.
				file.seek(record.getOffset() + FileHeader.headerSize);
				record.read(this.file);
				
				is = record.getStream();
				
				if (is == null) {
					throw new NullPointerException("找不到book.opf文件流");
				}
				
				//解析opf文件
				OpfParser opf = new OpfParser(is);
				opf.parse();
				OpfMetadataHandler m = opf.getHandler();
				
				info = new BookInfo();
				
				info.author=m.getAuthor();
				info.bookId=m.getBookId();
				info.title=m.getBookName();
				info.publisher=m.getPublisher();
				info.type=m.type;
				info.sort=m.sort;
				info.chargeFlag=m.chargeFlag;
				info.chargeFirstNum=m.chargeFirstNum;
				info.series=m.series;
				infoLoaded = true;

				// When a BookDetail is set, its name replaces both the author and the title taken
				// from the OPF.
				if (getDetail() != null) {
					info.author=getDetail().getName();
					info.title=getDetail().getName();
				}
			} catch (Exception err) {
			} finally {
				if (is != null) {
					try {
						is.close();
					}catch (IOException e) {
					}
				}
			}
		}
		return info;
	}

	@Override
	protected final void finalize() throws Throwable {		
		super.finalize();
		
		if (file != null) {		
			file.close();
		}
	}
	
	/**
	 * 销毁当前书籍，释放资源，提供gc来回收
	 */
	@Override
	public final void release() {
		if (pending != null) {
			pending.clear();
		}

		if (directory != null) {
			directory.clear();
		}
	
		if (chapters != null) {
			chapters.clear();
		}

		entryNames = null;

		try {
			// Calls finalize directly to close the RandomAccessFile now, and ignores any Throwable
			// it raises.
			finalize();
		} catch (Throwable e) {
		}
		System.gc();
	}
	
	private BookInfo info;
}
