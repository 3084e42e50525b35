/*
 * Robolectric end-to-end tests of the tenant side against an in-process server whose store the
 * tests read and edit directly. They cover publishing a wanted post, the completeness hub with its
 * detail sub-forms, the 我的求租 list, matched-house lists, house details and push settings. Most
 * tests log in and publish first, then drive screens through the AppTestBase helpers, following
 * each started activity and waiting for server replies. Assertions check both what the screens
 * show and the Row objects held in server.store. The private helpers at the end hold the repeated
 * steps; houses stored by house() belong to LANDLORD.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.activity.HouseInfoLenderActivity;
import com.example.mydidizufang.activity.ImproveRentMainActivity;
import com.example.mydidizufang.activity.ItemHouseDetailsActivity;
import com.example.mydidizufang.activity.LocationActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.activity.MatchInfoLenderActivity;
import com.example.mydidizufang.activity.MyHouseListLender;
import com.example.mydidizufang.activity.MyPublishActivity;
import com.example.mydidizufang.activity.MyWantedList;
import com.example.mydidizufang.activity.PersonalInfoEffect;
import com.example.mydidizufang.activity.PersonalInfoLenderActivity;
import com.example.mydidizufang.activity.PublishWantedFromListActivity;
import com.example.mydidizufang.activity.Public_WantedMyActivity;
import com.example.mydidizufang.activity.RentalInfoEffect;
import com.example.mydidizufang.activity.SetTentantPush;
import com.example.mydidizufang.activity.WantedInfoActivity;
import com.example.mydidizufang.beans.DetailHouseInfo;
import com.example.mydidizufang.beans.TntDetailHouseInfo2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.Store.Row;
import server.Store.User;

/** Jobs 22-30: a tenant publishes and completes wanted posts, manages them, browses and collects matched houses. */
public class TenantTest extends AppTestBase {
	/**
	 * Owner phone for every house stored by house(); the details test expects the message button
	 * to address this number.
	 */
	private static final String LANDLORD = "13800000799";

	/**
	 * Publishes from the home screen and checks every stored field of the single post. It then
	 * shows that the form, on resuming, re-checks only the boxes checked at its last send, and
	 * that a second submit updates the same post.
	 */
	@Test
	public void aTenantPublishesAPostFromTheHomeButton() {
		login("13800000701", "pw0701");
		MainActivity main = openMainScreenAndClick(R.id.rent_button);
		// The controller is kept so the form can be paused and resumed in place later in the test.
		ActivityController<Public_WantedMyActivity> screen = followWithController(main, Public_WantedMyActivity.class);
		Public_WantedMyActivity form = screen.get();
		fill(form);
		submit(form);
		follow(form, ImproveRentMainActivity.class);

		Row w = onlyPost("13800000701");
		assertEquals("1号线", w.s("area"));
		// SelectMethod "2" and R_SubwayLineID "l1" are the third and second values fill passes to
		// answerAreaPicker, beside the area name "1号线".
		assertEquals("2", w.s("SelectMethod"));
		assertEquals("l1", w.s("R_SubwayLineID"));
		assertEquals("1500", w.s("MinRental"));
		assertEquals("2500", w.s("MaxRental"));
		assertEquals("2025-10-01", w.s("checkInTime"));
		assertEquals("2", w.s("Room_Room"));
		assertEquals("60", w.s("MinBuildingArea"));
		assertEquals("100", w.s("MaxBuildingArea"));
		// Redecoration, furniture and appliances come from the four boxes clicked in fill and are
		// stored as code strings; several appliance codes are joined with a comma, as in "5,8".
		assertEquals("3", w.s("SupportingFacilities_Redecorated"));
		assertEquals("1", w.s("supportingfurniture"));
		assertEquals("5,8", w.s("supportingHomeappliance"));
		// The app keeps the R_GUID of the post it sent in MyApplication.fangxi, and later steps
		// find the post through it.
		assertEquals(w.s("R_GUID"), MyApplication.fangxi.getR_GUID());

		// back from the hub the boxes are refilled from what was sent (codes 1 and 8 included), and a
		// second submit updates the same post
		((CompoundButton) form.findViewById(R.id.cb_rent_a)).setChecked(false);
		((CompoundButton) form.findViewById(R.id.cb_rent_h)).setChecked(false);
		// pause().resume() on the same controller runs onPause and onResume without recreating the
		// activity, so any refill comes from the resume path.
		screen.pause().resume();
		assertTrue(isChecked(form, R.id.cb_rent_a));
		assertTrue(isChecked(form, R.id.cb_rent_h));
		// cb_rent_b was never clicked, so it must stay clear after the refill.
		assertFalse(isChecked(form, R.id.cb_rent_b));
		// boxes unchecked before it are not refilled when the form comes back
		for (int box : new int[] { R.id.cb_rent_a, R.id.cb_rent_e, R.id.cb_rent_h, R.id.cb_rent_jinzhuang })
			((CompoundButton) form.findViewById(box)).setChecked(false);
		// A new maximum rent makes the second submit visible in the stored row.
		type(form, R.id.edt_rent_ren2, "2800");
		submit(form);
		// onlyPost expects a single row for this phone, so this also shows that the submit updated
		// the post rather than adding a second one.
		assertEquals("2800", onlyPost("13800000701").s("MaxRental"));
		screen.pause().resume();
		assertFalse(isChecked(form, R.id.cb_rent_a));
		assertFalse(isChecked(form, R.id.cb_rent_h));
		assertFalse(isChecked(form, R.id.cb_rent_jinzhuang));
	}

	@Test
	public void theHubCountsUpToThePostsCompletenessAndOpensItsExplanations() {
		// publish logs in, fills and submits step 1, and returns the hub's controller; get() takes
		// the activity.
		ImproveRentMainActivity hub = publish("13800000702").get();
		TextView counter = (TextView) hub.findViewById(R.id.secondCounter);
		assertEquals("0%", counter.getText().toString());
		// idleFor advances the main looper's clock by two seconds and runs the tasks due by then;
		// the counter is still climbing and has not reached its target.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals("47%", counter.getText().toString());
		// After seven seconds in all the animation has reached 47%, the same figure the hub writes
		// into txt_imp_degree2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("47%", counter.getText().toString());
		assertEquals("您当前的求租完整度为47%", text(hub, R.id.txt_imp_degree2));

		// Each explanation screen has its own back image, and a click on it finishes that screen.
		click(hub, R.id.img_imp_pe);
		PersonalInfoEffect pe = follow(hub, PersonalInfoEffect.class);
		click(pe, R.id.img_pe_back);
		assertTrue(pe.isFinishing());
		click(hub, R.id.img_imp_re);
		RentalInfoEffect re = follow(hub, RentalInfoEffect.class);
		click(re, R.id.img_he_back);
		assertTrue(re.isFinishing());
	}

	@Test
	public void theDetailsAreSavedWithEachSubFormsValues() {
		ActivityController<ImproveRentMainActivity> hubScreen = publish("13800000703");
		ImproveRentMainActivity hub = hubScreen.get();
		// Login has stored the server's id for this user in shared preferences.
		assertEquals(server.store.userByTel("13800000703").id, MyApplication.sp.getu_id());
		click(hub, R.id.btn_seeting);
		ActivityController<WantedInfoActivity> infoScreen = followWithController(hub, WantedInfoActivity.class);
		WantedInfoActivity info = infoScreen.get();
		assertEquals("1号线", text(info, R.id.txt_rinfo_area));
		assertEquals("1500", text(info, R.id.edt_rinfo_minrent));
		assertEquals("2025-10-01", text(info, R.id.txt_rinfo_time));
		// Before any house info is saved, its row shows the prompt text.
		assertEquals("点击填写房屋信息", text(info, R.id.txt_houseinfo));

		// Each sub-form is opened from its row on info, and its saved result is handed back to
		// info, so the values reach the final save only through info.
		HouseInfoLenderActivity house = openSubScreen(info, R.id.rl_rinfo_houseinfo, HouseInfoLenderActivity.class);
		// The sub-form starts from the step-1 values: 2 rooms and the 精装 box checked.
		assertEquals("2", text(house, R.id.edt_house_room));
		assertTrue(isChecked(house, R.id.cb_house_jinz));
		type(house, R.id.edt_house_c, "5");
		type(house, R.id.edt_house_t, "18");
		// The floors typed here and the cb_house_nan box reach the stored row as CurrentFloor 5,
		// TotalFloor 18 and Orientations 2.
		click(house, R.id.cb_house_nan);
		click(house, R.id.btn_house_save);
		returnSubScreenResult(info, house);

		MatchInfoLenderActivity match = openSubScreen(info, R.id.rl_rinfo_matchinfo, MatchInfoLenderActivity.class);
		assertTrue(isChecked(match, R.id.cb_match_chuang));
		assertTrue(isChecked(match, R.id.cb_match_rsq));
		// Adding cb_match_bx to the bed and water heater already checked turns the appliances from
		// "5,8" into "5,6,8"; rb_match_dty is stored as IsElevatorRoom "1".
		click(match, R.id.cb_match_bx);
		click(match, R.id.rb_match_dty);
		click(match, R.id.btn_match_save);
		returnSubScreenResult(info, match);

		PersonalInfoLenderActivity per = openSubScreen(info, R.id.rl_rinfo_perinfo, PersonalInfoLenderActivity.class);
		type(per, R.id.edt_per_tel, "13900000703");
		click(per, R.id.rb_per_sexnv);
		click(per, R.id.rb_per_dsy);
		click(per, R.id.rb_per_cwf);
		click(per, R.id.rb_per_xhf);
		click(per, R.id.btn_per_save);
		returnSubScreenResult(info, per);
		// Resuming refreshes the three row labels from the results handed back.
		infoScreen.pause().resume();
		assertEquals("已填写", text(info, R.id.txt_houseinfo));
		assertEquals("已填写", text(info, R.id.txt_matchinfo));
		assertEquals("已填写", text(info, R.id.txt_peinfo));

		// The picker answers with a station instead of a line: name 三阳广场, id st2 and method 5,
		// stored as area, R_SubwayStationID and SelectMethod.
		answerAreaPicker(info, R.id.rl_rinfo_area, "三阳广场", "st2", "5");
		type(info, R.id.edt_rinfo_date, "12个月");
		click(info, R.id.cb_rinfo_zhenzu);
		clickSubmit(info, R.id.btn_rinfo_save);
		// The screen finishes only after the server's reply, so waiting for isFinishing also waits
		// for the save.
		waitFor(info::isFinishing);
		assertEquals("保存成功", toast());
		Row w = onlyPost("13800000703");
		assertEquals("2", w.s("Orientations"));
		assertEquals("5", w.s("CurrentFloor"));
		assertEquals("18", w.s("TotalFloor"));
		assertEquals("3", w.s("SupportingFacilities_Redecorated"));
		assertEquals("1", w.s("supportingfurniture"));
		assertEquals("5,6,8", w.s("supportingHomeappliance"));
		assertEquals("1", w.s("IsElevatorRoom"));
		assertEquals("13900000703", w.s("u_tel"));
		assertEquals("女", w.s("u_sex"));
		assertEquals("是", w.s("IsSingle"));
		assertEquals("无", w.s("IsHavePet"));
		assertEquals("无", w.s("IsChildren"));
		assertEquals("12个月", w.s("LeaseDate"));
		assertEquals("1", w.s("TypeOfAccommodation"));
		assertEquals("st2", w.s("R_SubwayStationID"));
		assertEquals("5", w.s("SelectMethod"));
		// No date was picked on this screen, so the check-in date sent in step 1 is kept.
		assertEquals("2025-10-01", w.s("checkInTime"));

		// back on the hub the counter moves on from 47% to the new completeness
		hubScreen.pause().resume();
		// On resume the counter starts from the 47% it showed before and needs ten seconds to
		// climb to 95%.
		assertEquals("47%", text(hub, R.id.secondCounter));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("95%", text(hub, R.id.secondCounter));

		// a second save sends the area that the screen shows again
		click(hub, R.id.btn_seeting);
		// follow suffices here, as this screen is not paused or resumed later.
		WantedInfoActivity again = follow(hub, WantedInfoActivity.class);
		assertEquals("三阳广场", text(again, R.id.txt_rinfo_area));
		clickSubmit(again, R.id.btn_rinfo_save);
		waitFor(again::isFinishing);
		assertEquals("三阳广场", onlyPost("13800000703").s("area"));
		// The second save sends the station again, so SelectMethod stays "5" along with the area.
		assertEquals("5", onlyPost("13800000703").s("SelectMethod"));
	}

	/**
	 * Covers the 我的求租 list: three posts are added, one is edited, including a save the server
	 * refuses, and two are deleted from edit mode.
	 */
	@Test
	public void postsAreAddedEditedAndDeletedInMyWantedList() throws Exception {
		login("13800000704", "pw0704");
		MyPublishActivity menu = open(MyPublishActivity.class);
		click(menu, R.id.rl_getmywanted);
		ActivityController<MyWantedList> screen = followWithController(menu, MyWantedList.class);
		MyWantedList list = screen.get();
		// Before any post exists, the list shows its empty image.
		waitFor(() -> list.findViewById(R.id.img_empty).isShown());
		// near keeps the first post's R_GUID so its row and stored Row can be found later.
		String near = newPost(list, "三阳广场", "st2", "5", "1000", "2000");
		newPost(list, "梁溪区", "a1", "1", "3000", "4000");
		// Two identical posts are still stored as separate rows, which brings the count to three.
		newPost(list, "梁溪区", "a1", "1", "3000", "4000");
		// HasRequare holds the number of the tenant's posts as a string: three saves give "3".
		assertEquals("3", MyApplication.sp.getHasRequare());

		ListView rows = (ListView) list.findViewById(R.id.lv_myhouselist);
		reload(screen);
		View row = rowOf(rows, near);
		// The rent range is rendered as "min-max元/月", so 1000 and 2000 give "1000-2000元/月".
		assertEquals("1000-2000元/月", text(row, R.id.tv_rental));
		assertEquals("合租", text(row, R.id.tv_type));
		row.performClick();
		PublishWantedFromListActivity edit = follow(list, PublishWantedFromListActivity.class);
		assertEquals("三阳广场", text(edit, R.id.txt_rinfo_area));
		assertEquals("2000", text(edit, R.id.edt_rinfo_maxrent));
		// The edit form is filled from the stored post, including the 合租 box newPost checked.
		assertTrue(isChecked(edit, R.id.cb_rinfo_hezu));
		type(edit, R.id.edt_rinfo_maxrent, "2200");
		click(edit, R.id.cb_rinfo_zhenzu);
		click(edit, R.id.cb_rinfo_zhuanzu);
		// a save refused while the post is gone, then the same save once it is back
		Row w;
		// The Row is held in w while removed under server.store's monitor, so the same object can
		// be put back and read after the next save.
		synchronized (server.store) {
			w = server.store.requirements.remove(near);
		}
		clickSubmit(edit, R.id.btn_rinfo_save);
		// The refusal arrives as a toast, and the edit form stays open with its values.
		waitFor(() -> "求租信息不存在".equals(toast()));
		synchronized (server.store) {
			server.store.requirements.put(near, w);
		}
		save(edit);
		// w is the object put back into the store, so the server's update is read straight from
		// it.
		assertEquals("2200", w.s("MaxRental"));
		// With 合租 already checked and 整租 and 转租 added, all three boxes are sent as "1,2,3".
		assertEquals("1,2,3", w.s("TypeOfAccommodation"));
		assertEquals("5", w.s("SelectMethod"));
		assertEquals("st2", w.s("R_SubwayStationID"));
		// Editing an existing post leaves the count at 3.
		assertEquals("3", MyApplication.sp.getHasRequare());

		// 编辑 shows each row's "-", which shows its 删除; that deletes the post. The second row is
		// deleted while the first row's reply still waits, and just those two go
		reload(screen);
		click(list, R.id.btn_coll_edit);
		// The ids are captured in adapter order before any delete, so later checks can refer to
		// the first, second and third rows.
		List<String> ids = shown(rows);
		View first = rowFromAdapter(rows, 0), second = rowFromAdapter(rows, 1);
		assertEquals(View.VISIBLE, first.findViewById(R.id.leftButton).getVisibility());
		first.findViewById(R.id.leftDelete).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.rightButton).getVisibility());
		first.findViewById(R.id.delete).performClick();
		// The pause leaves the first delete's request outstanding when the second delete starts.
		Thread.sleep(500);
		second.findViewById(R.id.leftDelete).performClick();
		second.findViewById(R.id.delete).performClick();
		// The adapter is rebuilt after the deletes; the wait ends when a single item is left.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		// Only the third id remains, and the store below agrees; the count falls from "3" to "1".
		assertEquals(ids.subList(2, 3), shown(rows));
		assertFalse(server.store.requirements.containsKey(ids.get(0)));
		assertFalse(server.store.requirements.containsKey(ids.get(1)));
		assertTrue(server.store.requirements.containsKey(ids.get(2)));
		assertEquals("1", MyApplication.sp.getHasRequare());
	}

	@Test
	public void theMatchedListShowsAFittingHouseAndNotAnother() {
		// Both houses cost 2000 and differ only in community; the assertions show that only c2
		// appears for this post.
		String fits = house("c2", "2000"), elsewhere = house("c3", "2000");
		// the landlord's "don't show again" does not hide the tenant's push dialog
		MyApplication.sp.setIsNoShowPushHouse("true");
		MyHouseListLender list = houses(publish("13800000705").get());
		// Opening the matched list shows the push dialog even with the flag set above.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView rows = (ListView) list.findViewById(R.id.lv_hif);
		// The list loads from the server asynchronously, so the test waits until the fitting house
		// appears.
		waitFor(() -> shown(rows).contains(fits));
		assertFalse(shown(rows).contains(elsewhere));
		View row = rowOf(rows, fits);
		assertEquals("南禅人家", text(row, R.id.tv_title));
		assertEquals("2000元/月", text(row, R.id.tv_rent));
		// The room text joins the type 整租 (TypeOfAccommodation "1") with the 2, 1, 1 and 1 counts
		// house() stores.
		assertEquals("整租2室1厅1厨1卫", text(row, R.id.tv_room));

		// a pull on the list shows a house published meanwhile
		String later = house("c5", "1800");
		// The pull gesture refreshes the list, which then includes the house stored after the
		// first load.
		pull(list.findViewById(R.id.main_pull_refresh_view));
		waitFor(() -> shown(rows).contains(later));

		// "don't show again" in the dialog keeps it away next time
		((CompoundButton) dialog.findViewById(R.id.checkbox_again)).setChecked(true);
		dialog.findViewById(R.id.img_off).performClick();
		open(MyHouseListLender.class);
		// With the box checked before closing, reopening the list shows no new dialog, so the
		// latest dialog is still the same object.
		assertSame(dialog, ShadowDialog.getLatestDialog());

		// 发布求租 publishes the post again as a new one, with the bed as furniture and the rest as appliances
		click(list, R.id.txt_hil_publish);
		PublishWantedFromListActivity again = follow(list, PublishWantedFromListActivity.class);
		clickSubmit(again, R.id.btn_rinfo_save);
		waitFor(again::isFinishing);
		// fangxi now holds the new post's R_GUID, so the new post is looked up by it.
		Row copy = server.store.requirements.get(MyApplication.fangxi.getR_GUID());
		assertEquals("1", copy.s("supportingfurniture"));
		assertEquals("5,8", copy.s("supportingHomeappliance"));
	}

	/**
	 * Opens a matched house's details, checks every field and box, collects it, and follows the
	 * message and map actions.
	 */
	@Test
	public void aMatchedHouseShowsItsDetailsIsCollectedAndOpensTheMap() throws Exception {
		String guid = house("c2", "2000");
		// Two stored photos give the pager two pages, and the counter reads "1/2".
		storeHousePhotos(guid, 2);
		MyHouseListLender list = houses(publish("13800000706").get());
		ListView rows = (ListView) list.findViewById(R.id.lv_hif);
		waitFor(() -> shown(rows).contains(guid));
		rowOf(rows, guid).performClick();
		ItemHouseDetailsActivity d = follow(list, ItemHouseDetailsActivity.class);
		assertEquals("南禅人家", text(d, R.id.txt_housedetail_name));
		assertEquals("2000", text(d, R.id.txt_housedetail_rent));
		assertEquals("整租", text(d, R.id.txt_housedetail_type));
		// buildingArea "80" is shown as "80平方米", and floors 5 of 18 as "5层/18层".
		assertEquals("80平方米", text(d, R.id.txt_housedetail_area));
		assertEquals("南", text(d, R.id.txt_housedetail_ori));
		assertEquals("精装", text(d, R.id.txt_housedetail_redecorate));
		assertEquals("5层/18层", text(d, R.id.txt_housedetail_float));
		assertEquals("南禅寺", text(d, R.id.txt_housedetail_bssarea));
		assertEquals("1号线南禅寺", text(d, R.id.txt_housedetail_subway));
		assertEquals("近地铁", text(d, R.id.txt_housedetail_descripe));
		// Furniture "1,2" and appliances "5,6,8,10" check these six boxes; the four boxes below
		// stay clear.
		for (int id : new int[] { R.id.cb_housedetail_chuang, R.id.cb_housedetail_shafa, R.id.cb_housedetail_kongtiao,
				R.id.cb_housedetail_bingxiang, R.id.cb_housedetail_reshuiqi, R.id.cb_housedetail_tianranqi })
			assertTrue(isChecked(d, id));
		for (int id : new int[] { R.id.cb_housedetail_canzhuo, R.id.cb_housedetail_yichu, R.id.cb_housedetail_wifi,
				R.id.cb_housedetail_nuanqi })
			assertFalse(isChecked(d, id));
		waitFor(() -> text(d, R.id.count).equals("1/2"));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.vp)).getAdapter().getCount());

		settle();
		click(d, R.id.img_housedetail_shoucang);
		User tenant = server.store.userByTel("13800000706");
		// getOrDefault gives an empty set while the tenant has no favourites, so the wait only
		// ends once the house has been recorded for this tenant's id.
		waitFor(() -> server.store.favHouses.getOrDefault(tenant.id, Set.of()).contains(guid));

		click(d, R.id.img_housedetail_msg);
		// The message button starts an SMS intent to the owner's phone, which house() stores as
		// LANDLORD.
		assertEquals("smsto:" + LANDLORD, shadowOf(d).getNextStartedActivity().getDataString());
		click(d, R.id.ll_housedetail_map);
		LocationActivity map = follow(d, LocationActivity.class);
		// The map screen shows the house name in its R.id.map view.
		assertEquals("南禅人家", text(map, R.id.map));
	}

	/**
	 * Saves push settings after a refused count, then checks that a new login brings the saved
	 * switches back.
	 */
	@Test
	public void thePushSwitchesAreSavedAndComeBackAfterANewLogin() {
		login("13800000707", "pw0707");
		MyHouseListLender list = open(MyHouseListLender.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_setpush).performClick();
		SetTentantPush set = follow(list, SetTentantPush.class);
		// Before any change, all three switches are on and the count field reads "3".
		assertTrue(isChecked(set, R.id.swbt_4));
		assertTrue(isChecked(set, R.id.swbt_5));
		assertTrue(isChecked(set, R.id.swbt_6));
		assertEquals("3", text(set, R.id.edt_hiremsg));
		((CompoundButton) set.findViewById(R.id.swbt_4)).setChecked(false);
		((CompoundButton) set.findViewById(R.id.swbt_6)).setChecked(false);
		type(set, R.id.edt_hiremsg, "99999999999"); // past an int: refused with a message
		clickSubmit(set, R.id.tv_save);
		waitFor(() -> "请输入正确的推送条数".equals(toast()));
		// A refused count keeps the screen open.
		assertFalse(set.isFinishing());
		type(set, R.id.edt_hiremsg, "5");
		clickSubmit(set, R.id.tv_save);
		waitFor(set::isFinishing);
		User u = server.store.userByTel("13800000707");
		// Clearing swbt_4 and swbt_6 turns two stored flags false; the save also writes the count
		// of 5, while the other three flags stay true.
		assertFalse(u.set.isGetLandlordInfo);
		assertTrue(u.set.isSendTenantInfoToLandlord);
		assertFalse(u.set.isLandlordSearchTenantInfo);
		assertEquals(5, u.set.TenantGetPushInfoCount);
		assertTrue(u.set.isGetTenantInfo);
		assertTrue(u.set.isTenantSearchLandlordInfo);

		// The local preference is overwritten before logging in again; the reopened screen still
		// shows swbt_4 off, so the switches come from the saved settings, not from this value.
		MyApplication.sp.setIsGetLandlordInfo("True");
		login("13800000707", "pw0707");
		MyHouseListLender again = open(MyHouseListLender.class);
		// This time the settings screen is opened from its row on the list instead of from the
		// dialog.
		click(again, R.id.rl_hil_tuisong);
		SetTentantPush back = follow(again, SetTentantPush.class);
		assertFalse(isChecked(back, R.id.swbt_4));
		assertTrue(isChecked(back, R.id.swbt_5));
		assertFalse(isChecked(back, R.id.swbt_6));
		assertEquals("5", text(back, R.id.edt_hiremsg));
	}

	@Test
	public void theFormsRefuseAMissingAreaOrRentAndShowTheServersRefusal() {
		login("13800000708", "pw0708");
		Public_WantedMyActivity form = open(Public_WantedMyActivity.class);
		type(form, R.id.edt_rent_ren1, "1");
		type(form, R.id.edt_rent_ren2, "2");
		clickSubmit(form, R.id.btn_rent_next);
		// The area is checked before the rent, so a form with rents and no area is refused with
		// the area message.
		assertEquals("请选择租房区域", toast());
		// The picker is started with an extra type of "rent".
		assertEquals("rent", answerAreaPicker(form, R.id.rl_rent_area, "1号线", "l1", "2").getStringExtra("type"));
		type(form, R.id.edt_rent_ren2, "");
		clickSubmit(form, R.id.btn_rent_next);
		assertEquals("请填写正确的租金", toast());
		settle();
		// Neither refusal opened the hub.
		assertFalse(startedLast(form, ImproveRentMainActivity.class));

		PublishWantedFromListActivity p = open(PublishWantedFromListActivity.class);
		type(p, R.id.edt_rinfo_minrent, "1");
		type(p, R.id.edt_rinfo_maxrent, "2");
		clickSubmit(p, R.id.btn_rinfo_save);
		assertEquals("请选择租房区域", toast());
		assertEquals("rent", answerAreaPicker(p, R.id.rl_rinfo_area, "1号线", "l1", "2").getStringExtra("type"));
		type(p, R.id.edt_rinfo_minrent, "");
		clickSubmit(p, R.id.btn_rinfo_save);
		assertEquals("请填写正确的租金", toast());
		settle();
		assertFalse(p.isFinishing());
		// None of the refused saves left a post for this phone in the store.
		assertTrue(server.store.requirements.values().stream().noneMatch(w -> w.s("user_tel").equals("13800000708")));

		// a post no house fits shows the empty view
		type(form, R.id.edt_rent_ren2, "2");
		submit(form);
		ImproveRentMainActivity hub = follow(form, ImproveRentMainActivity.class);
		MyHouseListLender list = houses(hub);
		waitFor(() -> list.findViewById(R.id.img_empty).isShown());
		assertFalse(list.findViewById(R.id.lv_hif).isShown());

		// the details form asks for both rents, and shows the server's refusal of a post deleted meanwhile
		click(hub, R.id.btn_seeting);
		WantedInfoActivity info = follow(hub, WantedInfoActivity.class);
		type(info, R.id.edt_rinfo_maxrent, "");
		clickSubmit(info, R.id.btn_rinfo_save);
		// The details form refuses an empty maximum rent before sending anything.
		assertEquals("房屋租金为必填项，请填写完整", toast());
		Row post;
		synchronized (server.store) {
			// The current post is removed so that the server refuses the next save; post keeps the
			// object for restoring.
			post = server.store.requirements.remove(MyApplication.fangxi.getR_GUID());
		}
		type(info, R.id.edt_rinfo_maxrent, "2");
		clickSubmit(info, R.id.btn_rinfo_save);
		waitFor(() -> "求租信息不存在".equals(toast()));
		// After the server's refusal the form stays open.
		assertFalse(info.isFinishing());

		// once the post is back, saving sends no check-in date, as none was picked
		synchronized (server.store) {
			server.store.requirements.put(post.s("R_GUID"), post);
		}
		clickSubmit(info, R.id.btn_rinfo_save);
		waitFor(info::isFinishing);
		// post is the object put back into the store, and its check-in date is now the empty
		// string.
		assertEquals("", post.s("checkInTime"));
	}

	/**
	 * Lays the screens out at 360 by 640 dp with native graphics, so widths and text measurement
	 * are real.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theRoomRowsShowTheirLastLabelOnANarrowScreen() {
		login("13800000709", "pw0709");
		assertLastLabelShown(open(Public_WantedMyActivity.class).findViewById(R.id.edt_rent_toilet));
		assertLastLabelShown(open(HouseInfoLenderActivity.class).findViewById(R.id.edt_house_toilet));
	}

	// ---- steps ----

	/** Logs in a new tenant and publishes the step-1 form from the home button; returns the hub it opens. */
	private ActivityController<ImproveRentMainActivity> publish(String tel) {
		// The password is "pw" plus the phone's last four digits: "13800000702".substring(7) is
		// "0702", giving "pw0702".
		login(tel, "pw" + tel.substring(7));
		Public_WantedMyActivity form = follow(openMainScreenAndClick(R.id.rent_button), Public_WantedMyActivity.class);
		fill(form);
		submit(form);
		// The hub's controller is returned so that callers can pause and resume it.
		return followWithController(form, ImproveRentMainActivity.class);
	}

	/** Subway line 1, a date, 1500-2500 yuan, 2室1厅1厨1卫, 60-100 m², 精装, bed, air conditioner, water heater. */
	private void fill(Public_WantedMyActivity form) {
		assertEquals("rent", answerAreaPicker(form, R.id.rl_rent_area, "1号线", "l1", "2").getStringExtra("type"));
		assertEquals("1号线", text(form, R.id.txt_rent_area));
		// The date is answered through the picker, and the text field must then show it.
		answerDatePicker(form, R.id.rl_rent_checktime, "2025-10-01");
		assertEquals("2025-10-01", text(form, R.id.txt_rent_checktime));
		type(form, R.id.edt_rent_ren1, "1500");
		type(form, R.id.edt_rent_ren2, "2500");
		type(form, R.id.edt_rent_room, "2");
		type(form, R.id.edt_rent_hall, "1");
		type(form, R.id.edt_rent_kitchen, "1");
		type(form, R.id.edt_rent_toilet, "1");
		type(form, R.id.edt_rent_area1, "60");
		type(form, R.id.edt_rent_area2, "100");
		click(form, R.id.cb_rent_a);
		click(form, R.id.cb_rent_e);
		click(form, R.id.cb_rent_h);
		click(form, R.id.cb_rent_jinzhuang);
	}

	/** Taps 下一步 and waits until the reply has opened the hub. */
	private static void submit(Public_WantedMyActivity form) {
		clickSubmit(form, R.id.btn_rent_next);
		// The click only sends the request; the hub is started by the reply, so this waits for it.
		waitUntilStarted(form, ImproveRentMainActivity.class);
	}
	/** 发布 on 我的求租: a new post with an area and rents, 合租; returns its R_GUID. */
	private String newPost(MyWantedList list, String name, String id, String selectMethod, String min, String max) {
		click(list, R.id.btn_send);
		PublishWantedFromListActivity p = follow(list, PublishWantedFromListActivity.class);
		assertEquals("rent", answerAreaPicker(p, R.id.rl_rinfo_area, name, id, selectMethod).getStringExtra("type"));
		type(p, R.id.edt_rinfo_minrent, min);
		type(p, R.id.edt_rinfo_maxrent, max);
		click(p, R.id.cb_rinfo_hezu);
		save(p);
		// The saved post is found through the R_GUID the app stored in fangxi.
		Row w = server.store.requirements.get(MyApplication.fangxi.getR_GUID());
		assertEquals(name, w.s("area"));
		assertEquals(max, w.s("MaxRental"));
		return w.s("R_GUID");
	}

	private static void save(PublishWantedFromListActivity p) {
		clickSubmit(p, R.id.btn_rinfo_save);
		waitFor(p::isFinishing);
		assertEquals("保存成功", toast());
	}

	/** Resumes 我的求租 and waits for the list it loads again. */
	private static void reload(ActivityController<MyWantedList> screen) {
		ListView rows = (ListView) screen.get().findViewById(R.id.lv_myhouselist);
		// The old adapter is remembered so the wait ends only when the resumed screen has set a
		// different, non-null one.
		Object before = rows.getAdapter();
		screen.pause().resume();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter() != before);
	}

	/** 查找房源 on the hub. */
	private static MyHouseListLender houses(ImproveRentMainActivity hub) {
		click(hub, R.id.btn_imp_search);
		return follow(hub, MyHouseListLender.class);
	}

	/** The houseGuids (for the house list) or R_GUIDs (for 我的求租) the list holds. */
	private static List<String> shown(ListView rows) {
		List<String> ids = new ArrayList<>();
		// A null adapter gives an empty list, and the count is read again on each pass.
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++)
			ids.add(id(rows.getAdapter().getItem(i)));
		return ids;
	}

	private static String id(Object item) {
		// Any item that is not a DetailHouseInfo is cast to TntDetailHouseInfo2; an item of any
		// other type throws ClassCastException.
		return item instanceof DetailHouseInfo ? ((DetailHouseInfo) item).getHouseGuid()
				: ((TntDetailHouseInfo2) item).getR_GUID();
	}

	/** The row view the list's adapter builds for the item with this id. */
	private static View rowOf(ListView rows, String itemId) {
		int i = shown(rows).indexOf(itemId);
		// On failure the assertion message is the id that was looked for.
		assertTrue(itemId, i >= 0);
		return rowFromAdapter(rows, i);
	}

	/** Drags the pull-to-refresh view down by a finger's length and lets go. */
	private static void pull(View v) {
		// Down at y 50, eleven moves from 100 to 600 in steps of 50, then up at 600; every event
		// has time 0 and x 100.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 600; y += 50)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** A landlord's published house: 整租 2室1厅1厨1卫, 80 m², 精装, south, floor 5/18, furnished; returns its houseGuid. */
	private static String house(String community, String rental) {
		// The key/value pairs become the stored row, and the returned guid is read back from that
		// row.
		return storeHouse(LANDLORD, "publisDate", "2025-09-01 10:00:00", "R_CommunityID", community, "rental", rental,
				"room", "2", "hall", "1", "kitchen", "1", "toilet", "1", "buildingArea", "80", "TypeOfAccommodation", "1",
				"redecorated", "3", "Orientations", "2", "CurrentFloor", "5", "TotalFloor", "18", "supportingfurniture", "1,2",
				"supportingHomeappliance", "5,6,8,10", "HousingProfile", "近地铁").s("houseGuid");
	}

	/** The 卫 label after the room row's last box is laid out whole, inside the row's padding. */
	private static void assertLastLabelShown(View lastBox) {
		ViewGroup row = (ViewGroup) lastBox.getParent();
		// The label is taken as the last child of the box's parent row.
		TextView label = (TextView) row.getChildAt(row.getChildCount() - 1);
		assertEquals("卫", label.getText().toString());
		// The label must be at least as wide as the measured glyph, so the text is not cut.
		assertTrue(label.getWidth() >= label.getPaint().measureText("卫"));
		// The label's right edge must stay inside the row's right padding.
		assertTrue(label.getRight() <= row.getWidth() - row.getPaddingRight());
	}

	/** The only post the server holds for this phone. */
	private static Row onlyPost(String tel) {
		return onlyRowOf(server.store.requirements.values(), tel);
	}
}
