/*
 * Request that sends a YXMessage to a given scene, with type code 1. writeToBundle flattens the
 * message fields and its data object into the request bundle. readFromBundle rebuilds the message
 * through MessageBundleParser and restores the scene.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * @see EntryHandler
 */
public final class SendMessageReq extends BaseMessage {

	public YXMessage message;
	public int scene;

	public SendMessageReq() {
	}

	public SendMessageReq(Bundle bundle) {
		readFromBundle(bundle);
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final boolean verify(ApiResult result) {
		// Returns false when no message is set; otherwise the message's own check decides.
		return message != null && message.verifyData(result);
	}

	@Override
	public final void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);

		// serialize the message into its own bundle, then merge it into the request bundle
		YXMessage message = this.message;
		Bundle messageBundle = new Bundle();
		messageBundle.putInt("_yixinmessage_version", message.version);
		messageBundle.putString("_yixinmessage_title", message.title);
		messageBundle.putString("_yixinmessage_description", message.description);
		messageBundle.putString("_yixinmessage_comment", message.comment);
		messageBundle.putByteArray("_yixinmessage_thumbdata", message.thumbData);
		if (message.messageData != null) {
			// Written only when data exists, so a message without data carries neither the class
			// name nor any data fields.
			messageBundle.putString("_yixinmessage_dataClass", message.messageData.getClass().getName());
			message.messageData.write(messageBundle);
		}
		bundle.putAll(messageBundle);

		bundle.putInt("_yxapi_sendmessagetoyx_req_scene", scene);
	}

	@Override
	public final void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);

		message = MessageBundleParser.fromBundle(bundle);

		// Bundle.getInt returns 0 when the key is missing.
		scene = bundle.getInt("_yxapi_sendmessagetoyx_req_scene");
	}
}
