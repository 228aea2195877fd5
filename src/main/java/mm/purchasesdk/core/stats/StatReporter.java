/*
 * Builds a stats record for the current payment stage and passes it, with a stage category, to
 * com.a.b.b. Callers set the static stage (1 init, 2 auth, 3 pay) and may call recordInitTime and
 * recordAuthTime first, because report reads those shared timestamps. Fields are joined with "@@"
 * in a fixed order that depends on the stage.
 */
package mm.purchasesdk.core.stats;

import android.content.Context;
import android.os.Build;

import java.util.Calendar;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.util.DeviceUtil;

public final class StatReporter {
	/**
	 * The value -1 matches no stage, so report then sends both category and body as "unknown".
	 */
	public static int stage = -1;
	
	/**
	 * Stored in whole seconds since the epoch; 0 means the time was never recorded.
	 */
	private static long initTime = 0;
	private static long authTime = 0;
	private static long payTime = 0;
	
	public static void report(Context context, PayCallback user) {
		String category = 
			stage == 1 ? "_pay_init" : 
			stage == 2 ? "_pay_auth" : 
			stage == 3 ? "_pay_pay" : 
				"unknown";
		
		String appid=user.getAppId();
		String paycode=user.getPaycode();
		String orderID=String.valueOf(user.getOrderId());
		String productName=user.getProductName();
		String price=String.valueOf(user.getPrice());
		String _IMEI=user.getIMEI();
		if(_IMEI==null)
		{
			_IMEI=DeviceUtil.getIMEI(context);
		}
		String payVersion = user.getPayVersion();
		String cpid = user.getCpId();
		String _IMSI = DeviceUtil.getIMSI();
		String _MAC = DeviceUtil.getMac();
		String _Model = Build.MODEL;
		String _Manufacturer = Build.VERSION.RELEASE;
		String displayDimension = DeviceUtil.getDisplayMetrics(context).widthPixels+"*"+DeviceUtil.getDisplayMetrics(context).heightPixels;
		String _ScreenSize = DeviceUtil.getScreenSize();
		String _NetworkType = DeviceUtil.getNetworkType(context);
		// The operator stays empty only when the network type is exactly "GPRS"; every other type,
		// including other mobile ones, queries it.
		String _NetworkOperator = "";
		if(_NetworkType.compareTo("GPRS") != 0)
		{
			_NetworkOperator = DeviceUtil.getNetworkOperator(context);
		}
		
		String payVersionapi = user.getPayVersion();
		String stringinitTime = String.valueOf(initTime);
		String stringauthTime = String.valueOf(authTime);
		
		String format;
		
		// Stage 1 leaves out the order fields and adds model, release and display size instead;
		// stages 2 and 3 build the same list, starting with the order fields.
		switch(stage) {
		case 1:
			format = appid+"@@"+_IMEI+"@@"+payVersion+"@@"+cpid+"@@"+_IMSI+"@@"+_MAC+"@@"+_Model+"@@"+_Manufacturer+"@@"+displayDimension+"@@"+_NetworkType+"@@"+_ScreenSize+"@@"+_NetworkOperator+"@@"+payVersionapi+"@@"+stringinitTime+"@@"+stringauthTime;
			break;
		case 2:
			format = appid+"@@"+paycode+"@@"+orderID+"@@"+productName+"@@"+price+"@@"+_IMEI+"@@"+payVersion+"@@"+cpid+"@@"+_IMSI+"@@"+_MAC+"@@"+_NetworkType+"@@"+_ScreenSize+"@@"+_NetworkOperator+"@@"+payVersionapi+"@@"+stringinitTime+"@@"+stringauthTime;
			break;
		case 3:
			format = appid+"@@"+paycode+"@@"+orderID+"@@"+productName+"@@"+price+"@@"+_IMEI+"@@"+payVersion+"@@"+cpid+"@@"+_IMSI+"@@"+_MAC+"@@"+_NetworkType+"@@"+ _ScreenSize+"@@"+_NetworkOperator+"@@"+payVersionapi+"@@"+stringinitTime+"@@"+stringauthTime;
			break;
		default:
			format = "unknown";
		}
		com.a.b.b(context, category, format);
	}
	
	public static void recordInitTime() {
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis();
		// Integer division truncates to seconds, so 1500 ms becomes 1.
		initTime = time / 1000L;
	}
	
	public static void recordAuthTime() {
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis();
		authTime = time / 1000L;
	}
}
