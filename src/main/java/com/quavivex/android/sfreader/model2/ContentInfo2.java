package com.quavivex.android.sfreader.model2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门户接口的内容详情，由ContentInfoHandler填充。期刊的各期（periodContents）也用本类保存。
 */
public final class ContentInfo2 implements Serializable {

	/**
	 * 内容编号
	 */
	public String contentId;

	/**
	 * 内容名称
	 */
	public String contentName;

	/**
	 * 分类编号
	 */
	public String catalogId;

	/**
	 * 分类名称
	 */
	public String catalogName;

	/**
	 * 作者编号
	 */
	public String authorId;

	/**
	 * 作者名
	 */
	public String authorName;

	/**
	 * 字数
	 */
	public String contentNum;

	/**
	 * 系列编号
	 */
	public String serialId;

	/**
	 * 系列名称
	 */
	public String serialName;

	/**
	 * 简介
	 */
	public String description;

	/**
	 * 章节数
	 */
	public String count;

	/**
	 * 内容类型，"2"时不保存期刊各期的封面
	 */
	public String contentType;

	/**
	 * 评分
	 */
	public float mark;

	/**
	 * 点击数
	 */
	public int clickValue;

	/**
	 * 书评数
	 */
	public int commentValue;

	/**
	 * 推荐数
	 */
	public int recommendedValue;

	/**
	 * 收藏数
	 */
	public int favoriteValue;

	/**
	 * 鲜花数
	 */
	public int flowerValue;

	/**
	 * 鸡蛋数
	 */
	public int eggValue;

	/**
	 * 是否可下载
	 */
	public boolean canDownload;

	/**
	 * 是否连载
	 */
	public boolean isSerial;

	/**
	 * 是否完结
	 */
	public boolean isFinish;

	/**
	 * 价格（已格式化）
	 */
	public String price;

	/**
	 * 积分价
	 */
	public String pointsPrice;

	/**
	 * 优惠价（已格式化）
	 */
	public String offersPrice;

	/**
	 * 阅点价，"0"为免费
	 */
	public String readPointPrice;

	/**
	 * 文件大小
	 */
	public long fileSize;

	/**
	 * 上架日期，只保留日期部分
	 */
	public String onlineDate;

	/**
	 * 总章节数
	 */
	public String totalChapterCount;

	/**
	 * 计费说明
	 */
	public String chargeDesc;

	/**
	 * 计费方式，"0"为免费
	 */
	public String chargeMode;

	/**
	 * 免费章节数
	 */
	public int freeChapterNum;

	/**
	 * 内容的类型编号
	 */
	public int type;

	/**
	 * 是否已订购
	 */
	public boolean isOrdered;

	/**
	 * 小封面地址
	 */
	public String smallLogo;

	/**
	 * 版权标识
	 */
	public String copyrightMark;

	/**
	 * 期号（期刊的一期）
	 */
	public String bookNum;

	/**
	 * 卷列表，每卷含章节
	 */
	public ArrayList<BookChapters> volumes;

	/**
	 * 书评列表
	 */
	public ArrayList<CommentInfo> comments;

	/**
	 * 推荐栏目列表
	 */
	public ArrayList<VolumeGroup> blocks;

	/**
	 * 版权页：title为出版社，url为ISBN，content为有效期，imageUrl为说明
	 */
	public ShareInfo copyright;

	/**
	 * 同系列内容，最多前3个
	 */
	public ArrayList<SerialContent> serialContents;

	/**
	 * 同系列内容总数
	 */
	public int serialContentCount;

	/**
	 * 期刊各期
	 */
	public ArrayList<ContentInfo2> periodContents;

	/**
	 * 期刊总期数
	 */
	public int periodContentCount;

	/**
	 * 包月产品：id、name、state，price为原文，priceInCents为格式化后的价格
	 */
	public DownloadInfo2 monthProductInfo;
}
