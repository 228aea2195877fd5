/*
 * Carries one download record in two forms: JSON, through the Gson names given in SerializedName,
 * and Java serialization. The record covers id, state, sizes, content identity, file path,
 * ordering and price fields, the key, and single-book display strings. Fields are public and are
 * written directly. The many-argument constructor fills only the first thirteen values and turns
 * the ordering flag from text into a boolean.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述:下载相关bean
 */
public class DownloadInfo implements Serializable {
    /**
     * A fixed serialization id, so streams written earlier still deserialize while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5273531303125064656L;
    /**
     * The text form of true used by the constructor. Only an exact match sets isOrder.
     */
    private static String TRUE_FLAG = "1";

    /**
     * 下载id
     */
    @SerializedName("id")
    public long id;
    /**
     * 下载状态
     */
    @SerializedName("state")
    public int state;
    /**
     * 封面图地址
     */
    @SerializedName("logoUrl")
    public String logoUrl;
    /**
     * 已经下载大小
     */
    @SerializedName("current_size")
    public long currentSize;
    /**
     * 总大小
     */
    @SerializedName("size")
    public long size;
    /**
     * 下载资源名称
     */
    @SerializedName("contentName")
    public String contentName;
    /**
     * 下载资源ID
     */
    @SerializedName("contentID")
    public String contentId;
    /**
     * 文件路径
     */
    @SerializedName("filePathLocation")
    public String filePath;
    /**
     * 作者
     */
    @SerializedName("authorName")
    public String authorName;
    /**
     * 是否为需要购买之后才能下载
     */
    @SerializedName("isOrder")
    public boolean isOrder;
    /**
     * 用户当前章节购买状态
     */
    @SerializedName("isOrderChapterNum")
    public String isOrderChapterNum;
    /**
     * 价格
     */
    @SerializedName("price")
    public String price;
    /**
     * 优惠价格
     */
    @SerializedName("promotionPrice")
    public String promotionPrice;
    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    public long timestamp;
    /**
     * 秘钥
     */
    @SerializedName("secret_key")
    public String secretKey;
    /**
     * 需要下载的文件地址
     */
    @SerializedName("url")
    public String url;
    /**
     * 下载业务类型
     */
    @SerializedName("downloadType")
    public String downloadType;
    /**
     * 资源类型；
     */
    @SerializedName("contentType")
    public String contentType;
    /**是否下载全本
     */
    @SerializedName("isDownloadFullVersonBook")
    public boolean isDownloadFullVersionBook;
    /**是否刷量
     */
    @SerializedName("isShuaLiang")
    public boolean isShuaLiang;

    /** 单本书的书名、作者、封面、类型、提示与分享信息，见assets中的download_info.txt */
    public String bookName, author, cover, bookType, tip, shareUrl, shareTitle, shareContent;

    /**
     * Leaves every field at its default. Gson can create an instance this way and then fill the
     * public fields by name.
     */
    public DownloadInfo() {

    }

    /**
     * Builds a record from plain values, with isOrder passed as text. Sizes are taken as given; no
     * check ties currentSize to size.
     */
    public DownloadInfo(long id, int state, String logoUrl, long currentSize, long size,
                        String contentName, String contentId, String filePath, String authorName,
                        String isOrder, String isOrderChapterNum, String price,
                        String promotionPrice) {
        super();
        this.id = id;
        this.state = state;
        this.logoUrl = logoUrl;
        this.currentSize = currentSize;
        this.size = size;
        this.contentName = contentName;
        this.contentId = contentId;
        this.filePath = filePath;
        this.authorName = authorName;
        // Equality is called on the constant, so a null argument is allowed. Only "1" gives true;
        // "0", "true" or null all give false.
        this.isOrder = TRUE_FLAG.equals(isOrder);
        this.isOrderChapterNum = isOrderChapterNum;
        this.price = price;
        this.promotionPrice = promotionPrice;
    }
}
