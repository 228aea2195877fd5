/*
 * Reads the text of a classpath resource named VERSION through the class loader of the given
 * context's class and joins its lines. It returns null when the resource is missing or reading
 * fails. The class also implements OrderStore, but every order method returns a fixed -1, null or
 * false.
 */
package mm.purchasesdk.core.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.message.PayOrder;
import mm.purchasesdk.core.util.LogUtil;

public class VersionReader implements OrderStore {
	private static final String TAG = VersionReader.class.getSimpleName();
	
	public static String getVersion(Context context) {
		String filename = "VERSION";
		String version = readResource(filename, context);
		return version;
	}
	
	private static String readResource(String filename, Context context) {
		StringBuilder sb = new StringBuilder();
		InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream(filename);
		if (inputStream == null) {
			// A missing resource is logged as a warning and gives null rather than an empty
			// string.
			LogUtil.warn(TAG, "failed to find resource file(" + filename + "}");
			return null;
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		try {
			// Lines are appended with no separators, so "1.0" followed by "2" becomes "1.02"; the
			// loop runs only while ready() reports input available.
			while (br.ready()) {
				sb.append(br.readLine());
			}
			br.close();
		} catch (IOException ex) {
			LogUtil.warn(TAG, "failed to read resource file(" + filename + ")");
			return null;
		}
		LogUtil.debug(TAG, "file content->" + sb.toString());
		return sb.toString();
	}


	@Override
	public final int getStatus(PayCallback2 payListener, PayOrder payOrder, PayCallback user) {
		return -1;
	}

	@Override
	public final String queryOrder(PayCallback2 payListener, PayOrder payOrder,	PayCallback user) {
		return null;
	}

	@Override
	public final boolean handleOrder(PayCallback2 payListener, PayOrder payOrder, PayCallback user) {
		return false;
	}

	@Override
	public final String queryPay(PayCallback2 payListener, PayOrder payOrder, PayCallback user) {
		return null;
	}

	@Override
	public final String checkOrder(PayOrder payOrder, PayCallback user) {
		return null;
	}
}
