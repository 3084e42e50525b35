/*
 * Drives the account screens end to end under Robolectric against the local HTTP server that
 * AppTestBase starts once per JVM, then checks what each screen refuses. Each test fills fields
 * with type, presses buttons with click, and uses waitFor for replies that arrive on worker
 * threads. It then checks the server's Store, the session saved in MyApplication.sp, the latest
 * toast, or the screen that the last one started. The server and its Store are shared by every
 * test class, so each test uses its own phone number and restores any global server value it
 * changes.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.activity.AlertNicknameActivity;
import com.example.mydidizufang.activity.ChangePwdActivity;
import com.example.mydidizufang.activity.ForgetPwdActivity;
import com.example.mydidizufang.activity.LoginActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.activity.MyPersonalMsgActivity;
import com.example.mydidizufang.activity.RegActivity;
import com.example.mydidizufang.utils.UpdateService;
import com.example.mydidizufang.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** The account jobs against the server stand-in, then the checks they rest on. */
public class AccountTest extends AppTestBase {

	/** Job 1: phone + password on the launcher screen; the session is stored and the main shell opens. */
	@Test
	public void logIn() {
		// The user is put straight into the server's store, so the login goes through the real
		// request, and the token and id checked below are the ones the store holds for this user.
		Store.User user = server.store.addUser("13803000101", "secret1");
		LoginActivity login = logIn("13803000101", "secret1");
		assertTrue(login.isFinishing());
		// follow fails unless the login screen's last started Intent targets MainActivity, so this
		// checks where a successful login leads.
		follow(login, MainActivity.class);
		assertEquals(user.token, MyApplication.sp.getToken());
		assertEquals(user.id, MyApplication.sp.getUid());
		assertEquals("13803000101", MyApplication.sp.getUtel());
		assertEquals("0", MyApplication.sp.getHasHouse());
		assertEquals("wx", MyApplication.sp.getCityChar());
	}

	/** Job 2: register with the code the server issued, then log in with the new account. */
	@Test
	public void registerWithSmsCodeThenLogIn() {
		String tel = "13803000201";
		// clickOnLogin opens a fresh login screen and presses the register link, and follow then
		// builds RegActivity from the Intent that screen started.
		RegActivity reg = follow(clickOnLogin(R.id.reg_btn), RegActivity.class);
		type(reg, R.id.ed_phonenumber, tel);
		click(reg, R.id.tv_getverificationcode);
		// The code request runs off the main thread, so the test waits until the store holds a
		// code of kind "1" for this number before typing it. The reset screen's codes are kind
		// "2".
		waitFor(() -> server.store.issuedCode(tel, "1") != null);
		type(reg, R.id.ed_code, server.store.issuedCode(tel, "1"));
		type(reg, R.id.ed_password, "newuser1");
		click(reg, R.id.register);
		waitFor(reg::isFinishing);
		assertNotNull(server.store.userByTel(tel));
		assertEquals(tel, MyApplication.sp.getUtel());

		// A new login screen is opened rather than a reused one, and the assert shows that it
		// fills the phone field from the number registration saved in the session.
		LoginActivity login = open(LoginActivity.class);
		assertEquals(tel, text(login, R.id.ed_phonenumber_login));
		type(login, R.id.ed_password_login, "newuser1");
		click(login, R.id.log_btn);
		waitFor(login::isFinishing);
		follow(login, MainActivity.class);
	}

	/** Job 3: a forgotten password is replaced with a code sent to the phone. */
	@Test
	public void resetForgottenPassword() {
		String tel = "13803000301";
		server.store.addUser(tel, "forgot1");
		ForgetPwdActivity reset = follow(clickOnLogin(R.id.tv_forgetpwd), ForgetPwdActivity.class);
		type(reset, R.id.ed_phonenumber, tel);
		click(reset, R.id.tv_getverificationcode);
		waitFor(() -> server.store.issuedCode(tel, "2") != null);
		type(reset, R.id.ed_code, server.store.issuedCode(tel, "2"));
		type(reset, R.id.ed_password, "remembered1");
		click(reset, R.id.register);
		waitFor(reset::isFinishing);
		// The logIn helper returns once the screen closes or a toast appears, so isFinishing shows
		// that the store now accepts the new password.
		assertTrue(logIn(tel, "remembered1").isFinishing());
	}

	/** Job 4: old / new / repeat on the profile's password row; the new password then logs in. */
	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		// login from AppTestBase creates the user if needed and waits only for the screen to
		// close. Unlike the logIn helper here, it does not stop on an error toast.
		login("13803000401", "before1");
		MyPersonalMsgActivity profile = open(MyPersonalMsgActivity.class);
		click(profile, R.id.rl_msg_pwd);
		ChangePwdActivity change = follow(profile, ChangePwdActivity.class);
		type(change, R.id.ed_oldpwd, "before1");
		type(change, R.id.ed_newpwd, "after1");
		type(change, R.id.ed_againnewpwd, "after1");
		click(change, R.id.bt_submit);
		waitFor(change::isFinishing);
		assertEquals("修改成功", toast());
		assertTrue(logIn("13803000401", "after1").isFinishing());
	}

	/** Job 5: the profile from the My tab; an album pick is uploaded, stored by the server and shown. */
	@Test
	public void viewProfileAndChangeAvatar() throws Exception {
		String tel = "13803000501";
		login(tel, "avatar1");
		// mainScreenOnTab waits for the launch-time update check's toast and clears the
		// started-activity record, so follow below sees the profile screen and not the
		// MainActivity that login started.
		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.img_userhead);
		MyPersonalMsgActivity profile = follow(main, MyPersonalMsgActivity.class);
		assertEquals(tel, text(profile, R.id.txt_msg_phonenumber));
		// The photo is a red JPEG. The drawable shown right after picking is kept, to tell it
		// apart from the one loaded later from the server.
		pickPhotoFromAlbum(profile, R.id.rl_imghead, "red.jpg");
		ImageView head = profile.findViewById(R.id.img_msg_head);
		Drawable picked = head.getDrawable();

		Store.User user = server.store.userByTel(tel);
		// The upload ends on a worker thread, so the test waits for the stored name before reading
		// the file from the store's folder under headImgPath.
		waitFor(() -> !user.headImgName.isEmpty());
		File stored = new File(server.store.files, user.headImgPath + user.headImgName);
		assertTrue(isRed(BitmapFactory.decodeFile(stored.getPath())));
		// The session's head image must become BASEURL + "upload/head/" + the stored name.
		waitFor(() -> MyApplication.sp.getHeadImg().equals(Api.BASEURL + "upload/head/" + user.headImgName));
		// The view counts as updated only when it holds a different BitmapDrawable whose centre is
		// red, which is the image fetched back rather than the local pick.
		waitFor(() -> head.getDrawable() != picked && head.getDrawable() instanceof BitmapDrawable
				&& isRed(((BitmapDrawable) head.getDrawable()).getBitmap()));
	}

	/** Job 6: the nickname row of the profile; the server keeps the name and the profile shows it. */
	@Test
	public void changeNickname() {
		login("13803000601", "nick1");
		MyPersonalMsgActivity profile = open(MyPersonalMsgActivity.class);
		// openSubScreen clicks the row and builds AlertNicknameActivity from the Intent the
		// profile started.
		AlertNicknameActivity nickname = openSubScreen(profile, R.id.rl_msg_nicheng, AlertNicknameActivity.class);
		type(nickname, R.id.edt_nicheng_name, "小王");
		click(nickname, R.id.btn_nicheng_submit);
		waitFor(nickname::isFinishing);
		// The finished sub-screen's result is handed back by hand. The first assert checks that
		// the profile applies that result, and the last one checks that a freshly opened profile
		// shows the saved name too.
		returnSubScreenResult(profile, nickname);
		assertEquals("小王", text(profile, R.id.txt_msg_nicheng));
		assertEquals("小王", server.store.userByTel("13803000601").userName);
		assertEquals("小王", text(open(MyPersonalMsgActivity.class), R.id.txt_msg_nicheng));
	}

	/** Job 7: More tab, 退出登录, confirm: back on the login screen with the session cleared. */
	@Test
	public void logOut() {
		login("13803000701", "bye1");
		MainActivity main = mainScreenOnTab(R.id.more);
		click(main, R.id.btn_more_exit);
		// confirm waits for the dialog with this title, presses its positive button and checks
		// that the dialog closed.
		confirm("退出当前账号");
		follow(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		// The cleared session returns empty strings, not null.
		assertEquals("", MyApplication.sp.getUid());
		assertEquals("", MyApplication.sp.getUserName());
		assertEquals("", MyApplication.sp.getHeadImg());
	}

	/** Job 9: a newer version is offered on the home tab and marked on More; 下载 really downloads it. */
	@Test
	public void checkForUpdateAndDownload() throws Exception {
		// The store outlives this test, so the raised version is undone in finally. Otherwise
		// later start-up update checks would offer it and show a dialog instead of the toast that
		// mainScreenOnTab waits for.
		server.store.version.put("version_No", "1.1");
		try {
			login("13803000901", "update1");
			MainActivity main = open(MainActivity.class);
			// The negative button closes the offer shown at launch, and the offered version number
			// must still be saved in the session.
			dialog("软件版本更新").findViewById(R.id.btn_neg).performClick();
			assertEquals("1.1", MyApplication.sp.getversion_No());

			showTab(main, R.id.more);
			View row = main.findViewById(R.id.rl_more_version);
			// The badge is found by position, as the second child of the row's parent, so
			// reordering that layout breaks this lookup.
			BadgeView badge = (BadgeView) ((ViewGroup) row.getParent()).getChildAt(1);
			assertTrue(badge.isShown());
			assertEquals("new", badge.getText().toString());
			row.performClick();
			confirm("软件版本更新");
			// The started service is read from the application's record and must be UpdateService,
			// with a URL ending in the store's update file name.
			Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
			assertTrue(start.getStringExtra("url").endsWith("/" + server.store.version.s("update_file")));

			// The service is built and run with that Intent (flags 0, start id 1). The download
			// runs off the main thread, so the test waits until the service stops itself.
			UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
			waitFor(() -> shadowOf(service).isStoppedBySelf());
			Intent install = shadowOf(service).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			// The install Intent's path must name a file with exactly the server file's bytes,
			// compared by the File overload at the end of this class.
			assertArrayEquals(new File(server.store.files, server.store.version.s("update_file")),
					new File(install.getData().getPath()));
		} finally {
			server.store.version.put("version_No", "1.0");
		}
	}

	// ---- the checks these screens make ----

	@Test
	public void emptyOrMalformedPhoneNumbersAreRefused() {
		// The phone field is empty here, and "1380300" below has only seven digits. Each refusal
		// is a local toast, read with no waiting.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.ed_password_login, "secret1");
		click(login, R.id.log_btn);
		assertEquals("请输入手机号码", toast());
		type(login, R.id.ed_phonenumber_login, "1380300");
		click(login, R.id.log_btn);
		assertEquals("请输入正确的手机号码", toast());

		RegActivity reg = open(RegActivity.class);
		click(reg, R.id.tv_getverificationcode);
		assertEquals("手机号不能为空", toast());
		// This number has eleven digits but starts with 2, and it is refused before any code is
		// requested.
		type(reg, R.id.ed_phonenumber, "23803001001");
		click(reg, R.id.tv_getverificationcode);
		assertEquals("请输入正确的手机号码", toast());

		ForgetPwdActivity reset = open(ForgetPwdActivity.class);
		type(reset, R.id.ed_phonenumber, "138030010");
		click(reset, R.id.tv_getverificationcode);
		assertEquals("请输入正确的手机号码", toast());
		type(reset, R.id.ed_code, "123456");
		type(reset, R.id.ed_password, "whatever1");
		click(reset, R.id.register);
		assertEquals("请输入正确手机号码", toast());
		// A refusal leaves nothing to wait for, so settle runs the looper for a fixed while. After
		// that, no screen may have closed and the store must hold no code for either refused
		// number.
		settle();
		assertFalse(login.isFinishing() || reset.isFinishing());
		assertNull(server.store.issuedCode("23803001001", "1"));
		assertNull(server.store.issuedCode("138030010", "2"));
	}

	@Test
	public void wrongPasswordsAreRefused() {
		server.store.addUser("13803001101", "right1");
		LoginActivity login = logIn("13803001101", "wrong1");
		assertEquals("用户名或密码错误", toast());
		assertFalse(login.isFinishing());
		// The helper returned on the error toast, and the button stays clickable, so the screen
		// can be used again.
		assertTrue(login.findViewById(R.id.log_btn).isClickable());

		login("13803001101", "right1");
		ChangePwdActivity change = open(ChangePwdActivity.class);
		type(change, R.id.ed_oldpwd, "right1");
		type(change, R.id.ed_newpwd, "new1");
		type(change, R.id.ed_againnewpwd, "new2");
		click(change, R.id.bt_submit);
		// Mismatched new passwords are refused locally, so the toast is checked with no waiting.
		assertEquals("输入的新密码不一致!请重新输入新密码", toast());
		type(change, R.id.ed_oldpwd, "wrong1");
		type(change, R.id.ed_againnewpwd, "new1");
		click(change, R.id.bt_submit);
		// The new passwords now match but the old one is wrong, which only the server can tell,
		// hence waitFor. The final login with the original password shows nothing changed.
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(change.isFinishing());
		assertTrue(logIn("13803001101", "right1").isFinishing());
	}

	@Test
	public void wrongVerificationCodesAreRefused() {
		String tel = "13803001201";
		RegActivity reg = open(RegActivity.class);
		type(reg, R.id.ed_phonenumber, tel);
		click(reg, R.id.tv_getverificationcode);
		waitFor(() -> server.store.issuedCode(tel, "1") != null);
		// otherThan gives a six-digit code that differs from the issued one, so registration must
		// fail and create no user.
		type(reg, R.id.ed_code, otherThan(server.store.issuedCode(tel, "1")));
		type(reg, R.id.ed_password, "reg123");
		click(reg, R.id.register);
		waitFor(() -> "验证码验证失败,请重新获取验证码".equals(toast()));
		assertNull(server.store.userByTel(tel));

		// With the number now in the store, asking for a registration code must be refused.
		server.store.addUser(tel, "reg123");
		RegActivity again = open(RegActivity.class);
		type(again, R.id.ed_phonenumber, tel);
		click(again, R.id.tv_getverificationcode);
		waitFor(() -> "该手机号已注册".equals(toast()));

		ForgetPwdActivity reset = open(ForgetPwdActivity.class);
		type(reset, R.id.ed_phonenumber, "13803001202");
		click(reset, R.id.tv_getverificationcode);
		waitFor(() -> "该手机号未注册".equals(toast()));
		type(reset, R.id.ed_phonenumber, tel);
		click(reset, R.id.tv_getverificationcode);
		waitFor(() -> server.store.issuedCode(tel, "2") != null);
		type(reset, R.id.ed_code, otherThan(server.store.issuedCode(tel, "2")));
		type(reset, R.id.ed_password, "reset123");
		click(reset, R.id.register);
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(reset.isFinishing());
		// The original password still works, so neither refused flow changed the account.
		assertTrue(logIn(tel, "reg123").isFinishing());
	}

	/** CheckToken ret "1": back to the login screen with type=checktoken, which then only closes. */
	@Test
	public void anUnknownTokenLeadsBackToLogin() {
		login("13803001301", "token1");
		// login left its started MainActivity in the shared record, and clearing it lets follow
		// below find the LoginActivity that the profile screen started.
		forgetStartedActivities();
		// Replacing the stored token leaves the session's token unknown to the server, so the
		// profile's token check fails.
		server.store.userByTel("13803001301").token = "issued-to-another-login";
		MyPersonalMsgActivity profile = open(MyPersonalMsgActivity.class);
		waitFor(() -> "登录过期请重新登录！".equals(toast()));
		LoginActivity login = follow(profile, LoginActivity.class);
		assertEquals("checktoken", login.getIntent().getStringExtra("type"));
		type(login, R.id.ed_password_login, "token1");
		click(login, R.id.log_btn);
		waitFor(login::isFinishing);
		// In this mode a successful login only finishes the screen and starts nothing.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// ---- steps ----

	/** Logs in on a fresh login screen and waits for the answer (the screen closes, or a toast). */
	private static LoginActivity logIn(String tel, String password) {
		// Resetting toasts first keeps a toast from an earlier step from ending the wait below at
		// once.
		ShadowToast.reset();
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.ed_phonenumber_login, tel);
		type(login, R.id.ed_password_login, password);
		click(login, R.id.log_btn);
		// Waiting on either outcome lets failing logins return too, leaving the toast for the
		// caller to read.
		waitFor(() -> login.isFinishing() || toast() != null);
		return login;
	}

	private static LoginActivity clickOnLogin(int id) {
		LoginActivity login = open(LoginActivity.class);
		click(login, id);
		return login;
	}

	/** Waits for a confirmation dialog with this title to show. */
	private static Dialog dialog(String title) {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// The latest dialog may be an older or closed one, so the wait only ends on one that
			// is showing with this title.
			TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.txt_title);
			return t != null && title.equals(t.getText().toString());
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Presses the positive button of the dialog with this title. */
	private static void confirm(String title) {
		Dialog dialog = dialog(title);
		dialog.findViewById(R.id.btn_pos).performClick();
		assertFalse(dialog.isShowing());
	}

	private static String otherThan(String code) {
		// For example, "000000" gives "111111", and "482913" or any other code gives "000000".
		return code.equals("000000") ? "111111" : "000000";
	}

	private static boolean isRed(Bitmap b) {
		// Only the centre pixel is checked, against margins rather than exact values, because a
		// JPEG round trip shifts colours slightly.
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	private static void assertArrayEquals(File expected, File actual) throws Exception {
		// Compares the two files' whole contents byte by byte, under the same name as JUnit's
		// array assertion.
		org.junit.Assert.assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
	}
}
