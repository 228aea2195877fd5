package com.quavivex.android.sfreader.ui;

/**
 * Kinds of tip passed to TipViewHolder.setTipView.
 */
public enum TipType {
	/** 请求失败 **/
    request_fail,

    /** 没有包月服务 **/
    no_monthly_service,

    /** 暂无个人信息 **/
    no_info,

    /** 暂无书籍 **/
    no_book,

    /** 暂无目标书籍 **/
    no_target_book,
    
    /** 非购买书籍 **/
    non_purchased_book,

    /** 前往书城 **/
    goto_book_city
}
