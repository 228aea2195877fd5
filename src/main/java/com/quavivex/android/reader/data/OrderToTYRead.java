package com.quavivex.android.reader.data;

import java.io.Serializable;

/**
 * Desc: 订阅到天翼阅读的结果，OrderResponseToTYRead中"response"键的内容；调用者只判断它是否存在
 */
@SuppressWarnings("serial")
public class OrderToTYRead implements Serializable {
}
