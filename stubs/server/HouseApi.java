// Local stand-in for the app's backend (not the real server): reference data for the area pickers, and
// the landlord's houses with their photos and certificates.
package server;

import static server.StandInServer.dec;
import static server.StandInServer.fields;
import static server.StandInServer.list;
import static server.StandInServer.obj;
import static server.StandInServer.pick;
import static server.StandInServer.whole;
import static server.StandInServer.yesNo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.StandInServer.Req;
import server.Store.Row;

final class HouseApi {
	/** The canonical house object ("H") every house list sends. */
	private static final String[] H_KEYS = { "area", "room", "rental", "hall", "kitchen", "toilet", "houseGuid", "place",
			"TypeOfAccommodation", "buildingArea", "redecorated", "checkInTime", "CurrentFloor", "TotalFloor",
			"Orientations", "DoorPlate", "IsElevatorRoom", "IsParkingSpace", "MinLeaseDate", "ContactName", "ContactSex",
			"ContactTel", "CheckHouseDateType", "CheckHouseTimeSpan", "HousingProfile", "supportingHomeappliance",
			"supportingfurniture", "publisDate", "bssarea", "subway", "school", "Community", "IsSingle", "IsHavePet", "sex",
			"IsChildren", "Descripe", "requareId", "user_tel", "R_CommunityID", "ImgIDCard", "ImgPropertyOwnershipCertificate",
			"ImgLeaseContract1", "ImgLeaseContract2", "ImgPurchaseContract1", "ImgPurchaseContract2", "IsHouseRental",
			"CheckHouseStartTime", "CheckHouseEndTime", "R_SubwayLineID" };
	/** House fields the forms send under their stored names. */
	private static final Set<String> H_IN = Set.of("room", "hall", "kitchen", "toilet", "buildingArea", "rental",
			"redecorated", "checkInTime", "DoorPlate", "CurrentFloor", "TotalFloor", "Orientations", "HousingProfile",
			"supportingfurniture", "supportingHomeappliance", "TypeOfAccommodation", "MinLeaseDate", "ContactName",
			"CheckHouseDateType", "CheckHouseTimeSpan", "CheckHouseStartTime", "CheckHouseEndTime", "ContactTel", "IsSingle",
			"IsHavePet", "sex", "IsChildren", "Descripe");
	/** The HousingAtnImgbyid object. */
	private static final String[] CERT_KEYS = { "id", "ImgIDCardPath", "ImgIDCardName", "ISImgIDCardPass",
			"ImgPropertyOwnershipCertificatePath", "ImgPropertyOwnershipCertificateName",
			"ISImgPropertyOwnershipCertificatePass", "ImgLeaseContractPath", "ImgLeaseContractName", "ImgLeaseContractPath2",
			"ImgLeaseContractName2", "ISImgLeaseContractPass", "ImgPurchaseContractPath", "ImgPurchaseContractName",
			"ImgPurchaseContractPath2", "ImgPurchaseContractName2", "ISImgPurchaseContractPass" };

	private final Store st;

	HouseApi(StandInServer srv) {
		st = srv.store;
		// reference data
		srv.on("AmeArealist", r -> pick(where(st.ameAreas, r, x -> true), "id", "AmeAreaName"));
		srv.on("SubwayLinelist", r -> pick(where(st.subwayLines, r, x -> true), "id", "SubwayLineName"));
		srv.on("BssArealistbyAmeAreaid", r -> pick(where(st.bssAreas, r,
				x -> x.s("AmeAreaID").equals(r.p("AmeAreaID"))), "id", "BssAreaName"));
		srv.on("SchoollistbyAmeAreaid", r -> pick(where(st.schools, r,
				x -> x.s("AmeAreaID").equals(r.p("AmeAreaID"))), "id", "SchoolAreaName"));
		srv.on("SubwayStationlistbySubwayLineid", r -> pick(where(st.subwayStations, r,
				x -> x.s("SubwayLineID").equals(r.p("SubwayLineid"))), "id", "SubwayStationName"));
		srv.on("CommunitylistbyBssAreaid", r -> pick(where(st.communities, r,
				x -> x.s("BssAreaID").equals(r.p("BssAreaID"))), "id", "CommunityName"));
		srv.on("CommunitylistbySubwayStationID", r -> pick(where(st.communities, r,
				x -> list(x.s("stations")).contains(r.p("SubwayStationID"))), "id", "CommunityName"));
		srv.on("CommunitylistbySchoolID", r -> pick(where(st.communities, r,
				x -> list(x.s("schools")).contains(r.p("SchoolID"))), "id", "CommunityName"));
		srv.on("CommunitylistbyKeyValue", r -> pick(where(st.communities, r,
				x -> !r.p("KeyValue").isBlank() && x.s("CommunityName").contains(r.p("KeyValue").trim())),
				"id", "CommunityName", "BssAreaID", "AmeAreaID"));
		// houses
		srv.on("SubHouseBasicInfo", r -> create(r, "BasicInfo"));
		srv.on("SubHouseBasicInfoById", r -> update(r, "BasicInfo"));
		srv.on("SubHouseDetailInfo", r -> create(r, "DetailInfo"));
		srv.on("SubHouseDetailInfoById", r -> update(r, "DetailInfo"));
		srv.on("SubHouseSpecialDetailInfoById", r -> update(r, "DetailInfo"));
		srv.on("SubLodgerSpecialInfoById", r -> update(r, "LodgerInfo"));
		srv.on("delteHouseBasicInfoById", this::delete);
		srv.on("getHousebyuserid", r -> {
			List<Row> mine = new ArrayList<>();
			for (Row h : st.houses.values())
				if (h.s("userid").equals(r.user.id))
					mine.add(h);
			return obj("ret", "0", "houseInfoList", json(newest(mine)));
		});
		// photos and certificates
		srv.on("HousingImglistbyid", r -> pick(photos(r.p("houseId")), "ImgPath", "ImgName"));
		srv.on("HousingImgorCommunityImgbyid", r -> {
			List<Row> photos = photos(r.p("houseId"));
			Row h = st.houses.get(r.p("houseId"));
			String community = r.p("CommunityId").isEmpty() && h != null ? h.s("R_CommunityID") : r.p("CommunityId");
			List<Row> views = new ArrayList<>();
			for (Row ci : st.communityImgs)
				if (ci.s("CommunityID").equals(community))
					views.add(ci);
			return obj("imagetype", photos.isEmpty() ? "0" : "1", "busHousingImgEntity", pick(photos, "ImgPath", "ImgName"),
					"busCommunityImglist", pick(views, "ImgPath", "ImgName"));
		});
		srv.on("HousingAtnImgbyid", r -> {
			Row c = st.certs.getOrDefault(r.p("houseId"), new Row());
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : CERT_KEYS)
				m.put(k, k.startsWith("IS") && c.s(k).isEmpty() ? "False" : c.s(k));
			return m;
		});
		srv.on("UpLoadHouseImgById", r -> {
			Row h = houseOrDraft(r);
			if (h == null || r.file == null)
				return failed(r);
			Row img = new Row();
			img.put("houseId", h.s("houseGuid"));
			img.put("ImgPath", "upload/house/");
			img.put("ImgName", st.saveFile("upload/house/", r.file));
			img.put("sort", String.valueOf(photos(h.s("houseGuid")).size()));
			st.houseImgs.add(img);
			return saved(h);
		});
		srv.on("UpLoadHouseImgIDCardById", r -> certificate(r, "ImgIDCard", "ISImgIDCardPass"));
		srv.on("UpLoadHouseImgPropertyOwnershipCertificateById",
				r -> certificate(r, "ImgPropertyOwnershipCertificate", "ISImgPropertyOwnershipCertificatePass"));
		srv.on("UpLoadHouseImgLeaseContractNameById", r -> certificate(r, "ImgLeaseContract", "ISImgLeaseContractPass"));
		srv.on("UpLoadHouseImgPurchaseContractNameById",
				r -> certificate(r, "ImgPurchaseContract", "ISImgPurchaseContractPass"));
	}

	/** Reference rows of the request's place (rows without a place, e.g. stations, always pass) that pass the test. */
	private static List<Row> where(List<Row> table, Req r, Predicate<Row> test) {
		List<Row> out = new ArrayList<>();
		for (Row x : table)
			if ((r.p("place").isEmpty() || x.s("place").isEmpty() || x.s("place").equals(r.p("place"))) && test.test(x))
				out.add(x);
		return out;
	}

	/** Newest first (by publisDate, then the later one made). */
	static List<Row> newest(Collection<Row> rows) {
		List<Row> l = new ArrayList<>(rows);
		Collections.reverse(l);
		l.sort(Comparator.comparing((Row x) -> x.s("publisDate")).reversed());
		return l;
	}

	private Row newHouse(Req r) {
		Row h = new Row();
		h.put("houseGuid", Store.newId());
		h.put("userid", r.user.id);
		h.put("user_tel", r.user.tel);
		h.put("place", r.p("place"));
		h.put("publisDate", Store.now());
		st.houses.put(h.s("houseGuid"), h);
		return h;
	}

	/** The caller's house houseId; with houseId "" the caller's newest draft, or a new one. Null if not the caller's. */
	private Row houseOrDraft(Req r) {
		if (!r.p("houseId").isEmpty()) {
			Row h = st.houses.get(r.p("houseId"));
			return h != null && h.s("userid").equals(r.user.id) ? h : null;
		}
		for (Row h : newest(st.houses.values()))
			if (h.s("userid").equals(r.user.id) && Store.draft(h))
				return h;
		return newHouse(r);
	}

	private Object create(Req r, String param) {
		Map<String, String> in = fields(r.p(param));
		return saved(apply(newHouse(r), r, in));
	}

	private Object update(Req r, String param) {
		Map<String, String> in = fields(r.p(param));
		Row h = houseOrDraft(r);
		return h == null ? failed(r) : saved(apply(h, r, in));
	}

	/** Merges form fields into a house: an empty value keeps the stored one. */
	private static Row apply(Row h, Req r, Map<String, String> in) {
		if (!r.p("place").isEmpty())
			h.put("place", r.p("place"));
		for (Map.Entry<String, String> e : in.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (v.isBlank())
				continue;
			switch (k) {
			case "area":
				h.put("R_CommunityID", v.trim());
				break;
			case "supportingFacilities": // basic form: code 1 is furniture (bed), the others appliances
				List<String> codes = list(v);
				h.put("supportingfurniture", codes.remove("1") ? "1" : "");
				h.put("supportingHomeappliance", String.join(",", codes));
				break;
			case "ContactSex":
				h.put(k, v.trim().equals("1") || v.trim().equalsIgnoreCase("true") ? "True" : "False");
				break;
			case "IsElevatorRoom": case "IsParkingSpace": case "IsHouseRental":
				h.put(k, yesNo(v));
				break;
			default:
				if (H_IN.contains(k))
					h.put(k, v);
			}
		}
		return h;
	}

	private static Object saved(Row h) {
		return obj("ret", "0", "houseId", h.s("houseGuid"));
	}

	private static Object failed(Req r) {
		return obj("ret", "1", "Message", "房源不存在", "houseId", r.p("houseId"));
	}

	private Object delete(Req r) {
		Row h = st.houses.get(r.p("houseId"));
		if (h == null || !h.s("userid").equals(r.user.id))
			return obj("ret", "1", "Message", "房源不存在");
		String id = h.s("houseGuid");
		st.houses.remove(id);
		st.houseImgs.removeIf(i -> i.s("houseId").equals(id));
		st.certs.remove(id);
		for (Set<String> favs : st.favHouses.values())
			favs.remove(id);
		return obj("ret", "0");
	}

	private List<Row> photos(String houseId) {
		List<Row> out = new ArrayList<>();
		for (Row i : st.houseImgs)
			if (i.s("houseId").equals(houseId))
				out.add(i);
		out.sort(Comparator.comparingInt((Row i) -> Integer.parseInt(i.s("sort"))));
		return out;
	}

	/** Stores an uploaded certificate page (uptype "2" = page 2) pending review. */
	private Object certificate(Req r, String doc, String pass) throws Exception {
		Row h = houseOrDraft(r);
		if (h == null || r.file == null)
			return failed(r);
		Row c = st.certs.computeIfAbsent(h.s("houseGuid"), k -> new Row());
		if (c.s("id").isEmpty())
			c.put("id", Store.newId());
		String page = r.p("uptype").equals("2") ? "2" : "";
		c.put(doc + "Path" + page, "upload/cert/");
		c.put(doc + "Name" + page, st.saveFile("upload/cert/", r.file));
		c.put(pass, "False");
		return saved(h);
	}

	/** The canonical house objects. */
	List<Map<String, Object>> json(Collection<Row> houses) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Row h : houses) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : H_KEYS)
				m.put(k, h.s(k));
			Row c = Store.byId(st.communities, h.s("R_CommunityID"));
			if (c != null) {
				Row bss = Store.byId(st.bssAreas, c.s("BssAreaID"));
				List<String> subway = new ArrayList<>(), school = new ArrayList<>(), lines = new ArrayList<>();
				for (String id : list(c.s("stations"))) {
					Row station = Store.byId(st.subwayStations, id);
					Row line = station == null ? null : Store.byId(st.subwayLines, station.s("SubwayLineID"));
					if (line != null) {
						subway.add(line.s("SubwayLineName") + station.s("SubwayStationName"));
						lines.add(line.s("id"));
					}
				}
				for (String id : list(c.s("schools"))) {
					Row sc = Store.byId(st.schools, id);
					if (sc != null)
						school.add(sc.s("SchoolAreaName"));
				}
				m.put("area", c.s("CommunityName"));
				m.put("Community", c.s("CommunityName"));
				m.put("bssarea", bss == null ? "" : bss.s("BssAreaName"));
				m.put("subway", String.join("、", subway));
				m.put("school", String.join("、", school));
				m.put("R_SubwayLineID", lines.isEmpty() ? "" : lines.get(0));
			}
			for (String k : new String[] { "rental", "buildingArea" })
				m.put(k, dec(h.s(k)));
			for (String k : new String[] { "room", "hall", "kitchen", "toilet", "CurrentFloor", "TotalFloor" })
				m.put(k, whole(h.s(k)));
			Row cert = st.certs.getOrDefault(h.s("houseGuid"), new Row());
			m.put("ImgIDCard", cert.s("ImgIDCardPath") + cert.s("ImgIDCardName"));
			m.put("ImgPropertyOwnershipCertificate",
					cert.s("ImgPropertyOwnershipCertificatePath") + cert.s("ImgPropertyOwnershipCertificateName"));
			m.put("ImgLeaseContract1", cert.s("ImgLeaseContractPath") + cert.s("ImgLeaseContractName"));
			m.put("ImgLeaseContract2", cert.s("ImgLeaseContractPath2") + cert.s("ImgLeaseContractName2"));
			m.put("ImgPurchaseContract1", cert.s("ImgPurchaseContractPath") + cert.s("ImgPurchaseContractName"));
			m.put("ImgPurchaseContract2", cert.s("ImgPurchaseContractPath2") + cert.s("ImgPurchaseContractName2"));
			out.add(m);
		}
		return out;
	}
}
