package com.quavivex.android.sfreader.util;

/**
 * 混淆工具不改动实现该接口的类的类名及成员名（供反射、JavaScript接口及数据库映射使用）
 */
public interface IProguardFilter {
}
