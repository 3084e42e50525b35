/*
 * Drives the My, News and More tabs end to end: each test seeds rows straight into the server's
 * store, logs in, and opens a screen from its tab or directly. It then checks the rows the screen
 * draws from the server's replies and the state the screen writes back to the store. House and
 * post rows come from house and wanted, and they reach a user's collection through the favourite
 * maps, so a list depends on what the test stored before opening it. Lists fill asynchronously, so
 * each check waits on the adapter before reading rows. Each test logs in with its own phone
 * number.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.mydidizufang.activity.AboutMeActivity;
import com.example.mydidizufang.activity.DetialOfTheHouseInfo;
import com.example.mydidizufang.activity.LiuyanActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.activity.MyCollectActivity;
import com.example.mydidizufang.activity.MyHouseList;
import com.example.mydidizufang.activity.MyPublishActivity;
import com.example.mydidizufang.activity.MyWantedList;
import com.example.mydidizufang.activity.PushNewsActivity;
import com.example.mydidizufang.activity.QR_CodeActivity;
import com.example.mydidizufang.activity.SetPush;
import com.example.mydidizufang.activity.SystemNewsActivity;
import com.example.mydidizufang.activity.SystemNewsDetailsActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import server.Store;

/** The My, News and More tabs' jobs against the server stand-in. */
public class MyNewsMoreTest extends AppTestBase {

	// ---- data in the server: a landlord's house in 洛社花园 (c8) and a tenant's post for it ----

	/** A published house with two photos; appliances 5 (空调) and 10 (天然气), furniture 1 (床). */
	private static Store.Row house(String landlordTel, String rental) throws Exception {
		// The room counts 2/1/1/1 give the 2室1厅1厨1卫 text the lists expect, and only the date part
		// of checkInTime appears on the detail screen.
		Store.Row h = storeHouse(landlordTel, "R_CommunityID", "c8", "rental", rental, "buildingArea", "88", "room", "2",
				"hall", "1", "kitchen", "1", "toilet", "1", "TypeOfAccommodation", "1", "redecorated", "3", "Orientations", "2",
				"supportingfurniture", "1", "supportingHomeappliance", "5,10", "checkInTime", "2016-05-01 00:00:00",
				"publisDate", "2016-04-01 10:00:00");
		// Photos are keyed by the row's houseGuid, so they can only be stored once the house row
		// exists; two photos make the carousel count read 1/2.
		storeHousePhotos(h.s("houseGuid"), 2);
		return h;
	}

	/** A tenant's post for 洛社花园 with the given rent range. */
	private static Store.Row wanted(String tenantTel, String min, String max) {
		// Community c8 is the same as in house(), so a post whose rent range covers a house's rent
		// is a pair the push screen can match.
		return storeWantedPost(tenantTel, "SelectMethod", "6", "R_CommunityID", "c8", "area", "洛社花园", "MinRental", min,
				"MaxRental", max, "TypeOfAccommodation", "1", "publisDate", "2016-04-02 10:00:00");
	}

	/** The user's saved houses or posts (favHouses / favRequirements). */
	private static Set<String> saved(Map<String, Set<String>> favs, String userid) {
		// computeIfAbsent creates and registers an empty insertion-ordered set on first use, so
		// adding to the returned set changes the map the server reads; a test can keep the set to
		// watch later unsaves and resaves.
		return favs.computeIfAbsent(userid, k -> new LinkedHashSet<>());
	}

	// ---- screens ----

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The index of the first row whose view id shows the text, -1 if none. */
	private static int find(ListView lv, int id, String shown) {
		// Rows are built through the adapter rather than read from the ListView's children, so
		// rows scrolled off screen are checked too; when two rows show the same text, the lower
		// index wins.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(rowFromAdapter(lv, i), id).equals(shown))
				return i;
		return -1;
	}

	private static boolean shows(Activity a, String shown) {
		ArrayList<View> found = new ArrayList<>();
		// Searches the whole window for views whose text contains the string, ignoring case, so a
		// title matches whatever layout holds it.
		a.getWindow().getDecorView().findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static boolean visible(Activity a, int id) {
		// An id missing from the layout throws a NullPointerException, which fails the test
		// instead of returning false.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean inMemoryCache(String url) {
		// Matches keys that start with the URL followed by an underscore, the same form as the
		// test's own entry photo_1x1; the underscore stops the URL from matching a longer one that
		// merely begins with it.
		for (String key : MyApplication.fb.getMemoryCache().keys())
			if (key.startsWith(url + "_"))
				return true;
		return false;
	}

	// ---- one test per job ----

	@Test
	public void myPublicationsMenuOpensTheWantedAndHouseLists() {
		login("13800008101", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.img_my_publish);
		MyPublishActivity publish = follow(main, MyPublishActivity.class);
		// The publish menu stays open while each list is started from it, so both rows can be
		// clicked on the same instance.
		click(publish, R.id.rl_getmywanted);
		follow(publish, MyWantedList.class);
		click(publish, R.id.rl_gethouse);
		follow(publish, MyHouseList.class);
		click(publish, R.id.img_pub_back);
		assertTrue(publish.isFinishing());
	}

	@Test
	public void myCollectionsListTheSavedHouseAndPost() throws Exception {
		// Landlord, tenant and viewer are three separate users, so the viewer's collection holds
		// only what was saved for the viewer.
		Store.Row h = house("13800008121", "1231");
		Store.Row w = wanted("13800008122", "1000", "1500");
		login("13800008120", "pw123456");
		String me = server.store.userByTel("13800008120").id;
		// Favourites are written to the store under the id the server gave the viewer, without
		// going through the UI.
		saved(server.store.favHouses, me).add(h.s("houseGuid"));
		saved(server.store.favRequirements, me).add(w.s("R_GUID"));

		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.img_my_collect);
		MyCollectActivity collect = follow(main, MyCollectActivity.class);
		ListView houses = list(collect, R.id.lv_coll_house);
		// The list fills from a server reply, so its count is polled before any row is read.
		waitFor(() -> houses.getAdapter().getCount() == 1);
		View house = rowFromAdapter(houses, 0);
		assertEquals("洛社花园", text(house, R.id.tv_name));
		// The list shows the stored rental with 元/月 appended: 1231 becomes 1231元/月.
		assertEquals("1231元/月", text(house, R.id.tv_rent));
		// TypeOfAccommodation 1 shows as 整租, followed by the room counts from house().
		assertEquals("整租2室1厅1厨1卫", text(house, R.id.tv_room));
		// the thumbnail is the house's own first photo (the reply's imagetype "1"), not the community's
		waitFor(() -> inMemoryCache(Api.BASEURL + "upload/house/" + h.s("houseGuid") + "-0.jpg"));

		// Switching tabs swaps which list is visible; the house list is hidden rather than
		// emptied.
		click(collect, R.id.rtn_coll_hiresinfo);
		ListView posts = list(collect, R.id.lv_coll_hires);
		waitFor(() -> posts.getAdapter().getCount() == 1);
		assertTrue(visible(collect, R.id.lv_coll_hires));
		assertFalse(visible(collect, R.id.lv_coll_house));
		View post = rowFromAdapter(posts, 0);
		assertEquals("13800008122", text(post, R.id.tv_tel));
		// A post's range is shown as min-max plus the unit, here 1000 and 1500.
		assertEquals("1000-1500元/月", text(post, R.id.tv_rental));
		assertEquals("整租", text(post, R.id.tv_type));
	}

	@Test
	public void aSavedHouseOpensWithItsPhotosAndCanBeUnsaved() throws Exception {
		Store.Row h = house("13800008131", "1800");
		login("13800008130", "pw123456");
		Set<String> saved = saved(server.store.favHouses, server.store.userByTel("13800008130").id);
		saved.add(h.s("houseGuid"));
		MyCollectActivity collect = open(MyCollectActivity.class);
		ListView houses = list(collect, R.id.lv_coll_house);
		waitFor(() -> houses.getAdapter().getCount() == 1);
		// Tapping the row opens the detail screen for that house.
		rowFromAdapter(houses, 0).performClick();
		DetialOfTheHouseInfo detail = follow(collect, DetialOfTheHouseInfo.class);

		assertEquals("1800", text(detail, R.id.tv_rent));
		// The detail pads its label with spaces and leaves out the 整租 prefix that list rows add.
		assertEquals("户        型: 2室1厅1厨1卫", text(detail, R.id.tv_housetype));
		assertEquals("入住时间: 2016-05-01", text(detail, R.id.tv_timeofin));
		assertTrue(isChecked(detail, R.id.checkbox_chuang));
		assertTrue(isChecked(detail, R.id.checkbox_kongtiao));
		assertTrue(isChecked(detail, R.id.checkbox_tianranqi)); // code "10"
		// Appliances that are not in the stored list stay unchecked.
		assertFalse(isChecked(detail, R.id.checkbox_nuanqi));
		// the carousel holds the house's two photos
		waitFor(() -> "1/2".equals(text(detail, R.id.count)));
		// The pager holds exactly the two photos that house() stored.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp)).getAdapter().getCount());

		// the star shows "saved"; a tap unsaves, a second tap saves again
		View star = detail.findViewById(R.id.img_collect);
		// The filled star means the server reports the house as saved for this user; the
		// background is polled because that answer arrives asynchronously.
		waitForBackground(star, R.drawable.yishoucang_blue);
		star.performClick();
		waitForBackground(star, R.drawable.shoucang_blue);
		// The set kept from saved() is the store's own, so its contents show the unsave reached
		// the server.
		assertFalse(saved.contains(h.s("houseGuid")));
		star.performClick();
		waitForBackground(star, R.drawable.yishoucang_blue);
		assertTrue(saved.contains(h.s("houseGuid")));
	}

	@Test
	public void pushedItemsListWhatMatchesTheUsersPostAndHouse() throws Exception {
		// This landlord's house is at 1341, inside the viewer's 1340-1342 post, so it is the house
		// the viewer should be pushed.
		house("13800008141", "1341");
		Store.Row tenants = wanted("13800008142", "98000", "99000");
		login("13800008140", "pw123456");
		wanted("13800008140", "1340", "1342"); // fits the landlord's house
		house("13800008140", "98760"); // fits the tenant's post (a rent few posts take)

		MainActivity main = mainScreenOnTab(R.id.news);
		click(main, R.id.rl_news_push);
		PushNewsActivity push = follow(main, PushNewsActivity.class);
		ListView houses = list(push, R.id.lv_coll_house);
		// Only a lower bound on the count is checked, so other matching rows may appear; find
		// locates the row this test stored.
		waitFor(() -> houses.getAdapter().getCount() > 0);
		assertTrue(find(houses, R.id.tv_rent, "1341元/月") >= 0);
		assertEquals(-1, find(houses, R.id.tv_rent, "98760元/月")); // not the user's own

		click(push, R.id.rtn_coll_hiresinfo);
		ListView posts = list(push, R.id.lv_coll_hires);
		waitFor(() -> posts.getAdapter().getCount() > 0);
		// The tenant's post is identified by its poster's phone, read from the stored row.
		assertTrue(find(posts, R.id.tv_tel, tenants.s("user_tel")) >= 0);
		// The viewer's own post is not among the pushed posts.
		assertEquals(-1, find(posts, R.id.tv_tel, "13800008140"));

		// a pushed house opens like a saved one
		rowFromAdapter(houses, find(houses, R.id.tv_rent, "1341元/月")).performClick();
		DetialOfTheHouseInfo detail = follow(push, DetialOfTheHouseInfo.class);
		// The detail shows the bare rent, without the unit the list row adds.
		assertEquals("1341", text(detail, R.id.tv_rent));
		assertEquals("洛社花园", text(detail, R.id.tv_name));
	}

	@Test
	public void aSystemNoticeOpensItsDetail() {
		login("13800008150", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.news);
		click(main, R.id.rl_news_system);
		SystemNewsActivity news = follow(main, SystemNewsActivity.class);
		ListView notes = list(news, R.id.lv_system);
		// The server returns at least two notices, so the wanted one is picked by its title rather
		// than its position.
		waitFor(() -> notes.getAdapter().getCount() >= 2);
		int i = find(notes, R.id.txt_system_title, "推送设置说明");
		View note = rowFromAdapter(notes, i);
		// The row's date is checked here and the detail's date below; the two screens show
		// different stored dates.
		assertEquals("2016-03-10 10:30:00", text(note, R.id.txt_system_date));
		// The click goes to the row's inner rl_system_detail view, not to the row itself.
		note.findViewById(R.id.rl_system_detail).performClick();
		SystemNewsDetailsActivity detail = follow(news, SystemNewsDetailsActivity.class);
		assertEquals("推送设置说明", text(detail, R.id.txt_sysnd_title));
		assertEquals("2016-03-12 08:00:00", text(detail, R.id.txt_sysnd_date));
		assertTrue(text(detail, R.id.txt_sysnd_note).startsWith("在 更多-推送设置"));
	}

	@Test
	public void aQuestionIsSavedAndListedWithoutAnswer() {
		login("13800008160", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.rl_my_liuyan);
		LiuyanActivity liuyan = follow(main, LiuyanActivity.class);
		type(liuyan, R.id.edt_liuyan_question, "押金什么时候退？");
		// The counter shows characters left: the question has 8 characters, and 50 - 8 = 42.
		assertEquals("42/50", text(liuyan, R.id.txt_liuyan_num));
		click(liuyan, R.id.btn_liuyan_submit);
		ListView questions = list(liuyan, R.id.lv_liuyan_question);
		// The adapter stays null until the first reply sets one, so it is checked before its
		// count.
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
		View q = rowFromAdapter(questions, 0);
		assertEquals("押金什么时候退？", text(q, R.id.txt_liuyan_question));
		// With no systemAnswer stored, the row shows 暂无回答 and hides the answer date.
		assertEquals("暂无回答", text(q, R.id.txt_liuyan_systemanswer));
		assertEquals(View.GONE, q.findViewById(R.id.txt_answer_date).getVisibility());
		// A successful submit clears the input box.
		assertEquals("", text(liuyan, R.id.edt_liuyan_question));
		// Submitting appends to the store's list, so the new question is the last entry.
		Store.Row saved = server.store.questions.get(server.store.questions.size() - 1);
		assertEquals(server.store.userByTel("13800008160").id, saved.s("userid"));
		assertEquals("押金什么时候退？", saved.s("question"));

		// once answered, the answer and its date show
		saved.put("systemAnswer", "退租当天退还。");
		// Editing the stored row and reopening the screen shows the answer, because opening the
		// screen fetches the list again.
		saved.put("answerDate", "2016-04-03 09:00:00");
		LiuyanActivity again = open(LiuyanActivity.class);
		ListView answered = list(again, R.id.lv_liuyan_question);
		waitFor(() -> answered.getAdapter() != null && answered.getAdapter().getCount() == 1);
		assertEquals("退租当天退还。", text(rowFromAdapter(answered, 0), R.id.txt_liuyan_systemanswer));
		assertEquals("2016-04-03 09:00:00", text(rowFromAdapter(answered, 0), R.id.txt_answer_date));
	}

	@Test
	public void customerServiceAsksAndThenDials() {
		login("13800008170", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.rl_my_kefu);
		// Clicking the customer-service row only raises a confirm dialog; no activity has started
		// yet.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("是否拨打客服电话 :4001234567", text(ask, R.id.txt_msg));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Only the positive button starts the ACTION_CALL intent with the tel: URI, and it also
		// closes the dialog.
		ask.findViewById(R.id.btn_pos).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		assertFalse(ask.isShowing());
	}

	@Test
	public void sharingListsThePlatformsAndHandsTheTextOn() {
		login("13800008180", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.my);
		click(main, R.id.rl_my_fenxiang);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] platforms = shadowOf(board).getItems();
		assertEquals("[新浪微博, QQ, QQ空间, 微信, 微信朋友圈]", Arrays.toString(platforms));
		// In the order asserted above, item 3 is 微信; the toast names it WEIXIN.
		shadowOf(board).clickOnItem(3);
		// settle runs the pending work before the started intent and the toast are read.
		settle();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text travels inside the chooser as its EXTRA_INTENT, an ACTION_SEND carrying
		// both text and subject.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("嘀嘀租房快人一步"));
		assertEquals("嘀嘀租房", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("WEIXIN 分享成功啦", toast());
	}

	@Test
	public void theSixPushSwitchesAreSavedAndComeBackAfterANewLogin() {
		login("13800008190", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.more);
		click(main, R.id.rl_more_tuisong);
		SetPush set = follow(main, SetPush.class);
		int[] switches = { R.id.swbt_1, R.id.swbt_2, R.id.swbt_3, R.id.swbt_4, R.id.swbt_5, R.id.swbt_6 };
		// The switches alternate off and on, so a pair of swapped fields in the stored settings
		// would fail the checks below.
		boolean[] chosen = { false, true, false, true, false, true };
		for (int i = 0; i < 6; i++) {
			assertTrue(((SwitchButton) set.findViewById(switches[i])).isChecked()); // all on for a new user
			((SwitchButton) set.findViewById(switches[i])).setChecked(chosen[i]);
		}
		type(set, R.id.edt_housemsg, "99999999999"); // past an int: refused with a message
		clickSubmit(set, R.id.tv_save);
		// The refusal shows up as a toast, and the screen stays open.
		waitFor(() -> "请输入正确的推送条数".equals(toast()));
		assertFalse(set.isFinishing());
		type(set, R.id.edt_housemsg, "5");
		type(set, R.id.edt_hiremsg, "4");
		clickSubmit(set, R.id.tv_save);
		waitFor(set::isFinishing);
		// Switches 1 to 6 map, in order, onto the six flags checked below, from isGetTenantInfo to
		// isLandlordSearchTenantInfo.
		Store.UserSet saved = server.store.userByTel("13800008190").set;
		assertFalse(saved.isGetTenantInfo);
		assertTrue(saved.isSendLandlordInfoToTenant);
		assertFalse(saved.isTenantSearchLandlordInfo);
		assertTrue(saved.isGetLandlordInfo);
		assertFalse(saved.isSendTenantInfoToLandlord);
		assertTrue(saved.isLandlordSearchTenantInfo);
		// The edt_housemsg count lands in landorGetPushInfoCount and the edt_hiremsg count in
		// TenantGetPushInfoCount.
		assertEquals(5, saved.landorGetPushInfoCount);
		assertEquals(4, saved.TenantGetPushInfoCount);

		login("13800008191", "pw123456"); // someone else on this phone, then the user again
		login("13800008190", "pw123456");
		// After logging back in, the reopened screen must show this user's stored values, so they
		// come from the server for each user rather than from what the screen last held.
		SetPush again = open(SetPush.class);
		for (int i = 0; i < 6; i++)
			assertEquals("switch " + (i + 1), chosen[i], ((SwitchButton) again.findViewById(switches[i])).isChecked());
		assertEquals("5", text(again, R.id.edt_housemsg));
		assertEquals("4", text(again, R.id.edt_hiremsg));
	}

	@Test
	public void aboutUsOpensFromTheMoreTab() {
		login("13800008200", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.more);
		click(main, R.id.rl_more_aboutme);
		AboutMeActivity about = follow(main, AboutMeActivity.class);
		assertTrue(shows(about, "关于我们"));
	}

	@Test
	public void theQrCodeOpensFromTheMoreTab() {
		login("13800008210", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.more);
		click(main, R.id.rl_more_erweima);
		QR_CodeActivity qr = follow(main, QR_CodeActivity.class);
		assertTrue(shows(qr, "二维码"));
		click(qr, R.id.img_back);
		assertTrue(qr.isFinishing());
	}

	@Test
	public void clearingTheCacheAsksFirstThenEmptiesTheImageCaches() throws Exception {
		login("13800008220", "pw123456");
		MainActivity main = mainScreenOnTab(R.id.more);
		// One memory entry and one disk file give both caches something to clear.
		MyApplication.fb.getMemoryCache().put("photo_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		MyApplication.fb.getDiskCache().save("photo", new ByteArrayInputStream(new byte[] { 1 }), null);
		// The last toast is kept so the test can show that neither opening the dialog nor
		// cancelling it raises a new one.
		String before = toast();
		click(main, R.id.rl_more_clearhc);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定清除缓存吗？", text(ask, R.id.txt_title));
		assertEquals(before, toast());
		ask.findViewById(R.id.btn_neg).performClick();
		assertEquals(before, toast());
		click(main, R.id.rl_more_clearhc);
		// After the cancel, the disk file is still there.
		assertTrue(MyApplication.fb.getDiskCache().getDirectory().list().length > 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals("清除缓存成功", toast());
		// Confirming removes every memory key and every file in the disk cache directory.
		assertTrue(MyApplication.fb.getMemoryCache().keys().isEmpty());
		assertEquals(0, MyApplication.fb.getDiskCache().getDirectory().list().length);
	}

	// ---- the branches these screens check ----

	@Test
	public void aQuestionMustNotBeEmptyNorLongerThanFifty() {
		login("13800008230", "pw123456");
		LiuyanActivity liuyan = open(LiuyanActivity.class);
		// settle lets the screen's first question load finish before the store size is taken.
		settle();
		int before = server.store.questions.size();
		// Whitespace-only input counts as empty: it gives a toast and adds no stored question.
		type(liuyan, R.id.edt_liuyan_question, "   ");
		click(liuyan, R.id.btn_liuyan_submit);
		assertEquals("请填写问题！！！", toast());
		settle();
		assertEquals(before, server.store.questions.size());

		// 60 characters are cut to 50 (two latin letters count as one)
		type(liuyan, R.id.edt_liuyan_question, "");
		((EditText) liuyan.findViewById(R.id.edt_liuyan_question)).append("问".repeat(60)); // typed, cursor at the end
		// Sixty Chinese characters appended with the cursor at the end are cut to fifty, which
		// leaves 0 of 50.
		assertEquals(50, text(liuyan, R.id.edt_liuyan_question).length());
		assertEquals("0/50", text(liuyan, R.id.txt_liuyan_num));
		type(liuyan, R.id.edt_liuyan_question, "");
		((EditText) liuyan.findViewById(R.id.edt_liuyan_question)).append("a".repeat(100));
		// 100 / 2 = 50 reaches the limit without passing it, so the whole string stays.
		assertEquals(100, text(liuyan, R.id.edt_liuyan_question).length());
	}

	@Test
	public void emptyListsShowTheEmptyView() throws Exception {
		// A house exists, but the viewer has saved nothing and posted nothing, so neither screen
		// has anything to list.
		house("13800008241", "1441");
		login("13800008240", "pw123456");

		// nothing saved: both tabs of my collections show the empty view
		MyCollectActivity collect = open(MyCollectActivity.class);
		waitFor(() -> visible(collect, R.id.img_empty));
		assertFalse(visible(collect, R.id.lv_coll_house));
		click(collect, R.id.rtn_coll_hiresinfo);
		// The empty view hides on a tab switch while the new list loads, and comes back once that
		// list turns out empty.
		assertFalse(visible(collect, R.id.img_empty));
		waitFor(() -> visible(collect, R.id.img_empty));
		assertFalse(visible(collect, R.id.lv_coll_hires));

		// nothing pushed: no post, no house
		PushNewsActivity push = open(PushNewsActivity.class);
		waitFor(() -> visible(push, R.id.img_empty));
		// The empty view is a text view, and its message depends on the tab: the house message
		// first, then the post message.
		assertEquals("暂无房源推送信息", text(push, R.id.img_empty));
		click(push, R.id.rtn_coll_hiresinfo);
		waitFor(() -> "暂无求租推送信息".equals(text(push, R.id.img_empty)));
		assertFalse(visible(push, R.id.lv_coll_hires));
	}
}
