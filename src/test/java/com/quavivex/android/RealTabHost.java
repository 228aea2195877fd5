package com.quavivex.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric, as on a device: the framework's shadow keeps
 * the tabs in a list and adds their labels to the host instead of the TabWidget. Named in
 * robolectric.properties, so it stands in every test.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** the tab specs too keep their own code */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
