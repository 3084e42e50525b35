/*
 * Drives the landlord screens under Robolectric against the server store reached through
 * server.store. Each test seeds houses and tenant wanted posts into the store, logs in, opens or
 * follows activities, and then checks both the rendered views and the store's rows. The helpers
 * house and wanted write rows with the same features, so the matching tests differ only in rent.
 * rows, texts and collect read what a ListView has actually laid out, and dialogWith finds the
 * showing dialog that holds a given button. The selection lists in MatchRentalAdapter are static,
 * so they are cleared before every test.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.activity.DetialOfTheWantedInfo;
import com.example.mydidizufang.activity.ImproveActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.activity.MatchHiresInfoActivity;
import com.example.mydidizufang.activity.MatchRentalActivity;
import com.example.mydidizufang.activity.MyHouseList;
import com.example.mydidizufang.activity.SearchRentalActivity;
import com.example.mydidizufang.activity.SendHouseActivity;
import com.example.mydidizufang.activity.SetLandorPush;
import com.example.mydidizufang.adapter.MatchRentalAdapter;
import com.example.mydidizufang.beans.Bean_MyHouse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import server.Store.Row;
import server.Store.User;

/** Jobs 16-21: the landlord's menu, house list, tenant matching, a wanted post and push settings. */
public class LandlordManageTest extends AppTestBase {

	/** Robolectric keeps static fields between tests; a new app process starts with no houses ticked. */
	@Before
	public void freshSelection() {
		// Without this, houses ticked in one test would still count as selected in the next,
		// because the adapter keeps them in static lists that outlive each activity.
		MatchRentalAdapter.gethouseidlist().clear();
		MatchRentalAdapter.getplacelist().clear();
	}

	/** A landlord's published house in community c1 (崇安寺, Wuxi) with bed, broadband, air conditioning and wifi. */
	private static Row house(String tel, String rental) {
		// Every house shares community c1 and the same room, furniture and appliance codes, so
		// only the owner and rental differ between calls; callers that need a list order change
		// publisDate afterwards.
		return storeHouse(tel, "publisDate", "2026-01-01 10:00:00", "R_CommunityID", "c1", "rental", rental, "room", "2",
				"hall", "1", "TypeOfAccommodation", "1", "supportingfurniture", "1", "supportingHomeappliance", "3,5,9");
	}

	/** A tenant's wanted post for the business area 崇安寺 with the rent range, a bed, air conditioning and wifi. */
	private static Row wanted(String tel, String min, String max) {
		// The rent range is what the matching tests vary: with houses at 2000 and 2500, a post of
		// 1500-3000 is expected to match while 6000-9000 matches neither.
		return storeWantedPost(tel, "publisDate", "2026-01-02 10:00:00", "SelectMethod", "3", "R_BssAreaID", "b1",
				"area", "崇安寺", "MinRental", min, "MaxRental", max, "TypeOfAccommodation", "1", "supportingfurniture", "1",
				"supportingHomeappliance", "5,9");
	}

	/** The list's row views once the reply has filled it. */
	private static List<View> rows(ListView list, int count) {
		// Waits until both the adapter count and the laid-out child count equal count, because
		// getChildAt only returns rows that have been laid out; if the list cannot show all count
		// rows on screen, the condition never holds.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < count; i++)
			out.add(list.getChildAt(i));
		return out;
	}

	/** All the texts shown in a list's rows. */
	private static String texts(ListView list) {
		// Joins the texts of every TextView in each laid-out row, each followed by '|', so callers
		// can look for a phone number or price with contains; rows not laid out are left out.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			collect(list.getChildAt(i), sb);
		return sb.toString();
	}

	/**
	 * Walks the row's view tree depth first; buttons and checkboxes are TextView subclasses, so
	 * their labels are collected too.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
	}

	/** The last dialog shown that holds the view. */
	private static Dialog dialogWith(int id) {
		// Searches from the most recently shown dialog backwards and skips dismissed ones, so an
		// older dialog with the same view id is not returned.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null)
				return shown.get(i);
		// Fails the test instead of returning null when no showing dialog holds the view.
		throw new AssertionError("no dialog shows " + id);
	}

	@Test
	public void landlordMenuOpensMyHousesAndMatching() {
		house("13966000101", "2000");
		login("13966000101", "pw1234");
		assertEquals("1", MyApplication.sp.getHasHouse());
		// With HasHouse at 1 the home button opens the SendHouseActivity menu; in
		// LandlordPublishTest a landlord with HasHouse 0 is sent to UpLoadingInfo instead.
		MainActivity main = openMainScreenAndClick(R.id.hier_button);
		SendHouseActivity menu = follow(main, SendHouseActivity.class);
		click(menu, R.id.rl_addnewhouse);
		follow(menu, MyHouseList.class);
		click(menu, R.id.rl_matchrent);
		follow(menu, MatchRentalActivity.class);
	}

	@Test
	public void myHousesAreListedAndTwoAreDeletedInEditMode() throws Exception {
		// Three houses of one landlord with rentals 1800, 2600 and 2200; the publisDate edits
		// below make the newest-first order 2600, 2200, 1800.
		Row keep = house("13966000201", "1800"), gone = house("13966000201", "2600"), also = house("13966000201", "2200");
		gone.put("publisDate", "2026-01-03 10:00:00"); // newest, so listed first
		also.put("publisDate", "2026-01-02 10:00:00");
		// Only the 2200 house gets a certification row, with the ID card passed, so only that
		// row's ID mark is expected to turn red.
		Row cert = new Row();
		cert.put("ISImgIDCardPass", "True");
		server.store.certs.put(also.s("houseGuid"), cert);
		login("13966000201", "pw1234");
		MyHouseList list = open(MyHouseList.class);
		ListView lv = list.findViewById(R.id.lv_myhouselist);
		// the first two of the three rows are on screen
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3 && lv.getChildCount() >= 2);
		List<View> rows = Arrays.asList(lv.getChildAt(0), lv.getChildAt(1));
		assertTrue(texts(lv).contains("崇安花园  2室1厅  租金每月2600元"));
		assertTrue(texts(lv).contains("2200元/月"));
		assertTrue(server.store.houses.containsKey(MyApplication.fangdong.getHouseId()));
		// the certification marks: red when passed, grey otherwise
		TextView idMark = rows.get(1).findViewById(R.id.tv_id);
		// Waits for the red ID mark on the second row, the 2200 house; that row's property mark
		// and the first row's ID mark are checked to be grey.
		waitFor(() -> idMark.getCurrentTextColor() == Color.parseColor("#de2728"));
		assertEquals(Color.parseColor("#7F7F7F"), ((TextView) rows.get(1).findViewById(R.id.tv_fangchan)).getCurrentTextColor());
		assertEquals(Color.parseColor("#7F7F7F"), ((TextView) rows.get(0).findViewById(R.id.tv_id)).getCurrentTextColor());
		// edit mode shows the "-" buttons; "-" then 删除 deletes the row and the house
		click(list, R.id.btn_coll_edit);
		// The row views are fetched again once edit mode is on, so the clicks below go to the
		// views now in the list.
		waitFor(() -> lv.getChildAt(0).findViewById(R.id.leftDelete).isShown());
		rows = Arrays.asList(lv.getChildAt(0), lv.getChildAt(1));
		rows.get(0).findViewById(R.id.leftDelete).performClick();
		assertTrue(rows.get(0).findViewById(R.id.delete).isShown());
		settle();
		// 删除 on the first row, then on the second once the first reply is in but not yet read:
		// each reply removes its own house from the list
		rows.get(0).findViewById(R.id.delete).performClick();
		// Polls up to 500 times at 10 ms, about five seconds, until the main looper has work
		// queued, that is, the first delete's reply has been posted but not yet handled; the
		// second delete is then sent while that reply is unread.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(10);
		rows.get(1).findViewById(R.id.delete).performClick();
		// Two of three rows gone leaves one; the store checks then confirm the 2600 and 2200
		// houses were removed and the 1800 house kept.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		waitFor(() -> !server.store.houses.containsKey(also.s("houseGuid")));
		assertFalse(server.store.houses.containsKey(gone.s("houseGuid")));
		assertTrue(server.store.houses.containsKey(keep.s("houseGuid")));
		assertEquals(keep.s("houseGuid"), ((Bean_MyHouse) lv.getAdapter().getItem(0)).getId());
		// HasHouse stays 1 while one house is left.
		assertEquals("1", MyApplication.sp.getHasHouse());
	}

	@Test
	public void selectedHousesFindTheMatchingTenantOnly() {
		// The two houses rent at 2000 and 2500; the tenant asking 1500-3000 covers both, the one
		// asking 6000-9000 covers neither.
		house("13966000301", "2000");
		house("13966000301", "2500");
		wanted("13966000302", "1500", "3000");
		wanted("13966000303", "6000", "9000");
		login("13966000301", "pw1234");
		MatchRentalActivity match = open(MatchRentalActivity.class);
		ListView lv = match.findViewById(R.id.lv_myhouselist);
		List<View> rows = rows(lv, 2);
		// one house: SelectTntListInfo
		rows.get(0).findViewById(R.id.checkbox_select).performClick();
		click(match, R.id.btn_matchsearch);
		SearchRentalActivity found = follow(match, SearchRentalActivity.class);
		ListView result = found.findViewById(R.id.lv_coll_house);
		waitFor(() -> texts(result).contains("13966000302"));
		assertFalse(texts(result).contains("13966000303"));
		// all houses: SelectTntListInfoByList
		((CheckBox) match.findViewById(R.id.checkbox_selectall)).setChecked(true);
		waitFor(() -> ((CheckBox) lv.getChildAt(1).findViewById(R.id.checkbox_select)).isChecked());
		click(match, R.id.btn_matchsearch);
		// The started intent is taken instead of followed, so its houseidlist extra can be checked
		// for both house ids before the screen is opened with that intent.
		Intent next = nextStartedIntent(match, SearchRentalActivity.class);
		assertEquals(2, next.getStringArrayListExtra("houseidlist").size());
		SearchRentalActivity both = open(SearchRentalActivity.class, next);
		ListView result2 = both.findViewById(R.id.lv_coll_house);
		waitFor(() -> texts(result2).contains("13966000302"));
		assertFalse(texts(result2).contains("13966000303"));
	}

	/** Opens the tenants matched to the house just published (fangdong.houseId, as UpLoadingInfo leaves it). */
	private static MatchHiresInfoActivity matchedTo(Row house) {
		// Setting fangdong's house id first makes the search button on ImproveActivity match
		// tenants against this house.
		MyApplication.fangdong.setHouseId(house.s("houseGuid"));
		ImproveActivity improve = open(ImproveActivity.class);
		click(improve, R.id.btn_imp_search);
		return follow(improve, MatchHiresInfoActivity.class);
	}

	@Test
	public void tenantsMatchedToTheNewHouseAreListed() {
		// The house rents at 2200: the range 2000-2500 contains it, 2300-2500 starts above it, so
		// only the first tenant is listed and its row shows 2000-2500.
		Row h = house("13966000401", "2200");
		wanted("13966000402", "2000", "2500");
		wanted("13966000403", "2300", "2500");
		login("13966000401", "pw1234");
		MatchHiresInfoActivity hires = matchedTo(h);
		ListView lv = hires.findViewById(R.id.lv_matchhire);
		waitFor(() -> texts(lv).contains("13966000402"));
		assertFalse(texts(lv).contains("13966000403"));
		assertTrue(texts(lv).contains("2000-2500"));
		// The ll_qiuzu row leads to the landlord push settings.
		click(hires, R.id.ll_qiuzu);
		follow(hires, SetLandorPush.class);
	}

	@Test
	public void wantedPostIsCollectedUncollectedCalledAndTexted() {
		Row h = house("13966000501", "2000");
		Row w = wanted("13966000502", "1500", "2500");
		login("13966000501", "pw1234");
		String me = MyApplication.sp.getUid();
		// Marks the post as collected by this user before the detail screen loads, so the star
		// starts in the collected state; computeIfAbsent creates the user's set on first use.
		server.store.favRequirements.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(w.s("R_GUID"));
		MatchHiresInfoActivity hires = matchedTo(h);
		ListView lv = hires.findViewById(R.id.lv_matchhire);
		// Taps the row whose phone number text is the matching tenant's.
		waitForRowShowing(lv, R.id.tv_phonenumber, "13966000502").performClick();
		DetialOfTheWantedInfo detail = follow(hires, DetialOfTheWantedInfo.class);
		// appliances come from the appliance string
		assertTrue(isChecked(detail, R.id.checkbox_chuang));
		assertTrue(isChecked(detail, R.id.checkbox_kongtiao));
		assertTrue(isChecked(detail, R.id.checkbox_Wifi));
		assertFalse(isChecked(detail, R.id.checkbox_shafa));
		// already collected: the star shows it; a tap uncollects, another collects again
		View star = detail.findViewById(R.id.img_collect);
		// Each tap toggles both the star's drawable and the post's entry in the store's
		// favRequirements set; both are checked after each tap.
		waitForBackground(star, R.drawable.yishoucang_blue);
		star.performClick();
		waitForBackground(star, R.drawable.shoucang_blue);
		assertFalse(server.store.favRequirements.get(me).contains(w.s("R_GUID")));
		star.performClick();
		waitForBackground(star, R.drawable.yishoucang_blue);
		assertTrue(server.store.favRequirements.get(me).contains(w.s("R_GUID")));
		// the call is confirmed first
		forgetStartedActivities();
		click(detail, R.id.img_call);
		Dialog ask = dialogWith(R.id.btn_pos);
		assertTrue(text(ask, R.id.txt_msg).contains("13966000502"));
		// Nothing is started until the confirm button is pressed; then an ACTION_CALL intent with
		// a tel: URI for the tenant's number follows.
		assertNull(shadowOf(detail).getNextStartedActivity());
		ask.findViewById(R.id.btn_pos).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13966000502", call.getDataString());
		// The message button starts ACTION_SENDTO at once, with no confirm dialog.
		click(detail, R.id.img_message);
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13966000502", sms.getDataString());
	}

	@Test
	public void pushSettingsAreSavedAndComeBackAfterLogin() {
		Row h = house("13966000601", "2000");
		login("13966000601", "pw1234");
		MatchHiresInfoActivity hires = matchedTo(h);
		// Opening the matched-tenants screen shows a dialog holding bt_setpush, whose button leads
		// to SetLandorPush.
		dialogWith(R.id.bt_setpush).findViewById(R.id.bt_setpush).performClick();
		SetLandorPush set = follow(hires, SetLandorPush.class);
		CompoundButton sw1 = set.findViewById(R.id.swbt_1), sw2 = set.findViewById(R.id.swbt_2),
				sw3 = set.findViewById(R.id.swbt_3);
		// All three switches start on for this user; clicking the first and third leaves only the
		// second on.
		assertTrue(sw1.isChecked() && sw2.isChecked() && sw3.isChecked());
		sw1.performClick();
		sw3.performClick();
		click(set, R.id.tv_landlordstarttime);
		// The latest dialog is the TimePickerDialog opened by the start-time text; setting 8:30
		// and pressing OK shows 8:30 with no leading zero on the hour.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(8, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("8:30", text(set, R.id.tv_landlordstarttime));
		// 99999999999 is above Integer.MAX_VALUE (2147483647), so the save shows the count toast
		// and the screen stays open; 5 is then accepted and the screen finishes.
		type(set, R.id.edt_housemsg, "99999999999"); // past an int: refused with a message
		clickSubmit(set, R.id.tv_save);
		waitFor(() -> "请输入正确的推送条数".equals(toast()));
		assertFalse(set.isFinishing());
		type(set, R.id.edt_housemsg, "5");
		clickSubmit(set, R.id.tv_save);
		waitFor(set::isFinishing);
		// The saved values are read back from the user row: the switches sw1, sw2 and sw3 are
		// stored as isGetTenantInfo, isSendLandlordInfoToTenant and isTenantSearchLandlordInfo.
		User u = server.store.userByTel("13966000601");
		assertFalse(u.set.isGetTenantInfo);
		assertTrue(u.set.isSendLandlordInfoToTenant);
		assertFalse(u.set.isTenantSearchLandlordInfo);
		assertEquals("8:30", u.set.landorGetInfoStartTime);
		assertEquals(5, u.set.landorGetPushInfoCount);
		assertTrue(u.set.isGetLandlordInfo); // the tenant half stays
		// another device: defaults in the preferences, then a new login brings the saved values
		MyApplication.sp.setIsGetTenantInfo("True");
		MyApplication.sp.setIsTenantSearchLandlordInfo("True");
		MyApplication.sp.setLandorGetInfoStartTime("0:00");
		MyApplication.sp.setlandorGetPushInfoCount(3);
		login("13966000601", "pw1234");
		SetLandorPush again = open(SetLandorPush.class);
		assertFalse(isChecked(again, R.id.swbt_1));
		assertTrue(isChecked(again, R.id.swbt_2));
		assertFalse(isChecked(again, R.id.swbt_3));
		assertEquals("8:30", text(again, R.id.tv_landlordstarttime));
		assertEquals("5", text(again, R.id.edt_housemsg));
	}

	@Test
	public void noHousesShowTheEmptyViewsAndNothingSelectedIsRefused() {
		// A phone number with no seeded houses.
		login("13966000701", "pw1234");
		// my houses: the empty view, and edit mode stays off
		MyHouseList list = open(MyHouseList.class);
		waitFor(() -> list.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.lv_myhouselist).getVisibility());
		click(list, R.id.btn_coll_edit);
		// isEditOpen is a static flag on MyHouseList; with an empty list the edit button leaves it
		// false.
		assertFalse(MyHouseList.isEditOpen);
		// matching: the empty view; select all does nothing and searching is refused
		MatchRentalActivity match = open(MatchRentalActivity.class);
		waitFor(() -> match.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
		((CheckBox) match.findViewById(R.id.checkbox_selectall)).setChecked(true);
		forgetStartedActivities();
		click(match, R.id.btn_matchsearch);
		assertEquals("请选择匹配的房源", toast());
		assertNull(shadowOf(match).getNextStartedActivity());
	}
}
