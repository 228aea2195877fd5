/*
 * Builds relative request paths with query strings for the play-info, subscription, order-page,
 * fee and flow-report endpoints. Most builders start their query with buildCommonParams, right
 * after the "?". Values are appended as given with no encoding, and a null argument becomes the
 * text "null" through StringBuilder.
 */
package com.quavivex.android.sfreader.net;

import android.text.TextUtils;

/**
 *
 * 封装请求url
 *
 */
public final class RequestUrls {
	public static RequestUrls instance;

	/**
	 * Gives the paged play-info path, for example ("p","v","a",2,20) gives
	 * "PlayInfo.aspx?PNO=p&V=v&PID=a&NP=2&PC=20". An empty or null aid drops only the PID pair.
	 */
	public static String buildPlayInfoUrlWithPage(String pno , String pu, String aid, int pageNum, int pageCount) {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayInfo.aspx?");
		sb.append(buildCommonParams(pno, pu));
		if (!TextUtils.isEmpty(aid)) {
			sb.append("&PID=").append(aid);
		}
		sb.append("&NP=").append(pageNum).append("&PC=").append(pageCount);
		return sb.toString();
	}

	/**
	 * Unlike the paged form, this one sends the id under the key PAID, not PID.
	 */
	public static String buildPlayInfoUrl(String pno , String pu, String aid) {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayInfo.aspx?");
		sb.append(buildCommonParams(pno, pu));
		if (!TextUtils.isEmpty(aid)) {
			sb.append("&PAID=").append(aid);
		}
		return sb.toString();
	}

	/**
	 * Tel, RUID and orderType are always appended. The extra ids depend on orderType: "1" adds
	 * productID, "3" adds aid as packageID, and "2" adds productID and audioID only when both are
	 * non-empty. Any other orderType adds nothing more.
	 */
	public static String buildSubscribeByReadPointUrl(String pno , String pu, String tel, String ruid, String orderType, String productID, String aid) {
		StringBuilder sb = new StringBuilder();
		sb.append("User/SubscribeByReadPoint.aspx?");
		sb.append(buildCommonParams(pno, pu));
		sb.append("&Tel=").append(tel);
		sb.append("&RUID=").append(ruid);
		sb.append("&orderType=").append(orderType);
		if("1".equals(orderType)){
			if (!TextUtils.isEmpty(productID)) {
				sb.append("&productID=").append(productID);
			}
		}else if("3".equals(orderType)){
			if (!TextUtils.isEmpty(aid)) {
				sb.append("&packageID=").append(aid);
			}
		}else if("2".equals(orderType)){
			if (!TextUtils.isEmpty(productID) && !TextUtils.isEmpty(aid)) {
				sb.append("&productID=").append(productID);
				sb.append("&audioID=").append(aid);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns "PNO=<pno>&V=<pu>" with no leading "&" or "?", so callers must place it directly
	 * after the "?".
	 */
	private static String buildCommonParams(String pno, String pu) {
		StringBuilder sb = new StringBuilder();
		sb.append("PNO=").append(pno);
		sb.append("&V=").append(pu);
		if(!TextUtils.isEmpty(null)){
			sb.append("&UID=").append((String) null);
		}
		return sb.toString();
	}

    /**
     * 按产品id生成订购页码下发的url
     * @param productId
     */
    public static String buildProductPageCodeUrl(String productId) {
        return buildDuandPageCodeUrl(1, null, productId);
    }

    /**
     * 按包id生成订购页码下发的url
     * @param packageId
     */
    public static String buildPackagePageCodeUrl(String packageId) {
        return buildDuandPageCodeUrl(2, packageId, null);
    }

    /**
     * Type 1 sends productId and type 2 sends packageId; orderType is fixed at 1. For example
     * buildPackagePageCodeUrl("k") gives "DuandPageCode.aspx?type=2&orderType=1&packageId=k".
     */
    private static String buildDuandPageCodeUrl(int type, String packageId, String productId) {
        StringBuilder sb = new StringBuilder();
        sb.append("DuandPageCode.aspx?type=").append(type);
        sb.append("&orderType=").append(1);
        if(type == 1){
            sb.append("&productId=").append(productId);
        }else if(type == 2){
            sb.append("&packageId=").append(packageId);
        }

        return sb.toString();
    }

    /**
     * 生成按产品id订购状态查询的url
     * @param productId 产品id
     * @param code
     */
    public static String buildProductPageStateUrl(String productId, String code) {
        return buildDuandPageStateUrl(1, null, productId, code);
    }

    /**
     * 生成按包id订购状态查询的url
     * @param packageId
     * @param code
     */
    public static String buildPackagePageStateUrl(String packageId, String code) {
        return buildDuandPageStateUrl(2, packageId, null, code);
    }

    /**
     * Follows the same type rules as buildDuandPageCodeUrl and then always appends orderCode,
     * which is "null" when code is null.
     */
    private static String buildDuandPageStateUrl(int type, String packageId, String productId, String code) {
        StringBuilder sb = new StringBuilder();
        sb.append("DuandPageState.aspx?type=").append(type);
        sb.append("&orderType=").append(1);
        if(type == 1){
            sb.append("&productId=").append(productId);
        }else if(type == 2){
            sb.append("&packageId=").append(packageId);
        }
        sb.append("&orderCode=").append(code);
        return sb.toString();
    }

    public static String buildAudioFeeUrl(String pno , String pu, String aid) {
        StringBuilder sb = new StringBuilder();
        sb.append("fee/Audiofee.aspx?");
        sb.append(buildCommonParams(pno, pu));
        sb.append("&audioId=").append(aid);
        return sb.toString();
    }

    public static String buildFlowReportUrl(String pno, String pu, String isquit, String downflow, String onlinetime){
        StringBuilder sb = new StringBuilder();
        sb.append("flowReportrec.aspx?");
        sb.append(buildCommonParams(pno, pu));
        sb.append("&isquit=").append(isquit);
        // The upflow value is always sent as 0; only downflow and onlinetime come from the caller.
        sb.append("&upflow=").append(0);
        sb.append("&downflow=").append(downflow);
        sb.append("&onlinetime=").append(onlinetime);
        return sb.toString();
    }
}
