/*
 * Empty type with no members, referenced by SessionHolder.extra.
 */
package mm.purchasesdk.core.model;

public final class ExtraData {
}
