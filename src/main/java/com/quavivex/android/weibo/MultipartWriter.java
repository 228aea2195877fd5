/*
 * Builds a multipart/form-data request body in a caller's stream. writeFormFields writes one text
 * part per name/value pair, then writeBitmap writes the image part followed by the closing
 * boundary, so writeBitmap must be called last and the body is complete only after it has run. The
 * caller must send a Content-Type header that names the same BOUNDARY. getContentType stands apart
 * from this: it maps a file's extension to a MIME type.
 */
package com.quavivex.android.weibo;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;

/**
 * 写multipart/form-data请求体。分隔符与请求头中的"multipart/form-data; boundary=7d33a816d302b6"一致；
 * 先写表单字段，再写图片，图片之后写结束分隔符。
 */
public final class MultipartWriter {

    /** 分隔符。 */
    public static final String BOUNDARY = "7d33a816d302b6";

    /**
     * Multipart syntax needs CRLF line ends, not the platform line separator.
     */
    private static final String CRLF = "\r\n";

    private MultipartWriter() {
    }

    /**
     * 写出各个表单字段，值按UTF-8编码。
     */
    public static void writeFormFields(final OutputStream out, final List<? extends NameValuePair> fields)
            throws IOException {
        for (final NameValuePair field : fields) {
            final StringBuilder sb = new StringBuilder();
            sb.append("--").append(BOUNDARY).append(CRLF);
            sb.append("Content-Disposition: form-data; name=\"").append(field.getName()).append("\"").append(CRLF);
            sb.append(CRLF);
            // A null value becomes an empty part body rather than the text "null", and the
            // trailing CRLF ends the part before the next boundary.
            sb.append(field.getValue() == null ? "" : field.getValue()).append(CRLF);
            // Each part is encoded to UTF-8 bytes, so non-ASCII names and values reach the server
            // as UTF-8.
            out.write(sb.toString().getBytes("UTF-8"));
        }
    }

    /**
     * 以字段名"pic"写出PNG图片，并写结束分隔符。
     */
    public static void writeBitmap(final OutputStream out, final Bitmap bitmap) throws IOException {
        final StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append(CRLF);
        sb.append("Content-Disposition: form-data; name=\"pic\"; filename=\"news_image\"").append(CRLF);
        sb.append("Content-Type: image/png").append(CRLF);
        sb.append(CRLF);
        out.write(sb.toString().getBytes("UTF-8"));
        // PNG is lossless, so the quality argument 100 has no effect; the compressed bytes go
        // straight into out, right after the part headers.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.write(CRLF.getBytes("UTF-8"));
        // The closing delimiter adds two dashes after the boundary, so no further part can follow
        // it in the same body.
        out.write(("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8"));
    }

    /**
     * 按文件扩展名得出内容类型，认不出时为"application/octet-stream"。
     */
    public static String getContentType(final File file) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        // Needs a dot that is not the last character: "a.PNG" gives ext "png", while "a." or
        // "noext" fall through to the default.
        if (dot >= 0 && dot < name.length() - 1) {
            final String ext = name.substring(dot + 1).toLowerCase(Locale.US);
            if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                return "image/jpeg";
            }
            if ("png".equals(ext)) {
                return "image/png";
            }
            if ("gif".equals(ext)) {
                return "image/gif";
            }
            if ("bmp".equals(ext)) {
                return "image/bmp";
            }
            // Other extensions are looked up in the platform MIME table; an unknown one returns
            // null and falls through to the default.
            final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }
}
