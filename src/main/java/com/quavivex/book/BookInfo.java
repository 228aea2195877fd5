package com.quavivex.book;

/**
 * 书籍的属性类
 */
public final class BookInfo {	
	public String bookId; //电子书的编号
	public String title; //电子书的标题
	public String language;//语种--有OPD,NCX

	public String version;//版本号--有OPD,NCX
	public String publisher; //电子书的发行单位
	public String author; //电子书的作者
	public String description; //电子书的描述
	public boolean enabled; //判断电子书能否阅读
	public String type;//电子书的类型
	public String sort;///电子书的类别
	/**
	 * Defaults to charged; CebBook overwrites it with the chargeflag value read from the OPF
	 * metadata.
	 */
	public boolean chargeFlag=true;//--是否收费flag
	public int chargeFirstNum;//--收费的chapter数量
	public String series;
}
