package com.quavivex.android.reader.data;

/**
 * Desc: 支付状态确认
 */
@SuppressWarnings("serial")
public class PayConfirm {

}
