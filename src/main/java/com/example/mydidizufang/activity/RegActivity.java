/*
 * Registers a new account with a phone number, an SMS verification code and a password. Tapping
 * the code link checks the number and posts it to VerifyRegisterCode. On a ret of "true" it starts
 * a 60-second TimeCount that locks the link and enables the register button. The TextWatcher on
 * the code field keeps that button clickable only while exactly MAX_COUNT characters are entered.
 * Register posts the phone and the password, each DES-encrypted together with the server time and
 * a random number, plus the code; a ret of "0" stores the returned phone number and closes the
 * screen.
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

public class RegActivity extends BaseActivity {
	EditText Ed_phonenumber, Ed_code, Ed_password;
	Button MyReg;
	TextView Getverificationcode;
	private final static String DEFAULT_COUNTRY_ID = "42";
	/**
	 * Required length of the verification code; the register button is enabled only at exactly
	 * this many characters.
	 */
	private final static int MAX_COUNT = 6;
	String Srever_currentTime;
	@Override
	public int getLayoutId() {
		return R.layout.register;
	}

	@Override
	public void initView() {
		MyReg = (Button) findViewById(R.id.register);
		Getverificationcode = (TextView) findViewById(R.id.tv_getverificationcode);
		Ed_phonenumber = (EditText) findViewById(R.id.ed_phonenumber);
		Ed_code = (EditText) findViewById(R.id.ed_code);
		Ed_password = (EditText) findViewById(R.id.ed_password);
		init();
	}
	private CountDownTimer time;
	private void init(){
		// 60000 ms in total with a 1000 ms interval gives a countdown that updates once a second
		// for one minute.
		time = new TimeCount(60000, 1000);  //时间设置成60秒
	}
	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		MyReg.setOnClickListener(this);
		Getverificationcode.setOnClickListener(this);
		// The button starts disabled; either a successful code request or the watcher seeing six
		// characters enables it.
		MyReg.setClickable(false);
		Ed_code.addTextChangedListener(mTextWatcher);
		// Puts the cursor after any text already in the field.
		Ed_code.setSelection(Ed_code.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getverificationcode:
			if (Ed_phonenumber.getText().toString().equals("")) {
				ToastUtil.showToast(RegActivity.this, "手机号不能为空");
			} else {
				if (UserHelp.isNetworkConnected(RegActivity.this)) {
					// The pattern accepts only 11 digits that begin with 1; ten or twelve digits,
					// or any non-digit, fail.
					boolean zhengze = UserHelp.checkzhengze(Ed_phonenumber,"^1\\d{10}$");
					if (zhengze) {
						AjaxParams ps = new AjaxParams();
						ps.put("utel", Ed_phonenumber.getText().toString());
						Log.i("ps", ps.toString());
						ps.put("type", "1");
						MyApplication.http.post(Api.VerifyRegisterCode, ps,new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, String strMsg) {
									super.onFailure(t, strMsg);
									ToastUtil.showToast(RegActivity.this, "获取验证码失败");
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
									if (TextUtils.equals("true", json
											.getString("ret"))) {
										// The countdown starts only after the server confirms the
										// code request, so a failed or rejected request leaves the
										// link tappable.
										time.start();// 开始计时
										MyReg.setClickable(true);
									} else {
										ToastUtil.showToast(RegActivity.this, json.getString("data"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						ToastUtil.showToast(RegActivity.this, "请输入正确的手机号码");
					}
				} else {
					ToastUtil.showToast(RegActivity.this, "当前网络不可用!");
				}
			}
			break;
		case R.id.register:
			if (TextUtils.isEmpty(Ed_code.getText().toString())) {
				ToastUtil.showToast(RegActivity.this, "请输入验证码");
			} else if (TextUtils.isEmpty(Ed_password.getText().toString())) {
				ToastUtil.showToast(RegActivity.this, "请设置登录密码");
			} else if (Ed_password.getText().toString().length() < 6) {
				ToastUtil.showToast(RegActivity.this, "请设置6-20位密码");
			} else {
				if (UserHelp.isNetworkConnected(RegActivity.this)) {
					Register();// 注册
				} else {
					ToastUtil.showToast(RegActivity.this, "当前网络不可用!");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its ticks no longer touch the views of a destroyed activity.
		time.cancel();
	}
	
	/**
	 * TextWatcher用于监听EditText，判断输入的Text
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The watcher detaches itself while it runs and reattaches at the end, so work done
			// here cannot call it again.
			Ed_code.removeTextChangedListener(mTextWatcher);
			// For example, typing the sixth character enables the button with the active
			// background, and deleting one disables it again.
			if(s.length() == MAX_COUNT){
				MyReg.setClickable(true);
				MyReg.setBackgroundResource(R.drawable.login_bg);
			}else{
				MyReg.setClickable(false);
				MyReg.setBackgroundResource(R.drawable.login_edittext_bg_dark);
			}
			//添加EditText的TextChangedListener，以便对输入的Text能及时处理
			Ed_code.addTextChangedListener(mTextWatcher);
		}
	};
	
	/**
	 * 网络请求  用户注册
	 */
	private void Register() {
		final LoadDialog loadDialog = new LoadDialog(this,"注册中");
		AjaxParams params = new AjaxParams();
		try {
			// Each field is encrypted as value,serverTime,random, where random is an integer from
			// 0 to 99, so the plaintext differs between attempts.
			params.put("tel", DES.encryptDES(Ed_phonenumber.getText().toString()+ ","+ MyApplication.sp.getServerTime()+ ","+ (int) (Math.random() * 100), "YOUR_DES_KEY"));
			params.put("psword",DES.encryptDES(Ed_password.getText().toString()+ ","+ MyApplication.sp.getServerTime()+ ","+ (int) (Math.random() * 100), "YOUR_DES_KEY"));
			params.put("verifyCode", Ed_code.getText().toString());
			params.put("type", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.http.post(Api.Regist, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onSuccess(String t) {
				Log.i("注册", t);
				super.onSuccess(t);
				loadDialog.dismiss();
				try {
					JSONObject json = new JSONObject(t);
					// ret "0" is success, "-1" a rejected code and "1" an already registered
					// phone; any other value gets a generic failure toast.
					if (TextUtils.equals(json.getString("ret"), "0")) {
						JSONObject userinfo = json.getJSONObject("userinfo");
						MyApplication.sp.setUtel(userinfo.getString("u_tel"));
						RegActivity.this.finish();
					} else if (TextUtils.equals(json.getString("ret"),"-1")) {
						ToastUtil.showToast(RegActivity.this,"验证码验证失败,请重新获取验证码");
					} else if (TextUtils.equals(json.getString("ret"),"1")) {
						ToastUtil.showToast(RegActivity.this, "当前手机已经注册");
					}else{
						ToastUtil.showToast(RegActivity.this, "注册失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				loadDialog.dismiss();
				ToastUtil.showToast(RegActivity.this, "注册失败!");
			}
		});
	}

	/**
	 * 验证码倒计时
	 */
	class TimeCount extends CountDownTimer {    
        public TimeCount(long millisInFuture, long countDownInterval) {    
            super(millisInFuture, countDownInterval);  
        }    
        
		@Override  
        public void onFinish() {  
            // When the time runs out, the link is re-enabled so a new code can be requested.
            Getverificationcode.setText("重新获取");  
            Getverificationcode.setClickable(true);  
            Getverificationcode.setPressed(false);
        }    
    
        @Override    
        public void onTick(long millisUntilFinished) {  
        	Getverificationcode.setClickable(false);  
        	Getverificationcode.setPressed(true);
            // Shows whole seconds left; for example, 42500 ms remaining becomes 42. The link stays
            // disabled and pressed on every tick.
            Getverificationcode.setText(millisUntilFinished / 1000 + "秒后重新获取");    
        }    
    } 
}
