/*
 * Signs the user in with phone number and password. Before sending, each value is joined with the
 * stored server time and a random number, then DES-encrypted. On a success code, it writes the
 * session token, profile and push settings into MyApplication.sp. It then either opens
 * MainActivity or just closes, depending on the "type" extra read in initData. The login button is
 * disabled while the request runs and made clickable again on each failure path.
 */
package com.example.mydidizufang.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginActivity extends BaseActivity
{
	protected String Srever_currentTime;
	/**
	 * Intent extra; the value "checktoken" makes a successful login close this screen without
	 * opening MainActivity.
	 */
	private String type;
	EditText ed_password_login;
	EditText ed_phonenumber_login;
	Button MyLogin;
	Button MyReg;
	TextView tv_forgetpwd;
	@Override
	public int getLayoutId()
	{
		return R.layout.login;
	}

	@Override
	public void initView()
	{
		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		MyLogin = (Button) findViewById(R.id.log_btn);
		MyReg = (Button) findViewById(R.id.reg_btn);
		ed_phonenumber_login  = (EditText) findViewById(R.id.ed_phonenumber_login);
		ed_password_login  = (EditText) findViewById(R.id.ed_password_login);
		Log.i("usertel", MyApplication.sp.getUtel());
		// Pre-fills the phone field with the number stored from the last successful login.
		if(!TextUtils.isEmpty(MyApplication.sp.getUtel())){
			ed_phonenumber_login.setText(MyApplication.sp.getUtel());
		}
	}

	@Override
	public void initData()
	{
		type = getIntent().getStringExtra("type");
		
	}

	@Override
	public void initListener()
	{
		MyLogin.setOnClickListener(this);
		MyReg.setOnClickListener(this);
		tv_forgetpwd.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.tv_forgetpwd:
			Intents.getIntents().Intent(LoginActivity.this, ForgetPwdActivity.class);
			break;
		case R.id.log_btn:
		 // Checks run in order: phone present, password present, phone matching "1" plus ten
		 // digits (13812345678 passes, 23812345678 fails), network available.
		 if(ed_phonenumber_login.getText().toString().equals("")){
			 ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
		 }else{
		    if(ed_password_login.getText().toString().equals("")){
			   ToastUtil.showToast(LoginActivity.this, "请输入密码");
		    }else{
		    	if(UserHelp.checkzhengze(ed_phonenumber_login, "^1\\d{10}$")){
		    		if(UserHelp.isNetworkConnected(LoginActivity.this)){
			    		login();
						// Disabled after the request is started; the success path finishes the
						// activity, and the other outcomes re-enable it.
						MyLogin.setClickable(false);
			    	}else{
			    		ToastUtil.showToast(LoginActivity.this, "当前网络不可用!");
			    	}
		    	}else{
		    		ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
		    	}
				
		    }
		 }
		 break;
		case R.id.reg_btn:
			Intents.getIntents().Intent(LoginActivity.this, RegActivity.class);
			break;
		}
	}
	
	
	public void login(){
		final LoadDialog loadDialog = new LoadDialog(LoginActivity.this, "登录中");
		AjaxParams params=new AjaxParams();
		try{
			   // The plaintext is "phone,serverTime,n", where n is 0 to 99 from
			   // (int)(Math.random()*100); the password is wrapped the same way.
			   String telD= DES.encryptDES(ed_phonenumber_login.getText().toString()+","+
					   MyApplication.sp.getServerTime()+","+(int)(Math.random()*100), "<DESKEY>");
			   params.put("tel", telD);
			   String pswD= DES.encryptDES(ed_password_login.getText().toString()
					   +","+ MyApplication.sp.getServerTime()+","+(int)(Math.random()*100), "<DESKEY>");
			   params.put("psword", pswD);
			   
			  }
			catch(Exception e1){
			  // If encryption throws, the post below still goes out, holding only the parameters
			  // already added.
			  e1.printStackTrace();
			}
			MyApplication.http.post(Api.Login, params, new AjaxCallBack<String>() {
				@Override
				public void onStart()
				{
					super.onStart();
					loadDialog.show();
				}
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					loadDialog.dismiss();
					JSONObject json;
					try
					{
						json = new JSONObject(t);
						try {
							// Both "0" and "2" are handled as a successful login.
							if(TextUtils.equals(json.getString("ret"), "0")  || TextUtils.equals(json.getString("ret"), "2")){
								// The returned token is decrypted and split on commas, and only
								// the first part is stored.
								String[] parts = DES.decryptDES(json.getString("token") ,  "<DESKEY>").split(",");
								// City code and name are set to fixed values on every login.
								MyApplication.sp.setCityChar("wx");
								MyApplication.sp.setCityName("无锡市");
								MyApplication.sp.setHasHouse(json.getString("hasHouse"));
								MyApplication.sp.setHasRequare(json.getString("hasRequare"));
								MyApplication.sp.setToken(parts[0]);
								// A "userinfo" value that is not a JSON object throws here and is
								// handled by the inner catch as a failed login.
								JSONObject userinfo = (JSONObject) json.get("userinfo");
								MyApplication.sp.setUid(userinfo.getString("id"));
								MyApplication.sp.setu_id(userinfo.getString("id"));
								MyApplication.sp.setUtel(userinfo.getString("u_tel"));
								MyApplication.sp.setUserName(userinfo.getString("u_userName"));
								// Head image URL is the base URL followed by the image path and
								// the image name, joined directly.
								String imgurl = Api.BASEURL + userinfo.getString("headImgPath") + userinfo.getString("headImgName"); 
								MyApplication.sp.setHeadImg(imgurl);
								
				    		    JSONObject userset = (JSONObject) json.get("userSet");
								MyApplication.sp.setIsGetTenantInfo(userset.getString("isGetTenantInfo"));
								MyApplication.sp.setIsSendLandlordInfoToTenant(userset.getString("isSendLandlordInfoToTenant"));
								MyApplication.sp.setIsTenantSearchLandlordInfo(userset.getString("isTenantSearchLandlordInfo"));
								MyApplication.sp.setIsGetLandlordInfo(userset.getString("isGetLandlordInfo"));
								MyApplication.sp.setIsSendTenantInfoToLandlord(userset.getString("isSendTenantInfoToLandlord"));
								MyApplication.sp.setIsLandlordSearchTenantInfo(userset.getString("isLandlordSearchTenantInfo"));
								MyApplication.sp.setLandorGetInfoStartTime(userset.getString("landorGetInfoStartTime"));
								MyApplication.sp.setLandorGetInfoEndTime(userset.getString("landorGetInfoEndTime"));
								MyApplication.sp.setTentantGetInfoStartTime(userset.getString("tentantGetInfoStartTime"));
								MyApplication.sp.setTentantGetInfoEndTime(userset.getString("tentantGetInfoEndTime"));
								// These two are read as ints; a non-numeric value throws into the
								// inner catch, after the earlier settings have already been saved.
								MyApplication.sp.setlandorGetPushInfoCount(userset.getInt("landorGetPushInfoCount"));
								MyApplication.sp.setTenantGetPushInfoCount(userset.getInt("TenantGetPushInfoCount"));
								
								// Opens the main screen unless the caller asked only for a token
								// check.
								if(!TextUtils.equals(type, "checktoken")){
									Intents.getIntents().Intent(LoginActivity.this, MainActivity.class);
								}
									// Runs in both cases, so this screen closes on any successful
									// login.
									finish();
								
								
							}else if(TextUtils.equals(json.getString("ret"), "1")){
								ToastUtil.showToast(LoginActivity.this, "用户名或密码错误");
								MyLogin.setClickable(true);
							}else if(TextUtils.equals(json.getString("ret"), "3")){
								ToastUtil.showToast(LoginActivity.this, "当前用户被禁用");
								MyLogin.setClickable(true);
							}else if(TextUtils.equals(json.getString("ret"), "-1")){
								ToastUtil.showToast(LoginActivity.this, "登录失败");
								MyLogin.setClickable(true);
							}else{
								// An unrecognised "ret" re-enables the button without showing a
								// message.
								MyLogin.setClickable(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(LoginActivity.this, "登录失败");
							MyLogin.setClickable(true);
						}
					}
					catch (JSONException e)
					{
						// Reached when the response body itself is not valid JSON.
						e.printStackTrace();
						ToastUtil.showToast(LoginActivity.this, "登录失败");
						MyLogin.setClickable(true);
					}						
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					// Network or server failure: closes the progress dialog, reports failure and
					// allows another attempt.
					loadDialog.dismiss();
					ToastUtil.showToast(LoginActivity.this, "登录失败");
					MyLogin.setClickable(true);
				}
			});
	}
}
