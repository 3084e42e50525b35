/*
 * Opens the city, area, date and album pickers with the extras their callers pass, then checks
 * what each returns: whether it is finishing, its result code and its result intent's extras. The
 * area tests walk the three cascading lists through pick and shows, then compare name, id and
 * SelectMethod in assertResult. The album tests register MediaStoreStandIn under the media store
 * authority and insert three images through album and image, so the picker's queries see exactly
 * those rows. The date test builds its expected values from the current calendar.
 */
package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mydidizufang.activity.AreaSelecctionActivity;
import com.example.mydidizufang.activity.CityListActivity;
import com.example.mydidizufang.activity.DateActivity;
import com.example.mydidizufang.activity.PhotoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** Jobs 43-46: the city, area, date and album pickers, started the way their callers start them. */
public class PickerTest extends AppTestBase {

	// ---- 43 pick a city ----

	@Test
	public void cityListShowsTheServersCitiesOnce() {
		login("13800000401", "pass401");
		// The screen is built with a controller rather than open, so the test can pause and resume
		// the same instance.
		ActivityController<CityListActivity> c = Robolectric.buildActivity(CityListActivity.class).setup();
		CityListActivity city = c.get();
		ListView list = (ListView) city.findViewById(R.id.list);
		waitForRowShowing(list, R.id.tv_name, "无锡市");
		// The first adapter object is kept so the reload can be detected by identity.
		Object first = list.getAdapter();
		assertEquals(3, list.getAdapter().getCount());
		// coming back to the screen loads the list again; the rows must not repeat
		c.pause().resume();
		// A new adapter shows the reload happened, and a count of 3 again shows the rows were
		// replaced, not appended.
		waitFor(() -> list.getAdapter() != first);
		assertEquals(3, list.getAdapter().getCount());
		waitForRowShowing(list, R.id.tv_name, "苏州市").performClick();
		assertTrue(city.isFinishing());
		// the tapped city is the one the forms' requests now send
		assertEquals("苏州市", MyApplication.sp.getCityName());
		assertEquals("sz", MyApplication.sp.getCityChar());
	}

	// ---- 44 pick an area ----

	@Test
	public void eachAreaPathReturnsTheChosenCommunity() {
		login("13800000402", "pass402");
		// 商圈 from a house form: business area -> district -> community, no SelectMethod
		AreaSelecctionActivity house = area("house");
		// Save is hidden for the house type, so a house form can only get back a community.
		assertEquals(View.GONE, house.findViewById(R.id.tv_save).getVisibility());
		pick(house, R.id.lv_first, "梁溪区");
		pick(house, R.id.lv_second, "崇安寺");
		pick(house, R.id.lv_third, "崇安花园");
		// A house-type result carries no SelectMethod extra at all.
		assertResult(house, "崇安花园", "c1", null);

		// 地铁 from a tenant form: line -> station -> community
		AreaSelecctionActivity subway = area("rent");
		click(subway, R.id.tv_subway);
		pick(subway, R.id.lv_first, "2号线");
		pick(subway, R.id.lv_second, "河埒口");
		pick(subway, R.id.lv_third, "河埒新村");
		assertResult(subway, "河埒新村", "c4", "6");

		// 学校: area -> school -> community
		AreaSelecctionActivity school = area("rent");
		click(school, R.id.tv_shool);
		pick(school, R.id.lv_first, "新吴区");
		pick(school, R.id.lv_second, "新吴实验小学");
		shows(school, R.id.lv_third, "旺庄苑");
		// The school level lists exactly two communities.
		assertEquals(2, ((ListView) school.findViewById(R.id.lv_third)).getAdapter().getCount());
		pick(school, R.id.lv_third, "梅村花园");
		assertResult(school, "梅村花园", "c6", "6");
	}

	@Test
	public void rentSaveReturnsTheLevelPicked() {
		login("13800000403", "pass403");
		AreaSelecctionActivity a = area("rent");
		click(a, R.id.tv_save);
		assertTrue(a.isFinishing());
		// Saving before any pick finishes the screen with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		a = area("rent");
		pick(a, R.id.lv_first, "滨湖区");
		// Waiting for the next level to load means save is pressed only after the pick has taken
		// effect.
		shows(a, R.id.lv_second, "蠡湖");
		click(a, R.id.tv_save);
		assertResult(a, "滨湖区", "a2", "1");

		a = area("rent");
		click(a, R.id.tv_subway);
		pick(a, R.id.lv_first, "1号线");
		shows(a, R.id.lv_second, "三阳广场");
		click(a, R.id.tv_save);
		assertResult(a, "1号线", "l1", "2");

		a = area("rent");
		pick(a, R.id.lv_first, "惠山区");
		pick(a, R.id.lv_second, "洛社");
		shows(a, R.id.lv_third, "洛社花园");
		click(a, R.id.tv_save);
		assertResult(a, "洛社", "b8", "3");

		a = area("rent");
		click(a, R.id.tv_shool);
		pick(a, R.id.lv_first, "滨湖区");
		pick(a, R.id.lv_second, "滨湖中学");
		shows(a, R.id.lv_third, "蠡湖家园");
		click(a, R.id.tv_save);
		assertResult(a, "滨湖中学", "sc2", "4");

		a = area("rent");
		click(a, R.id.tv_subway);
		pick(a, R.id.lv_first, "1号线");
		pick(a, R.id.lv_second, "三阳广场");
		shows(a, R.id.lv_third, "崇安花园");
		click(a, R.id.tv_save);
		assertResult(a, "三阳广场", "st2", "5");
	}

	@Test
	public void keywordSearchListsMatchesAndReturnsTheTappedOne() {
		login("13800000404", "pass404");
		AreaSelecctionActivity a = area("rent");
		a.findViewById(R.id.ed_search).requestFocus();
		ListView list = (ListView) a.findViewById(R.id.list);
		// Once the search box has focus, the result list is visible.
		assertEquals(View.VISIBLE, list.getVisibility());
		type(a, R.id.ed_search, "花园");
		waitForRowShowing(list, R.id.lv_f_txt, "洛社花园");
		// 花园 matches three communities, and 崇安 below narrows that to one.
		assertEquals(3, list.getAdapter().getCount());
		type(a, R.id.ed_search, "崇安");
		waitFor(() -> list.getAdapter().getCount() == 1);
		waitForRowShowing(list, R.id.lv_f_txt, "崇安花园").performClick();
		// A search result returns SelectMethod 6, the same as a community picked from the lists.
		assertResult(a, "崇安花园", "c1", "6");
	}

	// ---- 45 pick a date ----

	@Test
	public void datePickerReturnsTheTappedDay() {
		DateActivity d = open(DateActivity.class);
		TextView month = (TextView) d.findViewById(R.id.tv_cal_month);
		Calendar day = Calendar.getInstance();
		String now = month.getText().toString();
		// The calendar opens on the current month, read from the device clock.
		assertEquals((day.get(Calendar.MONTH) + 1) + "月", now);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Day cells are tagged with their yyyy-MM-dd date, and today's cell reads 今天.
		assertEquals("今天", ((TextView) d.getWindow().getDecorView().findViewWithTag(f.format(day.getTime()))).getText());
		// no going back before this month
		byText(d.getWindow().getDecorView(), "上月").performClick();
		// 上月 does nothing on the first month shown.
		assertEquals(now, month.getText().toString());

		byText(d.getWindow().getDecorView(), "下月").performClick();
		// The day is set to 1 before adding a month, so a date such as the 31st cannot roll past
		// the end of the next month.
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.MONTH, 1);
		String first = f.format(day.getTime());
		d.getWindow().getDecorView().findViewWithTag(first).performClick();
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		// The tapped day comes back as the pickedDate extra, in the same yyyy-MM-dd form as its
		// tag.
		assertEquals(first, shadowOf(d).getResultIntent().getStringExtra("pickedDate"));
	}

	// ---- 46 pick photos from the album ----

	@Test
	public void albumPhotosChosenComeBackInList() {
		PhotoListActivity p = album(3);
		// The folder list sits in a popup that the bottom bar opens.
		ListView dirs = (ListView) dirPopup(p).getContentView().findViewById(R.id.id_list_dir);
		waitForRowShowing(dirs, R.id.id_dir_item_name, "Screenshots");
		// There are three rows, although only two folders were stored.
		assertEquals(3, dirs.getAdapter().getCount());
		View camera = waitForRowShowing(dirs, R.id.id_dir_item_name, "Camera");
		// performItemClick needs the row's adapter position, which is taken from the row view.
		dirs.performItemClick(camera, dirs.getPositionForView(camera), 0);
		assertEquals("Camera", text(p, R.id.id_choose_dir));
		assertEquals("2张", text(p, R.id.id_total_count));
		AbsListView grid = (AbsListView) p.findViewById(R.id.album_bucket_photo_list_gv);
		// Both the adapter count and the child count are awaited, because clicks go to laid-out
		// children.
		waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		click(p, R.id.btn_confim);
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		ArrayList<String> picked = shadowOf(p).getResultIntent().getStringArrayListExtra("list");
		// The results are compared as sets, so the order of the returned list does not matter.
		assertEquals(new HashSet<>(Arrays.asList(CAMERA_A, CAMERA_B)), new HashSet<>(picked));
	}

	@Test
	public void albumRefusesNothingChosenAndChoosingPastTheLimit() {
		// without external storage there is no folder list to open
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, the album shows a toast, and the bottom bar neither opens a list
		// nor finishes the screen.
		PhotoListActivity none = open(PhotoListActivity.class);
		assertEquals("暂无外部存储", toast());
		click(none, R.id.id_bottom_ly);
		assertFalse(none.isFinishing());

		PhotoListActivity p = album(2);
		// Confirming with nothing selected is refused with a toast, and the screen stays open.
		click(p, R.id.btn_confim);
		assertEquals("你还没有选择图片", toast());
		assertFalse(p.isFinishing());

		AbsListView grid = (AbsListView) p.findViewById(R.id.album_bucket_photo_list_gv);
		waitFor(() -> grid.getChildCount() == 3);
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		grid.getChildAt(2).performClick();
		// With a limit of 2, the third tap is refused.
		assertEquals("最多只能选择2张", toast());
		// taking one back frees a place
		grid.getChildAt(0).performClick();
		// After A is unselected, tapping the screenshot again selects it, leaving B and the
		// screenshot.
		grid.getChildAt(2).performClick();
		click(p, R.id.btn_confim);
		ArrayList<String> picked = shadowOf(p).getResultIntent().getStringArrayListExtra("list");
		assertEquals(new HashSet<>(Arrays.asList(CAMERA_B, SHOT)), new HashSet<>(picked));
	}

	// ---- helpers ----

	private static final String CAMERA_A = "/sdcard/DCIM/Camera/a.jpg";
	private static final String CAMERA_B = "/sdcard/DCIM/Camera/b.jpg";
	private static final String SHOT = "/sdcard/Pictures/Screenshots/c.png";

	/** Stands in for the system's media store: keeps the image rows put in, answers queries with them. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Rows are kept in insertion order; query ignores selection, args and sort order and
		 * returns every row.
		 */
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection, and a column a row lacks comes back null.
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues v : rows) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = v.get(projection[i]);
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned id is the row count after adding, so ids start at 1.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts three images in two folders into MediaStore, opens the album with the limit, waits for the grid. */
	private static PhotoListActivity album(int limit) {
		// Storage is mounted again because a test may have unmounted it earlier.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider is registered before any image is inserted, so the inserts land in it.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		image(1, "100", "Camera", CAMERA_A);
		image(2, "100", "Camera", CAMERA_B);
		image(3, "200", "Screenshots", SHOT);
		PhotoListActivity p = open(PhotoListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class).putExtra("limit", limit));
		// The album first opens on all images, which it counts as three.
		waitFor(() -> "所有图片".equals(text(p, R.id.id_choose_dir)));
		assertEquals("3张", text(p, R.id.id_total_count));
		return p;
	}

	private static void image(long id, String bucketId, String bucket, String path) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media._ID, id);
		v.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
		// Images that share bucket id 100 make up the Camera folder.
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		v.put(MediaStore.Images.Media.DATA, path);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	private static PopupWindow dirPopup(PhotoListActivity p) {
		click(p, R.id.id_bottom_ly);
		PopupWindow w = latestPopupWindow();
		assertTrue(w.isShowing());
		return w;
	}

	private static AreaSelecctionActivity area(String type) {
		AreaSelecctionActivity a = open(AreaSelecctionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AreaSelecctionActivity.class).putExtra("type", type));
		// the screen opens on 商圈 with the districts
		shows(a, R.id.lv_first, "梁溪区");
		return a;
	}

	/** Waits until the list of the given level shows the name, then taps that row. */
	private static void pick(Activity a, int listId, String name) {
		ListView lv = (ListView) a.findViewById(listId);
		// Rows are matched by their lv_f_txt text.
		View row = waitForRowShowing(lv, R.id.lv_f_txt, name);
		int position = lv.getPositionForView(row);
		// The position is passed both as the position and as the row id.
		lv.performItemClick(row, position, position);
	}

	/** Waits until the list of the given level shows the name. */
	private static void shows(Activity a, int listId, String name) {
		waitForRowShowing((ListView) a.findViewById(listId), R.id.lv_f_txt, name);
	}

	private static void assertResult(Activity a, String name, String id, String selectMethod) {
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent data = shadowOf(a).getResultIntent();
		assertEquals(name, data.getStringExtra("name"));
		assertEquals(id, data.getStringExtra("id"));
		if (selectMethod == null) {
			// An absent SelectMethod extra reads as null.
			assertNull(data.getStringExtra("SelectMethod"));
		} else {
			assertEquals(selectMethod, data.getStringExtra("SelectMethod"));
		}
	}

	/**
	 * Searches depth-first and returns the first TextView whose text equals the string exactly, or
	 * null if none does.
	 */
	private static View byText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
