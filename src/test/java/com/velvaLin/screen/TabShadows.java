/*
 * Supplies the shadows that SetupScreensTest and AppHost name in @Config. The three empty classes
 * take the place of Robolectric's default shadows for those types without overriding any method.
 * TabActivities turns each LocalActivityManager.startActivity call into a Robolectric-built
 * activity whose window the tab shows.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity and TabHost give a detached TabHost and start no tab
 * activities. These let the real classes run, and start each tab's activity as Android does.
 */
final class TabShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).create().start().resume().get().getWindow();
		}
	}
}
