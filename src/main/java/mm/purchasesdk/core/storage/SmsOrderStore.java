/*
 * Implements OrderStore by posting request bodies over HTTP to the billing endpoints that
 * DeviceUtil supplies, then turning each reply into a result code. Most calls go through
 * postWithRetry: on a mobile network it attaches a fresh sid signature, builds the request from
 * the PayCallback2, tries up to three times and lets the PayOrder parse the body. Callers then
 * read the parsed return code back from that same PayOrder and map it onto the global ErrorCodes,
 * or onto setters on the PayCallback. The SMS code request takes its own path: postSmsRequest
 * followed by an XML pull parse. That path reports failures as message text stored in the order's
 * return code.
 */
package mm.purchasesdk.core.storage;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import com.ccit.mmwlan.WlanSignService;
import com.ccit.mmwlan.mobile.MobileSignService;
import com.ccit.mmwlan.result.SignatureResult;

import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.auth.PayVerifier;
import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.message.PayOrder;
import mm.purchasesdk.core.message.PurchaseException;
import mm.purchasesdk.core.query.OrderQueryRequest;
import mm.purchasesdk.core.query.OrderQueryResponse;
import mm.purchasesdk.core.sms.SmsRequest;
import mm.purchasesdk.core.sms.parseSRConfig;
import mm.purchasesdk.core.util.DebugLog;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;
import mm.purchasesdk.core.util.NetworkUtil;
import mm.purchasesdk.core.util.SignatureUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SmsOrderStore
implements OrderStore {
	private static final String TAG = SmsOrderStore.class.getSimpleName();
	/**
	 * Kept from construction and used for every HTTP client, URL lookup and auth-file check, so
	 * the store must not outlive the context it was given.
	 */
	private Context context;
	
	public SmsOrderStore(Context context){
		this.context=context;
	}
	
	/**
	 * Posts to the auth URL and maps the return code parsed into paramchecker onto a status.
	 * Server codes 0, 1 and 2 return 105, 1 and 2 and leave ErrorCodes untouched. Every other code
	 * sets ErrorCodes and returns 709.
	 */
	@Override
	public final int getStatus(final PayCallback2 paramPacker, final PayOrder paramchecker, PayCallback paramAlert){
		int i = 0;
	  String str = postWithRetry(this.context, paramPacker, DeviceUtil.getAuthUrl(this.context), paramchecker, paramAlert);
	  if(str != null){
		  // postWithRetry has already parsed the reply into paramchecker, so the code is read from
		  // there and not from str.
		  i = Integer.valueOf(paramchecker.getReturnCode());
      if(i == 0) {
          i = 105;
      } else if(i == 1) {
          i = 1;
      } else if(i == 2) {
          i = 2;
      } else {
          if(i == 5) {
        	  i = 701;
          } else if(i == 11) {
        	  i = 702;
          } else if(i == 12) {
        	  i = 703;
          } else if(i == 13) {
        	  i = 704;
          } else if(i == 17) {
        	  i = 705;
          } else if(i == 18) {
        	  i = 706;
          } else if(i == 19) {
        	  i = 707;
          } else if(i == 9019) {
        	  i = 708;
          } else {
              // 0x2c5 is 709 in decimal, the same value returned when no reply arrives; for
              // example, server code 3 ends here and returns 709.
              i = 0x2c5;
          }
          ErrorCodes.setCode(i);
      }
	  }else{
	  	// A null reply can come from a signing, request-building or parse failure inside
	  	// postWithRetry; 709 overwrites whatever code that step set, such as 118 or 119.
	  	ErrorCodes.setCode(709);
      i = 0x2c5;
	  }
		return i;
	}
	
	/**
	 * Posts to the query URL and returns the raw reply body, or null; the parsed fields land in
	 * paramchecker as a side effect.
	 */
	@Override
	public final String queryPay(final PayCallback2 paramPacker, final PayOrder paramchecker, PayCallback paramAlert){
		return postWithRetry(context,paramPacker,DeviceUtil.getQueryUrl(context),paramchecker,paramAlert);
	}

	/**
	 * Same as queryPay but posts to the auth URL.
	 */
	@Override
	public final String queryOrder(final PayCallback2 paramPacker, final PayOrder paramchecker, PayCallback paramAlert) {
		return postWithRetry(context, paramPacker, DeviceUtil.getAuthUrl(context), paramchecker, paramAlert);
	}

	/**
	 * Asks the server for an SMS verification code and returns the ReturnCode text from the XML
	 * reply. It returns null when the network call or the parse fails, with a failure message left
	 * in paramchecker's return code.
	 */
	public final String requestSmsCode(final PayCallback2 paramPacker, final PayOrder paramchecker, PayCallback paramAlert)
	{
    paramAlert.setErrorMsg(null);
    String str = postSmsRequest(context, paramPacker, paramchecker, paramAlert);
    if(str != null){
      parseSRConfig sms = null;
      try{
          // The cast sits inside the try, so an order that is not a parseSRConfig falls into the
          // catch and yields null, just like a parse error.
          parseSRConfig localparseSRConfig = (parseSRConfig)paramchecker;
          XmlPullParserFactory localXmlPullParserFactory = XmlPullParserFactory.newInstance();
          XmlPullParser localXmlPullParser = localXmlPullParserFactory.newPullParser();
          localXmlPullParser.setInput(new ByteArrayInputStream(str.getBytes()), "utf-8");
          int i = localXmlPullParser.getEventType();
          paramAlert.setErrorMsg(null);
          // Walks the pull-parser events until END_DOCUMENT; the initial event from getEventType
          // is START_DOCUMENT, so sms is created before any tag is seen.
          for(sms = null; i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next()){
              switch(i) {
                  default: {
                      break;
                  }
                  case XmlPullParser.START_DOCUMENT:{
                      sms = new parseSRConfig();
                      break;
                  }
                  case XmlPullParser.START_TAG: {
                	  String res=null;
                      String s = localXmlPullParser.getName();
                      // ReturnCode and ErrorMsg are copied both into the caller's order and into
                      // the local sms. ErrorMsg also goes to paramAlert, so the UI side sees the
                      // server's message.
                      if("ReturnCode".equals(s)) {
                          res = localXmlPullParser.nextText();
                          localparseSRConfig.setReturnCode(res);
                          sms.setReturnCode(res);
                          break;
                      } else if("ErrorMsg".equals(s)) {
                          res = localXmlPullParser.nextText();
                          localparseSRConfig.setErrorMsg(res);
                          sms.setErrorMsg(res);
                          paramAlert.setErrorMsg(res);
                      }
                      break;
                  }
              }
          }
          DebugLog.log(0x0, TAG, "SMS response: code = " + str);
      } catch(Exception e) {
          DebugLog.logException(TAG, "parse failed", e);
          paramchecker.setReturnCode("短信验证码获取失败，响应解析错误");
          return null;
      }
      // The method's result becomes the parsed ReturnCode, not the reply body, so callers compare
      // code text.
      str = sms.getReturnCode();
    }
    return str;
}
	
	/**
	 * Posts to the auth URL and returns true only when the server returns code 0 and the extracted
	 * auth file verifies with result 104. Every other outcome returns false with the reason stored
	 * in ErrorCodes.
	 */
	@Override
	public final boolean handleOrder(final PayCallback2 paramCallback2, final PayOrder paramchecker, final PayCallback paramAlert){
		int i = 0x269;
	    boolean bool = false;
	    paramAlert.setErrorMsg(null);
	    String str = postWithRetry(this.context, paramCallback2, DeviceUtil.getAuthUrl(this.context), paramchecker, paramAlert);
	    // An empty or missing body returns false without setting a code here; any code set inside
	    // postWithRetry is left as is.
	    if((str == null) || (str.length() <= 0)){
	    	return bool;
	    }
	    int j = Integer.valueOf(paramchecker.getReturnCode());
	    // Replies with codes 0, 2, 6 or 100 carry a signature that must verify against the
	    // callback's sign key; a mismatch sets 121 and stops before any further mapping.
	    if(((j == 0) || (j == 2) || (j == 6) || (j == 100)) && !SignatureUtil.verify(str, paramAlert.getSignKey())){
	    	ErrorCodes.setCode(121);
	    	return bool;
	    }

	    LogUtil.debug(TAG, "checkAuth return code =" + j);
	
	    if (j == 0) {
	      String authFile = PayVerifier.getAuthFile(str);
	      if((authFile == null) || (authFile.length() == 0)) {
	        ErrorCodes.setCode(241);
	        LogUtil.error(TAG, "auth file is null,code=241");
	        bool = false;
	      } else {
	        // The verifier's result is stored as the error code even on success, so 104 in
	        // ErrorCodes means the auth file was accepted.
	        i = PayVerifier.verifyAuthFile(this.context, authFile, paramAlert.getAppId(), paramchecker.getOrderId(), paramAlert);
	        ErrorCodes.setCode(i);
	        bool = i == 104;
	      }
	    } else {
	      if (j == 2) {
	    	  i = 244;
	      } else if (j == 1) {
	    	  i = 246;
	      } else if (j == 4) {
	    	  i = 269;
	      } else if (j == 3) {
	    	  i = 245;
	      } else if (j == 5) {
	    	  i = 247;
	      } else if (j == 6) {
	    	  i = 265;
	      } else if (j == 37) {
	    	  i = 266;
	      }else if (j == 11) {
	    	  i = 248;
	      } else if (j == 12) {
	    	  i = 249;
	      } else if (j == 13) {
	    	  i = 250;
	      } else if (j == 14) {
	        // Code 14 resets the signing service for the current network type, mobile or WLAN,
	        // before reporting 254. The next postWithRetry then signs with a reset service.
	        try {
	            if (DeviceUtil.isMobileNetwork()) {
	                MobileSignService.reset();
	            } else {
	                WlanSignService.reset();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        i = 254;
	      } else if (j == 15) {
	    	  i = 255;
	      } else if (j == 16) {
	    	  i = 256;
	      } else if (j == 17) {
	    	  i = 257;
	      } else if (j == 18) {
	    	  i = 259;
	      } else if (j == 19) {
	    	  i = 260;
	      } else if (j == 100) {
	    	  i = 261;
	      } else if (j == 101) {
	    	  i = 264;
	      } else if (j == 99) {
	    	  i = 268;
	      } else if (j == 39) {
	    	  i = 251;
	      } else if (j == 40) {
	    	  i = 252;
	      } else if (j == 41) {
	    	  i = 253;
	      } else if (j == 42) {
	    	  i = 281;
	      } else if (j == 43) {
	    	  i = 282;
	      } else if (j == 44) {
	    	  i = 283;
	      } else if (j == 201) {
	    	  i = 270;
	      } else if (j == 202) {
	    	  i = 274;
	      } else if (j == 204) {
	    	  i = 284;
	      } else if (j == 205) {
	    	  i = 285;
	      } else if (j == 401) {
	    	  i = 272;
	      } else if (j == 9019) {
	    	  i = 276;
	      } else if (j == 182) {
	    	  i = 275;
	      } else if (j == 2008) {
	    	  i = 271;
	      } else if (j == 2009) {
	    	  i = 277;
	      } else if (j == 20) {
	    	  i = 278;
	      } else if (j == 22) {
	    	  i = 279;
	      } else if (j == 25) {
	    	  i = 280;
	      } else {
	        // Unlisted server codes are passed through as the error code; for example, a server
	        // code of 7 ends up as ErrorCodes 7.
	        LogUtil.error(TAG, "unknown error.code=" + j);
	        i=j;
	      }
	
	      ErrorCodes.setCode(i);
	      bool = false;
	    }

	    return bool;
	}
	
	/**
	 * Queries the order relation with a fresh OrderQueryRequest, verifies the returned auth file
	 * when present and copies order id, trade id and order info into the callback. It returns the
	 * order id, or null when there is no reply or the signature check fails.
	 */
	@Override
	public final String checkOrder(PayOrder order, PayCallback callback) {
		//订购关系查询，同时若订购关系存在，取回计费认证文件
		int resultType=101;
		callback.setErrorMsg(null);
	    String order_id = null;
	    OrderQueryRequest queryPayRequestEntity=new OrderQueryRequest();
	    OrderQueryResponse sms_order=(OrderQueryResponse)order;
		// The order must be an OrderQueryResponse, since the cast above runs before any network
		// call; postWithRetry fills it from the reply.
		String responseStr=postWithRetry(context, queryPayRequestEntity, DeviceUtil.getQueryUrl(context), sms_order, callback);
		if (responseStr != null) {
			int returnCode = 0;
			LogUtil.debug(TAG, "queryOrderId retcode="+sms_order.getReturnCode());
		    returnCode = Integer.valueOf(sms_order.getReturnCode());
		    // Only codes 0 and 100 are signature-checked here; on a mismatch the method sets 121
		    // and returns null without touching the callback.
		    if((returnCode==0||returnCode==100)&&!SignatureUtil.verify(responseStr, callback.getSignKey())){
		    	ErrorCodes.setCode(121);
		    }else{
		    	switch(returnCode){
		    	case 0:
		        	//解析计费认证文件
			        String authFile = PayVerifier.getAuthFile(responseStr);
				    if((authFile == null) || (authFile.length() == 0)) {
				        ErrorCodes.setCode(241);
				        LogUtil.error(TAG, "auth file is null,code=241");
				        resultType=241;
				    }else{
				    	// When verification is skipped, a present auth file is accepted as is and
				    	// resultType stays 101.
				    	if(!DeviceUtil.isVerifySkipped()){
				    	int verifyResult= PayVerifier.verifyAuthFile(
				        		context,
				        		authFile, 
				        		callback.getAppId(),
				        		sms_order.getOrderId(),
				        		callback);
				    	ErrorCodes.setCode(verifyResult);
				    	// A successful check leaves resultType at 101, so setCode(101) below
				    	// overwrites the 104 just stored; for example, verifyResult 104 ends with
				    	// ErrorCodes 101.
				    	if(verifyResult!=104){
				    		resultType=verifyResult;
				    	}
				    	}
				    }
					break;
		    	case 1:
		    		resultType=500;
		    		break;
		    	case 2:
		    		resultType=501;
		    		break;
		    	case 5:
		    		resultType=502;
		    		break;
		    	case 11:
		    		resultType=503;
		    		break;
		    	case 12:
		    		resultType=504;
		    		break;
		    	case 13:
		    		resultType=505;
		    		break;
		    	case 14:
		    		 try {
		                 if (DeviceUtil.isMobileNetwork()) {
		                     MobileSignService.reset();
		                 } else {
		                     WlanSignService.reset();
		                 }
		             } catch (Exception e) {
		                 e.printStackTrace();
		             }
		        	resultType=506;
		        	break;
		    	case 15:
		    		resultType=507;
		    		break;
		    	case 16:
		    		resultType=508;
		    		break;
		    	case 17:
		    		resultType=509;
		    		break;
		    	case 18:
		    		resultType=511;
		    		break;
		    	case 19:
		    		resultType=512;
		    		break;
		    		// Codes not in the table pass through, so a verified code 100 ends as
		    		// resultType 100.
		    		default:
		    			resultType=returnCode;
		    	}
		        ErrorCodes.setCode(resultType);
		        //封装返回值
		    	callback.setOrderId(sms_order.getOrderId());
		    	callback.setTradeId(sms_order.getTradeId());
		    	callback.setOrderInfo(sms_order.getOrderInfo());
		    	order_id=sms_order.getOrderId();
		    }
		} else {
			// postWithRetry returns null here only after a signing or request-building failure, an
			// encoding error, or a parse failure; a missing client or three failed attempts throw
			// instead.
			LogUtil.error(TAG, "get getOrderId failed: " + sms_order.getReturnCode());
		}
		return order_id;
	}

	/**
	 * Posts an SmsRequest to the query URL with up to three attempts and returns the body of the
	 * first 200 reply. Failures are written as message text into paramchecker's return code rather
	 * than into ErrorCodes.
	 */
	private static String postSmsRequest(Context paramContext, PayCallback2 paramPacker, PayOrder paramchecker, PayCallback paramAlert) {
	    String str = null;
	    boolean bool = false;
	    paramAlert.setErrorMsg(null);
	    HttpClient localHttpClient = NetworkUtil.getHttpClient(paramContext);
	    if (localHttpClient != null) {
	        HttpPost localHttpPost = new HttpPost(DeviceUtil.getQueryUrl(paramContext));
	        String request;
	        try {
	            // The request body is the SmsRequest's string form; a packer of any other type
	            // throws ClassCastException and is caught here.
	            request = ((SmsRequest) paramPacker).toString();
	            DebugLog.log(0x0, TAG, "Query request : code = " + request);
	        } catch (Exception localException) {
	            DebugLog.logException(TAG, "failed to make query request", localException);
	            paramchecker.setReturnCode("短信验证码获取失败，短信请求错误");
	            return null;
	        }
	        StringEntity localStringEntity;
	        try {
	            localStringEntity = new StringEntity(request);
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	            paramchecker.setReturnCode("短信验证码获取失败，系统出现错误");
	            return null;
	        }
	        DebugLog.log(0x0, TAG, request);
	        localHttpPost.setEntity(localStringEntity);
	        int i = 0;
	        while (i < 3) {
	            try {
	                long l1 = System.currentTimeMillis();
	                HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
	                long l2 = System.currentTimeMillis();
	                DebugLog.log(0x0, TAG, "SMSRequest Req/Resp Time: " + (l2 - l1));
	                // A non-200 status raises no exception and simply moves on to the next
	                // attempt; only a 200 ends the loop early.
	                if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
	                    str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
	                    DebugLog.log(0x0, TAG, "response:" + str);
	                    bool = true;
	                    break;
	                }
	            } catch (Exception localException) {
	                paramchecker.setReturnCode("短信验证码获取失败，请检查网络连接是否正常");
	                DebugLog.logException(TAG, "sms network failed.code=" + paramchecker.getReturnCode(), localException);
	            }
	            i++;
	        }
	        // Reached after three attempts without a 200; the last failure message stays in
	        // paramchecker.
	        if (!bool) {
	            paramchecker.setReturnCode("短信验证码获取失败，请检查网络连接是否正常");
	            DebugLog.log(1, TAG, "SMS http response status code is " + paramchecker.getReturnCode());
	            return null;
	        }

	        // Covers a 200 whose entity gave no text.
	        if (str == null) {
	            DebugLog.log(1, TAG, "cannot read authorization response");
	            paramchecker.setReturnCode("短信验证码获取失败，请检查网络连接是否正常");
	            str = null;
	        }
	    } else {
	        paramchecker.setReturnCode("短信验证码获取失败，请检查网络连接是否正常");
	        str = null;
	    }
	    return str;
	}
	
	/**
	 * Sends paramCallback2's request to paramString up to three times and lets paramchecker parse
	 * the first 200 reply, returning that body or null. With no HTTP client it throws
	 * PurchaseException(110); after three failed attempts it throws PurchaseException(115).
	 */
	private static String postWithRetry(final Context context, final PayCallback2 paramCallback2, final String paramString, PayOrder paramchecker, PayCallback paramAlert) {
    String str = null;
    int i2 = 0;
    paramAlert.setErrorMsg(null);

    HttpClient localHttpClient = NetworkUtil.getHttpClient(context);
    if (localHttpClient == null) {
        ErrorCodes.setCode(110);
        // sneakyThrow lets the checked PurchaseException escape although this method declares no
        // checked exceptions.
        throw SmsOrderStore.<RuntimeException>sneakyThrow(new PurchaseException(110));
    }
    HttpPost localHttpPost = new HttpPost(paramString);

    LogUtil.debug(TAG, "url=" + paramString);

    while (i2 < 3) {
        // On a mobile network each attempt first gets a new sid signature and stores it on the
        // packer; a bad result code resets the service, sets 118 and gives up without retrying.
        if(DeviceUtil.isMobileNetwork()){
            try{
                SignatureResult localsidSignature=MobileSignService.generateSidSignature("399900002300", null);
                if(localsidSignature.getCode() == 0) {
                    paramCallback2.setSidSignature(localsidSignature);
                } else {
                    MobileSignService.reset();
                    LogUtil.error(TAG, "mobile failed to make sidSignature.code="+localsidSignature.getCode());
                    ErrorCodes.setCode(118);
                    return null;
                }
            }catch(Exception e){
                LogUtil.error(TAG, "mobile failed to make sidSignature.code="+118);
                ErrorCodes.setCode(118);
                return null;
            }

        }
        String request;
        try {
            // The request is rebuilt on every attempt, after the signature step, so it carries the
            // signature just generated.
            request = paramCallback2.buildRequest(context, paramAlert);
            if (request == null) {
                LogUtil.error(TAG, "failed to make query request.code=");
                return null;
            }
            LogUtil.debug(TAG, "request : code = " + request);
        } catch (Exception localException) {
            LogUtil.exception(TAG, "failed to make query request.exception.code=", localException);
            return null;
        }
        StringEntity localStringEntity = null;
        try {
            localStringEntity = new StringEntity(request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        LogUtil.debug(TAG, "request : code = " + request);
        localHttpPost.setEntity(localStringEntity);

        try {
            long l1 = System.currentTimeMillis();
            HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
            long l2 = System.currentTimeMillis();
            LogUtil.debug(TAG, "Req/Resp Time: " + (l2 - l1));

            if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
                LogUtil.debug(TAG, str);
                // Parsing fills paramchecker's fields; a parse failure sets 119 and returns null
                // at once, with no further attempts.
                if(!paramchecker.parse(str,paramAlert)){
                    ErrorCodes.setCode(119);
                    str=null;
                }
                return str;
            }
        } catch (Exception localException) {
            LogUtil.exception(TAG, "network failed", localException);
        }
        i2++;
    }
    LogUtil.error(TAG, "http response network timeout");
    // Three attempts that each threw or got a non-200 status end here.
    throw SmsOrderStore.<RuntimeException>sneakyThrow(new PurchaseException(115));
}

	// Throws the given exception without it having to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure drops the cast to T at runtime, so the original Throwable is thrown
		// unchanged; the RuntimeException return type lets callers write throw, which marks the
		// path as ending.
		throw (T) thrown;
	}

}
