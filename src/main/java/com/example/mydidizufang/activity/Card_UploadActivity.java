/*
 * Shows the upload status of four documents for one house (ID card, property certificate, lease
 * contract and purchase contract) and opens a separate upload screen for each. Each row starts its
 * screen with its own request code from 1 to 4, and onActivityResult uses that code to mark the
 * matching row as under review. On every resume the activity posts the user details and the house
 * id from MyApplication to the server. It copies the returned image URLs and pass flags into the
 * shared MyApplication.fangdong object and then sets each row's text and tick from that object.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Card_UploadActivity extends Activity
{
	LinearLayout mIdRz;
	LinearLayout mHouseRz;
	LinearLayout mLeaseRz;
	LinearLayout mPurchaseRz;
	ImageView mBack;
	/**
	 * Tick images for the four documents; the code below only ever makes them visible and never
	 * hides them again.
	 */
	ImageView img_Houseproperty_yes,img_idcard_yes,img_lessecontract_yes,img_purchasecontract_yes;
	TextView  tv_purchasecontract ;
	TextView  tv_lessecontract;
	TextView tv_Houseproperty;
	TextView  tv_idcard;
	Button mSave;// 保存
	/**
	 * One listener serves the four document rows, the back image and the save button; the request
	 * codes 1 to 4 used here must match the cases in onActivityResult.
	 */
	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.back_upload:
				finish();
				break;
			case R.id.id_renzhen:
				Intent intent = new Intent(Card_UploadActivity.this,
						UpIdCardActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.house_renzhen:
				Intent property = new Intent(Card_UploadActivity.this,
						UploadHousePropertyMainActivity.class);
				startActivityForResult(property, 2);
				break;
			case R.id.lease_renzhen:
				Intent lease = new Intent(Card_UploadActivity.this,
						UploadLeaseContractActivity.class);
				startActivityForResult(lease, 3);
				break;
			case R.id.purchase_renzhen:
				Intent purc = new Intent(Card_UploadActivity.this,
						UploadPurchaseContractActivity.class);
				startActivityForResult(purc, 4);
				break;
			// Save only closes the screen; nothing is posted from here, because each upload screen
			// and the server report the status themselves.
			case R.id.btn_save:
				finish();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard__upload);
		mIdRz = (LinearLayout) findViewById(R.id.id_renzhen);
		mHouseRz = (LinearLayout) findViewById(R.id.house_renzhen);
		mLeaseRz = (LinearLayout) findViewById(R.id.lease_renzhen);
		mPurchaseRz = (LinearLayout) findViewById(R.id.purchase_renzhen);
		mBack = (ImageView) findViewById(R.id.back_upload);
		img_Houseproperty_yes = (ImageView) findViewById(R.id.img_Houseproperty_yes);
		img_idcard_yes = (ImageView) findViewById(R.id.img_idcard_yes);
		img_lessecontract_yes = (ImageView) findViewById(R.id.img_lessecontract_yes);
		img_purchasecontract_yes = (ImageView) findViewById(R.id.img_purchasecontract_yes);
		tv_purchasecontract = (TextView) findViewById(R.id.tv_purchasecontract);
		tv_lessecontract = (TextView) findViewById(R.id.tv_lessecontract);
		tv_Houseproperty = (TextView) findViewById(R.id.tv_Houseproperty);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		mSave = (Button) findViewById(R.id.btn_save);
		mIdRz.setOnClickListener(listener);
		mHouseRz.setOnClickListener(listener);
		mLeaseRz.setOnClickListener(listener);
		mPurchaseRz.setOnClickListener(listener);
		mBack.setOnClickListener(listener);
		mSave.setOnClickListener(listener);

	}

	/**
	 * A row changes only when the result code equals its request code. For example, the lease
	 * screen returning 3 for request 3 shows the tick and "审核中" (under review), while RESULT_OK
	 * (-1) or RESULT_CANCELED (0) leaves the row as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 1:
			if(resultCode == 1){
				img_idcard_yes.setVisibility(View.VISIBLE);
				tv_idcard.setText("审核中");
			}
			
			break;
		case 2:
			if(resultCode == 2){
				img_Houseproperty_yes.setVisibility(View.VISIBLE);
				tv_Houseproperty.setText("审核中");
			}
			
			break;
		case 3:
			if(resultCode == 3){
				img_lessecontract_yes.setVisibility(View.VISIBLE);
				tv_lessecontract.setText("审核中");
			}
			break;
		case 4:
			if(resultCode == 4){
				img_purchasecontract_yes.setVisibility(View.VISIBLE);
				tv_purchasecontract.setText("审核中");
			}
			
			break;
		}
	}
	
	/**
	 * Runs after onActivityResult when returning from an upload screen, so the server's status
	 * then overwrites the locally set rows that have a long enough URL.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AjaxParams param = new AjaxParams();
		// The token comes from the server time stored in MyApplication.sp, passed through
		// UserHelp.gettoken.
		param.put("tokens",
				UserHelp.gettoken(MyApplication.sp
						.getServerTime()));
		param.put("tel", MyApplication.sp.getUtel());
		param.put("userid", MyApplication.sp.getUid());
		param.put("place", MyApplication.sp.getCityChar());
		// The house id is read from the shared fangdong object, so it must already be set before
		// this screen resumes.
		param.put("houseId", MyApplication.fangdong.getHouseId());
		// Only onSuccess is overridden, so a failed request leaves every row as it was.
		MyApplication.http.post(Api.HousingAtnImgbyid, param,new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println(t.toString());
				JSONObject json;
				try {
					// getString throws JSONException when a key is absent, which skips all later
					// setters and status updates; setters that already ran keep their new values.
					json = new JSONObject(t.toString());
					MyApplication.fangdong.setRenzhenid(json.getString("id"));
					// Every image URL is built as Api.BASEURL followed by the path and then the
					// file name; the lease and purchase contracts each have two images.
					MyApplication.fangdong
							.setImgIDCard(Api.BASEURL
									+ json.getString("ImgIDCardPath")
									+ json.getString("ImgIDCardName"));
					MyApplication.fangdong.setISImgIDCardPass(json
							.getString("ISImgIDCardPass"));
					MyApplication.fangdong
							.setImgProperty(Api.BASEURL
									+ json.getString("ImgPropertyOwnershipCertificatePath")
									+ json.getString("ImgPropertyOwnershipCertificateName"));
					MyApplication.fangdong
							.setISImgPropertyOwnershipCertificatePass(json
									.getString("ISImgPropertyOwnershipCertificatePass"));
					MyApplication.fangdong.setISImgLeaseContractPass(json
							.getString("ISImgLeaseContractPass"));
					MyApplication.fangdong
							.setLeaseContract1(Api.BASEURL
									+ json.getString("ImgLeaseContractPath")
									+ json.getString("ImgLeaseContractName"));
					MyApplication.fangdong.setLeaseContract2(Api.BASEURL
							+ json.getString("ImgLeaseContractPath2")
							+ json.getString("ImgLeaseContractName2"));
					MyApplication.fangdong
							.setISImgPurchaseContractPasss(json
									.getString("ISImgPurchaseContractPass"));
					MyApplication.fangdong.setPurchaseContrac1(Api.BASEURL
							+ json.getString("ImgPurchaseContractPath")
							+ json.getString("ImgPurchaseContractName"));
					MyApplication.fangdong.setPurchaseContrac2(Api.BASEURL
							+ json.getString("ImgPurchaseContractPath2")
							+ json.getString("ImgPurchaseContractName2"));

					// A stored ID card URL of 34 characters or fewer leaves the row untouched, and
					// only a longer one updates it; the same threshold is used for the other three
					// documents.
					if (MyApplication.fangdong.getImgIDCard().length() <= 34)
					{
						System.out.println("12121");
					}
					else {
						// The comparison is exact and case sensitive: "True" shows "审核通过"
						// (passed), while "False" or any other value shows under review, and the
						// tick is shown in every branch.
						if (MyApplication.fangdong.getISImgIDCardPass().equals(
								"True")) {
							tv_idcard.setText("审核通过");
							img_idcard_yes.setVisibility(View.VISIBLE);
						} else if (MyApplication.fangdong.getISImgIDCardPass()
								.equals("False")) {
							tv_idcard.setText("审核中");
							img_idcard_yes.setVisibility(View.VISIBLE);
						} else {
							tv_idcard.setText("审核中");
							img_idcard_yes.setVisibility(View.VISIBLE);
						}
					}
					// Same status rule as for the ID card, applied to the property certificate.
					if (MyApplication.fangdong.getImgProperty().length() > 34)
					{
						if (MyApplication.fangdong.getISImgPropertyOwnershipCertificatePass().equals("True")) {
							tv_Houseproperty.setText("审核通过");
							img_Houseproperty_yes.setVisibility(View.VISIBLE);
						} else if (MyApplication.fangdong.getISImgPropertyOwnershipCertificatePass().equals(
										"False")) {
							tv_Houseproperty.setText("审核中");
							img_Houseproperty_yes.setVisibility(View.VISIBLE);
						} else {
							tv_Houseproperty.setText("审核中");
							img_Houseproperty_yes.setVisibility(View.VISIBLE);
						}
					}
					// Either of the two lease images being longer than 34 characters is enough to
					// update the lease row.
					if (MyApplication.fangdong.getLeaseContract1().length() > 34
							|| MyApplication.fangdong.getLeaseContract2()
									.length() > 34)
					{
						if (MyApplication.fangdong.getISImgLeaseContractPass()
								.equals("True"))
						{
							tv_lessecontract.setText("审核通过");
							img_lessecontract_yes.setVisibility(View.VISIBLE);
						}
						else if (MyApplication.fangdong
								.getISImgLeaseContractPass().equals("False"))
						{
							tv_lessecontract.setText("审核中");
							img_lessecontract_yes.setVisibility(View.VISIBLE);
						}
						else {
							tv_lessecontract.setText("审核中");
							img_lessecontract_yes.setVisibility(View.VISIBLE);
						}
					}
					// As with the lease, either purchase contract image longer than 34 characters
					// updates the purchase row.
					if (MyApplication.fangdong.getPurchaseContrac1().length() > 34
							|| MyApplication.fangdong.getPurchaseContrac2()
									.length() > 34)
					{
						if (MyApplication.fangdong
								.getISImgPurchaseContractPass().equals("True"))
						{
							tv_purchasecontract.setText("审核通过");
							img_purchasecontract_yes
									.setVisibility(View.VISIBLE);
						}
						else if (MyApplication.fangdong
								.getISImgPurchaseContractPass().equals("False"))
						{
							tv_purchasecontract.setText("审核中");
							img_purchasecontract_yes
									.setVisibility(View.VISIBLE);
						}
						else {
							tv_purchasecontract.setText("审核中");
							img_purchasecontract_yes
									.setVisibility(View.VISIBLE);
						}
					}
				}catch(JSONException e){
					// Any missing or malformed field ends up here and shows the "加载失败" (load
					// failed) toast.
					e.printStackTrace();
					ToastUtil.showToast(Card_UploadActivity.this, "加载失败");
				}
			}
		});
		
	}
}
