package com.quavivex.android.sfreader.net.voice.codec;

/**
 * 短信订购状态的应答，格式同订购页码的应答
 */
public final class SmsPayResultHandler extends AudioSmsPayResultHandler {
}
