/*
 * Parses a string as an int and returns what PriceFormatter.centsToYuan makes of that number.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import android.text.TextUtils;

import com.quavivex.android.util.PriceFormatter;

public final class VoiceIdCodec
{
    public static String encodeId(String paramString)
    {
        return PriceFormatter.centsToYuan(toIntOrZero(paramString));
    }

    private static int toIntOrZero(String paramString)
    {
        int i = 0;
        // Null, empty or unparsable input, such as "12a" or a number beyond int range, gives 0, so
        // encodeId never sees a parse error.
        if (!TextUtils.isEmpty(paramString))
        {
            try
            {
                i = Integer.valueOf(paramString).intValue();
            }
            catch (NumberFormatException localNumberFormatException)
            {
            }
        }
        return i;
    }
}
