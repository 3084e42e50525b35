/*
 * Home tab with two entry buttons and a version check against the server. onCreateView inflates
 * the layout, wires both buttons to one shared listener and logs screen metrics. It calls Update
 * only while the stored count reads "0", and raises the count first so later views skip the check.
 * Update fills the verCode and static verName fields through getVerCode and getVerName, posts
 * verCode, and compares the reply's version_No with verName to choose between a toast and an
 * update dialog. The version_No it stores is what MoreFragment later compares to decide on its
 * "new" badge.
 */
package com.example.mydidizufang.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.Public_WantedMyActivity;
import com.example.mydidizufang.activity.SendHouseActivity;
import com.example.mydidizufang.activity.UpLoadingInfo;
import com.example.mydidizufang.dialog.AlertDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UpdateService;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Homefragment extends Fragment {

	Button hirebutton;
	Button rentbutton;

	/**
	 * Filled by getVerCode, and -1 when the package lookup fails.
	 */
	int verCode;
	/**
	 * This field is static, so all Homefragment instances share it. Update's success callback
	 * reads it after getVerName has set it.
	 */
	static String verName;
	private static final String TAG = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.home, container, false);

		hirebutton = (Button) view.findViewById(R.id.hier_button);
		rentbutton = (Button) view.findViewById(R.id.rent_button);
		hirebutton.setOnClickListener(clickListener);
		rentbutton.setOnClickListener(clickListener);
		// 创建了一个DisplayMetrics对象
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 获取屏幕高度（像素）
		int heigth = dm.heightPixels;
		System.out.println("heigth2 : " + heigth);
		int width = dm.widthPixels;
		System.out.println("width2 : " + width);
		// 获取屏幕密度（像素比例：0.75(120dip)、1(160dip)、1.3333（213）、1.5(240dip)、2(320dip)）
		float density = dm.density;
		System.out.println("密度 : " + density);

		// Only the exact text "0" starts the check. The count is raised before Update runs, so "0"
		// becomes "1" and every later onCreateView skips this block.
		if (MyApplication.sp.getCount().equals("0")) {

			System.out.println(MyApplication.sp.getCount()
					+ "MyApplication.sp.getCount()");

			int i = Integer.valueOf(MyApplication.sp.getCount());
			i++;
			MyApplication.sp.setCount(String.valueOf(i));

			Update();

		}

		return view;
	}

	
	
	
	View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both buttons share this listener, and the view id picks the target screen.
			switch (v.getId()) {

			case R.id.hier_button:
				// TextUtils.equals accepts null, so only a stored value of exactly "0" opens
				// UpLoadingInfo. Any other value, including null or an empty string, opens
				// SendHouseActivity.
				if (TextUtils.equals(MyApplication.sp
						.getHasHouse(), "0")) {

					Intents.getIntents().Intent(getActivity(),
							UpLoadingInfo.class);

				} else {
					Intents.getIntents().Intent(getActivity(),
							SendHouseActivity.class);
				}

				break;
			case R.id.rent_button:
				Intents.getIntents().Intent(getActivity(),
						Public_WantedMyActivity.class);
				break;

			}

		}

	};

	private void Update()

	{
		final AjaxParams params = new AjaxParams();
		// getVerCode and getVerName must run before the post. The first supplies the old_Version
		// parameter, and the second sets the static verName that the success callback compares
		// with.
		getVerCode();
		getVerName(getActivity());

		params.put("old_Version", String.valueOf(this.verCode));
		MyApplication.http.post(Api.Version_android, params,
				new AjaxCallBack<Object>() {
					public void onSuccess(Object t) {
						Log.i("版本跟新", t.toString());
						final JSONObject json;
						try {
							 json = new JSONObject(t.toString());
							// The server's version number is saved before the comparison, so
							// MoreFragment.init can later compare it with the installed version
							// name.
							MyApplication.sp.setversion_No(json.getString("version_No"));
							
							
							// The reply's version_No is matched against the installed versionName,
							// not against the versionCode that was sent. For example, reply "1.2"
							// with versionName "1.2" gives the up-to-date toast, and any other
							// value opens the dialog.
							if (json.getString("version_No").equals(verName)) {
								ToastUtil
										.showToast(getActivity(), "已经是最新版本");

							} else {

								new AlertDialog(getActivity())
										.builder()
										.setTitle("软件版本更新")
										.setMsg(json.getString("update_desc"))
										.setPositiveButton("下        载",
												new OnClickListener() {

													@Override
													public void onClick(View v) {

														// json is final so this listener can read
														// update_url. If that key is missing, the stack
														// trace is printed and UpdateService starts without
														// a url extra.
														Intent intent = new Intent(
																getActivity(),
																UpdateService.class);
														try {
															intent.putExtra(
																	"url",
																	json.getString("update_url"));
														} catch (JSONException e) {
															e.printStackTrace();
														}
														getActivity()
																.startService(
																		intent);

													}
												})
										.setNegativeButton("以后再说",
												new OnClickListener() {
													@Override
													public void onClick(
															View v) {
														try {
															if (json
																	.getString(
																			"type")
																	.equals("0")) {

															} else if (json
																	.getString(
																			"type")
																	.equals("1")) {

															}
														} catch (JSONException e) {
															e.printStackTrace();
														}

													}
												}).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * 得到版本号
	 * 
	 * @return
	 */
	public int getVerCode() {
		// It starts at -1 so a failed package lookup returns -1 instead of an earlier value.
		verCode = -1;
		try {
			verCode = getActivity().getPackageManager().getPackageInfo(
					"com.example.mydidizufang", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verCode;
	}

	/**
	 * 得到版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		// It is reset to an empty string first, so a failed lookup leaves "" in the shared static
		// field.
		verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.example.mydidizufang", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return verName;
	}
}
