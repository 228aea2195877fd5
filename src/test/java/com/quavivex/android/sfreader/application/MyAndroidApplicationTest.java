/*
 * Checks that the manifest's application is created as MyAndroidApplication. It also checks that
 * both static instance accessors return that same object, and that the binding library's kernel
 * exists once the application has started.
 */
package com.quavivex.android.sfreader.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyAndroidApplicationTest {

	@Test
	public void startsAsTheManifestsApplicationAndSetsUpBinding() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyAndroidApplication);
		assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
		assertSame(RuntimeEnvironment.getApplication(), MyAndroidApplication.getInstance());
		assertNotNull(gueei.binding.Binder.getKernel());
	}
}
