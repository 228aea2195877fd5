/*
 * Returns a phone certificate status code. The result is 100 when com.ccit.mmwlan.a.b.c() returns
 * 0. Otherwise a second call is made, through an HTTP proxy on port 80 when a proxy IP exists, and
 * its result is mapped to a code.
 */
package mm.purchasesdk.core.auth;

import android.content.Context;

import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;
import mm.purchasesdk.core.util.NetworkUtil;

import org.apache.http.HttpHost;

public class CertChecker {
	private static final String TAG = CertChecker.class.getSimpleName();
	
	public static int checkPhoneCert(Context paramContext) {
		boolean i= false;
		int j = com.ccit.mmwlan.a.b.c();
		if (j == 0)
			i=true;
		else {
			try{
				String pxyip = NetworkUtil.getProxyIp(paramContext);
				HttpHost proxy = null;
				if (pxyip != null) {
					proxy = new HttpHost(pxyip, 80, "http");
				}
				LogUtil.debug(TAG, "ip="+DeviceUtil.getIp()+",port="+DeviceUtil.getPort()+",appid="+"YOUR_APP_ID");
				int k =com.ccit.mmwlan.a.b.a("YOUR_APP_ID", proxy).b();
				LogUtil.debug(TAG, "SidSignature result--〉"+k);
				// A nonzero k maps 2 through 7 onto 215 through 220 and any other value onto 214,
				// while zero gives 100; for example, k=4 gives 217.
				if(k !=0)
				{
					LogUtil.error(TAG, "applyforCert failure: " + k);
					if(k==2)
					{	
						j=215;
					}
					else if(k==3)
					{
						j=216;
					}
					else if(k==4)
					{
						j=217;
					}
					else if(k==5)
					{				
						j=218;
					}
					else if(k==6)
					{
						LogUtil.error(TAG, "applyforCert failure: " + "219");
						j=219;
					}
					else if(k==7)
					{				
						j=220;
					}
					else  
					{
						j=214;
					}
				}
				else  
				{
					j=100;
				}
			}catch (Exception e) {
				LogUtil.debug(TAG, "checkPhoneCert exception", e);
				// Any exception from the proxy lookup or the second call yields 221.
				j=221;
			}
		}
		return (i ? 100 : j);
	}
}
