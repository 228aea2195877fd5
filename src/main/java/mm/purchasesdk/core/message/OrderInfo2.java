package mm.purchasesdk.core.message;

/**
 * The order a purchase dialog shows (see model.OrderInfo2).
 */
public class OrderInfo2 {
}
