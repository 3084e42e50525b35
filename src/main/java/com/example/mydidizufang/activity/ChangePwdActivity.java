/*
 * Provides a password change form built on BaseActivity, which supplies the layout through
 * getLayoutId and wires the views in initView and initListener. Submit validates the three fields
 * in order and checks the network before calling changepwd. changepwd DES-encrypts the old and new
 * passwords, each with the stored server time and a random number, and posts them with the user's
 * token, phone and id. A "ret" of "0" closes the screen; any other value shows the server's
 * Message text. A separate link opens ForgetPwdActivity.
 */
package com.example.mydidizufang.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.DES;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity{
	EditText ed_oldpwd,ed_newpwd,ed_againnewpwd;
	Button bt_submit;
	ImageView mImage;
	TextView mYanzheng;

	/**
	 * Checks stop at the first failure. For example, with the old password filled in, new "abc"
	 * and confirmation "abd", only the mismatch toast appears and no request is sent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_submit:
			
			if(TextUtils.isEmpty(ed_oldpwd.getText().toString())){
				ToastUtil.showToast(this, "请输入当前密码");
				return;
			}
			if(TextUtils.isEmpty(ed_newpwd.getText().toString())){
				ToastUtil.showToast(this, "请输入新密码");
				return;
			}
			if(TextUtils.isEmpty(ed_againnewpwd.getText().toString())){
				ToastUtil.showToast(this, "请再次输入新密码");
				return;
			}
			if(!TextUtils.equals(ed_newpwd.getText().toString(), ed_againnewpwd.getText().toString())){
				ToastUtil.showToast(this, "输入的新密码不一致!请重新输入新密码");
				return;
			}
			// The request is attempted only while UserHelp reports a connection; otherwise a
			// "network unavailable" toast is shown.
			if(UserHelp.isNetworkConnected(this)){
				changepwd();
			}else{
				ToastUtil.showToast(this, "当前网络不可用!");
			}
			break;
		case R.id.yanzheng:
			Intents.getIntents().Intent(this, ForgetPwdActivity.class);
			break;

		default:
			break;
		}
	}
	/**
	 * Posts an urltoken made of the current milliseconds plus "/Home/CurTime", DES-encrypted with
	 * a fixed key. It decrypts the returned "date" field and then calls changepwd; JSON and
	 * decryption errors are only printed.
	 */
	public void getServerTime(){
		AjaxParams ps = new AjaxParams();
		try {
			// If encryption throws, urltoken is simply not added and the request is still posted.
			ps.put("urltoken", DES.encryptDES(System.currentTimeMillis()+"/Home/CurTime", "12345678"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.CurTime, ps, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					DES.decryptDES(json.getString("date"), "12345678");
					
					changepwd();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ToastUtil.showToast(ChangePwdActivity.this, "加载失败!");
			}
		});
	}
	@Override
	public int getLayoutId() {
		return R.layout.alterpwd;
	}

	@Override
	public void initView() {
		ed_oldpwd = (EditText) findViewById(R.id.ed_oldpwd);
		ed_newpwd = (EditText) findViewById(R.id.ed_newpwd);
		ed_againnewpwd = (EditText) findViewById(R.id.ed_againnewpwd);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		mImage = (ImageView) findViewById(R.id.img_back);
		mYanzheng = (TextView) findViewById(R.id.yanzheng);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		bt_submit.setOnClickListener(this);
		mImage.setOnClickListener(this);
		mYanzheng.setOnClickListener(this);
	}
	/**
	 * Reads both password fields at call time and takes the server time from MyApplication.sp
	 * rather than fetching a new one.
	 */
	public void changepwd(){
		AjaxParams ps = new AjaxParams();
		ps.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
		ps.put("tel",MyApplication.sp.getUtel());
		ps.put("userid", MyApplication.sp.getUid());
		try {
			// password, server time and a random number, DES encrypted
			ps.put("oldpassword", DES.encryptDES(ed_oldpwd.getText().toString()+","+MyApplication.sp.getServerTime()+","+(int)(Math.random()*100), "12345678"));
			// For a new password "abc" and server time T, the plaintext is "abc,T,n", where n is
			// an integer from 0 to 99.
			ps.put("newpassword", DES.encryptDES(ed_newpwd.getText().toString()+","+MyApplication.sp.getServerTime()+","+(int)(Math.random()*100), "12345678"));
		} catch (Exception e) {
			// If either encryption throws, that field is left out and the request is still posted.
			e.printStackTrace();
		}
		// The dialog is shown in onStart and dismissed on both the success path and the failure
		// path.
		final LoadDialog loadDialog = new LoadDialog(this, "修改中");
		MyApplication.http.post(Api.Updatepasswordbyuserid, ps, new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				loadDialog.dismiss();
				Log.i("mes",t);
				try {
					JSONObject json = new JSONObject(t);
					// "ret" must be the string "0"; a missing "ret" or "Message" key raises
					// JSONException and shows "修改失败" (change failed).
					if(TextUtils.equals("0",json.getString("ret"))){
						ToastUtil.showToast(ChangePwdActivity.this, "修改成功");
						finish();
					}
					else{
						ToastUtil.showToast(ChangePwdActivity.this, json.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(ChangePwdActivity.this, "修改失败");
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				ToastUtil.showToast(ChangePwdActivity.this, "修改失败");
				loadDialog.dismiss();
			}
		});
	}
	
}
