package com.quavivex.android;

import com.quavivex.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for every test of the app. The app is built against httpclient 4.5, whose
 * org.apache.http classes android-all also holds with other signatures, so the sandbox leaves
 * that package to the test class path, as it does the stand-in server's, which the tests then
 * share with the runner. The app's servers are the stand-in server on this
 * machine, started once for the whole run: the code's hosts point at it through "aireader.server",
 * the FastDFS tracker of the feedback images through "aireader.fdfs".
 */
public class AppTestRunner extends RobolectricTestRunner {

	static {
		try {
			StubServer server = StubServer.start(0);
			System.setProperty("aireader.server", "http://127.0.0.1:" + server.getPort());
			System.setProperty("aireader.fdfs", "127.0.0.1:" + server.getFdfsPort());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("com.quavivex.stubserver.")
				.build();
	}
}
