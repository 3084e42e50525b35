/*
 * Static helpers for the app's server calls, plus a few device and input checks. gettoken encrypts
 * the stored user token, a time string and a random number into the token the server expects.
 * getservertime asks the CurTime endpoint for the server's time and either hands a token built
 * from it to an aftergetservertime callback or stores the time in MyApplication.sp. checktoken
 * sends a token built from that stored time, with the stored phone and user id, to CheckToken; it
 * calls back on success or opens LoginActivity when the server reports expiry. Errors in these
 * callbacks show a toast instead of calling back, except in the no-argument getservertime, which
 * fails silently.
 */
package com.example.mydidizufang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.DES;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.activity.LoginActivity;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHelp {

	/**
	 * matches() requires the whole text to fit the rule, not just a part; with rule "\\d{11}",
	 * "13800000000" passes but "a13800000000" fails. The rule is compiled on every call, and a
	 * malformed rule throws PatternSyntaxException.
	 */
	public static boolean checkzhengze(EditText editText,String rule) {
		String string = editText.getText().toString();
		Pattern pattern = Pattern.compile(rule);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}

	/**
	 * The plaintext is "<stored token>,<time>,<n>", where n is 0 to 99 from (int)(Math.random() *
	 * 100); for example, token "abc" and time "1700" give "abc,1700,42" before encryption. Returns
	 * null if encryption throws.
	 */
	public static String gettoken(String time) {
		String token=null;
		try {
            token = DES.encryptDES(MyApplication.sp.getToken() + "," +time +"," + (int) (Math.random() * 100) ,"12345678");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return token;
	}

	//服务器时间回调
	public interface aftergetservertime{
		/**
		 * Used by the overloads that take an int, which pass that int back unchanged so a caller
		 * can carry a value through the asynchronous request. Implementers must supply both
		 * methods.
		 */
		public void next(String token, int jid);
		/**
		 * Used by the overloads without an int; receives the token only.
		 */
		public void next(String stoken);
	}

	/**
	 * Posts urltoken, the encryption of "<current millis>/Home/CurTime", then decrypts the reply's
	 * "date" field and builds the token from it. Unlike the no-argument form, it does not store
	 * the time in MyApplication.sp.
	 */
	public static void getservertime(final Context context,final aftergetservertime next){
		AjaxParams ps = new AjaxParams();
		try {
			// If encryption throws here, the request is still sent, only without urltoken.
			ps.put("urltoken", DES.encryptDES(System.currentTimeMillis() + "/Home/CurTime", "12345678"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.CurTime, ps, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					// A missing "date" field lands in the JSONException branch, and a decryption
					// failure lands in the general branch; both show a toast and skip the
					// callback.
					String Srever_currentTime = DES.decryptDES(json.getString("date"), "12345678");
					next.next(UserHelp.gettoken(Srever_currentTime));
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(context, "加载失败!");
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, "加载失败!");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showToast(context, "加载失败!");
			}
		});
	}
	/**
	 * Same flow as the two-argument form, except that i is handed back through next(String, int).
	 */
	public static void getservertime(final Context context,final aftergetservertime next,final int i){
		AjaxParams ps = new AjaxParams();
		try {
			ps.put("urltoken", DES.encryptDES(System.currentTimeMillis() + "/Home/CurTime", "12345678"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.CurTime, ps, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					String Srever_currentTime = DES.decryptDES(json.getString("date"), "12345678");
					next.next(UserHelp.gettoken(Srever_currentTime),i);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(context, "加载失败!");
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, "加载失败!");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showToast(context, "加载失败!");
			}
		});
	}

	/**
	 * Runs only when isNetworkConnected is true. The token is built from the server time last
	 * stored by getservertime(). Reply "ret" of "0" calls back, "1" sends the user to log in
	 * again, and any other value does nothing at all.
	 */
	public static void checktoken(final Context context, final aftergetservertime next){
		if (UserHelp.isNetworkConnected(context)==true)
		{
			AjaxParams params = new AjaxParams();
			params.put("token", UserHelp.gettoken(MyApplication.sp.getServerTime()));
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.CheckToken, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Log.i("checktoken", t);
					JSONObject json = null;
					try {
						json = new JSONObject(t);
						if (json.getString("ret").equals("0")) {
							// A fresh token is built instead of reusing the one that was sent, so
							// its random part differs.
							next.next(UserHelp.gettoken(MyApplication.sp.getServerTime()));
						} else if (json.getString("ret").equals("1")) {
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							// Marks the login screen as opened because the token check failed.
							intent.putExtra("type", "checktoken");
							context.startActivity(intent);
							ToastUtil.showToast(context, "登录过期请重新登录！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(context, "加载失败!");
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					ToastUtil.showToast(context, "加载失败!");
				}
			});
		}else {
			ToastUtil.showToast(context, "当前网络不可用!");
		}
	}
	/**
	 * Same flow as the two-argument checktoken, passing i back through next(String, int).
	 */
	public static void checktoken(final Context context, final aftergetservertime next,final int i){
		if (UserHelp.isNetworkConnected(context)==true)
		{
			AjaxParams params = new AjaxParams();
			params.put("token", UserHelp.gettoken(MyApplication.sp.getServerTime()));
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.CheckToken, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Log.i("checktoken", t);
					JSONObject json = null;
					try {
						json = new JSONObject(t);
						if (json.getString("ret").equals("0")) {
							next.next(UserHelp.gettoken(MyApplication.sp.getServerTime()),i);
						} else if (json.getString("ret").equals("1")) {
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							intent.putExtra("type", "checktoken");
							context.startActivity(intent);
							ToastUtil.showToast(context, "登录过期请重新登录！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToast(context, "加载失败!");
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					ToastUtil.showToast(context, "加载失败!");
				}
			});
		}else {
			ToastUtil.showToast(context, "当前网络不可用!");
		}
	}

	/**
	 * Reads the resource id of status_bar_height from the internal R$dimen class by reflection,
	 * then asks the context's resources for its pixel size. Returns 0 if any step throws.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> dimenClass = null;
		Object dimen = null;
		Field field = null;
		int resId = 0, statusBarHeight = 0;
		try {
			dimenClass = Class.forName("com.android.internal.R$dimen");
			dimen = dimenClass.newInstance();
			field = dimenClass.getField("status_bar_height");
			resId = Integer.parseInt(field.get(dimen).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;

	}
	/**
	 * Stores the decrypted server time in MyApplication.sp, which checktoken and its callback read
	 * when building tokens. Both failure paths only print or ignore the error, so the stored time
	 * stays unchanged.
	 */
	public static void getservertime(){
		AjaxParams ps = new AjaxParams();
		try {
			ps.put("urltoken", DES.encryptDES(System.currentTimeMillis() + "/Home/CurTime", "12345678"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.CurTime, ps, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					String Srever_currentTime = DES.decryptDES(json.getString("date"), "12345678");
					MyApplication.sp.setServerTime(Srever_currentTime);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}

	/**
	 * Returns false for a null context or when no active network exists; otherwise it returns
	 * isAvailable() of the active network.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
