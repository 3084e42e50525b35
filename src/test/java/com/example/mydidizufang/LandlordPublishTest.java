/*
 * Walks a landlord through publishing and maintaining houses: the basic-info form UpLoadingInfo,
 * the ImproveActivity hub it leads to, the advanced-settings and add/edit forms with their
 * HouseInfo, MatchInfo, HiresInfo and Specialrequest sub-screens, and the document and photo
 * uploads. Each test logs in and drives the screens through AppTestBase helpers such as click,
 * type, openSubScreen and returnSubScreenResult. It then reads the stored house back through
 * onlyHouse and checks the fields each form should have written. publish and fillBasicInfo give
 * several tests the same starting house in community c1 at rent 2500, and turn moves the
 * PickerView wheels with synthetic touch events.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.mydidizufang.activity.AddHouseActivity;
import com.example.mydidizufang.activity.AdcanceSeetingActivity;
import com.example.mydidizufang.activity.Card_UploadActivity;
import com.example.mydidizufang.activity.HiresInfoActivity;
import com.example.mydidizufang.activity.HouseInfoActivity;
import com.example.mydidizufang.activity.ImproveActivity;
import com.example.mydidizufang.activity.MainActivity;
import com.example.mydidizufang.activity.MatchHiresInfoActivity;
import com.example.mydidizufang.activity.MatchInfoActivity;
import com.example.mydidizufang.activity.MyHouseList;
import com.example.mydidizufang.activity.PhotoListActivity;
import com.example.mydidizufang.activity.SpecialrequestActivity;
import com.example.mydidizufang.activity.UpIdCardActivity;
import com.example.mydidizufang.activity.UpLoadingInfo;
import com.example.mydidizufang.activity.UploadHousePropertyMainActivity;
import com.example.mydidizufang.activity.UploadLeaseContractActivity;
import com.example.mydidizufang.activity.UploadPhotoActivity;
import com.example.mydidizufang.view.PickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store.Row;

/** Jobs 10-15: a landlord publishes a house, completes it, adds and edits houses, uploads documents and photos. */
public class LandlordPublishTest extends AppTestBase {
	/**
	 * Holds the picked photo files; JUnit creates a new folder for each test and deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aLandlordWithNoHousePublishesOneFromTheHomeButton() throws Exception {
		login("13800000501", "pw0501");
		// A new user has HasHouse 0, so the home button goes straight to the publish form
		// UpLoadingInfo, not the landlord menu.
		assertEquals("0", MyApplication.sp.getHasHouse());
		MainActivity main = openMainScreenAndClick(R.id.hier_button);
		// The controller is kept so the activity can be paused and resumed later in the test.
		ActivityController<UpLoadingInfo> screen = followWithController(main, UpLoadingInfo.class);
		UpLoadingInfo up = screen.get();

		fillBasicInfo(up);
		// The two ticked boxes are stored below as supportingfurniture 1 and
		// supportingHomeappliance 3.
		click(up, R.id.cb_a);
		click(up, R.id.cb_c);
		clickSubmit(up, R.id.nextstep);
		// Waits for the submit's reply to start ImproveActivity before follow takes that started
		// activity.
		waitUntilStarted(up, ImproveActivity.class);
		follow(up, ImproveActivity.class);

		Row h = onlyHouse("13800000501");
		assertEquals("c1", h.s("R_CommunityID"));
		assertEquals("2500", h.s("rental"));
		assertEquals("2", h.s("room"));
		assertEquals("86", h.s("buildingArea"));
		assertEquals("3", h.s("redecorated"));
		assertEquals("1", h.s("supportingfurniture"));
		assertEquals("3", h.s("supportingHomeappliance"));
		assertEquals("2025-09-01", h.s("checkInTime"));
		// The published house's guid is kept in fangdong, and HasHouse becomes 1.
		assertEquals(h.s("houseGuid"), MyApplication.fangdong.getHouseId());
		assertEquals("1", MyApplication.sp.getHasHouse());

		// back from the hub the form is refilled from what was sent (facility code 1 included), and a
		// second submit updates the same house
		((CheckBox) up.findViewById(R.id.cb_a)).setChecked(false);
		// Pausing and resuming refills the form from what was sent, turning cb_a back on after it
		// was unchecked; the second submit then changes the rental of the same house.
		screen.pause().resume();
		assertTrue(isChecked(up, R.id.cb_a));
		type(up, R.id.edt_rental, "2600");
		clickSubmit(up, R.id.nextstep);
		waitUntilStarted(up, ImproveActivity.class);
		assertEquals("2600", onlyHouse("13800000501").s("rental"));
	}

	@Test
	public void theHubOpensItsRowsAndTheAdvancedDetailsAreSaved() throws Exception {
		// Each hub row is checked only by the intent it starts, except improve, which is followed
		// into the advanced settings.
		ImproveActivity hub = publish("13800000502");
		click(hub, R.id.load_housephoto);
		nextStartedIntent(hub, UploadPhotoActivity.class);
		click(hub, R.id.load_card);
		nextStartedIntent(hub, Card_UploadActivity.class);
		click(hub, R.id.special_request);
		// From the hub the special-request screen gets xiugai 2; from AddHouseActivity it gets 1,
		// as a later test checks.
		assertEquals("2", nextStartedIntent(hub, SpecialrequestActivity.class).getStringExtra("xiugai"));
		click(hub, R.id.btn_imp_search);
		nextStartedIntent(hub, MatchHiresInfoActivity.class);
		click(hub, R.id.improve);
		AdcanceSeetingActivity adv = follow(hub, AdcanceSeetingActivity.class);
		// The advanced screen starts from the published values: the area name and rent 2500.
		assertEquals("崇安花园", text(adv, R.id.txt_areaname));
		assertEquals("2500", text(adv, R.id.edt_rent));

		HouseInfoActivity info = openSubScreen(adv, R.id.rl_houseinfo, HouseInfoActivity.class);
		assertEquals("2", text(info, R.id.edt_info_room));
		type(info, R.id.edt_info_DoorPlate, "3-201");
		type(info, R.id.edt_info_CurrentFloor, "3");
		type(info, R.id.edt_info_TotaltFloor, "6");
		click(info, R.id.rb_info_nan);
		click(info, R.id.btn_info_save);
		// returnSubScreenResult hands the sub-screen's result back to adv; reopening HouseInfo
		// shows jinzhuang, chosen in fillBasicInfo, still checked.
		returnSubScreenResult(adv, info);
		// the decoration restored from step 1 was kept by the save
		assertTrue(isChecked(openSubScreen(adv, R.id.rl_houseinfo, HouseInfoActivity.class), R.id.btn_info_jinzhuang));

		MatchInfoActivity match = openSubScreen(adv, R.id.rl_matchinfo, MatchInfoActivity.class);
		// Bed and air conditioning ticked here end up as supportingfurniture 1 and
		// supportingHomeappliance 5 in the store.
		click(match, R.id.cb_mat_chuang);
		click(match, R.id.cb_mat_kongtiao);
		click(match, R.id.rb_mat_dty);
		click(match, R.id.btn_mat_save);
		returnSubScreenResult(adv, match);

		HiresInfoActivity hires = openSubScreen(adv, R.id.rl_hiresinfo, HiresInfoActivity.class);
		assertEquals("2025-09-01", text(hires, R.id.txt_hires_checktime));
		click(hires, R.id.rb_hire_zhengzu);
		click(hires, R.id.rb_hire_xiansheng);
		click(hires, R.id.rb_info_cuy);
		type(hires, R.id.txt_hires_min, "12");
		type(hires, R.id.txt_hires_contact, "王先生");
		type(hires, R.id.txt_hires_contacttel, "13800000502");
		click(hires, R.id.workday);
		// One row down the workday wheel selects 工作日, stored as CheckHouseDateType 1.
		turn(latestPopupWindow(), R.id.workday_pv, 1);
		latestPopupWindow().getContentView().findViewById(R.id.finish).performClick();
		assertEquals("工作日", text(hires, R.id.time_workday));
		click(hires, R.id.time);
		// The start wheel turned 9 rows gives 9:00 and the end wheel turned back 6 rows gives
		// 18:00; in the add test an untouched end wheel is stored as 24:00, so each row is one
		// hour.
		turn(latestPopupWindow(), R.id.pv_start, 9);
		turn(latestPopupWindow(), R.id.pv_end, -6);
		latestPopupWindow().getContentView().findViewById(R.id.finish).performClick();
		assertEquals("9:00至18:00", text(hires, R.id.time_work));
		click(hires, R.id.btn_hires_save);
		returnSubScreenResult(adv, hires);

		type(adv, R.id.edt_house_brief, "近地铁, 南北通透");
		type(adv, R.id.edt_rent, "3180");
		click(adv, R.id.btn_seeting_save);
		// The save finishes the screen at once while the server write comes later, hence the wait
		// on DoorPlate.
		assertTrue(adv.isFinishing());
		waitFor(() -> onlyHouse("13800000502").s("DoorPlate").equals("3-201"));
		Row h = onlyHouse("13800000502");
		// Every sub-screen's fields land on the same house row, for example the rb_info_nan
		// orientation as 2 and the contact sex radio as True.
		assertEquals("2", h.s("Orientations"));
		assertEquals("6", h.s("TotalFloor"));
		assertEquals("1", h.s("supportingfurniture"));
		assertEquals("5", h.s("supportingHomeappliance"));
		assertEquals("1", h.s("IsElevatorRoom"));
		assertEquals("1", h.s("TypeOfAccommodation"));
		assertEquals("True", h.s("ContactSex"));
		assertEquals("1", h.s("IsHouseRental"));
		assertEquals("12", h.s("MinLeaseDate"));
		assertEquals("王先生", h.s("ContactName"));
		assertEquals("1", h.s("CheckHouseDateType"));
		assertEquals("9:00", h.s("CheckHouseStartTime"));
		assertEquals("18:00", h.s("CheckHouseEndTime"));
		assertEquals("近地铁, 南北通透", h.s("HousingProfile"));
		// room and R_CommunityID from step one survive the advanced save, while rental takes the
		// 3180 typed here.
		assertEquals("2", h.s("room"));
		assertEquals("3180", h.s("rental"));
		assertEquals("c1", h.s("R_CommunityID"));
	}

	@Test
	public void aHouseIsAddedThenEditedInOneForm() throws Exception {
		login("13800000503", "pw0503");
		MyHouseList list = open(MyHouseList.class);
		// With no houses the empty image is shown; btn_send then starts AddHouseActivity.
		waitFor(() -> list.findViewById(R.id.img_empty).isShown());
		click(list, R.id.btn_send);
		AddHouseActivity add = follow(list, AddHouseActivity.class);
		// Answers the area picker with c1 and returns the picker's intent, whose type extra is
		// house.
		assertEquals("house", answerAreaPicker(add, R.id.rl_add_area, "崇安花园", "c1", null).getStringExtra("type"));
		type(add, R.id.edt_add_rent, "3200");
		type(add, R.id.edt_add_describe, "拎包入住");
		HouseInfoActivity info = openSubScreen(add, R.id.rl_add_houseinfo, HouseInfoActivity.class);
		type(info, R.id.edt_info_room, "3");
		type(info, R.id.edt_info_buildingarea, "95");
		type(info, R.id.edt_info_DoorPlate, "8-502");
		click(info, R.id.btn_info_save);
		returnSubScreenResult(add, info);
		HiresInfoActivity hires = openSubScreen(add, R.id.rl_add_hireinfo, HiresInfoActivity.class);
		// rb_hire_hezu is stored as TypeOfAccommodation 2; zhengzu in the previous test gave 1.
		click(hires, R.id.rb_hire_hezu);
		click(hires, R.id.time);
		// Only the start wheel turns, 10 rows to 10:00, so the end stays at its default and is
		// stored as 24:00.
		turn(latestPopupWindow(), R.id.pv_start, 10);
		latestPopupWindow().getContentView().findViewById(R.id.finish).performClick();
		click(hires, R.id.btn_hires_save);
		returnSubScreenResult(add, hires);
		SpecialrequestActivity special = openSubScreen(add, R.id.rl_add_perinfo, SpecialrequestActivity.class);
		assertEquals("1", special.getIntent().getStringExtra("xiugai"));
		// cb_spe_dsy is stored as IsSingle 是.
		click(special, R.id.cb_spe_dsy);
		click(special, R.id.btn_spe_save);
		returnSubScreenResult(add, special);
		click(add, R.id.btn_add_save);
		waitFor(add::isFinishing);
		Row h = onlyHouse("13800000503");
		assertEquals("c1", h.s("R_CommunityID"));
		assertEquals("3200", h.s("rental"));
		assertEquals("3", h.s("room"));
		assertEquals("95", h.s("buildingArea"));
		assertEquals("8-502", h.s("DoorPlate"));
		assertEquals("拎包入住", h.s("HousingProfile"));
		assertEquals("2", h.s("TypeOfAccommodation"));
		assertEquals("10:00", h.s("CheckHouseStartTime"));
		assertEquals("24:00", h.s("CheckHouseEndTime"));
		assertEquals("是", h.s("IsSingle"));
		assertEquals("1", MyApplication.sp.getHasHouse());

		// edit: a tap on the row opens the same form, filled in
		MyHouseList again = open(MyHouseList.class);
		// The edit changes the same row: after the second save onlyHouse still returns this house,
		// with the new rent and door plate, while fields left alone in the edit (room, viewing
		// start, IsSingle) keep their values.
		ListView rows = (ListView) again.findViewById(R.id.lv_myhouselist);
		waitFor(() -> rows.getAdapter() != null);
		// Tapping the first row opens AddHouseActivity again, filled from the stored house.
		rowFromAdapter(rows, 0).performClick();
		AddHouseActivity edit = follow(again, AddHouseActivity.class);
		assertEquals("崇安花园", text(edit, R.id.txt_add_area));
		assertEquals("3200", text(edit, R.id.edt_add_rent));
		HouseInfoActivity info2 = openSubScreen(edit, R.id.rl_add_houseinfo, HouseInfoActivity.class);
		assertEquals("3", text(info2, R.id.edt_info_room));
		assertEquals("8-502", text(info2, R.id.edt_info_DoorPlate));
		type(info2, R.id.edt_info_DoorPlate, "8-503");
		click(info2, R.id.btn_info_save);
		returnSubScreenResult(edit, info2);
		type(edit, R.id.edt_add_rent, "3000");
		click(edit, R.id.btn_add_save);
		waitFor(edit::isFinishing);
		h = onlyHouse("13800000503");
		assertEquals("3000", h.s("rental"));
		assertEquals("8-503", h.s("DoorPlate"));
		assertEquals("3", h.s("room"));
		assertEquals("10:00", h.s("CheckHouseStartTime"));
		assertEquals("是", h.s("IsSingle"));
	}

	@Test
	public void theTenantRequirementsAreSaved() throws Exception {
		ImproveActivity hub = publish("13800000504");
		click(hub, R.id.special_request);
		SpecialrequestActivity special = follow(hub, SpecialrequestActivity.class);
		click(special, R.id.cb_spe_dsy);
		// Ticking dsn after dsy unticks dsy, as the assertion below shows: the yes and no boxes of
		// one question act as a pair and the last tap wins, giving IsSingle 否.
		click(special, R.id.cb_spe_dsn);
		click(special, R.id.cb_spe_cwn);
		click(special, R.id.cb_spe_xbn);
		click(special, R.id.cb_spe_xhy);
		type(special, R.id.edt_spe_Descripe, "不吸烟");
		assertFalse(isChecked(special, R.id.cb_spe_dsy));
		click(special, R.id.btn_spe_save);
		assertTrue(special.isFinishing());
		// The save finishes the screen before the reply arrives, so the wait on IsSingle covers
		// the server write.
		waitFor(() -> onlyHouse("13800000504").s("IsSingle").equals("否"));
		Row h = onlyHouse("13800000504");
		assertEquals("否", h.s("IsHavePet"));
		assertEquals("女", h.s("sex"));
		assertEquals("是", h.s("IsChildren"));
		assertEquals("不吸烟", h.s("Descripe"));
		// Saving the requirements leaves fangdong's current house id unchanged.
		assertEquals(h.s("houseGuid"), MyApplication.fangdong.getHouseId());
	}

	@Test
	public void anIdCardAndALeaseContractAreUploadedAndShownAsUnderReview() throws Exception {
		ImproveActivity hub = publish("13800000505");
		// Taken before the uploads to find the certification row and to check that fangdong still
		// holds this id afterwards.
		String house = MyApplication.fangdong.getHouseId();
		click(hub, R.id.load_card);
		Card_UploadActivity card = follow(hub, Card_UploadActivity.class);

		UpIdCardActivity id = openSubScreen(card, R.id.id_renzhen, UpIdCardActivity.class);
		pickPhotoFromAlbum(id, R.id.img_card_upidcard, "card.png");
		click(id, R.id.tv_save_upidcard);
		waitFor(id::isFinishing);
		returnSubScreenResult(card, id);
		// After each successful upload the card screen shows 审核中 for that document.
		assertEquals("审核中", text(card, R.id.tv_idcard));

		UploadLeaseContractActivity lease = openSubScreen(card, R.id.lease_renzhen, UploadLeaseContractActivity.class);
		pickPhotoFromAlbum(lease, R.id.img_firstpage, "lease1.png");
		pickPhotoFromAlbum(lease, R.id.img_lastpage, "lease2.png");
		click(lease, R.id.tv_save_upleasecontract);
		waitFor(lease::isFinishing);
		returnSubScreenResult(card, lease);
		assertEquals("审核中", text(card, R.id.tv_lessecontract));

		Row cert = server.store.certs.get(house);
		// Each upload's file name is recorded in the certification row, and the file under
		// upload/cert must not be empty.
		for (String name : new String[] { "ImgIDCardName", "ImgLeaseContractName", "ImgLeaseContractName2" })
			assertTrue(name, new File(server.store.files, "upload/cert/" + cert.s(name)).length() > 0);
		assertEquals(house, MyApplication.fangdong.getHouseId());

		// the status screen, opened again, reads the state from the server
		click(hub, R.id.load_card);
		Card_UploadActivity status = follow(hub, Card_UploadActivity.class);
		// The property text is read before the server reply and compared after it; no deed was
		// uploaded, so its text and tick icon are expected unchanged.
		String before = text(status, R.id.tv_Houseproperty);
		waitFor(() -> text(status, R.id.tv_lessecontract).equals("审核中"));
		assertEquals("审核中", text(status, R.id.tv_idcard));
		assertTrue(status.findViewById(R.id.img_idcard_yes).isShown());
		assertEquals(before, text(status, R.id.tv_Houseproperty));
		assertFalse(status.findViewById(R.id.img_Houseproperty_yes).isShown());
	}

	@Test
	public void housePhotosAreUploadedAndListedAgain() throws Exception {
		ImproveActivity hub = publish("13800000506");
		String house = MyApplication.fangdong.getHouseId();
		click(hub, R.id.load_housephoto);
		UploadPhotoActivity photos = follow(hub, UploadPhotoActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.noScrollgridview);
		// The grid starts with a single cell; two picked photos make three.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent pick = nextStartedIntent(photos, PhotoListActivity.class);
		// The PhotoListActivity result carries a list extra of local file paths.
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("list",
				new ArrayList<>(Arrays.asList(writeRedPhoto(folder.newFile("room1.png")).getPath(),
				writeRedPhoto(folder.newFile("room2.png")).getPath()))));
		assertEquals(3, grid.getAdapter().getCount());
		click(photos, R.id.bt_save_uploadhousephoto);
		waitFor(photos::isFinishing);
		assertEquals("上传成功", toast());
		// Both photos are stored as houseImgs rows for this house.
		assertEquals(2, server.store.houseImgs.stream().filter(i -> i.s("houseId").equals(house)).count());

		// listed again: the house's edit form hands its photos (HousingImglistbyid) to the photo screen
		MyHouseList list = open(MyHouseList.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_myhouselist);
		waitFor(() -> rows.getAdapter() != null);
		rowFromAdapter(rows, 0).performClick();
		AddHouseActivity edit = follow(list, AddHouseActivity.class);
		List<String> shown = new ArrayList<>();
		// Retries the click until the edit form has loaded the house's images; each try clears
		// shown so only the latest intent's list counts.
		waitFor(() -> {
			click(edit, R.id.rl_add_upphoto);
			shown.clear();
			shown.addAll(shadowOf(edit).getNextStartedActivity().getStringArrayListExtra("houseimglist"));
			return shown.size() == 2;
		});
		// Image paths come back as server URLs under upload/house/, not the local file paths.
		assertTrue(shown.get(0), shown.get(0).startsWith(Api.BASEURL + "upload/house/"));
		click(edit, R.id.rl_add_upphoto);
		UploadPhotoActivity again = follow(edit, UploadPhotoActivity.class);
		// The two stored photos plus the first cell make three cells.
		assertEquals(3, ((GridView) again.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
	}

	@Test
	public void theFormsRefuseAMissingAreaOrRentAndAPhotolessUpload() throws Exception {
		login("13800000507", "pw0507");
		UpLoadingInfo up = open(UpLoadingInfo.class);
		type(up, R.id.edt_rental, "2500");
		clickSubmit(up, R.id.nextstep);
		// The area is checked before the rent: with rent typed and no area the area toast appears;
		// once an area is picked, an empty rent gives the rent toast.
		assertEquals("请选择房源区域", toast());
		answerAreaPicker(up, R.id.rl_choosearea, "崇安花园", "c1", null);
		type(up, R.id.edt_rental, "");
		clickSubmit(up, R.id.nextstep);
		assertEquals("请填写正确的租金", toast());

		AddHouseActivity add = open(AddHouseActivity.class);
		type(add, R.id.edt_add_rent, "3000");
		click(add, R.id.btn_add_save);
		assertEquals("请选择房源区域", toast());
		answerAreaPicker(add, R.id.rl_add_area, "崇安花园", "c1", null);
		type(add, R.id.edt_add_rent, "");
		click(add, R.id.btn_add_save);
		assertEquals("请填写正确的租金", toast());
		settle();
		assertFalse(add.isFinishing());
		// Neither refused save wrote a house for this phone.
		assertTrue(server.store.houses.values().stream().noneMatch(h -> h.s("user_tel").equals("13800000507")));

		// a viewing window that ends before it starts is refused
		HiresInfoActivity hires = open(HiresInfoActivity.class);
		click(hires, R.id.time);
		// Start at 20:00 and end at 24:00 minus 10 rows, 14:00, ends before it starts; finish
		// shows a toast, leaves the popup open and keeps the old time.
		turn(latestPopupWindow(), R.id.pv_start, 20);
		turn(latestPopupWindow(), R.id.pv_end, -10);
		latestPopupWindow().getContentView().findViewById(R.id.finish).performClick();
		assertEquals("请选择正确时间", toast());
		assertTrue(latestPopupWindow().isShowing());
		assertNotEquals("20:00至14:00", text(hires, R.id.time_work));

		// an ID-card save after a cancelled album pick asks for a photo
		UpIdCardActivity id = open(UpIdCardActivity.class);
		click(id, R.id.img_card_upidcard);
		latestPopupWindow().getContentView().findViewById(R.id.btn_picture).performClick();
		// A cancelled album result with null data leaves no photo, so saving asks for one and the
		// screen stays open.
		shadowOf(id).receiveResult(shadowOf(id).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		click(id, R.id.tv_save_upidcard);
		assertEquals("请选择照片", toast());
		assertFalse(id.isFinishing());

		// a cancelled album pick after a chosen deed photo keeps that photo, and the save sends it
		UploadHousePropertyMainActivity deed = open(UploadHousePropertyMainActivity.class);
		pickPhotoFromAlbum(deed, R.id.img_identificaton, "deed.png");
		click(deed, R.id.img_identificaton);
		latestPopupWindow().getContentView().findViewById(R.id.btn_picture).performClick();
		// A later cancelled pick keeps the earlier deed photo, so the save goes through and the
		// screen finishes.
		shadowOf(deed).receiveResult(shadowOf(deed).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		click(deed, R.id.tv_save_houseproperty);
		waitFor(deed::isFinishing);
	}

	// ---- steps ----

	/** Logs in a landlord without houses and publishes the basic info; returns the hub it opens. */
	private ImproveActivity publish(String tel) throws Exception {
		// Passwords are pw plus the phone's last four digits: substring(7) of 13800000502 is 0502,
		// giving pw0502, the same form as the explicit logins above.
		login(tel, "pw" + tel.substring(7));
		UpLoadingInfo up = follow(openMainScreenAndClick(R.id.hier_button), UpLoadingInfo.class);
		fillBasicInfo(up);
		clickSubmit(up, R.id.nextstep);
		waitUntilStarted(up, ImproveActivity.class);
		return follow(up, ImproveActivity.class);
	}

	/**
	 * Fills step one: area c1, check-in date, rent 2500, 2 rooms, 1 hall, kitchen, toilet, 86 for
	 * the building area and the jinzhuang decoration.
	 */
	private void fillBasicInfo(UpLoadingInfo up) {
		assertEquals("house", answerAreaPicker(up, R.id.rl_choosearea, "崇安花园", "c1", null).getStringExtra("type"));
		assertEquals("崇安花园", text(up, R.id.txt_area));
		answerDatePicker(up, R.id.rl_checktimeu, "2025-09-01");
		assertEquals("2025-09-01", text(up, R.id.txt_checktime));
		type(up, R.id.edt_rental, "2500");
		type(up, R.id.edt_room, "2");
		type(up, R.id.edt_hall, "1");
		type(up, R.id.edt_kitchen, "1");
		type(up, R.id.edt_toilet, "1");
		type(up, R.id.edt_buildingArea, "86");
		click(up, R.id.jinzhuang);
	}

	/** Drags a wheel of the popup by the given number of rows (positive: to later items). */
	private static void turn(PopupWindow popup, int wheel, int rows) {
		PickerView picker = (PickerView) popup.getContentView().findViewById(wheel);
		// Lays the wheel out at 200 by 500 so it has a size, then drags from y=1000 by rows*100
		// pixels, upward for positive rows; for example rows 9 ends the drag at y=100.
		picker.layout(0, 0, 200, 500);
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 - rows * 100, 0));
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 - rows * 100, 0));
	}

	/** The only house the server holds for this phone. */
	private static Row onlyHouse(String tel) {
		// Looks the house up by phone among all stored houses.
		return onlyRowOf(server.store.houses.values(), tel);
	}
}
