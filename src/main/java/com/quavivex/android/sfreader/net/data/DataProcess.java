/*
 * Abstract base for the reader's server calls. Each public method fills a BaseRequest, passes it
 * to the connector that the subclass supplies, and reads the ResponseData it gets back. A null
 * response means the server could not be reached. A text code of "0" means success. When there is
 * a body, it is parsed as XML by an operation-specific SAX handler. Results come back as a value,
 * a boolean, null, or a thrown NetworkException/ServerException, depending on the method.
 * Subclasses supply credentials, flow codes, error texts and the storage for session, token,
 * account, mdn and password. The login-style methods write to that storage through the abstract
 * save hooks.
 */
package com.quavivex.android.sfreader.net.data;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.AuthInfo;
import com.quavivex.android.sfreader.model2.BookDetail;
import com.quavivex.android.sfreader.model2.ContentBundle;
import com.quavivex.android.sfreader.model2.ContentInfo2;
import com.quavivex.android.sfreader.model2.PageResult;
import com.quavivex.android.sfreader.model2.PayInfo;
import com.quavivex.android.sfreader.model2.ProductInfo;
import com.quavivex.android.sfreader.model2.TicketInfo;
import com.quavivex.android.sfreader.model2.OrderInfo2;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.model2.ResultInfo;
import com.quavivex.android.sfreader.model2.ListResult;
import com.quavivex.android.sfreader.model2.RequestParams;
import com.quavivex.android.sfreader.model2.AttachmentInfo;
import com.quavivex.android.sfreader.model2.VersionInfo;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.xml.ProductInfoHandler;
import com.quavivex.android.sfreader.net.xml.BoundInfoHandler;
import com.quavivex.android.sfreader.net.xml.SysGiftParser;
import com.quavivex.android.sfreader.net.xml.MdnParser;
import com.quavivex.android.sfreader.net.xml.PointConvertParser;
import com.quavivex.android.sfreader.net.xml.PointRuleParser;
import com.quavivex.android.sfreader.net.xml.ReadPointCardParser;
import com.quavivex.android.sfreader.net.xml.UnusedCardParser;
import com.quavivex.android.sfreader.net.xml.SmsRechargeParser;
import com.quavivex.android.sfreader.net.xml.SmsSubscribeParser;
import com.quavivex.android.sfreader.net.xml.ContentOrderParser;
import com.quavivex.android.sfreader.net.xml.ProductOrderParser;
import com.quavivex.android.sfreader.net.xml.UserInfoParser;
import com.quavivex.android.sfreader.net.xml.TokenParser;
import com.quavivex.android.sfreader.net.xml.ResultParser;
import com.quavivex.android.sfreader.net.xml.ContentInfoHandler;
import com.quavivex.android.sfreader.net.xml.CoverUrlHandler;
import com.quavivex.android.sfreader.net.xml.LoginInfoHandler;
import com.quavivex.android.sfreader.net.xml.UpdateInfoHandler;
import com.quavivex.android.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 数据处理父类
 */
public abstract class DataProcess {

    /** 日志标签 */
    private final static String TAG = DataProcess.class.getSimpleName();
    /** 请求连接器 */
    private RequestProcessor connector;
    /** 上下文 */
    protected Context context;

    /**
     * 创建数据处理对象
     * @param context
     */
    public DataProcess(Context context) {
        // createConnector runs inside the superclass constructor, before this.context is assigned
        // and before any subclass field initializers have run. An implementation must therefore
        // rely only on its argument. The connector it returns is the single channel that every
        // request method in this class uses.
        connector = createConnector(context);
        // The stored context is reused by every later call: setLoginState and the error-message
        // hooks all receive it.
        this.context = context;
    }


    /**
     * 解析XML数据
     * @param handler
     * @param response
     */
    private void parseXml(DefaultHandler handler, ResponseData response) {
        if (response.buffer != null && response.buffer.length() != 0) {
            InputStream ins = null;
            try {
                // Only when console logging is enabled is the whole body decoded as UTF-8 and
                // logged. A decoding or logging failure is logged and does not stop the parse that
                // follows.
                if (Logger2.consoleEnabled) {
                    try {
                        String text = new String(response.buffer.toByteArray(), "UTF-8");
                        try {
                            Logger2.logInfoWithTag(TAG, "result xml "+text);
                        } catch (Exception e) {
                            Logger2.logToConsoleAndFile(TAG, "print", e);
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger2.logToConsoleAndFile(TAG, "print", e);
                    }
                }
                // The stream goes through the protected toInputStream, so a subclass can change
                // how the bytes are fed to the parser.
                ins = toInputStream(response.buffer.toByteArray());
                // A new factory and parser are built on every call; nothing parser-related is
                // shared between requests.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true); // the handlers read localName, as Android's parser gives it
                try {
                    // These two features stop the parser from resolving external general and
                    // parameter entities named in the response. Both calls share one try, so if
                    // the first is rejected the second is not attempted, and parsing continues
                    // with the factory defaults.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // 不支持该特性时保持默认解析方式
                }
                SAXParser parser = factory.newSAXParser();
                // The handler collects its data from the SAX callbacks during this call. Callers
                // read the result afterwards through the handler's getters.
                parser.parse(ins, handler);
                // ByteArrayBuffer.clear sets the buffer length to zero. This marks the response as
                // consumed and makes the guard at the top skip any later parse of it.
                response.buffer.clear();
                ins.close();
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
     * 字节数组转换成ByteArrayInputStream对象
     * @param data 待转换的字节数组
     * @return 转换后的ByteArrayInputStream对象
     */
    protected ByteArrayInputStream toInputStream(byte[] data) {
        // ByteArrayInputStream reads straight from the given array, and closing it has no effect.
        return new ByteArrayInputStream(data);
    }
    
    /**
     * 注册
     * @return 注册是否成功
     */
    public final boolean register() {
        boolean returnValue = false;
        // Every request here has the same shape. contentId gets the method string "POST" or "GET",
        // chapterId gets the value built by RequestBuilder, productId gets the operation name, and
        // userId gets a readable label.
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        // The request is built from the subclass's client id and client secret.
        request.chapterId = RequestBuilder.registerRequest(getClientId(), getClientSecret());
        request.productId = "register";
        request.userId = "登陆";
        ResponseData response = connector.process(request);
        // Success needs only code "0", not a body. If the buffer is missing, handleLogin parses
        // nothing and saves whatever LoginInfoHandler holds by default. On failure nothing is
        // saved and the method returns false.
        if (response != null && isSuccess(response)) {
            returnValue = true;
            // register and authenticate are the only callers that pass true to setLoginState. The
            // other login-style methods pass false. The state is set before the response values
            // are saved.
            setLoginState(context, true);
            handleLogin(response);
        }
        return returnValue;
    }
    
    /**
     * 处理登陆请求的返回结果
     * @param response 响应数据
     */
    private void handleLogin(ResponseData response) {
        // Each getter feeds a differently named hook. getClientInfo goes to saveSession, getUserId
        // to saveToken, getPhoneNumber to saveAccount, and getGuestId to saveMdn. All four are
        // called even when the parse produced nothing.
        LoginInfoHandler loginInfoHandler = new LoginInfoHandler();
        parseXml(loginInfoHandler,response);
        saveSession(loginInfoHandler.getClientInfo());
        saveToken(loginInfoHandler.getUserId());
        saveAccount(loginInfoHandler.getPhoneNumber());
        saveMdn(loginInfoHandler.getGuestId());
    }
    
    /**
     * 用户登陆
     * @return 用户登陆是否成功
     */
    public final boolean authenticate() {
        boolean bReturn = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        // Unlike register, this request also includes getUserId, so it depends on a user id the
        // subclass has already stored. Success handling matches register exactly.
        request.chapterId = RequestBuilder.authenticateRequest(getUserId(), getClientId(), getClientSecret());
        request.productId = "authenticate";
        request.userId = "登陆";
        ResponseData response = connector.process(request);
        if (response != null && isSuccess(response)) {
            bReturn = true;
            setLoginState(context, true);
            handleLogin(response);
        }
        return bReturn;
    }

    /**
     * 获得个性化接口调用的附带参数，子类如有需要可继承此方法
     * @return 返回参数字符串
     */
    protected String getExtraParams() {
        // Subclasses override this to attach extra parameters. Only getContentInfo reads it,
        // copying the result into request.orderId, where the default null is passed as is.
        return null;
    }
    
    /**
     * 获取内容详情
     * @param bookId 内容ID
     * @return 内容详情对象
     * @throws ServerException
     * @throws NetworkException
     */
    public final ContentInfo2 getContentInfo(String bookId) throws ServerException, NetworkException {
        ContentInfo2 contentInfo2 = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // bookId is placed between the fixed arguments "1" and "0". getChannelId is the subclass
        // value carried in payPhone.
        request.chapterId = RequestBuilder.contentQuery("1", bookId, "0");
        request.productId = "getContentInfo";
        request.userId = "获取内容详情";
        request.orderId = getExtraParams();
        request.payPhone = getChannelId();
        ResponseData response = connector.process(request);
        // A null response raises NetworkException with the network-error text. A non-"0" code or a
        // missing buffer raises a ServerException built from response.text. If the code is "0" but
        // the buffer is null, "0" itself becomes the error code.
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
            ContentInfoHandler contentInfoHandler = new ContentInfoHandler();
            parseXml(contentInfoHandler, response);
            // This can still be null or partly filled if the XML failed to parse, because parseXml
            // swallows parse errors.
            contentInfo2 = contentInfoHandler.getContentInfo();
        }
        return contentInfo2;
    }
    
    /**
     * 获得用户信息
     * @return 用户信息实体对象
     */
    public final UserProfile getUserInfo() {
        UserProfile userInfo = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.emptyString();
        request.productId = "getUserInfo";
        request.userId = "获取用户信息";
        // Any failure, whether no response or an error code, returns null without throwing, so
        // callers cannot tell network trouble from a server rejection.
        ResponseData response = connector.process(request);
        // The empty branches are intentional fall-throughs: both failure cases leave userInfo
        // null.
        if (response == null) {
        } else if (!isSuccessWithData(response)) {
        } else {
            UserInfoParser userInfoParser = new UserInfoParser();
            parseXml(userInfoParser, response);
            userInfo = userInfoParser.getUserProfile();
        }
        return userInfo;
    }
    
    /**
     * 修改用户信息
     * @param userInfo 要修改的用户信息
     * @return true修改成功，false修改失败
     */
    public final boolean modifyUserInfo(UserProfile userInfo) {
        boolean login = false;;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.modifyUserInfoRequest(userInfo);
        request.productId = "modifyUserInfo";
        request.userId = "修改用户信息";
        ResponseData response = connector.process(request);
        // Only the code matters here; any body returned with success is ignored. A null response
        // or any non-"0" code gives false.
        if (response == null) {
        } else if (isSuccess(response)) {
            login = true;
        }
        return login;
    }
    
    /**
     * 包月订购产品(sso计费)
     * @param productId 包月产品ID
     * @return 订购成功后返回的订单ID
     */
    public final String subscribePackBySso(String productId) {
        String orderId = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.productQuery(productId);
        request.productId = "subscribepackproductBySSO";
        request.userId = "包月订购SSO";
        // The subclass maps the key "subscribe_package_sso" to the value stored in payPhone.
        request.payPhone = getFlowCode("subscribe_package_sso");
        ResponseData response = connector.process(request);
        if (response == null) {
        } else if (!isSuccessWithData(response)) {
        } else {
            ProductOrderParser productOrderParser = new ProductOrderParser();
            parseXml(productOrderParser, response);
            // The order id comes from ProductOrderParser. It stays null when there is no response,
            // the code is non-"0", or the buffer is missing.
            orderId = productOrderParser.getOrderId();
        }
        return orderId;
    }
    
    /**
     * 获得内容产品信息 
     * @param productId
     * @param authFlag
     * @return 内容产品信息，失败时为null
     */
    public final ResultInfo getContentProductInfo(String productId, String authFlag) {
        ResultInfo productInfo = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.chapterQuery(productId, authFlag);
        request.productId = "getContentProductInfo";
        request.userId = "获取内容产品信息";
        ResponseData response = connector.process(request);
        if (response == null) {
        } else if (!isSuccessWithData(response)) {
        } else {
            ProductInfoHandler productInfoHandler = new ProductInfoHandler();
            parseXml(productInfoHandler, response);
            // Returns null on no response, an error code or a missing body, and never throws.
            productInfo = productInfoHandler.getProductInfo();
        }
        return productInfo;
    }
    
    /**
     * 订购内容（sso计费）
     * @param productId
     * @param corpId
     * @param actionId
     * @param sourceId
     * @return
     */
    public final OrderInfo2 subscribeContentBySso(String productId, String corpId, String actionId, String sourceId) throws ServerException, NetworkException {
        OrderInfo2 orderInfo = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.productChapterQuery(productId, corpId, actionId, sourceId);
        request.productId = "subscribeContentSSO";
        request.userId = "订购内容 SSO";
        // The order extra from the subclass and the flow code for "order_content_sso" travel with
        // the request. subscribeContentByReadPoint uses the same pair with its own flow key.
        request.orderId = getOrderExtra();
        request.payPhone = getFlowCode("order_content_sso");
        ResponseData response = connector.process(request);
        if (response == null) {
            // Here a null response uses getDefaultErrorMessage rather than the network-error text.
            // The other ordering calls (subscribeContentByReadPoint, subscribePackByReadPoint,
            // subscribeMultiProducts) do the same.
            throw new NetworkException(getDefaultErrorMessage(context));
        } else if (isSuccessWithData(response)) {
            ContentOrderParser contentOrderParser = new ContentOrderParser();
            parseXml(contentOrderParser, response);
            orderInfo = contentOrderParser.getOrderInfo();
        } else {
            // Code "2029" alone takes its message from getTimeoutMessage. For example, text "2029"
            // yields ServerException(timeout text, "2029"). Every other non-success code goes
            // through getErrorMessage in buildError.
            if (response.text.equals("2029")) {
                throw newServerException(getTimeoutMessage(context), response.text);
            } else {
                throw buildError(context, response.text);
            }
        }
        return orderInfo;
    }

    /**
     * 获取附加的订购參数
     */
    protected String getOrderExtra() {
    	// The default null leaves request.orderId null for both ordering calls that read it.
    	return null;
    }
    
    /**
     * 检查客户端更新，返回码不为0时抛出服务器异常
     * @param manufacturer
     * @return
     */
    public final boolean checkClientUpdate(String manufacturer) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // chapterId is the empty literal, cacheable is turned on, and the manufacturer is carried
        // in phoneNumber. No productId or label is assigned.
        request.chapterId = "";
        request.cacheable = true;
        request.phoneNumber = manufacturer;
        ResponseData response = connector.process(request);
        // The response text is never checked here. Only a non-null buffer is required, and the
        // outcome code is read from the parsed body instead.
        if (response != null && response.buffer != null) {
            ResultParser resultParser = new ResultParser();
            parseXml(resultParser, response);
            VersionInfo update = resultParser.getVersionInfo();
            // A url value of "0" returns true. Any other value, such as "5", throws
            // ServerException(getErrorMessage(context, "5"), "5"). This method never returns
            // false.
            if (update.url.equals("0")) {
                return true;
            } else {
                throw new ServerException(getErrorMessage(context, update.url), update.url);
            }
        } else {
            // A missing response and a response without a buffer are treated the same way: both
            // raise NetworkException with the default error text.
            throw new NetworkException(getDefaultErrorMessage(context));
        }
    }
    
    /**
     * 计费确认接口，orderId为"1"时不发请求直接返回成功
     * @param orderId
     * @param proId
     * @param chapterId
     * @param type
     * @return
     */
    public final boolean orderConfirm(String orderId, String proId, String chapterId, String type) {
        boolean b = true;
        
        // The order id "1" short-circuits: no request is sent and true is returned.
        if(!TextUtils.isEmpty(orderId) && orderId.equals("1")) {
            return b;
        }
        
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.requestTypeQuery(orderId, proId, chapterId, type);
        request.productId = "orderConfirm";
        request.userId = "计费确认";
        ResponseData response = connector.process(request);
        // Starts at true and is cleared on a null response or any code other than "0". The body is
        // not read.
        if (response == null) {
        	b = false;
        } else if (!isSuccess(response)) {
        	b = false;
        }
        return b;
    }
    
    /**
     * 消息阅读
     * @param msgIds
     * @return
     */
    public final boolean readMessages(ArrayList<String> msgIds) {
        boolean b = true;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        // The message ids list is turned into the POST body by RequestBuilder. The result reflects
        // only the response code.
        request.chapterId = RequestBuilder.readMessageRequest(msgIds);
        request.productId = "readMessage";
        request.userId = "消息阅读";
        ResponseData response = connector.process(request);
        if (response == null) {
        	b = false;
        } else if (!isSuccess(response)) {
        	b = false;
        }
        return b;
    }

    
    
    /**
     * 用户手机验证码获取
     * @param phoneNumber
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean getPhoneVerifyCode(String phoneNumber) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.msisdnQuery(phoneNumber);
        request.productId = "getUserPhoneCode";
        request.userId = "用户手机获取验证码";
        ResponseData response = connector.process(request);
        // Returns true or throws: NetworkException for no response, ServerException for any
        // non-"0" code. It never returns false.
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }



    /**
     * 使用用户手机、验证码注册用户
     * @param phoneNumber
     * @param phoneCode
     * @return
     * @throws ServerException 服务器异常异常
     * @throws NetworkException 网络异常
     */
    public final boolean registerByPhoneCode(String phoneNumber, String phoneCode) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.msisdnPhoneCodeQuery(phoneNumber, phoneCode);
        request.productId = "registerByUserPhoneCode";
        request.userId = "用户验证注册";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            // Success here requires both code "0" and a body, because the token is read from it.
            throw buildError(context, response.text);
        } else {
        	TokenParser tokenParser = new TokenParser();
        	parseXml(tokenParser, response);
        	String token = tokenParser.getToken();
        	// The token is saved only when it is non-empty. A success code with an empty token
        	// returns false instead of throwing. Login state is not touched by this method.
        	if (!TextUtils.isEmpty(token)) {
        		saveToken(token);
        		return true;
        	}
        }
        return false;
    }


    
    /**
     * 非ctwap用户登陆鉴权
     * @param branck
     * @param enCodeAuth
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean authenticateByOtherWay(String branck, String enCodeAuth) throws ServerException, NetworkException {
    	boolean b = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.authenticateQuery(branck, enCodeAuth);
        request.productId = "authenticateByOtherWay";
        request.userId = "非ctwap用户登陆鉴权";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
        	TokenParser tokenParser = new TokenParser();
        	parseXml(tokenParser, response);
        	String token = tokenParser.getToken();
        	// saveSession runs before the token check, so the session from the body is stored even
        	// when the token is empty and the method returns false.
        	saveSession(tokenParser.getSession());
        	if (!TextUtils.isEmpty(token)) {
        	    // setLoginState(false) is called before the token is saved. b becomes true only on
        	    // this path.
        	    setLoginState(context, false);
        		saveToken(token);
        		b = true;
        	}
        }
        return b;
    }
    
    /**
     * 终端自注册
     * @param channelId
     * @param phonenumber
     * @param phonecode
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean registerFromWeb(String channelId, String phonenumber, String phonecode) throws ServerException, NetworkException {
    	boolean b = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.userInfoRequest(channelId, phonenumber, phonecode);
        request.productId = "registerFromWeb";
        request.userId = "终端自注册";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
        	TokenParser tokenParser = new TokenParser();
        	parseXml(tokenParser, response);
        	// Same flow as registerByPhoneCode, except that a non-empty token also sets the login
        	// state to false. No session is saved here.
        	String token = tokenParser.getToken();
        	if (!TextUtils.isEmpty(token)) {
        	    setLoginState(context, false);
        		saveToken(token);
        		b = true;
        	}
        }
        return b;
    }
    
    
    /**
     * 设置用户登录密码
     * @param password
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean setPassword(String password) throws ServerException, NetworkException {
        String account = getUserId();
        String phoneNumber = getPhoneNumber();
        // merchantCode defaults to "3" and becomes "1" only for an all-digit phone number of
        // exactly 11 characters. For example, "12345678901" gives "1", while a 10-digit string, a
        // string with letters, or an empty or null number gives "3".
        String merchantCode = "3";
        if(!TextUtils.isEmpty(phoneNumber) 
                && TextUtils.isDigitsOnly(phoneNumber)
                && phoneNumber.length() == 11) {
            merchantCode = "1";
        }

        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The account comes from getUserId, not from the phone number that was checked above.
        request.chapterId = RequestBuilder.userIdQuery(account, merchantCode, password);
        request.productId = "setPassword";
        request.userId = "用户设置密码";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        // Reached only on code "0". Every failure throws instead.
        return true;
    }
    
    /**
     * 手机用户找回密码
     * @param account
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean forgetPassword(String account) throws ServerException, NetworkException {

        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.userTypeQuery(account);
        request.productId = "forgetPassword";
        request.userId = "手机用户找回密码";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 通过阅点订购内容
     * @param productId 产品ID
     * @param channelId
     * @param bookType 书籍类型
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean subscribeContentByReadPoint(String productId, String channelId, String bookType) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.productContentQuery(productId, channelId, bookType);
        request.productId = "subscribeContentByReadPoint";
        request.userId = "阅点订购内容";
        request.orderId = getOrderExtra();
        // Same request extras as the SSO content order, but keyed by "order_content_readpoint".
        // Success is code-only and returns true; otherwise the method throws.
        request.payPhone = getFlowCode("order_content_readpoint");
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getDefaultErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 通过阅点订购包月产品
     * @param productId
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean subscribePackByReadPoint(String productId) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.productIdQuery(productId);
        request.productId = "subscribepackproductByReadpoint";
        request.userId = "阅点订购包月产品";
        // The flow code is keyed by "subscribe_package_readpoint". Like the other read-point
        // orders, this returns true or throws.
        request.payPhone = getFlowCode("subscribe_package_readpoint");
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getDefaultErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 使用天翼账号登录
     * @param userName
     * @param userId
     * @param timestamp
     * @return
     */
    public final boolean tyLogin(String userName, String userId, String timestamp) {
        boolean b = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.tyLoginRequest(userName, userId, timestamp);
        request.productId = "tyLogin";
        request.userId = "天翼账号登陆接口";
        ResponseData response = connector.process(request);
        // Success requires code "0" and a body. The body is read with UpdateInfoHandler even
        // though the variable is named loginInfoHandler. On failure nothing is saved and false is
        // returned.
        if (response != null && isSuccessWithData(response)) {
        	b = true;
        	setLoginState(context, false);
        	UpdateInfoHandler loginInfoHandler = new UpdateInfoHandler();
            parseXml(loginInfoHandler,response);
            saveSession(loginInfoHandler.getClientInfo());
            saveToken(loginInfoHandler.getUserId());
            // The account and password hooks both receive the userName argument, not values from
            // the response.
            saveAccount(userName);
            savePassword(userName);
        }
        return b;
    }
    
    
    /**
     * 用于第三方账号登录或自动登录的方式
     * @param userName
     * @param timestamp
     * @param deviceId
     * @param isRegister
     * @param source 
     * @return
     */
    public final boolean thirdPartyLogin(String userName, String timestamp, String deviceId, String isRegister, String source) {
        boolean b = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.thirdPartyLoginRequest(userName, timestamp, deviceId, isRegister, source);
        request.productId = "thirdPartyLogin";
        request.userId = "第三方账号登陆";
        ResponseData response = connector.process(request);
        // This saves only the token and account from the response. Unlike tyLogin, it does not
        // call saveSession or savePassword.
        if (response != null && isSuccessWithData(response)) {
            b = true;
            setLoginState(context, false);
            UpdateInfoHandler loginInfoHandler = new UpdateInfoHandler();
            parseXml(loginInfoHandler, response);
            saveToken(loginInfoHandler.getUserId());
            saveAccount(loginInfoHandler.getAccount());
        }
        return b;
    }

    /**
     * 是否有正确的数据
     * @param data
     * @return
     */
    private static boolean isSuccessWithData(ResponseData data) {
        // The constant-first equals makes a null text count as failure. A non-null buffer may
        // still be empty, in which case parseXml skips it and the handler keeps its defaults.
        return "0".equals(data.text) && data.buffer != null;
    }
    
    /**
     * 是否成功
     * @param data
     * @return
     */
    private static boolean isSuccess(ResponseData data) {
        // Checks only the code: "0" succeeds, and any other value, including null, fails.
        return "0".equals(data.text);
    }
  
    
    /**
     * 获得系统积分规则
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final PageResult getPointRuleList() throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        // chapterId is never assigned here, so the request carries whatever BaseRequest starts
        // with.
        request.contentId = "GET";
        request.productId = "getPointRuleList";
        request.userId = "获取积分规则列表接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
            PointRuleParser parser = new PointRuleParser();
            parseXml(parser, response);
            // The parsed list is returned directly. It is empty or partial if the XML could not be
            // parsed.
            return parser.getPointRules();
        }
    }

    
    /**
     * 积分兑换接口
     * @param parValue 积分值
     * @return 兑换结果
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final String convertPoint(String parValue) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The value to convert goes into the query built by ruleQuery.
        request.chapterId = RequestBuilder.ruleQuery(parValue);
        request.productId = "pointConvert";
        request.userId = "积分兑换接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
            PointConvertParser parser = new PointConvertParser();
            parseXml(parser, response);
            return parser.getConvertResult();
        }
    }
    
    
    /**
     * 阅点券兑换接口
     * @param refillCode
     * @param channelId
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final RequestParams convertReadPointCard(String refillCode, String channelId) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.rechargeRequest(refillCode, channelId);
        request.productId = "readPointCardConvert";
        request.userId = "阅点券兑换接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        	ReadPointCardParser readPointCardParser = new ReadPointCardParser();
            parseXml(readPointCardParser, response);
            return readPointCardParser.getRequestParams();
        }
    }

    

    /**
     * 获得上月1日至今未使用的阅点券
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final ListResult getUnusedReadPointCards() throws ServerException, NetworkException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dateEnd = new Date();
        // The end of the range is today, formatted as yyyyMMdd.
        String strDateEnd = sdf.format(dateEnd);
        Calendar curCal = Calendar.getInstance();
        curCal.setTime(dateEnd);
        // Going back one month and then setting the day to 1 gives the first day of the previous
        // month. Day clamping during the add, such as from a 31st into a shorter month, does not
        // matter because the day is reset afterwards.
        curCal.add(Calendar.MONTH, -1);
        curCal.set(Calendar.DATE, 1);
        // For example, a call on the 20th of month 1 of year Y gives a start of year Y-1, month
        // 12, day 1, and an end of today.
        String strDateStart = sdf.format(curCal.getTime());

        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.timeRangeQuery(strDateStart, strDateEnd);
        request.productId = "unuseReadPointCardList";
        request.userId = "获取未使用的阅点券接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
            UnusedCardParser parser = new UnusedCardParser();
            parseXml(parser, response);
            return parser.getUnusedCards();
        }
    }


    
    /**
     * 客户端阅点券兑换
     * @param serialNum 序列号
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean rechargeCard(String serialNum) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The serial number goes into the query. The method returns true on code "0" and throws on
        // anything else.
        request.chapterId = RequestBuilder.cardQuery(serialNum);
        request.productId = "rechargrCard";
        request.userId = "客户端阅点券兑换接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 阅点赠送内容
     * @param userAccount
     * @param preContentId
     * @param contentIds
     * @param type
     * @param message
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean giftContentByReadPoint(String userAccount, String preContentId,
            String contentIds, String type, String message) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        // The same body builder is used for the SSO gift below; the two calls differ only in
        // operation name and result handling.
        request.chapterId = RequestBuilder.giftRequest(userAccount, preContentId, contentIds, type, message);
        request.productId = "giftContentByReadPoint";
        request.userId = "阅点赠送内容接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (isSuccess(response)) {
        } else if (response.text.equals("2116")) {
            throw newServerException(getGiftErrorMessage(context, contentIds), response.text);
        } else if (response.text.equals("2042")) {
            throw newServerException(getReadPointErrorMessage(contentIds), response.text);
        } else if ("2050".equals(response.text)) {
            throw newServerException(getSubscribeErrorMessage(contentIds), response.text);
        } else {
            throw buildError(context, response.text);
        }
        return true;
    }

    
    /**
     * 话费赠送内容
     * @param userAccount
     * @param preContentId
     * @param contentIds
     * @param type
     * @param message
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final OrderInfo2 giftContentBySso(String userAccount, String preContentId,
            String contentIds, String type, String message) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.giftRequest(userAccount, preContentId, contentIds, type, message);
        request.productId = "giftContentBySSO";
        request.userId = "话费赠送内容接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (isSuccessWithData(response)) {
            ContentOrderParser contentOrderParser = new ContentOrderParser();
            parseXml(contentOrderParser, response);
            return contentOrderParser.getOrderInfo();
        } else if (response.text.equals("2116")) {
            throw newServerException(getGiftErrorMessage(context, contentIds), response.text);
        } else if ("2050".equals(response.text)) {
            throw newServerException(getSubscribeErrorMessage(contentIds), response.text);
        } else {
            throw buildError(context, response.text);
        }
    }

    

    /**
     * 获取游客标识
     * @return 是否获取游客标识成功
     */
    public final boolean getGuestIdentity() {
        boolean b = false;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The query is built by RequestBuilder from the context.
        request.chapterId = RequestBuilder.imsiQuery(context);
        request.productId = "getGuestIdentity";
        request.userId = "获取游客标识接口";
        ResponseData response = connector.process(request);
        // handleLogin runs and all four save hooks are called, but setLoginState is not called
        // here.
        if (response != null && isSuccessWithData(response)) {
            b = true;
            handleLogin(response);
        }
        return b;
    }

    
    /**
     * 客户端离线记录上传
     * @param jsonContent 上传内容
     * @return
     */
    public final boolean uploadReadRecord(String jsonContent) {
        boolean b = true;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.productId = "uploadReadRecord";
        // The JSON text is used directly as chapterId with no builder in between. needsLogin is
        // set to true, and this is the only method that sets it.
        request.chapterId = jsonContent;
        request.needsLogin = true;
        request.userId = "客户端离线记录上传接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            b = false;
        } else if (!isSuccess(response)) {
            b = false;
        }
        return b;
    }

    
    /**
     * 获取内容封面
     * @param contentId 内容id
     * @param type 尺寸值，决定请求的封面图片类型
     * @return
     */
    public final String getContentCover(String contentId, int type) throws ServerException, NetworkException {
    	
    	BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // t defaults to 3, which covers 320 and any size not listed below.
        int t = 3;
        // Size maps to t as follows: 240 gives 4; 320 gives 3; 480, 600, 720, 840 and 1280 give 2;
        // anything else, such as 1000, keeps 3.
        switch (type) {
		case 240:
			t = 4;
			break;
		case 320:
			t = 3;
			break;
		case 480:
			t = 2;
			break;
		case 600:
			t = 2;
			break;
		case 720:
			t = 2;
			break;
		case 840:
			t = 2;
			break;
		case 1280:
			t = 2;
			break;

		default:
			break;
		}
        // coverQuery receives the mapped t, not the original type value.
        request.chapterId = RequestBuilder.coverQuery(contentId, t);
        request.productId = "getContentCover";
        request.userId = "获取内容封面";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
            CoverUrlHandler coverUrlHandler = new CoverUrlHandler();
            parseXml(coverUrlHandler, response);
            // Returns the URL read by CoverUrlHandler, or its default value if parsing yielded
            // nothing.
            return coverUrlHandler.getCoverUrl();
        }
    }

    
    /**
     * 批量订购阅点内容
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean subscribeMultiProducts(String productIds, ContentBundle bundles) throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        // The comma-style ids string and the bundle are combined into the POST body. The method
        // returns true or throws.
        request.chapterId = RequestBuilder.subscribeMultiProductsRequest(productIds, bundles);
        request.productId = "subscribeMultiProducts";
        request.userId = "阅点批量订购内容";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getDefaultErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 短代充值接口
     * @param rechargeData
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final TicketInfo smsRecharge(String rechargeData) throws ServerException, NetworkException {
    	TicketInfo ticketInfo = null;
    	// A phone number from the subclass is a precondition for all three SMS calls. Without one,
    	// no request is sent.
    	String phoneNumber = getPhoneNumber();
		if(!TextUtils.isEmpty(phoneNumber)) {
			
	        BaseRequest request = new BaseRequest();
	        request.contentId = "POST";
	        request.chapterId = RequestBuilder.smsRechargeRequest(phoneNumber, rechargeData);
	        request.productId = "smsRecharge";
	        request.userId = "短代充值接口";
	        // Log lines are written around the blocking process call.
	        Logger2.logInfoWithTag(TAG, "smsRecharge start");
	        ResponseData response = connector.process(request);
	        Logger2.logInfoWithTag(TAG, "smsRecharge start");
	        if (response == null) {
	            throw new NetworkException(getNetworkErrorMessage(context));
	        } else if (!isSuccessWithData(response)) {
	            throw buildError(context, response.text);
	        } else {
	        	SmsRechargeParser smsRechargeParser = new SmsRechargeParser();
	            parseXml(smsRechargeParser, response);
	            ticketInfo = smsRechargeParser.getTicketInfo();
	        }

		} else {
			// A missing phone number is reported as ServerException code "2008", passed through
			// getErrorMessage just like a server-sent code. NetworkException is never thrown in
			// this case.
			throw buildError(context, "2008");
		}
		
        return ticketInfo;
    }

    
    /**
     * 短代订购/包月订购
     * @param payInfo
     * @return
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final AuthInfo smsSubscribe(PayInfo payInfo) throws ServerException, NetworkException {
    	AuthInfo authInfo = null;
        String phoneNumber = getPhoneNumber();
		if(!TextUtils.isEmpty(phoneNumber)) {
		       BaseRequest request = new BaseRequest();
		        request.contentId = "POST";
		        request.chapterId = RequestBuilder.smsSubscribeRequest(phoneNumber, payInfo);
		        request.productId = "smsSubscribe";
		        request.userId = "短代订购及包月接口";
		        Logger2.logInfoWithTag(TAG, "smsSubscribe start");
		        // Requires code "0" and a body, then reads the AuthInfo from SmsSubscribeParser.
		        ResponseData response = connector.process(request);
		        Logger2.logInfoWithTag(TAG, "smsSubscribe end");
		        if (response == null) {
		            throw new NetworkException(getNetworkErrorMessage(context));
		        } else if (!isSuccessWithData(response)) {
		            throw buildError(context, response.text);
		        } else {
		        	SmsSubscribeParser parser = new SmsSubscribeParser();
		            parseXml(parser, response);
		            authInfo = parser.getAuthInfo();
		        }
		} else {
			// Same "2008" ServerException as smsRecharge when there is no phone number.
			throw buildError(context, "2008");
		}

        return authInfo;
    }

    
    /**
     * 短代结果查询接口
     * @param orderId 订单id
     * @param type 购买类型
     * @param itemId 产品ID
     * @return 计费是否成功
     * @throws ServerException 服务器异常
     * @throws NetworkException 网络异常
     */
    public final boolean checkSmsOrderResult(String orderId, String type, String itemId) throws ServerException, NetworkException {
    	String phoneNumber = getPhoneNumber();
		if(!TextUtils.isEmpty(phoneNumber)) {
	        BaseRequest request = new BaseRequest();
	        request.contentId = "GET";
	        // The phone number is included in the query together with the order id, type and item
	        // id.
	        request.chapterId = RequestBuilder.payQuery(orderId, type, phoneNumber, itemId);
	        request.productId = "checkSmsOrderResult";
	        request.userId = "短代结果查询接口";
	        ResponseData response = connector.process(request);
	        if (response == null) {
	            throw new NetworkException(getNetworkErrorMessage(context));
	        } else if (!isSuccess(response)) {
	            throw buildError(context, response.text);
	        } else {
	        }
	        // Returns true only on code "0". Every other outcome throws.
	        return true;
		} else {
			// Same "2008" ServerException as the other SMS calls when there is no phone number.
			throw buildError(context, "2008");
		}

    }


    
    /**
     * 游客用户与注册用户进行绑定
     * @param type
     * @param guest 游客标识
     * @param channelId 渠道号
     * @param username  用户名
     * @param password 密码
     * @return
     */
    public final boolean bindUser(String type, String guest, String channelId, String username, String password) {
        boolean b = true;
        BaseRequest request = new BaseRequest();
        request.contentId = "POST";
        request.chapterId = RequestBuilder.userBoundRequest(type, guest, channelId, username, password);
        request.productId = "userBound";
        request.userId = "账号绑定接口";
        ResponseData response = connector.process(request);
        // Returns false on a null response or any non-"0" code. The body is never read.
        if (response == null) {
        	b = false;
        } else if (!isSuccess(response)) {
        	b = false;
        }
        return b;
    }
    
    
    /**
     * 解除绑定
     * @param accountType 用户类型
     * @return
     */
    public final boolean removeBound(String accountType) {
        boolean b = true;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The account type is the only input to channelQuery. The result depends only on the
        // response code.
        request.chapterId = RequestBuilder.channelQuery(accountType);
        request.productId = "removeBound";
        request.userId = "解除绑定接口";
        ResponseData response = connector.process(request);
        if (response == null) {
        	b = false;
        } else if (!isSuccess(response)) {
        	b = false;
        }
        return b;
    };
    
    /**
     * 根据IMSI获取手机号码
     * @param imsi
     * @return
     */
    public final String getMdnFromImsi(String imsi) {
        String phoneNumber = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // The IMSI is appended directly after the literal path prefix instead of going through
        // RequestBuilder. No productId is assigned for this call.
        request.chapterId = "/getMdnFromIMSI?IMSI=" + imsi;
        request.userId = "IMSI查询Mdn(手机号码)接口";

        ResponseData response = connector.process(request);
        // Returns the parsed number only when the code is "0" and a body exists; otherwise it
        // returns null.
        if (response != null && isSuccessWithData(response)) {
            MdnParser parser = new MdnParser();
            parseXml(parser, response);
            phoneNumber = parser.getMdn();
        }
        return phoneNumber;
    }
    
    /**
     * 获取用户信息完善验证码
     * @param userMdn
     * @param userAccount
     * @return
     * @throws ServerException
     * @throws NetworkException
     */
    public final boolean getCheckInfo(String userMdn, String userAccount) throws ServerException, NetworkException {
    	BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.infoQuery(userMdn, userAccount);
        request.productId = "getCheckInfo";
        request.userId = "用户信息完善获取验证信息接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }

    
    /**
     * 完善用户信息
     * @param userMdn
     * @param userAccount
     * @param end
     * @return
     * @throws ServerException
     * @throws NetworkException
     */
    public final boolean updateUserInfo(String userMdn, String userAccount, String end) throws ServerException, NetworkException {
    	BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.infoCodeQuery(userMdn, userAccount, end);
        request.productId = "updateUserInfo";
        request.userId = "用户信息完善获取验证信息接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccess(response)) {
            throw buildError(context, response.text);
        } else {
        }
        return true;
    }
    
    /**
     * 获取系统赠送阅点详情
     * @return
     */
    public final ArrayList<AttachmentInfo> getGiftReadPointInfo() {
        ArrayList<AttachmentInfo> gifts = null;
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        request.chapterId = RequestBuilder.defaultPageQuery();
        request.productId = "getSysGiftReadPointInfo";
        request.userId = "获取系统赠送阅点详情接口";
        ResponseData response = connector.process(request);
        if (response != null && isSuccessWithData(response)) {
        	SysGiftParser sysGiftParser = new SysGiftParser();
        	parseXml(sysGiftParser, response);
        	gifts = sysGiftParser.getGifts();
        } else {
        	// Any failure yields an empty list instead of null, so callers can iterate without a
        	// null check.
        	gifts = new ArrayList<AttachmentInfo>();
        }
        return gifts;
    }
	
    /**
     * 首页推荐位融合接口
     * @throws ServerException
     * @throws NetworkException 
     */
    public final ArrayList<ProductInfo> getBoundsByUserId() throws ServerException, NetworkException {
        BaseRequest request = new BaseRequest();
        request.contentId = "GET";
        // chapterId is the empty literal. The method returns the parsed bound list or throws.
        request.chapterId = "";
        request.productId = "getBoundsByUserId";
        request.userId = "首页推荐位融合接口";
        ResponseData response = connector.process(request);
        if (response == null) {
            throw new NetworkException(getNetworkErrorMessage(context));
        } else if (!isSuccessWithData(response)) {
            throw buildError(context, response.text);
        } else {
        	BoundInfoHandler handler = new BoundInfoHandler();
        	parseXml(handler, response);
        	return handler.getBoundInfos();
        }
    }

    /**
     * 创建服务器异常
     * @param context 上下文对象
     * @param errorNumber 错误码
     * @return 创建后的服务器异常
     */
    private ServerException buildError(Context context,String errorNumber) {
        // The same code serves both as the key for getErrorMessage and as the code stored in the
        // exception. For example, "2008" becomes ServerException(getErrorMessage(context, "2008"),
        // "2008").
        return newServerException(getErrorMessage(context, errorNumber), errorNumber);
    }

    /**
     * 创建服务器异常
     * @param message 错误信息
     * @param errorNumber 错误码
     * @return 创建后的服务器异常 
     */
    private static ServerException newServerException(String message, String errorNumber) {
        // Shared helper for the paths that pick their own message text instead of going through
        // getErrorMessage.
        return new ServerException(message, errorNumber);
    }
    
    /**
     * 获得用户ID
     */
    protected abstract String getUserId();
    /**
     * 获取错误码对应的描述信息
     * @param context Android上下文对象
     * @param text 错误码
     * @return 错误码对应的描述信息
     */
    protected abstract String getErrorMessage(Context context, String text);
    /**
     * 设置登录状态
     * @param context Android上下文对象
     * @param islogin 当前登录状态
     */
    protected abstract void setLoginState(Context context, boolean islogin);
    /**
     * 保存session
     * @param info
     */
    protected abstract void saveSession(BookDetail info);
    /**
     * 创建请求处理者
     * @param context Android上下文对象
     * @return 创建后请求处理者
     */
    protected abstract RequestProcessor createConnector(Context context);
    /**
     * 获得手机号
     * @return
     */
    protected abstract String getPhoneNumber();
    /**
     * 获得赠送错误
     * @param context Android上下文对象
     * @param type 类型
     * @return 赠送错误描述
     */
    protected abstract String getGiftErrorMessage(Context context, String type);
    /**
     * 获得阅点错误
     * @param type 类型
     * @return 阅点错误描述
     */
    protected abstract String getReadPointErrorMessage(String type);
    /**
     * 获得客户端编号
     * @return
     */
    protected abstract String getClientId();
    /**
     * 获得网络异常描述
     * @param context Android上下文对象
     * @return 网络异常描述
     */
    protected abstract String getNetworkErrorMessage(Context context);
    /**
     * 获得订购错误描述
     * @param type 类型
     * @return 订购错误描述
     */
    protected abstract String getSubscribeErrorMessage(String type);
    /**
     * 获得客户端密钥
     * @return 客户端密钥
     */
    protected abstract String getClientSecret();
    /**
     * 获得超时描述
     * @param context Android上下文对象
     * @return 超时描述
     */
    protected abstract String getTimeoutMessage(Context context);
    /**
     * 保存令牌
     * @param token
     */
    protected abstract void saveToken(String token);
    /**
     * 获取默认错误描述
     * @param context Android上下文对象
     * @return 错误描述
     */
    protected abstract String getDefaultErrorMessage(Context context);
    /**
     * 保存账号
     * @param account
     */
    protected abstract void saveAccount(String account);
    /**
     * 保存Mdn
     * @param guestId
     */
    protected abstract void saveMdn(String guestId);
    /**
     * 获得渠道ID
     * @return 渠道ID
     */
    protected abstract String getChannelId();
    /**
     * 保存密码
     * @param userName
     */
    protected abstract void savePassword(String userName);
    /**
     * 获得流程码
     * @param flowName
     * @return
     */
    protected abstract String getFlowCode(String flowName);
}
