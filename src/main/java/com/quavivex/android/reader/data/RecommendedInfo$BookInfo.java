package com.quavivex.android.reader.data;
