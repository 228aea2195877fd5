package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * The content of a SendMessageReq.
 */
public final class YXMessage {

	/**
	 * The typed payload of a message, stored in the same Bundle as the message.
	 */
	public interface MessageData {
		void write(Bundle bundle);

		void read(Bundle bundle);

		boolean verify(ApiResult result);
	}

	public int version;
	public String title;
	public String description;
	public String comment;
	public byte[] thumbData;
	public MessageData messageData;

	public final boolean verifyData(ApiResult result) {
		if (messageData == null) {
			result.appendErrorMessage("messageData is null");
			return false;
		}
		return messageData.verify(result);
	}
}
