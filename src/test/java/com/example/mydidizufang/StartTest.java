/*
 * Robolectric checks of the app's entry points: the launcher intent resolves to the login screen,
 * whose phone field and login button are shown, and the main screen starts on the home fragment.
 * The main screen then swaps the fragment held in its container as each of its four tabs is shown.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;

import com.example.mydidizufang.activity.LoginActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.fragment.Homefragment;
import com.example.mydidizufang.fragment.MoreFragment;
import com.example.mydidizufang.fragment.MyFragment;
import com.example.mydidizufang.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void launcherIsTheLoginScreen() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Asks the package manager for activities answering the launcher intent in this package;
		// get(0) takes the first match and throws if none is declared.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
		LoginActivity login = open(LoginActivity.class, main);
		assertTrue(login.findViewById(R.id.ed_phonenumber_login).isShown());
		assertTrue(login.findViewById(R.id.log_btn).isShown());
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// A freshly started application reports a count of "0" as a string.
		assertEquals("0", MyApplication.sp.getCount());
	}

	@Test
	public void theFourTabsShowTheirFragments() {
		MainActivity main = open(MainActivity.class);
		assertTrue(fragment(main) instanceof Homefragment);
		waitFor(() -> "已经是最新版本".equals(toast())); // the launch-time update check

		showTab(main, R.id.news);
		assertTrue(fragment(main) instanceof NewsFragment);
		showTab(main, R.id.my);
		assertTrue(fragment(main) instanceof MyFragment);
		showTab(main, R.id.more);
		assertTrue(fragment(main) instanceof MoreFragment);
		showTab(main, R.id.home);
		assertTrue(fragment(main) instanceof Homefragment);
	}

	/**
	 * Reads whichever fragment occupies the R.id.fl container, so each tab switch is judged by
	 * what the fragment manager holds.
	 */
	private static Fragment fragment(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fl);
	}
}
