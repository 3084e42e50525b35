package com.example.mydidizufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mydidizufang.activity.AreaSelecctionActivity;
import com.example.mydidizufang.activity.DateActivity;
import com.example.mydidizufang.activity.LoginActivity;
import com.example.mydidizufang.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.StandInServer;
import server.Store.Row;
import server.Store.User;

/** Shared steps of the job tests: the server stand-in on a free port, waiting for replies, screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("mydidizufang.baseurl", "http://127.0.0.1:" + server.port() + "/");
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on worker threads). */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Lets pending replies arrive for a moment, whatever they change. */
	protected static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The Intent the given screen started last, checked to start the expected screen. */
	protected static Intent nextStartedIntent(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the screen that the given one started last, with the Intent it sent; keeps its controller. */
	protected static <T extends Activity> ActivityController<T> followWithController(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, nextStartedIntent(from, expected)).setup();
	}

	/** Opens the screen that the given one started last, with the Intent it sent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return followWithController(from, expected).get();
	}

	/** Whether the screen that the given one started last (and not yet followed) is of this class. */
	protected static boolean startedLast(Activity from, Class<? extends Activity> cls) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(cls.getName());
	}

	/** Waits until the screen has started the given one (the reply to its request arrived). */
	protected static void waitUntilStarted(Activity from, Class<? extends Activity> cls) {
		waitFor(() -> startedLast(from, cls));
	}

	/** Forgets the screens started so far (the record is shared by all activities). */
	protected static void forgetStartedActivities() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Clicks the row, checks the sub-screen it started for a result and opens it. */
	protected static <T extends Activity> T openSubScreen(Activity parent, int row, Class<T> cls) {
		click(parent, row);
		return follow(parent, cls);
	}

	/** Hands the finished sub-screen's result back to the screen that started it. */
	protected static void returnSubScreenResult(Activity parent, Activity subScreen) {
		assertTrue(subScreen.isFinishing());
		shadowOf(parent).receiveResult(subScreen.getIntent(), shadowOf(subScreen).getResultCode(),
				shadowOf(subScreen).getResultIntent());
	}

	/** Clicks the form's area row and answers the area picker it started as the picker does; returns its Intent. */
	protected static Intent answerAreaPicker(Activity form, int row, String name, String id, String selectMethod) {
		click(form, row);
		Intent picker = nextStartedIntent(form, AreaSelecctionActivity.class);
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("name", name).putExtra("id", id).putExtra("SelectMethod", selectMethod));
		return picker;
	}

	/** Clicks the form's date row and answers the DateActivity it started with the day (yyyy-MM-dd). */
	protected static void answerDatePicker(Activity form, int row, String pickedDate) {
		click(form, row);
		shadowOf(form).receiveResult(nextStartedIntent(form, DateActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("pickedDate", pickedDate));
	}

	/**
	 * Taps the photo view, chooses the album (相册) in the popup and answers the album with a new red photo in
	 * MediaStore: Robolectric's FakeMediaProvider, with a real image file at the row's DATA path.
	 */
	protected static void pickPhotoFromAlbum(Activity screen, int photoView, String fileName) throws IOException {
		click(screen, photoView);
		latestPopupWindow().getContentView().findViewById(R.id.btn_picture).performClick();
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		if (!(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) instanceof FakeMediaProvider)) {
			Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor c = screen.getContentResolver().query(photo, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			writeRedPhoto(new File(c.getString(0)));
		}
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
	}

	/** Writes a red 320x240 photo (PNG or JPEG, by the file's name) to the file, making its folder; returns the file. */
	protected static File writeRedPhoto(File file) throws IOException {
		BufferedImage photo = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = photo.createGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 320, 240);
		g.dispose();
		file.getParentFile().mkdirs();
		ImageIO.write(photo, file.getName().endsWith(".png") ? "png" : "jpg", file);
		return file;
	}

	protected static PopupWindow latestPopupWindow() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the main screen, lets its start-up requests answer and clicks the button (出租 / 求租 on the home tab). */
	protected static MainActivity openMainScreenAndClick(int buttonId) {
		MainActivity main = open(MainActivity.class);
		settle();
		click(main, buttonId);
		return main;
	}

	/** Shows the main screen's tab (R.id.home / news / my / more) and lets it load. */
	protected static void showTab(MainActivity main, int tabId) {
		((RadioButton) main.findViewById(tabId)).setChecked(true);
		settle();
	}

	/** The main screen on the given tab once the launch-time update check answered; earlier started screens forgotten. */
	protected static MainActivity mainScreenOnTab(int tabId) {
		MainActivity main = open(MainActivity.class);
		waitFor(() -> "已经是最新版本".equals(toast()));
		showTab(main, tabId);
		forgetStartedActivities();
		return main;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
	}

	/** Clicks a submit button 850 ms after the last: CommonUtils.isFastDoubleClick refuses one within 800 ms of the real clock. */
	protected static void clickSubmit(Activity a, int id) {
		try {
			Thread.sleep(850);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		click(a, id);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	protected static boolean isChecked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** Waits until the view's background is the drawable (e.g. a collect star's state). */
	protected static void waitForBackground(View view, int drawableId) {
		waitFor(() -> shadowOf(view.getBackground()).getCreatedFromResId() == drawableId);
	}

	/** Waits until the list has laid out a row whose text view shows the text, and returns the row. */
	protected static View waitForRowShowing(AbsListView list, int textId, String text) {
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(textId);
				if (t != null && text.contentEquals(t.getText())) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Row i of a list, bound by the list's own adapter. */
	protected static View rowFromAdapter(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Creates the user in the server (if new) and logs in through the login screen. */
	protected static void login(String tel, String password) {
		if (server.store.userByTel(tel) == null) {
			server.store.addUser(tel, password);
		}
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.ed_phonenumber_login, tel);
		type(login, R.id.ed_password_login, password);
		click(login, R.id.log_btn);
		waitFor(login::isFinishing);
	}

	// ---- data in the server's store ----

	/** A published house of the landlord (a new user, password pw1234, if unknown) in Wuxi with these fields and values. */
	protected static Row storeHouse(String landlordTel, String... fieldsAndValues) {
		return storeRow(server.store.houses, "houseGuid", landlordTel, fieldsAndValues);
	}

	/** A tenant's wanted post (a new user, password pw1234, if unknown) in Wuxi with these fields and values. */
	protected static Row storeWantedPost(String tenantTel, String... fieldsAndValues) {
		return storeRow(server.store.requirements, "R_GUID", tenantTel, fieldsAndValues);
	}

	private static Row storeRow(Map<String, Row> table, String idField, String tel, String... fieldsAndValues) {
		synchronized (server.store) {
			User owner = server.store.userByTel(tel) != null ? server.store.userByTel(tel) : server.store.addUser(tel, "pw1234");
			Row row = new Row();
			row.put(idField, UUID.randomUUID().toString());
			row.put("userid", owner.id);
			row.put("user_tel", tel);
			row.put("place", "wx");
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
			}
			table.put(row.s(idField), row);
			return row;
		}
	}

	/** Gives the house this many photos (real images in the server's upload folder). */
	protected static void storeHousePhotos(String houseGuid, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			File photo = writeRedPhoto(new File(server.store.files, "upload/house/" + houseGuid + "-" + i + ".jpg"));
			Row img = new Row();
			img.put("houseId", houseGuid);
			img.put("ImgPath", "upload/house/");
			img.put("ImgName", photo.getName());
			img.put("sort", String.valueOf(i));
			synchronized (server.store) {
				server.store.houseImgs.add(img);
			}
		}
	}

	/** The only one of the rows (houses or wanted posts of the server's store) that this phone number holds. */
	protected static Row onlyRowOf(Collection<Row> rows, String tel) {
		List<Row> mine = rows.stream().filter(r -> r.s("user_tel").equals(tel)).collect(Collectors.toList());
		assertEquals(1, mine.size());
		return mine.get(0);
	}
}
