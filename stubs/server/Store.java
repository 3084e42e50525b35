// Local stand-in for the app's backend (not the real server): its in-memory store - users, settings,
// verification codes, houses, requirements, images, favourites, notices, questions - and the seed data
// (server/seed.json) it starts with. Tests read and change these fields directly.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.example.mydidizufang.DES;

public class Store {

	/** A record keyed by the API's field names; a missing field reads as "". */
	public static class Row extends LinkedHashMap<String, String> {
		public String s(String key) {
			String v = get(key);
			return v == null ? "" : v;
		}
	}

	/** Push settings (UserSet), one per user. */
	public static class UserSet {
		// landlord half
		public boolean isGetTenantInfo = true, isSendLandlordInfoToTenant = true, isTenantSearchLandlordInfo = true;
		public String landorGetInfoStartTime = "0:00", landorGetInfoEndTime = "23:59";
		public int landorGetPushInfoCount = 3;
		// tenant half
		public boolean isGetLandlordInfo = true, isSendTenantInfoToLandlord = true, isLandlordSearchTenantInfo = true;
		public String tentantGetInfoStartTime = "0:00", tentantGetInfoEndTime = "23:59";
		public int TenantGetPushInfoCount = 3;
	}

	public static class User {
		public String id, tel, pwHash, userName, headImgPath = "", headImgName = "", token;
		public final UserSet set = new UserSet();
	}

	/** A verification code issued for a phone and a type (1 register, 2 reset). */
	public static class Code {
		public String code;
		public long expires;
	}

	public final File files;
	public final Map<String, User> users = new LinkedHashMap<>();
	/** Issued codes by tel + "," + type. */
	public final Map<String, Code> codes = new HashMap<>();
	/** Houses by houseGuid: the API's house fields plus userid (owner); a house without R_CommunityID is a draft. */
	public final Map<String, Row> houses = new LinkedHashMap<>();
	/** Tenant requirements by R_GUID: the API's requirement fields plus userid (owner). */
	public final Map<String, Row> requirements = new LinkedHashMap<>();
	/** House photos: houseId, ImgPath, ImgName, sort. */
	public final List<Row> houseImgs = new ArrayList<>();
	/** Certificate records by houseId (the HousingAtnImgbyid fields). */
	public final Map<String, Row> certs = new HashMap<>();
	/** Favourites: userid -> houseGuids / R_GUIDs, in the order saved. */
	public final Map<String, Set<String>> favHouses = new HashMap<>(), favRequirements = new HashMap<>();
	/** What each push list handed out: userid + "|" + kind + "|" + date -> ids (for the daily counts). */
	public final Map<String, Set<String>> pushed = new HashMap<>();
	/** UserQuestion: userid, question, questionDate, systemAnswer, answerDate. */
	public final List<Row> questions = new ArrayList<>();
	// seed data
	public List<Row> cities, ameAreas, bssAreas, schools, subwayLines, subwayStations, communities, notes;
	/** CommunityImg: CommunityID, ImgPath, ImgName, sort (the files are written at start). */
	public final List<Row> communityImgs = new ArrayList<>();
	/** AppVersion: version_No, update_desc, update_file (served path), type. */
	public Row version;

	private final Random random = new Random();
	private int nextUserId = 10001;

	Store(File files) throws IOException {
		this.files = files;
		JsonObject seed;
		InputStream in = Store.class.getClassLoader().getResourceAsStream("server/seed.json");
		try (InputStreamReader r = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/seed.json"),
				StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(r).getAsJsonObject();
		}
		Type rows = new TypeToken<List<Row>>() {}.getType();
		cities = StandInServer.GSON.fromJson(seed.get("cities"), rows);
		ameAreas = StandInServer.GSON.fromJson(seed.get("ameAreas"), rows);
		bssAreas = StandInServer.GSON.fromJson(seed.get("bssAreas"), rows);
		schools = StandInServer.GSON.fromJson(seed.get("schools"), rows);
		subwayLines = StandInServer.GSON.fromJson(seed.get("subwayLines"), rows);
		subwayStations = StandInServer.GSON.fromJson(seed.get("subwayStations"), rows);
		communities = StandInServer.GSON.fromJson(seed.get("communities"), rows);
		notes = StandInServer.GSON.fromJson(seed.get("notes"), rows);
		version = StandInServer.GSON.fromJson(seed.get("version"), Row.class);
		// one plain photo per community, in a colour of its own
		for (int i = 0; i < communities.size(); i++) {
			String id = communities.get(i).s("id");
			BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor(i / (float) communities.size(), 0.45f, 0.85f));
			g.fillRect(0, 0, 160, 120);
			g.dispose();
			File f = new File(files, "upload/community/" + id + ".jpg");
			f.getParentFile().mkdirs();
			ImageIO.write(img, "jpg", f);
			Row ci = new Row();
			ci.put("CommunityID", id);
			ci.put("ImgPath", "upload/community/");
			ci.put("ImgName", id + ".jpg");
			ci.put("sort", "0");
			communityImgs.add(ci);
		}
		// the download offered by Version_android
		File update = new File(files, version.s("update_file"));
		update.getParentFile().mkdirs();
		Files.write(update.toPath(), ("stand-in update package " + version.s("version_No") + "\n").getBytes(StandardCharsets.UTF_8));
	}

	// ---- users, tokens, codes ----

	public User userByTel(String tel) {
		for (User u : users.values())
			if (u.tel.equals(tel))
				return u;
		return null;
	}

	/** Creates a user (as Regist does) with its default settings. */
	public User addUser(String tel, String password) {
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.tel = tel;
		u.pwHash = hash(password);
		users.put(u.id, u);
		return u;
	}

	/** The user whose stored token is in the DES("token,time,rand", "12345678") text, if id and phone agree. */
	User auth(String userid, String tel, String tokens) {
		User u = users.get(userid);
		if (u == null || u.token == null || !u.tel.equals(tel))
			return null;
		try {
			return DES.decryptDES(tokens, "12345678").split(",")[0].equals(u.token) ? u : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The code last issued for this phone and type (null when none is pending). */
	public String issuedCode(String tel, String type) {
		Code c = codes.get(tel + "," + type);
		return c == null ? null : c.code;
	}

	String issueCode(String tel, String type) {
		Code c = new Code();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expires = System.currentTimeMillis() + 10 * 60 * 1000;
		codes.put(tel + "," + type, c);
		System.out.println("[stand-in server] verification code for " + tel + " (type " + type + "): " + c.code);
		return c.code;
	}

	/** Checks a code and uses it up. */
	boolean useCode(String tel, String type, String code) {
		Code c = codes.get(tel + "," + type);
		if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code))
			return false;
		codes.remove(tel + "," + type);
		return true;
	}

	static String hash(String password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- lookups ----

	User owner(Row r) {
		User u = users.get(r.s("userid"));
		return u != null ? u : new User();
	}

	static Row byId(List<Row> table, String id) {
		for (Row r : table)
			if (r.s("id").equals(id))
				return r;
		return null;
	}

	static boolean draft(Row house) {
		return house.s("R_CommunityID").isEmpty();
	}

	/** Saves an uploaded image under dir (e.g. "upload/head/") and answers its file name. */
	String saveFile(String dir, byte[] data) throws IOException {
		String name = UUID.randomUUID() + ".jpg";
		File f = new File(files, dir + name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return name;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String newId() {
		return UUID.randomUUID().toString();
	}

	/** The set kept under key in m (a new empty one if none). */
	static Set<String> setOf(Map<String, Set<String>> m, String key) {
		return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}
}
