/*
 * Two-level wrapper: the JSON object under response becomes a nested Response, and that object's
 * product_list array becomes the MonthlyProduct list. getResponse and getProductList each return
 * null when their key is missing, so callers must check both levels.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyInfo {


    @SerializedName(value = "response")
    private MonthlyInfo.Response response;

    public final MonthlyInfo.Response getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "MonthlyInfo [response=" + response + "]";
    }

    public static class Response {
        @SerializedName(value = "product_list")
        private List<MonthlyProduct> productList;

        public final List<MonthlyProduct> getProductList() {
            return productList;
        }

        @Override
        public String toString() {
            return "Response [productList=" + productList + "]";
        }

    }
}
