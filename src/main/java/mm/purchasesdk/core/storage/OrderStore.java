/*
 * Order-handling contract that takes the pay listener, the order and the caller's data.
 * DatabaseStore answers checkOrder and handleOrder from cached records; the shown implementations
 * return -1, null or false for the rest.
 */
package mm.purchasesdk.core.storage;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.message.PayOrder;

public interface OrderStore {
	public int getStatus(PayCallback2 payListener, PayOrder payOrder, PayCallback user);
	public String queryOrder(PayCallback2 payListener, PayOrder payOrder, PayCallback user);
	public boolean handleOrder(PayCallback2 payListener, PayOrder payOrder, PayCallback user);
	public String checkOrder(PayOrder payOrder, PayCallback user);
	public String queryPay(PayCallback2 payListener, PayOrder payOrder, PayCallback user);
}
