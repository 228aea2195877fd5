/*
 * Recovers a book's decryption key from a server reply. Gson fills the encoded key and its check
 * value, and setBookId must be called first because the book id is used twice. decrypt builds a
 * password from the app version code, the current user id and the book id, and recomputes the
 * expected digest with LeyueSigner. It decodes and decrypts the key only when that digest matches.
 */
package com.quavivex.android.reader.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.alipay.OrderMonthCommand;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.leyue.LeyueSigner;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.AppInfoProvider;
import com.quavivex.android.util.CryptoUtils;

import java.io.UnsupportedEncodingException;

/**
 * Name: BookDecodeInfo Description: 电子书解码信息
 */
public class BookDecodeInfo extends BaseResponse {
	private static final long serialVersionUID = 7334195521002180208L;

	@SerializedName("secretKey")
	private String secretKey;// 解密计算
	@SerializedName("secretKeyDigest")
	private String secretKeyDigest;// 解密信息校验码
	/**
	 * Transient, so Gson never fills it; if setBookId is not called, decrypt hashes the string
	 * "null".
	 */
	private transient String bookId;

	/**
	 * @param bookId the bookId to set
	 */
	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}

	@Override
	public String toString() {
		return "BookDecodeInfo [secretKey=" + secretKey + ", secretKeyDigest=" + secretKeyDigest + ", bookId=" + bookId + "]";
	}
	
	public final String decrypt(){
		// Concatenates the version code, user id, book id and a fixed suffix, then hashes the
		// result.
		String password = CryptoUtils.hash(String.valueOf(AppInfoProvider
				.getPackageInfo(BaseApplication.getContext()).versionCode)
				+ UserPrefs.getInstance(BaseApplication.getContext()).getUserId()
				+ bookId + "SECRET_SALT_PLACEHOLDER");
		// Caps the password at 16 characters; a 32-character hash keeps characters 0 to 15.
		if(password.length() > 16){
			password = password.substring(0, 16) ;
		}
		
		boolean result = false;
		
		String digestString = "";
		// A null or empty digest leaves result false, so decrypt returns null without decoding.
		if (!TextUtils.isEmpty(secretKeyDigest)) {
			digestString = CryptoUtils.hash(LeyueSigner.sign(ApiProcess4Leyue.signKey, UserPrefs.getInstance(BaseApplication.getContext())
					.getUserId(), bookId), "SECRET_SALT_PLACEHOLDER");
			result = secretKeyDigest.equals(digestString);
		}
		
		if (result) {
			byte[] temp = OrderMonthCommand.decode(secretKey);
			try {
				// Decrypts the decoded bytes with the truncated password and reads them as UTF-8.
				return new String(CryptoUtils.decrypt(temp, password), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Returned on a digest mismatch, an empty digest, or an encoding failure.
		return null;
	}

}
