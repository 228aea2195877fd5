package mm.purchasesdk.core.data;

import android.os.Bundle;

/**
 * The purchase request as the service receives it from a client: besides the request, the key
 * that names the client ("KEY") and the client's device info ("DEVICEINFO").
 */
public class PayCallback extends mm.purchasesdk.core.model.PayCallback {
	private String key;
	private Bundle deviceInfo;

	public void readBundle(Bundle b) {
		setData(b);
		if (b != null) {
			key = b.getString("KEY");
			deviceInfo = b.getBundle("DEVICEINFO");
		}
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		b.putString("KEY", key);
		b.putBundle("DEVICEINFO", deviceInfo);
		return b;
	}

	public Bundle getDeviceInfo() {
		return deviceInfo;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPayCode() {
		return paycode;
	}

	/**
	 * The paycode of the product ordered.
	 */
	public String getOrderCode() {
		return paycode;
	}

	/**
	 * The number of items ordered, as text.
	 */
	public String getOrderCount() {
		return String.valueOf(orderCount);
	}
}
