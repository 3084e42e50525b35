/*
 * Edits a tenant's special requirements: four yes/no pairs of check boxes (single, pets, gender
 * preference, children) plus a free-text description. initData reads the "xiugai" extra and
 * restores the boxes from MyApplication.fangdong, and the shared check listener keeps each pair
 * mutually exclusive. On save, SaveSp copies the checked labels into fields and into fangdong. In
 * mode "1" the values go back to the caller as result extras; in mode "2" they are posted to
 * Api.SubLodgerSpecialInfoById after a token check, and the returned houseId is stored.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialrequestActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView mBack;
	Button mSave;
	EditText mDescripe; // 补充描述框
	RadioGroup mIschildren; // 有无小孩
	RadioGroup mIshavepet; // 有无宠物
	RadioGroup mSex; // 性别倾向
	RadioGroup mIssingle; // 独身与否
	CheckBox mDsy; // 独身是
	CheckBox mDsn; // 独身否
	CheckBox mCwy; // 宠物是
	CheckBox mCwn; // 宠物否
	CheckBox mXby; // 性别倾向男
	CheckBox mXbn; // 性别倾向女
	CheckBox mXhy; // 小孩是
	CheckBox mXhn; // 小孩否

	/**
	 * Each of these holds the label text of the checked box in its pair and stays "" when neither
	 * box of the pair has been checked.
	 */
	String IsSingle = ""; // 独身与否
	String IsHavePet = ""; // 有无宠物
	String sex = ""; // 性别倾向
	String IsChildren = ""; // 是否有小孩
	/**
	 * Mode selected by the "xiugai" extra: "1" returns the values to the caller, and "2" submits
	 * them to the server. It defaults to "1".
	 */
	String isxiugai = "1";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_spe_back:// 返回添加房屋信息
			finish();
			break;
		case R.id.btn_spe_save:// 保存
			// SaveSp runs first so that both branches use the values from the current check boxes.
			SaveSp();
			if(isxiugai.equals("1")){
				Intent intent = new Intent(this, AddHouseActivity.class);
				intent.putExtra("IsSingle", IsSingle);
				intent.putExtra("IsHavePet", IsHavePet);
				intent.putExtra("sex", sex);
				intent.putExtra("IsChildren", IsChildren);
				intent.putExtra("Descripe", mDescripe.getText().toString());
				// The caller receives the extras through its activity result; the component class
				// set on this Intent plays no part in setResult.
				setResult(RESULT_OK, intent);
				finish();
				
			}else if(isxiugai.equals("2")){
				// The screen finishes at once, without waiting for the request; submitLodgerInfo
				// still reads this instance's fields and mDescripe when it runs.
				UserHelp.checktoken(this, submitLodgerInfo);
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A field changes only when one of its boxes is checked, so an unanswered pair keeps its
	 * earlier value. If both boxes were checked, the second check, the "no" or female box, would
	 * win.
	 */
	private void SaveSp() {
		if (mDsy.isChecked()) {
			IsSingle = mDsy.getText().toString();
		}
		if (mDsn.isChecked()) {
			IsSingle = mDsn.getText().toString();
		}
		if (mCwy.isChecked()) {
			IsHavePet = mCwy.getText().toString();
		}
		if (mCwn.isChecked()) {
			IsHavePet = mCwn.getText().toString();
		}
		if (mXby.isChecked()) {
			sex = mXby.getText().toString();
		}
		if (mXbn.isChecked()) {
			sex = mXbn.getText().toString();
		}
		if (mXhy.isChecked()) {
			IsChildren = mXhy.getText().toString();
		}
		if (mXhn.isChecked()) {
			IsChildren = mXhn.getText().toString();
		}
		// Writing to the shared fangdong object lets initData restore these choices the next time
		// the screen opens.
		MyApplication.fangdong.setIsSingle(IsSingle);
		MyApplication.fangdong.setIsHavePet(IsHavePet);
		MyApplication.fangdong.setsex(sex);
		MyApplication.fangdong.setIsChildren(IsChildren);
		MyApplication.fangdong.setDescripe(mDescripe.getText().toString());
		
	}

	// 特殊要求的checkbox的监听事件
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking one box clears its partner, while unchecking does nothing, so each pair
			// allows at most one answer but can have none. The setChecked(false) call fires this
			// listener again, but its isChecked test then fails, so the chain stops there.
			switch (buttonView.getId()) {
			case R.id.cb_spe_dsy:// 独身是
				if (mDsy.isChecked())
					mDsn.setChecked(false);
				break;
			case R.id.cb_spe_dsn:// 独身否
				if (mDsn.isChecked())
					mDsy.setChecked(false);
				break;
			case R.id.cb_spe_cwy:// 宠物是
				if (mCwy.isChecked())
					mCwn.setChecked(false);
				break;
			case R.id.cb_spe_cwn:// 宠物否
				if (mCwn.isChecked())
					mCwy.setChecked(false);
				break;
			case R.id.cb_spe_xby:// 性别倾向
				if (mXby.isChecked())
					mXbn.setChecked(false);
				break;
			case R.id.cb_spe_xbn:
				if (mXbn.isChecked())
					mXby.setChecked(false);
				break;
			case R.id.cb_spe_xhy:// 小孩
				if (mXhy.isChecked())
					mXhn.setChecked(false);
				break;
			case R.id.cb_spe_xhn:
				if (mXhn.isChecked())
					mXhy.setChecked(false);
				break;

			default:
				break;
			}

		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_specialrequest;
	}

	@Override
	public void initView() {
		mBack = (ImageView) findViewById(R.id.img_spe_back);
		mSave = (Button) findViewById(R.id.btn_spe_save);
		mDescripe = (EditText) findViewById(R.id.edt_spe_Descripe);
		mIschildren = (RadioGroup) findViewById(R.id.rg_spe_children);
		mIshavepet = (RadioGroup) findViewById(R.id.rg_spe_pet);
		mSex = (RadioGroup) findViewById(R.id.rg_spe_sex);
		mIssingle = (RadioGroup) findViewById(R.id.rg_spe_issingle);
		mDsy = (CheckBox) findViewById(R.id.cb_spe_dsy);
		mDsn = (CheckBox) findViewById(R.id.cb_spe_dsn);
		mCwy = (CheckBox) findViewById(R.id.cb_spe_cwy);
		mCwn = (CheckBox) findViewById(R.id.cb_spe_cwn);
		mXby = (CheckBox) findViewById(R.id.cb_spe_xby);
		mXbn = (CheckBox) findViewById(R.id.cb_spe_xbn);
		mXhy = (CheckBox) findViewById(R.id.cb_spe_xhy);
		mXhn = (CheckBox) findViewById(R.id.cb_spe_xhn);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		
					// Expects the caller to pass a "xiugai" extra; any value other than "1" or "2"
					// keeps the default "1".
					if(intent.getStringExtra("xiugai").equals("1")){
						isxiugai = "1";
					}else if(intent.getStringExtra("xiugai").equals("2")){
						isxiugai = "2";
					}
			
		// 独身信息判断
		if(TextUtils.equals(MyApplication.fangdong.getIsSingle(), "是")){
			mDsy.setChecked(true);
		}else if(TextUtils.equals(MyApplication.fangdong.getIsSingle(), "否")){
			mDsn.setChecked(true);
		}
		if(TextUtils.equals(MyApplication.fangdong.getIsHavePet(), "是")){
			mCwy.setChecked(true);
		}else if(TextUtils.equals(MyApplication.fangdong.getIsHavePet(), "否")){
			mCwn.setChecked(true);
		}
		if(TextUtils.equals(MyApplication.fangdong.getsex(), "男")){
			mXby.setChecked(true);
		}else if(TextUtils.equals(MyApplication.fangdong.getsex(), "女")){
			mXbn.setChecked(true);
		}
		if(TextUtils.equals(MyApplication.fangdong.getIsChildren(),"是")){
			mXhy.setChecked(true);
		}else if(TextUtils.equals(MyApplication.fangdong.getIsChildren(),"否")){
			mXhn.setChecked(true);
		}
		mDescripe.setText(MyApplication.fangdong.getDescripe());
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mDsy.setOnCheckedChangeListener(listener);
		mDsn.setOnCheckedChangeListener(listener);
		mCwy.setOnCheckedChangeListener(listener);
		mCwn.setOnCheckedChangeListener(listener);
		mXby.setOnCheckedChangeListener(listener);
		mXbn.setOnCheckedChangeListener(listener);
		mXhy.setOnCheckedChangeListener(listener);
		mXhn.setOnCheckedChangeListener(listener);
	}

	// 获取token后提交租客特殊要求
	UserHelp.aftergetservertime submitLodgerInfo = new UserHelp.aftergetservertime() {
		@Override
		public void next(String token) {
				//提交租客特殊要求
				JSONObject LodgerInfo = new JSONObject();
				try {
					// These fields were filled by SaveSp in onClick before checktoken was called.
					LodgerInfo.put("IsSingle", IsSingle);// 是否独身
					LodgerInfo.put("IsHavePet", IsHavePet);// 是否携带宠物
					LodgerInfo.put("sex", sex);// 性别
					LodgerInfo.put("IsChildren", IsChildren);// 是否有小孩
					LodgerInfo.put("Descripe", mDescripe.getText());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AjaxParams params = new AjaxParams();
				params.put("tokens", token);// 网络认证的token
				params.put("tel", MyApplication.sp.getUtel());
				params.put("userid", MyApplication.sp.getUid());
				// Besides the lodger info, the request sends the user's city code and the house id
				// currently held in fangdong.
				params.put("place", MyApplication.sp.getCityChar());
				params.put("houseId", MyApplication.fangdong.getHouseId());
				params.put("LodgerInfo", LodgerInfo.toString());
				MyApplication.http.post(Api.SubLodgerSpecialInfoById, params,
						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								System.out.println(t);
								try {
									JSONObject json = new JSONObject(t);
									// The server's houseId replaces the stored one; a reply
									// without "houseId" throws, the exception is logged, and the
									// old id is kept.
									MyApplication.fangdong.setHouseId(json.getString("houseId"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							};

						});
			}

		@Override
		public void next(String token, int i) {
		}
	};
}
