package mm.purchasesdk.core.message;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * The order a purchase dialog shows (see model.OrderInfo2): what the billing server told of the
 * product, and the handlers the dialog answers on (the UI handler gets message 5 when the user
 * leaves, the work handler message 1 when the user confirms). The billing server's answer holds
 * no tip link, notice, captcha or password request, so those stay empty.
 */
public class OrderInfo2 {
	private final ProductInfo productInfo;
	private final Handler uiHandler;
	private final Handler workHandler;

	public OrderInfo2(String orderInfo, Handler uiHandler, Handler workHandler) {
		this.productInfo = new ProductInfo(orderInfo);
		this.uiHandler = uiHandler;
		this.workHandler = workHandler;
	}

	public ProductInfo getProductInfo() {
		return this.productInfo;
	}

	public ProductInfo getDisplayInfo() {
		return this.productInfo;
	}

	public Handler getUiHandler() {
		return this.uiHandler;
	}

	public Handler getWorkHandler() {
		return this.workHandler;
	}

	public String getTipUrl() {
		return null;
	}

	public String getNoticeText() {
		return null;
	}

	public String getNoticeUrl() {
		return null;
	}

	public Bitmap getCaptchaBitmap() {
		return null;
	}

	public boolean needCaptcha() {
		return false;
	}

	public boolean needPassword() {
		return false;
	}
}
