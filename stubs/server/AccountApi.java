// Local stand-in for the app's backend (not the real server): account and session endpoints, push
// settings, notices, questions, the app version and the city list.
package server;

import static server.StandInServer.cred;
import static server.StandInServer.fields;
import static server.StandInServer.obj;

import com.example.mydidizufang.DES;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StandInServer.Req;
import server.Store.Row;
import server.Store.User;
import server.Store.UserSet;

final class AccountApi {
	private static final String LOGIN_KEY = "<DESKEY>";
	private final StandInServer srv;
	private final Store st;

	AccountApi(StandInServer srv) {
		this.srv = srv;
		st = srv.store;
		srv.on("CurTime", r -> obj("date", DES.encryptDES(Store.now(), "12345678")));
		srv.on("CheckToken", r -> obj("ret", st.auth(r.p("userid"), r.p("tel"), r.p("token")) != null ? "0" : "1"));
		srv.on("Login", this::login);
		srv.on("Regist", this::regist);
		srv.on("VerifyRegisterCode", this::verifyCode);
		srv.on("Updatepasswordbyyzm", this::resetPassword);
		srv.on("Updatepasswordbyuserid", this::changePassword);
		srv.on("UpdateuserNamebyuserid", r -> {
			r.user.userName = r.p("u_userName");
			return obj("ret", "0");
		});
		srv.on("getUserInfobyuserid", r -> obj("ret", "0", "id", r.user.id, "u_tel", r.user.tel, "u_userName",
				r.user.userName, "headImgPath", r.user.headImgPath, "headImgName", r.user.headImgName));
		srv.on("UpLoaduserImgById", r -> {
			if (r.file == null)
				return obj("ret", "1", "Message", "上传失败");
			r.user.headImgName = st.saveFile("upload/head/", r.file);
			r.user.headImgPath = "upload/head/";
			return obj("ret", "0");
		});
		srv.on("Version_android", r -> obj("version_No", st.version.s("version_No"), "update_desc",
				st.version.s("update_desc"), "update_url", "http://127.0.0.1:" + srv.port() + "/" + st.version.s("update_file"),
				"type", st.version.s("type")));
		srv.on("Citylist", r -> StandInServer.pick(st.cities, "id", "cityName", "cityChar"));
		srv.on("SaveUserSet", r -> saveSet(r, true, true));
		srv.on("SaveUserSet_landor", r -> saveSet(r, true, false));
		srv.on("SaveUserSet_tentant", r -> saveSet(r, false, true));
		srv.on("GetSystemNotes", this::notes);
		srv.on("SaveUserQuestion", r -> {
			Row q = new Row();
			q.put("userid", r.user.id);
			q.put("question", r.p("content"));
			q.put("questionDate", Store.now());
			q.put("systemAnswer", "");
			q.put("answerDate", "");
			st.questions.add(q);
			return obj("ret", "0");
		});
		srv.on("GetUserQuestion", r -> {
			List<Row> mine = new ArrayList<>();
			for (Row q : st.questions)
				if (q.s("userid").equals(r.user.id))
					mine.add(0, q);
			return obj("ret", "0", "systemInfo", StandInServer.pick(mine, "question", "questionDate", "systemAnswer", "answerDate"));
		});
	}

	private Object login(Req r) throws Exception {
		String tel = cred(r.p("tel"), LOGIN_KEY), password = cred(r.p("psword"), LOGIN_KEY);
		if (tel == null || password == null)
			return obj("ret", "-1");
		User u = st.userByTel(tel);
		if (u == null || !u.pwHash.equals(Store.hash(password)))
			return obj("ret", "1");
		u.token = UUID.randomUUID().toString().replace("-", "");
		int houses = 0, wanted = 0;
		for (Row h : st.houses.values())
			if (h.s("userid").equals(u.id) && !Store.draft(h))
				houses++;
		for (Row w : st.requirements.values())
			if (w.s("userid").equals(u.id))
				wanted++;
		UserSet s = u.set;
		return obj("ret", "0", "token", DES.encryptDES(u.token + "," + Store.now(), LOGIN_KEY),
				"hasHouse", String.valueOf(houses), "hasRequare", String.valueOf(wanted),
				"userinfo", obj("id", u.id, "u_tel", u.tel, "u_userName", u.userName, "headImgPath", u.headImgPath,
						"headImgName", u.headImgName),
				"userSet", obj("isGetTenantInfo", tf(s.isGetTenantInfo), "isSendLandlordInfoToTenant",
						tf(s.isSendLandlordInfoToTenant), "isTenantSearchLandlordInfo", tf(s.isTenantSearchLandlordInfo),
						"isGetLandlordInfo", tf(s.isGetLandlordInfo), "isSendTenantInfoToLandlord",
						tf(s.isSendTenantInfoToLandlord), "isLandlordSearchTenantInfo", tf(s.isLandlordSearchTenantInfo),
						"landorGetInfoStartTime", s.landorGetInfoStartTime, "landorGetInfoEndTime", s.landorGetInfoEndTime,
						"tentantGetInfoStartTime", s.tentantGetInfoStartTime, "tentantGetInfoEndTime",
						s.tentantGetInfoEndTime, "landorGetPushInfoCount", s.landorGetPushInfoCount,
						"TenantGetPushInfoCount", s.TenantGetPushInfoCount));
	}

	private Object regist(Req r) {
		String tel = cred(r.p("tel"), "YOUR_DES_KEY"), password = cred(r.p("psword"), "YOUR_DES_KEY");
		if (tel == null || password == null)
			return obj("ret", "2");
		if (st.userByTel(tel) != null)
			return obj("ret", "1");
		if (!st.useCode(tel, "1", r.p("verifyCode")))
			return obj("ret", "-1");
		st.addUser(tel, password);
		return obj("ret", "0", "userinfo", obj("u_tel", tel));
	}

	private Object verifyCode(Req r) {
		String tel = r.p("utel"), type = r.p("type");
		boolean known = st.userByTel(tel) != null;
		if (type.equals("1") && known)
			return obj("ret", "false", "data", "该手机号已注册");
		if (type.equals("2") && !known)
			return obj("ret", "false", "data", "该手机号未注册");
		st.issueCode(tel, type);
		return obj("ret", "true");
	}

	private Object resetPassword(Req r) {
		User u = st.userByTel(r.p("tel"));
		String password = cred(r.p("newpassword"), "your_key");
		if (u == null)
			return obj("ret", "1", "Message", "该手机号未注册");
		if (password == null)
			return obj("ret", "1", "Message", "修改失败");
		if (!st.useCode(u.tel, "2", r.p("verifyCode")))
			return obj("ret", "1", "Message", "验证码错误");
		u.pwHash = Store.hash(password);
		return obj("ret", "0", "Message", "修改成功");
	}

	private Object changePassword(Req r) {
		String old = cred(r.p("oldpassword"), "12345678"), password = cred(r.p("newpassword"), "12345678");
		if (old == null || !r.user.pwHash.equals(Store.hash(old)))
			return obj("ret", "1", "Message", "原密码错误");
		if (password == null)
			return obj("ret", "1", "Message", "修改失败");
		r.user.pwHash = Store.hash(password);
		return obj("ret", "0", "Message", "修改成功");
	}

	/** Updates the landlord half, the tenant half or both; a missing or empty value keeps the stored one. */
	private Object saveSet(Req r, boolean landlord, boolean tenant) {
		Map<String, String> in = fields(r.p("setInfo"));
		UserSet s = r.user.set;
		if (landlord) {
			s.isGetTenantInfo = flag(in.get("isGetTenantInfo"), s.isGetTenantInfo);
			s.isSendLandlordInfoToTenant = flag(in.get("isSendLandlordInfoToTenant"), s.isSendLandlordInfoToTenant);
			s.isTenantSearchLandlordInfo = flag(in.get("isTenantSearchLandlordInfo"), s.isTenantSearchLandlordInfo);
			s.landorGetPushInfoCount = count(in.get("landorGetPushInfoCount"), s.landorGetPushInfoCount);
			s.landorGetInfoStartTime = text(in.get("landorGetInfoStartTime"), s.landorGetInfoStartTime);
			s.landorGetInfoEndTime = text(in.get("landorGetInfoEndTime"), s.landorGetInfoEndTime);
		}
		if (tenant) {
			s.isGetLandlordInfo = flag(in.get("isGetLandlordInfo"), s.isGetLandlordInfo);
			s.isSendTenantInfoToLandlord = flag(in.get("isSendTenantInfoToLandlord"), s.isSendTenantInfoToLandlord);
			s.isLandlordSearchTenantInfo = flag(in.get("isLandlordSearchTenantInfo"), s.isLandlordSearchTenantInfo);
			s.TenantGetPushInfoCount = count(in.get("TenantGetPushInfoCount"), s.TenantGetPushInfoCount);
			s.tentantGetInfoStartTime = text(in.get("tentantGetInfoStartTime"), s.tentantGetInfoStartTime);
			s.tentantGetInfoEndTime = text(in.get("tentantGetInfoEndTime"), s.tentantGetInfoEndTime);
		}
		return obj("ret", "0");
	}

	private Object notes(Req r) {
		List<Row> mine = new ArrayList<>();
		for (Row n : st.notes)
			if (n.s("UserTel").isEmpty() || n.s("UserTel").equals(r.user.tel))
				mine.add(n);
		Collections.sort(mine, Comparator.comparing((Row n) -> n.s("insertDate")).reversed());
		return obj("ret", "0", "systemInfo",
				StandInServer.pick(mine, "UserTel", "title", "noteDetailInfo", "noteState", "insertDate", "editDate"));
	}

	private static String tf(boolean b) {
		return b ? "True" : "False";
	}

	private static boolean flag(String v, boolean old) {
		if (v == null || v.isBlank())
			return old;
		return v.trim().equals("1") || v.trim().equalsIgnoreCase("true");
	}

	private static int count(String v, int old) {
		return v == null || v.isBlank() ? old : (int) StandInServer.num(v);
	}

	private static String text(String v, String old) {
		return v == null || v.isBlank() ? old : v.trim();
	}
}
