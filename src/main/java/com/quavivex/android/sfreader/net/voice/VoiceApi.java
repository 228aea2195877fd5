/*
 * Sends the audiobook client's HTTP requests and turns their XML replies into result objects. Each
 * call fills a BaseRequest with a relative URL and passes it through sendRequest, which first
 * makes sure a version check has succeeded. The raw byte buffer then goes to parseXml along with a
 * SAX handler for the expected reply type. The HTTP connection and the version string are static
 * but are set by the private constructor, so getInstance must run before any static method issues
 * a request. Instance methods throw NetworkException when no reply arrives, and the fee methods
 * also throw on an unparsed or rejected reply, while the two static fetches return null instead.
 */
package com.quavivex.android.sfreader.net.voice;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.entity.AudioBookSetBuyResult;
import com.quavivex.android.sfreader.entity.AudioInfos;
import com.quavivex.android.sfreader.entity.AudioSmsPayResult;
import com.quavivex.android.sfreader.entity.ProductCollection;
import com.quavivex.android.sfreader.entity.ResultInfo;
import com.quavivex.android.sfreader.entity.StringInfo;
import com.quavivex.android.sfreader.entity.TextHolder;
import com.quavivex.android.sfreader.net.HttpConnectVoice;
import com.quavivex.android.sfreader.net.RequestUrls;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.SmsVoiceException;
import com.quavivex.android.sfreader.net.voice.codec.AudioBookSetBuyResultHandler;
import com.quavivex.android.sfreader.net.voice.codec.AudioInfosHandler;
import com.quavivex.android.sfreader.net.voice.codec.AudioSmsPayResultHandler;
import com.quavivex.android.sfreader.net.voice.codec.CheckVersionHandler;
import com.quavivex.android.sfreader.net.voice.codec.PlayUrlHandler;
import com.quavivex.android.sfreader.net.voice.codec.ProductCollectionHandler;
import com.quavivex.android.sfreader.net.voice.codec.ResultInfoHandler;
import com.quavivex.android.sfreader.net.voice.codec.SmsPayResultHandler;
import com.quavivex.android.sfreader.net.voice.codec.StringInfoHandler;
import com.quavivex.android.sfreader.net.voice.codec.TextHolderHandler;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.LanguageUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.AppInfoProvider;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.SimUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 说明：有声读物的网络请求
 */
public class VoiceApi {
	private final static String TAG = VoiceApi.class.getSimpleName();

	/**
	 * Every static request method uses this connection. It is assigned only in the constructor, so
	 * it stays null until getInstance has run.
	 */
	private static HttpConnectVoice connection;
	private static RequestUrls httpManager;

	private Context appContext;

	private VoiceApi(Context context) {

		// The application context is kept instead of the one passed in, so the long-lived
		// singleton does not hold on to an Activity.
		appContext = context.getApplicationContext();
		connection = new HttpConnectVoice(context);

		// RequestUrls.instance is created here only if nothing else has set it yet.
		if (RequestUrls.instance == null) {
			RequestUrls.instance = new RequestUrls();
		}
		httpManager = RequestUrls.instance;
		// Replaces the static default version for every later request, including requests from
		// static methods. The new value is this prefix plus the installed version name, so a
		// version name of 3.0 gives TYYDYSB_R1.3.0.
		version = "TYYDYSB_R1."
				+ AppInfoProvider.getVersionName(context);
	}

	public static VoiceApi instance;

	public static VoiceApi getInstance(Context context) {
		// Creates the singleton lazily. The context passed on the first call is the one kept, and
		// contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new VoiceApi(context);
		}
		return instance;
	}

	/**
	 * Feeds the reply bytes to the given SAX handler, which collects the result for its getResult.
	 * A null or empty buffer is skipped without parsing. Parse and I/O errors are logged and
	 * swallowed, so callers learn of a failure only through a null result or, via isParsed,
	 * through the buffer still holding data.
	 */
	private static void parseXml(DefaultHandler object, ByteArrayBuffer buffer) {

		if (buffer != null && buffer.length() != 0) {
			try {
				InputStream is = null;

				// The full UTF-8 text is written to the log file only when console logging is on.
				// A failure to build that text is logged and does not stop the parse.
				if (Logger2.consoleEnabled) {
					try {
						Logger2.logFileWithTag(TAG,
								"result xml " +  new String(buffer.toByteArray(), "UTF-8"));
					} catch(Exception e) {
						Logger2.logToConsoleAndFile(TAG, "print", e);
					}
				}
				Logger2.logInfoWithTag(TAG, new String(buffer.toByteArray()));
				is = LanguageUtils.localizeStream(buffer.toByteArray());
				// The handler parses the stream returned by LanguageUtils.localizeStream, not the
				// raw buffer bytes.
				SAXParserFactory.newInstance().newSAXParser()
						.parse(is, object);
				// Clearing happens only after parse returns normally, because an exception skips
				// this line. isParsed relies on this to tell a complete parse from a failed one.
				buffer.clear();
				is.close();
				System.gc();
			} catch (ParserConfigurationException e) {
				Logger2.logToConsoleAndFile(TAG, "parserXml", e);
			} catch (SAXException e) {
				Logger2.logToConsoleAndFile(TAG, "parserXml", e);
			} catch (IOException e) {
				Logger2.logToConsoleAndFile(TAG, "parserXml", e);
			}
		}
	}

	/**
	 * parseXml 仅在完整解析后清空缓冲区
	 */
	private static boolean isParsed(ByteArrayBuffer buffer) {
		// A non-null buffer of length zero counts as parsed. This includes a reply that was
		// already empty before parseXml, in which case the handler never ran.
		return buffer != null && buffer.length() == 0;
	}

	/**
	 * 发送请求
	 */
	private static ResponseData sendRequest(BaseRequest request) {
		// 已通过校验时直接请求，否则先进行版本检查
		if (AppUtils.isVersionChecked() || AppUtils.isCheckSkipped() || checkVersion()) {
			// Sends the request straight away once a version check has succeeded or been skipped,
			// and otherwise runs checkVersion first. If that check fails, null is returned without
			// sending anything, and callers treat this like a missing response.
			return connection.process(request);
		}
		return null;
	}

	/**
	 * 说明：版本检查
	 */
	public static boolean checkVersion() {
		// The flag is reset before the request, so a failed check leaves it false and the next
		// sendRequest retries the check.
		AppUtils.setVersionChecked(false);
		// getDeviceId requires the phone-state permission on Android.
		String imei = ((TelephonyManager) MyAndroidApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		String imsi = SimUtils.getImsi(MyAndroidApplication.getInstance());
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		UserPrefs.getInstance(MyAndroidApplication.getInstance())
				.getUserId();
		String userId = null;
		String version = VoiceApi.version;
		StringBuilder url = new StringBuilder(16);
		String pno = "RH01";
		url.append("Versioncheck.aspx?PNO=");
		url.append(pno);
		url.append("&V=");
		url.append(version);

		if (!TextUtils.isEmpty(userId)) {
			url.append("&UID=");
			url.append(userId);
		}

		String tel = "";
		if (!TextUtils.isEmpty(tel)) {
			url.append("&TEL=");
			url.append(tel);
		}

		if (!TextUtils.isEmpty(imei)) {
			url.append("&IMEI=");
			url.append(imei);
		}

		if (!TextUtils.isEmpty(imsi)) {
			url.append("&IMSI=");
			url.append(imsi);
		}

		String userAgent = null;
		if (!TextUtils.isEmpty(userAgent)) {
			url.append("&ua=");
			url.append(userAgent);
		}

		String systemInfo = null;
		if (!TextUtils.isEmpty(systemInfo)) {
			url.append("&systemInfo=");
			url.append(systemInfo);
		}

		// As in most methods here, the built path travels in chapterId, alongside contentId set to
		// GET.
		baseRequest.chapterId = url.toString();

		// Calls the connection directly rather than through sendRequest, because sendRequest would
		// call checkVersion again.
		ResponseData response = connection.process(baseRequest);
		if (response != null) {
			CheckVersionHandler versionHandler = new CheckVersionHandler();
			parseXml(versionHandler, response.buffer);
			// Any non-null result from the handler counts as success; the content of that result
			// is not inspected.
			if (versionHandler.getResult() != null) {
				AppUtils.setVersionChecked(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * This default applies until the constructor replaces it with a value built from the installed
	 * version name.
	 */
	private static String version = "TYYDYSB_R1.2.9.6";
	
	/**
	 * Requests the product details for a product number. It returns null if the version gate, the
	 * connection or the XML parse fails, and uses isParsed to reject a reply whose parse did not
	 * complete.
	 */
	public static ProductCollection fetchBookDetail(String pno) {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = RequestUrls.buildPlayInfoUrl("RH01", version,
				pno);
		ResponseData response = sendRequest(baseRequest);
		ProductCollection productCollection = null;
		if (response != null) {
			ProductCollectionHandler handler = new ProductCollectionHandler();
			parseXml(handler, response.buffer);
			productCollection = isParsed(response.buffer) ? handler.getResult() : null;
		}
		return productCollection;
	}

	/**
	 * Follows the same flow as fetchBookDetail for one page of audio entries; page and pageSize go
	 * to the URL builder unchecked.
	 */
	public static AudioInfos fetchPagedList(final String pno, final int page,
			final int pageSize) {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = RequestUrls.buildPlayInfoUrlWithPage("RH01",
				version, pno, page, pageSize);
		ResponseData response = sendRequest(baseRequest);
		AudioInfos audioInfos = null;
		if (response != null) {
			AudioInfosHandler handler = new AudioInfosHandler();
			parseXml(handler, response.buffer);
			audioInfos = isParsed(response.buffer) ? handler.getResult() : null;
		}
		return audioInfos;
	}

	/**
	 * Asks fee/productfee.aspx for the product's fee URL, which arrives in the brief field, and
	 * then confirms that URL through verifyFeeUrl. The method returns true or throws. It throws
	 * SmsVoiceException when the reply parsed but brief is empty, and NetworkException when there
	 * is no reply or nothing parsed.
	 */
	public final boolean checkProductFee(String pno) throws NetworkException,
			SmsVoiceException {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = "fee/productfee.aspx?PID=" + pno;
		ResponseData response = sendRequest(baseRequest);
		if (response != null) {
			StringInfoHandler handler = new StringInfoHandler();
			parseXml(handler, response.buffer);
			StringInfo stringInfo = handler.getResult();
			if (stringInfo != null) {
				if (!TextUtils.isEmpty(stringInfo.brief)) {
					return verifyFeeUrl(stringInfo.brief);
				} else {
					throw new SmsVoiceException(
							appContext.getString(R.string.network_bad_response));
				}
			} else {
				throw new NetworkException(
						appContext.getString(R.string.network_bad_response));
			}
		} else {
			throw new NetworkException(
					appContext.getString(R.string.network_bad_response));
		}
	}

	/**
	 * Runs a two-hop chain. First the fee URL is sent with cacheable set and yields a play URL.
	 * That play URL is then fetched with HttpConnectVoice.download, outside the version gate, and
	 * parsed as a ResultInfo. Only a resultCode of "1" returns true. Every other outcome,
	 * including an empty play URL, throws NetworkException, so the method never returns false.
	 */
	private boolean verifyFeeUrl(String url) throws NetworkException {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		// Unlike the other requests built here, this one carries its URL in phoneNumber rather
		// than chapterId.
		baseRequest.phoneNumber = url;
		baseRequest.cacheable = true;
		ResponseData response = sendRequest(baseRequest);
		if (response != null) {
			PlayUrlHandler parser = new PlayUrlHandler();
			parseXml(parser, response.buffer);
			String playUrl = parser.getResult();
			Logger2.logFileWithTag(TAG, "url: " + url);
			if (!TextUtils.isEmpty(playUrl)) {
				response = HttpConnectVoice.download(playUrl);
				if (response != null) {
					ResultInfoHandler handler = new ResultInfoHandler();
					parseXml(handler, response.buffer);
					ResultInfo resultInfo = handler.getResult();
					if (resultInfo != null) {
						if ("1".equals(resultInfo.resultCode)) {
							return true;
						} else {
							throw new NetworkException(
									appContext
											.getString(R.string.network_bad_response));
						}
					} else {
						throw new NetworkException(
								appContext
										.getString(R.string.network_bad_response));
					}
				} else {
					throw new NetworkException(
							appContext.getString(R.string.network_bad_response));
				}
			} else {
				throw new NetworkException(
						appContext.getString(R.string.network_bad_response));
			}
		} else {
			throw new NetworkException(
					appContext.getString(R.string.network_bad_response));
		}
	}

	/**
	 * Orders a monthly package by fee type and package id. A resultCode of "1" returns true and
	 * any other code throws SmsVoiceException. A missing reply or a result that did not parse
	 * throws NetworkException, so false is never returned.
	 */
	public final boolean orderMonthFee(final int feetype, final String packageid)
			throws NetworkException, SmsVoiceException {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = "fee/monthfee.aspx?feetype=" + feetype
				+ "&packageid=" + packageid;
		ResponseData response = sendRequest(baseRequest);
		if (response != null) {
			ResultInfoHandler handler = new ResultInfoHandler();
			parseXml(handler, response.buffer);
			ResultInfo resultInfo = handler.getResult();
			if (resultInfo != null) {
				if ("1".equals(resultInfo.resultCode)) {
					return true;
				} else {
					throw new SmsVoiceException(
							appContext.getString(R.string.network_bad_response));
				}
			} else {
				throw new NetworkException(
						appContext.getString(R.string.network_bad_response));
			}
		} else {
			throw new NetworkException(
					appContext.getString(R.string.network_bad_response));
		}
	}

	/**
	 * Takes the login id and token from SessionManager at call time to build the read-point
	 * subscription URL. Only a missing reply throws; a reply that fails to parse returns whatever
	 * the handler holds, which may be null.
	 */
	public final TextHolder fetchPayInfo(String pno, String cno, String userId)
			throws NetworkException {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = RequestUrls.buildSubscribeByReadPointUrl(
				"RH01", version, SessionManager.getInstance().getLoginId(), SessionManager.getInstance()
						.getLoginToken(), pno, cno, userId);
		ResponseData response = sendRequest(baseRequest);
		if (response != null) {
			TextHolderHandler handler = new TextHolderHandler();
			parseXml(handler, response.buffer);
			return handler.getResult();
		} else {
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
	}

    /**
     * Unlike the other payment-page calls, this one also sets userId to a fixed tag. As in
     * fetchPayInfo, only a missing reply throws, and a reply that did not parse yields the
     * handler's result as it stands.
     */
    public final AudioSmsPayResult fetchSmsPage(String productId) throws NetworkException {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.contentId = "GET";
        baseRequest.userId = "getBookSmsPageCode";
        baseRequest.chapterId = RequestUrls.buildProductPageCodeUrl(productId);
        ResponseData response = sendRequest(baseRequest);
        if (response != null) {
        	AudioSmsPayResultHandler handler = new AudioSmsPayResultHandler();
            parseXml(handler, response.buffer);
            AudioSmsPayResult audioSmsPayResult = handler.getResult();
            return audioSmsPayResult;
        }else{
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
    }

    /**
     * Package counterpart of fetchSmsPage: it is built from a package id and does not set the
     * userId tag.
     */
    public final AudioSmsPayResult fetchBookPage(String packageId) throws NetworkException {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.contentId = "GET";
        baseRequest.chapterId = RequestUrls.buildPackagePageCodeUrl(packageId);
        ResponseData response = sendRequest(baseRequest);
        if (response != null) {
        	AudioSmsPayResultHandler handler = new AudioSmsPayResultHandler();
            parseXml(handler, response.buffer);
            AudioSmsPayResult audioSmsPayResult = handler.getResult();
            return audioSmsPayResult;
        }else{
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
    }

    /**
     * Asks for the state of a product payment identified by sid. The reply is parsed with
     * SmsPayResultHandler, and that handler's result is returned as an AudioSmsPayResult.
     */
    public final AudioSmsPayResult fetchResult(String productId, String sid) throws NetworkException {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.contentId = "GET";
        baseRequest.chapterId = RequestUrls.buildProductPageStateUrl(productId, sid);
        ResponseData response = sendRequest(baseRequest);
        if (response != null) {
        	SmsPayResultHandler handler = new SmsPayResultHandler();
            parseXml(handler, response.buffer);
            return handler.getResult();
        } else{
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
    }

    /**
     * Package counterpart of fetchResult; its reply is parsed with AudioSmsPayResultHandler.
     */
    public final AudioSmsPayResult fetchPage(String packageId, String sid) throws NetworkException {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.contentId = "GET";
        baseRequest.chapterId = RequestUrls.buildPackagePageStateUrl(packageId, sid);
        ResponseData response = sendRequest(baseRequest);
        if (response != null) {
        	AudioSmsPayResultHandler handler = new AudioSmsPayResultHandler();
            parseXml(handler, response.buffer);
            AudioSmsPayResult audioSmsPayResult = handler.getResult();
            return audioSmsPayResult;
        }else{
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
    }

	/**
	 * Package counterpart of checkProductFee. Here the fee URL comes from the
	 * AudioBookSetBuyResult and is confirmed through verifyFeeUrl. As there, an empty fee URL
	 * throws SmsVoiceException, while no reply or no result throws NetworkException.
	 */
	public final boolean checkFee(final String packageId)
			throws NetworkException, SmsVoiceException {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = RequestUrls.buildAudioFeeUrl("RH01", version,
				packageId);
		ResponseData response = sendRequest(baseRequest);
		if (response != null) {
			AudioBookSetBuyResultHandler handler = new AudioBookSetBuyResultHandler();
			parseXml(handler, response.buffer);
			final AudioBookSetBuyResult rst = handler.getResult();
			if (rst != null) {
				if (!TextUtils.isEmpty(rst.getFeeUrl())) {
					return verifyFeeUrl(rst.getFeeUrl());
				} else {
					throw new SmsVoiceException(appContext.getString(R.string.network_bad_response));
				}
			} else {
				throw new NetworkException(appContext.getString(R.string.network_bad_response));
			}
		} else {
			throw new NetworkException(appContext.getString(R.string.network_bad_response));
		}
	}

	/**
	 * Sends a flow report and ignores the reply. It still goes through the version gate, so if the
	 * version check fails nothing is sent.
	 */
	public static void sendReport(String usp, String pan, String extend) {
		final String pno = "RH01";
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.contentId = "GET";
		baseRequest.chapterId = RequestUrls.buildFlowReportUrl(pno, version,
				usp, pan, extend);
		sendRequest(baseRequest);
	}
}
