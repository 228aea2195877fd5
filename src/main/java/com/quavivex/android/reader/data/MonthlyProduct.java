/*
 * One monthly product bound by Gson from snake_case keys such as month_product_id, with prices
 * kept as strings. It implements Serializable itself with a fixed version id, unlike the
 * BaseResponse types. Several getters are aliases that read the same field as another getter.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Desc: 月阅读产品信息
 */
public class MonthlyProduct implements Serializable{
    /**
     * Version id for Java serialization; changing it stops objects written with the old id from
     * being read back.
     */
    private static final long serialVersionUID = -3658741927664062645L;

    // 月产品ID
    @SerializedName(value = "month_product_id")
    private String monthProductId;

    // 月产品名称
    @SerializedName(value = "month_product_name")
    private String monthProductName;

    // 月产品描述
    @SerializedName(value = "month_product_description")
    private String description;

    // 月产品价格
    @SerializedName(value = "price")
    private String price;

    // 阅读币支持价格
    @SerializedName(value = "readpoint_price")
    private String readPointPrice;

    // 月产品封面
    @SerializedName(value = "cover_path")
    private String coverPath;

    // WAP地址
    @SerializedName(value = "wap_url")
    private String wapUrl;

    /**
     * Raw status string from the JSON, not mapped to any value set here.
     */
    @SerializedName(value = "status")
    private String status;

    public final String getMonthProductId() {
        return monthProductId;
    }

    public final String getMonthProductName() {
        return monthProductName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPrice() {
        return price;
    }

    public final String getReadPointPrice() {
        return readPointPrice;
    }

    public final String getCoverPath() {
        return coverPath;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * 订购该包月产品的地址
     */
    public final String getWapUrl() {
        return wapUrl;
    }

    /**
     * Alias of getMonthProductId; both read monthProductId.
     */
    public final String getProductId() {
        return monthProductId;
    }

    /**
     * Alias of getMonthProductName; both read monthProductName.
     */
    public final String getProductName() {
        return monthProductName;
    }

    /**
     * 阅读币价格的显示文字，没有原价时单独显示
     */
    public final String getPriceText() {
        // Returns readPointPrice unchanged, the same value as getReadPointPrice; no text is built
        // or combined here.
        return readPointPrice;
    }

    /**
     * toString names the class Product and labels the ids monthProId and monthProName.
     */
    @Override
    public String toString() {
        return "Product [monthProId=" + monthProductId + ", monthProName="
                + monthProductName + ", description=" + description
                + ", price=" + price + ", readPointPrice=" + readPointPrice
                + ", coverPath=" + coverPath + ", wapUrl=" + wapUrl
                + ", status=" + status + "]";
    }
}
