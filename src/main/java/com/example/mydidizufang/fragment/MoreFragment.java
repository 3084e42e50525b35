/*
 * Settings tab that lists push settings, about, QR code, cache clearing, version check and logout
 * rows, all handled by the fragment's own onClick. onCreateView binds the rows. init then reads
 * the installed version name into the static verName, shows it, and adds a "new" badge to the
 * version row when it differs from the version_No that Homefragment's check stored. Tapping the
 * version row posts the versionCode to the server and uses the verName set in init to choose
 * between a toast and an update dialog. Logout blanks the stored account fields and opens
 * LoginActivity.
 */
package com.example.mydidizufang.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.activity.AboutMeActivity;
import com.example.mydidizufang.activity.LoginActivity;
import com.example.mydidizufang.activity.QR_CodeActivity;
import com.example.mydidizufang.activity.SetPush;
import com.example.mydidizufang.dialog.AlertDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UpdateService;
import com.example.mydidizufang.view.BadgeView;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment implements OnClickListener {

	RelativeLayout mTuisong;
	RelativeLayout mAboutme;
	RelativeLayout mErweima;
	RelativeLayout mClearhuancun;
	RelativeLayout rl_more_version;
	/**
	 * Set by getVerCode just before each version request, and -1 if the package lookup fails.
	 */
	int verCode;
	/**
	 * This static field is separate from Homefragment's field. getVerName sets it during init, and
	 * the version-row callback reads it later.
	 */
	static String verName;

	Button mExit;
	private Dialog noticeDialog;

	private static final String TAG = null;

	TextView mVersion;
	BadgeView badge;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.more, container, false);
		mTuisong = (RelativeLayout) view.findViewById(R.id.rl_more_tuisong);
		mAboutme = (RelativeLayout) view.findViewById(R.id.rl_more_aboutme);
		mErweima = (RelativeLayout) view.findViewById(R.id.rl_more_erweima);
		mClearhuancun = (RelativeLayout) view
				.findViewById(R.id.rl_more_clearhc);
		rl_more_version = (RelativeLayout) view
				.findViewById(R.id.rl_more_version);
		mExit = (Button) view.findViewById(R.id.btn_more_exit);
		mVersion = (TextView) view.findViewById(R.id.tv_version);

		// init must run after mVersion and rl_more_version are bound, because it writes to the
		// first and attaches the badge to the second.
		init();

		mTuisong.setOnClickListener(this);
		mAboutme.setOnClickListener(this);
		mErweima.setOnClickListener(this);
		mClearhuancun.setOnClickListener(this);
		rl_more_version.setOnClickListener(this);
		mExit.setOnClickListener(this);

		return view;
	}

	private void init() {
		getVerName(getActivity());
		mVersion.setText("当前版本：" + verName);
		// The badge appears whenever the stored server version differs from the installed name,
		// e.g. stored "1.3" against installed "1.2". Equal values leave the row without a badge.
		// The second getVerName call refreshes verName with the same value.
		if(!MyApplication.sp.getversion_No().equals(getVerName(getActivity()))){
			// BadgeView takes the version row as its target view, and the position constant is
			// passed as is.
			badge = new BadgeView(getActivity(), rl_more_version);
			badge.setText("new");
			badge.setBadgePosition(5);
			badge.show();
		}

	}// end of init()

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_more_tuisong:

			Intents.getIntents().Intent(getActivity(), SetPush.class);

			break;

		case R.id.rl_more_aboutme:
			Intents.getIntents().Intent(getActivity(), AboutMeActivity.class);
			break;

		case R.id.rl_more_erweima:
			Intents.getIntents().Intent(getActivity(), QR_CodeActivity.class);

			break;

		case R.id.rl_more_clearhc:

			AlertDialog dialog = new AlertDialog(getActivity()).builder()
					.setTitle("确定清除缓存吗？")
					.setPositiveButton("确认", new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Clears the memory cache and then the disk cache of the shared
							// MyApplication.fb instance, which MyFragment also uses to display the
							// avatar.
							MyApplication.fb.clearMemoryCache();
							MyApplication.fb.clearDiskCache();
							ToastUtil.showToast(getActivity(), "清除缓存成功");
						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			dialog.show();
			break;

		case R.id.rl_more_version:
			// verCode is re-read on each tap. verName is not re-read here and keeps the value init
			// set.
			getVerCode();
			final AjaxParams params = new AjaxParams();
			params.put("old_Version", String.valueOf(this.verCode));
			MyApplication.http.post(Api.Version_android, params,
					new AjaxCallBack<Object>() {
						public void onSuccess(Object t) {
							System.out.println(t.toString());
							final JSONObject json;
							try {
								json = new JSONObject(t.toString());
								// Same comparison as in Homefragment: the server's version_No
								// against the installed versionName. Unlike there, version_No is
								// not saved, so this check leaves the badge state unchanged.
								if (json.getString("version_No").equals(verName)) {
									ToastUtil.showToast(getActivity(),
											"已经是最新版本");

								} else {
									new AlertDialog(getActivity())
											.builder()
											.setTitle("软件版本更新")
											.setMsg(json.getString("update_desc"))
											.setPositiveButton(
													"下        载",
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {

															// json is final so this listener can read
															// update_url, which UpdateService receives as the
															// "url" extra. If that key is missing, the service
															// starts without it.
															Intent intent = new Intent(
																	getActivity(),
																	UpdateService.class);
															try {
																intent.putExtra(
																		"url",
																		json
																				.getString("update_url"));
															} catch (JSONException e) {
																e
																		.printStackTrace();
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

														}
													}).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}


						}
						});

			break;

		case R.id.btn_more_exit:

			AlertDialog exitdialog = new AlertDialog(getActivity()).builder()
					.setTitle("退出当前账号")
					.setMsg("您确定要退出登录？")
					.setPositiveButton("确认", new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The stored account fields are blanked before navigating. finish()
							// then closes the host activity, so Back does not return to the
							// logged-in screens.
							MyApplication.sp.setUid("");
							MyApplication.sp.setHasHouse("");
							MyApplication.sp.setUserName("");
							MyApplication.sp.setHeadImg("");
							Intents.getIntents().Intent(getActivity(),
									LoginActivity.class);
							getActivity().finish();

						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
			exitdialog.show();
			break;

		}

	}

	/**
	 * 得到版本号
	 * 
	 * @return
	 */
	public int getVerCode() {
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
