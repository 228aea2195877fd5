/*
 * Rebuilds a YXMessage from a Bundle: plain fields come from fixed keys, and the payload is
 * created by reflection from the class name stored under the dataClass key, then reads itself from
 * the same Bundle.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

import im.yixin.sdk.util.SdkLogger;

/**
 * Reads back a YXMessage written by SendMessageReq.writeToBundle.
 */
final class MessageBundleParser {

	static YXMessage fromBundle(Bundle bundle) {
		YXMessage message = new YXMessage();
		// getInt yields 0 when the key is absent.
		message.version = bundle.getInt("_yixinmessage_version");
		message.title = bundle.getString("_yixinmessage_title");
		message.description = bundle.getString("_yixinmessage_description");
		message.comment = bundle.getString("_yixinmessage_comment");
		message.thumbData = bundle.getByteArray("_yixinmessage_thumbdata");
		String dataClass = bundle.getString("_yixinmessage_dataClass");
		// Without a class name the message comes back with no payload.
		if (dataClass != null) {
			try {
				// newInstance needs an accessible no-argument constructor; a class that is not a
				// MessageData fails the cast and is logged like any other failure.
				YXMessage.MessageData data = (YXMessage.MessageData) Class.forName(dataClass).newInstance();
				data.read(bundle);
				message.messageData = data;
			} catch (Exception e) {
				// an unknown data class leaves messageData null
				SdkLogger.getInstance().error(MessageBundleParser.class, "cannot read message data " + dataClass, e);
			}
		}
		return message;
	}
}
