package com.quavivex.android.AIReader;

public final class R {
}
