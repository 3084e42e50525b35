// Local stand-in for the app's backend (not the real server): tenant requirements, matching houses with
// requirements (one predicate for every search and push list), favourites and the push lists.
package server;

import static server.StandInServer.dec;
import static server.StandInServer.fields;
import static server.StandInServer.list;
import static server.StandInServer.num;
import static server.StandInServer.obj;
import static server.StandInServer.whole;
import static server.StandInServer.yesNo;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.StandInServer.Req;
import server.Store.Row;
import server.Store.User;
import server.Store.UserSet;

final class WantedApi {
	/** The canonical requirement object ("R"): the 38 keys of getTntDetailHouseInfobyuserid plus Descripe. */
	private static final String[] R_KEYS = { "area", "MaxRental", "MinRental", "publisDate", "R_GUID", "user_tel",
			"Room_Room", "Room_Hall", "Room_Kitchen", "CurrentFloor", "TotalFloor", "checkInTime", "TypeOfAccommodation",
			"Orientations", "MaxBuildingArea", "SupportingFacilities_Redecorated", "IsElevatorRoom", "IsParkingSpace",
			"LeaseDate", "supportingHomeappliance", "supportingfurniture", "u_id", "u_tel", "IsSingle", "u_sex", "IsHavePet",
			"IsChildren", "place", "houseid", "SelectMethod", "Room_Toilet", "MinBuildingArea", "R_CommunityID",
			"R_AmeAreaID", "R_BssAreaID", "R_SchoolID", "R_SubwayLineID", "R_SubwayStationID", "Descripe" };
	/** Requirement fields the forms send under their stored names. */
	private static final Set<String> R_IN = Set.of("MinRental", "MaxRental", "MinBuildingArea", "MaxBuildingArea",
			"Room_Room", "Room_Hall", "Room_Kitchen", "Room_Toilet", "CurrentFloor", "TotalFloor",
			"SupportingFacilities_Redecorated", "Orientations", "TypeOfAccommodation", "supportingfurniture",
			"supportingHomeappliance", "checkInTime", "LeaseDate", "u_tel", "u_sex", "IsSingle", "IsHavePet", "IsChildren",
			"Descripe");
	/** SelectMethod -> the requirement's id field and the table's name field (1 AmeArea ... 6 Community). */
	private static final String[][] LEVELS = { { "R_AmeAreaID", "AmeAreaName" }, { "R_SubwayLineID", "SubwayLineName" },
			{ "R_BssAreaID", "BssAreaName" }, { "R_SchoolID", "SchoolAreaName" },
			{ "R_SubwayStationID", "SubwayStationName" }, { "R_CommunityID", "CommunityName" } };

	private final Store st;
	private final HouseApi houses;

	WantedApi(StandInServer srv, HouseApi houses) {
		st = srv.store;
		this.houses = houses;
		// requirements
		srv.on("SubTntBasicHouseInfo", r -> obj("ret", "0", "R_GUID", apply(null, r, "BasicInfo").s("R_GUID")));
		srv.on("SubTntBasicHouseInfoById", r -> save(r, "BasicInfo"));
		srv.on("SubTntDetailHouseInfo",
				r -> obj("ret", "0", "R_GUID", apply(null, r, "DetailInfo").s("R_GUID"), "Message", "保存成功"));
		srv.on("SubTntDetailHouseInfoById", r -> save(r, "DetailInfo"));
		srv.on("deleteTntBasicHouseInfoById", r -> {
			Row w = own(r);
			if (w == null)
				return obj("ret", "1", "Message", "求租信息不存在");
			st.requirements.remove(w.s("R_GUID"));
			for (Set<String> favs : st.favRequirements.values())
				favs.remove(w.s("R_GUID"));
			return obj("ret", "0");
		});
		srv.on("getTntDetailHouseInfobyuserid", r -> obj("ret", "0", "TntDetailHouseInfoList", json(mine(r.user))));
		// matching
		srv.on("SelectTntListInfo", r -> obj("ret", "0", "TntDetailHouseInfoList", tenantsFor(List.of(r.p("houseId")))));
		srv.on("SelectTntListInfoByList",
				r -> obj("ret", "0", "TntDetailHouseInfoList", tenantsFor(list(r.p("houseIdList")))));
		srv.on("SelectHouseInfoByRental", this::housesFor);
		srv.on("sysUserGetHouseInfoListbyuserid", this::pushHouses);
		srv.on("sysUserGetUserRequareInfoListbyuserid", this::pushRequirements);
		// favourites
		srv.on("savesysUserSaveHouseById", r -> favourite(st.favHouses, st.houses, r, r.p("houseId"), true));
		srv.on("DelSavesysUserSaveHouseById", r -> favourite(st.favHouses, st.houses, r, r.p("houseId"), false));
		srv.on("ISsysUserSaveHousebyuserid",
				r -> obj("ret", "0", "issc", Store.setOf(st.favHouses, r.user.id).contains(r.p("houseId")) ? "1" : "0"));
		srv.on("sysUserSaveHouseListbyuserid",
				r -> obj("ret", "0", "houseInfoList", houses.json(saved(st.favHouses, st.houses, r.user))));
		srv.on("savesysUserSaveUserRequareById", r -> favourite(st.favRequirements, st.requirements, r, r.p("R_GUID"), true));
		srv.on("DelSavesysUserSaveUserRequareById",
				r -> favourite(st.favRequirements, st.requirements, r, r.p("R_GUID"), false));
		srv.on("ISsysUserSaveUserRequarebyuserid",
				r -> obj("ret", "0", "issc", Store.setOf(st.favRequirements, r.user.id).contains(r.p("R_GUID")) ? "1" : "0"));
		srv.on("sysUserSaveUserRequareListbyuserid",
				r -> obj("ret", "0", "TntDetailHouseInfoList", json(saved(st.favRequirements, st.requirements, r.user))));
	}

	// ---- requirements ----

	private Row newWanted(Req r) {
		Row w = new Row();
		w.put("R_GUID", Store.newId());
		w.put("userid", r.user.id);
		w.put("user_tel", r.user.tel);
		w.put("publisDate", Store.now());
		st.requirements.put(w.s("R_GUID"), w);
		return w;
	}

	private Row own(Req r) {
		Row w = st.requirements.get(r.p("R_GUID"));
		return w != null && w.s("userid").equals(r.user.id) ? w : null;
	}

	/** A ...ById save: the caller's requirement R_GUID (a new one when R_GUID is ""). */
	private Object save(Req r, String param) {
		Row w = r.p("R_GUID").isEmpty() ? null : own(r);
		if (w == null && !r.p("R_GUID").isEmpty())
			return obj("ret", "1", "Message", "求租信息不存在", "R_GUID", r.p("R_GUID"));
		return obj("ret", "0", "R_GUID", apply(w, r, param).s("R_GUID"), "Message", "保存成功");
	}

	/** Merges form fields into requirement w, or a new one when w is null (an empty value keeps the stored one). */
	private Row apply(Row w, Req r, String param) {
		Map<String, String> in = fields(r.p(param));
		if (w == null)
			w = newWanted(r);
		if (!r.p("place").isEmpty())
			w.put("place", r.p("place"));
		for (Map.Entry<String, String> e : in.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (v.isBlank())
				continue;
			if (k.equals("supportingFacilities")) { // basic form: code 1 is furniture (bed), the others appliances
				List<String> codes = list(v);
				w.put("supportingfurniture", codes.remove("1") ? "1" : "");
				w.put("supportingHomeappliance", String.join(",", codes));
			} else if (k.equals("IsElevatorRoom") || k.equals("IsParkingSpace")) {
				w.put(k, yesNo(v));
			} else if (R_IN.contains(k)) {
				w.put(k, v);
			}
		}
		String area = in.getOrDefault("area", "").trim();
		if (!area.isEmpty())
			locate(w, area, in.getOrDefault("SelectMethod", "").trim());
		return w;
	}

	/** Finds the picked area by its id in the table that SelectMethod names (1 AmeArea ... 6 Community). */
	private void locate(Row w, String area, String method) {
		int i = (int) num(method) - 1;
		if (i >= 0 && i < LEVELS.length)
			for (Row x : table(i))
				if (x.s("id").equals(area)) {
					for (String[] level : LEVELS)
						w.put(level[0], "");
					w.put(LEVELS[i][0], area);
					w.put("area", x.s(LEVELS[i][1]));
					break;
				}
		w.put("SelectMethod", method);
	}

	private List<Row> table(int level) {
		switch (level) {
		case 0: return st.ameAreas;
		case 1: return st.subwayLines;
		case 2: return st.bssAreas;
		case 3: return st.schools;
		case 4: return st.subwayStations;
		default: return st.communities;
		}
	}

	private List<Row> mine(User u) {
		List<Row> out = new ArrayList<>();
		for (Row w : HouseApi.newest(st.requirements.values()))
			if (w.s("userid").equals(u.id))
				out.add(w);
		return out;
	}

	/** The canonical requirement objects. */
	private static List<Map<String, Object>> json(Collection<Row> rows) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Row w : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : R_KEYS)
				m.put(k, w.s(k));
			m.put("u_id", w.s("userid"));
			for (String k : new String[] { "MinRental", "MaxRental", "MinBuildingArea", "MaxBuildingArea" })
				m.put(k, dec(w.s(k)));
			for (String k : new String[] { "Room_Room", "Room_Hall", "Room_Kitchen", "Room_Toilet", "CurrentFloor", "TotalFloor" })
				m.put(k, whole(w.s(k)));
			out.add(m);
		}
		return out;
	}

	// ---- matching ----

	/** Whether house h fits requirement w. */
	boolean matches(Row h, Row w) {
		if (Store.draft(h) || !h.s("place").equals(w.s("place")) || h.s("userid").equals(w.s("userid")))
			return false;
		Row c = Store.byId(st.communities, h.s("R_CommunityID"));
		if (c == null)
			return false;
		boolean there;
		switch (w.s("SelectMethod")) {
		case "1": there = c.s("AmeAreaID").equals(w.s("R_AmeAreaID")); break;
		case "2":
			there = false;
			for (String id : list(c.s("stations"))) {
				Row station = Store.byId(st.subwayStations, id);
				there |= station != null && station.s("SubwayLineID").equals(w.s("R_SubwayLineID"));
			}
			break;
		case "3": there = c.s("BssAreaID").equals(w.s("R_BssAreaID")); break;
		case "4": there = list(c.s("schools")).contains(w.s("R_SchoolID")); break;
		case "5": there = list(c.s("stations")).contains(w.s("R_SubwayStationID")); break;
		case "6": there = c.s("id").equals(w.s("R_CommunityID")); break;
		default: there = true;
		}
		return there && between(num(h.s("rental")), w.s("MinRental"), w.s("MaxRental"))
				&& between(num(h.s("buildingArea")), w.s("MinBuildingArea"), w.s("MaxBuildingArea"))
				&& oneOf(h.s("TypeOfAccommodation"), w.s("TypeOfAccommodation"))
				&& oneOf(h.s("redecorated"), w.s("SupportingFacilities_Redecorated"))
				&& oneOf(h.s("Orientations"), w.s("Orientations"))
				&& num(h.s("room")) >= num(w.s("Room_Room")) && num(h.s("hall")) >= num(w.s("Room_Hall"))
				&& num(h.s("kitchen")) >= num(w.s("Room_Kitchen")) && num(h.s("toilet")) >= num(w.s("Room_Toilet"))
				&& (w.s("IsElevatorRoom").isEmpty() || w.s("IsElevatorRoom").equals(h.s("IsElevatorRoom")))
				&& (w.s("IsParkingSpace").isEmpty() || w.s("IsParkingSpace").equals(h.s("IsParkingSpace")))
				&& list(h.s("supportingfurniture")).containsAll(list(w.s("supportingfurniture")))
				&& list(h.s("supportingHomeappliance")).containsAll(list(w.s("supportingHomeappliance")));
	}

	/** min <= v <= max, where a zero or empty bound is no bound. */
	private static boolean between(double v, String min, String max) {
		return (num(min) <= 0 || v >= num(min)) && (num(max) <= 0 || v <= num(max));
	}

	/** The house's code is in the wanted list, or the list is empty (or just "0"). */
	private static boolean oneOf(String code, String wanted) {
		List<String> l = list(wanted);
		l.remove("0");
		return l.isEmpty() || l.contains(code.trim());
	}

	/** Requirements matching any of the houses, for a landlord's search. */
	private List<Map<String, Object>> tenantsFor(List<String> houseIds) {
		List<Row> hs = new ArrayList<>();
		for (String id : houseIds)
			if (st.houses.containsKey(id))
				hs.add(st.houses.get(id));
		return json(fits(st.requirements.values(), w -> st.owner(w).set.isLandlordSearchTenantInfo, hs, false));
	}

	/** Houses for a tenant's search: those matching requirement requareId, or all of the caller's requirements. */
	private Object housesFor(Req r) {
		List<Row> ws = new ArrayList<>();
		if (!r.p("requareId").isEmpty()) {
			if (st.requirements.containsKey(r.p("requareId")))
				ws.add(st.requirements.get(r.p("requareId")));
		} else {
			ws = mine(r.user);
		}
		Predicate<Row> shown = h -> st.owner(h).set.isTenantSearchLandlordInfo;
		List<Row> found;
		if (ws.isEmpty() && r.p("requareId").isEmpty()) {
			found = new ArrayList<>();
			for (Row h : HouseApi.newest(st.houses.values()))
				if (!Store.draft(h) && h.s("place").equals(r.p("place")) && !h.s("userid").equals(r.user.id) && shown.test(h))
					found.add(h);
		} else {
			found = fits(st.houses.values(), shown, ws, true);
		}
		return obj("ret", "0", "houseInfoList", houses.json(found));
	}

	/** The candidates (newest first) that pass the test and match one of the others (houses vs requirements). */
	private List<Row> fits(Collection<Row> candidates, Predicate<Row> test, List<Row> others, boolean candidatesAreHouses) {
		List<Row> out = new ArrayList<>();
		for (Row x : HouseApi.newest(candidates)) {
			if (!test.test(x))
				continue;
			for (Row o : others)
				if (candidatesAreHouses ? matches(x, o) : matches(o, x)) {
					out.add(x);
					break;
				}
		}
		return out;
	}

	// ---- pushes ----

	/** Houses pushed to a tenant: matching the caller's requirements, from landlords who send them. */
	private Object pushHouses(Req r) {
		UserSet s = r.user.set;
		List<Row> found = !s.isGetLandlordInfo || !nowWithin(s.tentantGetInfoStartTime, s.tentantGetInfoEndTime) ? List.of()
				: fits(st.houses.values(), h -> st.owner(h).set.isSendLandlordInfoToTenant, mine(r.user), true);
		found = limit(r.user, "house", found, "houseGuid", s.TenantGetPushInfoCount);
		return found.isEmpty() ? obj("ret", "-1", "Message", "暂无房源推送信息")
				: obj("ret", "0", "houseInfoList", houses.json(found));
	}

	/** Requirements pushed to a landlord: matching the caller's houses, from tenants who send them. */
	private Object pushRequirements(Req r) {
		UserSet s = r.user.set;
		List<Row> mine = new ArrayList<>();
		for (Row h : st.houses.values())
			if (h.s("userid").equals(r.user.id))
				mine.add(h);
		List<Row> found = !s.isGetTenantInfo || !nowWithin(s.landorGetInfoStartTime, s.landorGetInfoEndTime) ? List.of()
				: fits(st.requirements.values(), w -> st.owner(w).set.isSendTenantInfoToLandlord, mine, false);
		found = limit(r.user, "requirement", found, "R_GUID", s.landorGetPushInfoCount);
		return found.isEmpty() ? obj("ret", "-1", "Message", "暂无求租推送信息")
				: obj("ret", "0", "TntDetailHouseInfoList", json(found));
	}

	/** Whether now lies in the "H:mm" window (which may pass midnight); an unreadable window is no window. */
	private static boolean nowWithin(String start, String end) {
		try {
			int from = minutes(start), to = minutes(end), t = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
			return from <= to ? t >= from && t <= to : t >= from || t <= to;
		} catch (RuntimeException e) {
			return true;
		}
	}

	private static int minutes(String hm) {
		String[] p = hm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Today's pushes to the user stay listed; new ones are added while today's count is below max. */
	private List<Row> limit(User u, String kind, List<Row> found, String idKey, int max) {
		Set<String> today = Store.setOf(st.pushed, u.id + "|" + kind + "|" + Store.today());
		List<Row> out = new ArrayList<>();
		for (Row x : found)
			if (today.contains(x.s(idKey)) || (today.size() < max && today.add(x.s(idKey))))
				out.add(x);
		return out;
	}

	// ---- favourites ----

	private static Object favourite(Map<String, Set<String>> favs, Map<String, Row> items, Req r, String id, boolean add) {
		if (!add)
			Store.setOf(favs, r.user.id).remove(id);
		else if (items.containsKey(id))
			Store.setOf(favs, r.user.id).add(id);
		else
			return obj("ret", "1", "Message", "信息不存在");
		return obj("ret", "0");
	}

	/** The user's saved items that still exist, the last saved first. */
	private static List<Row> saved(Map<String, Set<String>> favs, Map<String, Row> items, User u) {
		List<Row> out = new ArrayList<>();
		for (String id : Store.setOf(favs, u.id))
			if (items.containsKey(id))
				out.add(0, items.get(id));
		return out;
	}
}
