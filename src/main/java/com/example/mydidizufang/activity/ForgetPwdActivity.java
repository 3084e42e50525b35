/*
 * Resets a forgotten password by phone number in two steps: requesting a verification code, then
 * submitting the phone number, code and new password. A successful code request starts a 60-second
 * TimeCount that locks the request link, and it also makes the submit button clickable. The
 * TextWatcher separately enables or disables that button depending on whether the code field holds
 * exactly MAX_COUNT characters, so whichever of the two fires last decides. Both requests go
 * through MyApplication.http, and their callbacks report outcomes with toasts; a reset that
 * returns ret "0" closes the activity.
 */
package com.example.mydidizufang.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.DES;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
	Button MyReg;
	TextView Getverificationcode;
	EditText Ed_phonenumber,Ed_code,Ed_password;
	private CountDownTimer time;
	private final static String DEFAULT_COUNTRY_ID = "42";
	/**
	 * Length the code field must have, e.g. typing a sixth character enables the submit button and
	 * deleting one disables it again.
	 */
	private static final int MAX_COUNT = 6;

	@Override
	public int getLayoutId() {
		return R.layout.forgetpwd;
	}

	@Override
	public void initView() {
		MyReg = (Button) findViewById(R.id.register);
		Getverificationcode = (TextView) findViewById(R.id.tv_getverificationcode);
		Ed_phonenumber=(EditText) findViewById(R.id.ed_phonenumber);
		Ed_code=(EditText) findViewById(R.id.ed_code);
		Ed_password=(EditText) findViewById(R.id.ed_password);
		init();
	}

	private void init() {
		// 60000 ms in total with 1000 ms ticks, so the link label counts down in whole seconds for
		// one minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		MyReg.setOnClickListener(this);
		Getverificationcode.setOnClickListener(this);
		// Starts unclickable, so a reset cannot be submitted before a code is requested or typed.
		MyReg.setClickable(false);
		Ed_code.addTextChangedListener(mTextWatcher);
		//将光标移到最后
		Ed_code.setSelection(Ed_code.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//获取验证码
		case R.id.tv_getverificationcode:
			// Checks run in order: empty phone, then network, then the pattern ^1\d{10}$, which
			// needs 11 digits starting with 1. For example "13812345678" passes and the 10-digit
			// "1381234567" fails.
			if(Ed_phonenumber.getText().toString().equals("")){
				ToastUtil.showToast(this, "手机号不能为空");
			}else{
				if (UserHelp.isNetworkConnected(this)) {
					if(UserHelp.checkzhengze(Ed_phonenumber, "^1\\d{10}$")){
						AjaxParams ps = new AjaxParams();
						ps.put("utel", Ed_phonenumber.getText().toString());
						ps.put("type", "2");
						Log.i("ps", ps.toString());
						MyApplication.http.post(Api.VerifyRegisterCode, ps, new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								ToastUtil.showToast(ForgetPwdActivity.this, "获取验证码失败");
							}
							@Override
							public void onStart() {
								super.onStart();
							}
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.i("获取验证码", t);
								try {
									JSONObject json = new JSONObject(t);
									// Success here is ret equal to the string "true"; any other
									// value shows the server's data field, and a JSON parse error
									// is only printed, so the timer never starts.
									if (TextUtils.equals("true", json.getString("ret"))) {
										// The running countdown blocks repeat requests until
										// onFinish re-enables the link.
										time.start();
										MyReg.setClickable(true);
									} else {
										ToastUtil.showToast(ForgetPwdActivity.this, json.getString("data"));
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						});
					}else{
						ToastUtil.showToast(this, "请输入正确的手机号码");
					}	

				}else{
					ToastUtil.showToast(this, "当前网络不可用!");
				}
			}
			break;

		case R.id.register:
			// Unlike the code request, this path checks the format before the network and has no
			// separate empty check; an empty field simply fails the pattern.
			if(UserHelp.checkzhengze(Ed_phonenumber, "^1\\d{10}$")){
				if (UserHelp.isNetworkConnected(this)) {
					resetPassword();
				}else{
					ToastUtil.showToast(this, "当前网络不可用!");
				}
			}else{
				ToastUtil.showToast(this, "请输入正确手机号码");
			}
			break;
		default:
			break;
		}
	}

	@Override      
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its callbacks do not touch views after the activity is destroyed.
		time.cancel();
	}
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// The watcher is detached while it updates the button and reattached afterwards, so it
			// cannot be re-entered during its own update.
			Ed_code.removeTextChangedListener(mTextWatcher);
			if (s.length() == MAX_COUNT) {
				MyReg.setClickable(true);
				MyReg.setBackgroundResource(R.drawable.login_bg);
			} else {
				MyReg.setClickable(false);
				MyReg.setBackgroundResource(R.drawable.login_edittext_bg_dark);
			}

			Ed_code.addTextChangedListener(mTextWatcher);
		}
	};
	//通过验证码重设密码
	private void resetPassword(){
		// Shown in onStart and dismissed in both the success and the failure callbacks, so it
		// never stays up after a reply.
		final LoadDialog loadDialog=new LoadDialog(this, "加载中");
		AjaxParams ps = new AjaxParams();
		try {
			ps.put("tel", Ed_phonenumber.getText().toString());
			// The plaintext is the new password, the server time and a random integer from 0 to
			// 99, joined by commas. Any exception while building the parameters is only printed,
			// and the request is still sent with whatever was put.
			ps.put("newpassword", DES.encryptDES(
					(Ed_password.getText().toString()+","+MyApplication.sp.getServerTime()+","+(int)(Math.random()*100)), "your_key"));
			ps.put("verifyCode", Ed_code.getText().toString());
			ps.put("type", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.Updatepasswordbyyzm, ps, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}
			@Override
			public void onSuccess(final String t) {
				super.onSuccess(t);
				Log.i("mes",t);
				loadDialog.dismiss();
				try {
					JSONObject json = new JSONObject(t);
					// This endpoint signals success with ret "0" and puts its error text in
					// Message, unlike the code request.
					if (TextUtils.equals(json.getString("ret"),"0") ){
						finish();
					} else {
						ToastUtil.showToast(ForgetPwdActivity.this,json.getString("Message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Log.i("strMsg", strMsg);
				loadDialog.dismiss();
				ToastUtil.showToast(ForgetPwdActivity.this, "加载失败");
			}
		});
	};
	//验证码计时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);}
		@Override
		public void onFinish() {
			// Runs when the minute ends, making the link usable again.
			Getverificationcode.setText("重新获取");            
			Getverificationcode.setClickable(true);
			Getverificationcode.setPressed(false) ;

		}
		@Override
		public void onTick(long millisUntilFinished) {
			Getverificationcode.setClickable(false);
			Getverificationcode.setPressed(true) ;
			// Example: with 59000 ms left, 59000 / 1000 = 59, so the label reads "59秒后重新获取".
			Getverificationcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

}
