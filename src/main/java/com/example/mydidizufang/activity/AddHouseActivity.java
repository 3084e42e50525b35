/*
 * Publishes a new rental listing or edits an existing one. Section values arrive from sub-screens
 * that are started for a result (request codes 10 to 50) and are kept in string fields. onResume
 * turns those fields into "filled" labels and reloads the house images. Save validates two inputs
 * and calls UserHelp.checktoken, whose callback builds DetailInfo and posts it. The "xiugai" extra
 * equal to "1" selects edit mode, where initData copies the shared MyApplication.fangdong object
 * into the fields; in new mode that object is cleared first, and it is cleared again after a
 * successful save.
 */
package com.example.mydidizufang.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房屋--我的租房
 */
public class AddHouseActivity extends BaseActivity implements View.OnClickListener {

	ImageView mBack;
	/**
	 * mPlace and ll_add_city are both bound to R.id.ll_add_city in initView, so they reference the
	 * same view.
	 */
	LinearLayout mPlace, ll_add_city;
	RelativeLayout mArea, mHouseinfo, mMatchinfo, mHireinfo,
			mPersonalinfo, mUpload, mUploadcard;
	EditText mRent, mDescribe;

	TextView mAreaname, mPlacename, mHouseinfostate, mHireinfostate,
			mMatchinfostate, mPeinfostate, mPhoto, mCard;
	ImageView img_city;
	Button mSave;

	/**
	 * Image URLs rebuilt by gethouseimg on every resume and handed to UploadPhotoActivity as the
	 * "houseimglist" extra.
	 */
	ArrayList<String> houseimglist = new ArrayList<String>();
	/**
	 * Read from the "houseid" extra only in edit mode; in new mode it stays null and is still sent
	 * as houseId by gethouseimg.
	 */
	private String houseid;

	@Override
	public void onClick(View v) {
		// Each section row opens its own sub-screen; the request codes used here (10, 20, 30, 40,
		// 50) must match the cases in onActivityResult, or the returned values are dropped.
		switch (v.getId()) {
		// 返回
		case R.id.img_add_back:
			finish();
			break;
		// The city icon and the city row open the same list; no result is read back from it here.
		case R.id.img_city:
		case R.id.ll_add_city:
			// 选择城市
			Intents.getIntents().Intent(AddHouseActivity.this,
					CityListActivity.class);
			break;


		// 选择区域
		case R.id.rl_add_area:
			Intent intent = new Intent(AddHouseActivity.this,
					AreaSelecctionActivity.class);
			intent.putExtra("type", "house");
			this.startActivityForResult(intent, 10);
			break;
		// 房屋信息
		case R.id.rl_add_houseinfo:
			Intent houseInfoIntent = new Intent(AddHouseActivity.this,
					HouseInfoActivity.class);
			this.startActivityForResult(houseInfoIntent, 20);

			break;
		// 配套设施
		case R.id.rl_add_matchinfo:
			Intent matchInfoIntent = new Intent(AddHouseActivity.this,
					MatchInfoActivity.class);
			this.startActivityForResult(matchInfoIntent, 30);

			break;
		// 出租信息
		case R.id.rl_add_hireinfo:
			Intent hireInfoIntent = new Intent(AddHouseActivity.this,
					HiresInfoActivity.class);
			this.startActivityForResult(hireInfoIntent, 40);

			break;
		// 特殊要求
		case R.id.rl_add_perinfo:
			Intent requestIntent = new Intent(AddHouseActivity.this,
					SpecialrequestActivity.class);
			requestIntent.putExtra("xiugai", "1");
			this.startActivityForResult(requestIntent, 50);

			break;
		// 上传照片
		case R.id.rl_add_upphoto:
			// Started without a result code, so nothing from the photo screen flows back through
			// onActivityResult.
			Intent photoIntent = new Intent(AddHouseActivity.this,
					UploadPhotoActivity.class);
			photoIntent.putStringArrayListExtra("houseimglist", houseimglist);
			startActivity(photoIntent);
			break;
		// 身份证上传
		case R.id.rl_add_upcard:
			Intent cardIntent = new Intent(AddHouseActivity.this,
					Card_UploadActivity.class);
			startActivity(cardIntent);

			break;
		// 保存
		case R.id.btn_add_save:

			// An area label that still shows its prompt text means no area was picked. Only area
			// and rent are checked; every other section may be sent empty.
			if (TextUtils.equals(mAreaname.getText(), "点击选择房源区域")) {
				ToastUtil.showToast(AddHouseActivity.this, "请选择房源区域");
			} else if (TextUtils.isEmpty(mRent.getText().toString())) {
				ToastUtil.showToast(AddHouseActivity.this, "请填写正确的租金");
			} else {
				// The token check runs first, and its callback performs the post. The button stays
				// unclickable until the post's onSuccess or onFailure restores it.
				UserHelp.checktoken(AddHouseActivity.this, tokenCheckCallback);
				mSave.setClickable(false);
			}

			break;

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.addhouse;
	}

	@Override
	public void initView() {

		ll_add_city = (LinearLayout) findViewById(R.id.ll_add_city);
		img_city = (ImageView) findViewById(R.id.img_city);
		mBack = (ImageView) findViewById(R.id.img_add_back);
		mPlace = (LinearLayout) findViewById(R.id.ll_add_city);
		mArea = (RelativeLayout) findViewById(R.id.rl_add_area);
		mHouseinfo = (RelativeLayout) findViewById(R.id.rl_add_houseinfo);
		mMatchinfo = (RelativeLayout) findViewById(R.id.rl_add_matchinfo);
		mHireinfo = (RelativeLayout) findViewById(R.id.rl_add_hireinfo);
		mPersonalinfo = (RelativeLayout) findViewById(R.id.rl_add_perinfo);
		mUpload = (RelativeLayout) findViewById(R.id.rl_add_upphoto);
		mUploadcard = (RelativeLayout) findViewById(R.id.rl_add_upcard);
		mRent = (EditText) findViewById(R.id.edt_add_rent);
		mDescribe = (EditText) findViewById(R.id.edt_add_describe);
		mAreaname = (TextView) findViewById(R.id.txt_add_area);
		mPlacename = (TextView) findViewById(R.id.txt_add_city);
		mSave = (Button) findViewById(R.id.btn_add_save);
		mHouseinfostate = (TextView) findViewById(R.id.txt_houseinfo);
		mHireinfostate = (TextView) findViewById(R.id.txt_hireinfo);
		mMatchinfostate = (TextView) findViewById(R.id.txt_matchinfo);
		mPeinfostate = (TextView) findViewById(R.id.txt_peinfo);
		mPhoto = (TextView) findViewById(R.id.txt_loadphoto);
		mCard = (TextView) findViewById(R.id.txt_loadidcard);

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {

		// TextUtils.equals accepts a null extra, so an activity started without "xiugai" is
		// treated as a new listing.
		if (TextUtils.equals(getIntent().getStringExtra("xiugai"), "1")) {
			houseid = getIntent().getStringExtra("houseid");
			if (!TextUtils.isEmpty(MyApplication.fangdong.gethouseGuid())) {
				
			}else{
				
			}

			mAreaname.setText(MyApplication.fangdong.getAreaname());
			// The stored rent is rounded for display. For example, "1500.5" parses to 1500.5f,
			// Math.round gives 1501, and the field shows "1501". A non-numeric rental makes
			// Float.valueOf throw.
			mRent.setText(String.valueOf(Math.round(Float
					.valueOf(MyApplication.fangdong.getRental()))));
			mDescribe.setText(MyApplication.fangdong.getHousingProfile());
			id = MyApplication.fangdong.getR_CommunityID();
			// The guid is copied into houseId, which the edit post later sends as "houseId".
			MyApplication.fangdong
					.setHouseId(MyApplication.fangdong.gethouseGuid());
			redecorated = MyApplication.fangdong.getRedecorated();
			room = MyApplication.fangdong.getRoom();
			hall = MyApplication.fangdong.getHall();
			buildingArea = MyApplication.fangdong.getBuildarea();
			rental = MyApplication.fangdong.getRental();
			kitchen = MyApplication.fangdong.getKitchen();
			toilet = MyApplication.fangdong.getToilet();
			DoorPlate = MyApplication.fangdong.getDoorPlate();
			CurrentFloor = MyApplication.fangdong.getCurrentFloor();
			TotalFloor = MyApplication.fangdong.getTotalFloor();
			Orientations = MyApplication.fangdong.getOrientations();
			HousingProfile = MyApplication.fangdong.getHousingProfile();
			IsHouseRental = MyApplication.fangdong.getIsHouseRental();
			

			supportingfurniture = MyApplication.fangdong
					.getsupportingfurniture();
			supportingHomeappliance = MyApplication.fangdong
					.getsupportingHomeappliance();
			TypeOfAccommodation = MyApplication.fangdong
					.getTypeOfAccommodation();
			// "1" and "0" are mapped to the labels used in the match-info section. Any other value
			// leaves the field at its "" default. A null getter result would throw on equals.
			if (MyApplication.fangdong.getIsElevatorRoom().equals("1")) {
				IsElevatorRoom = "是";
			} else if (MyApplication.fangdong.getIsElevatorRoom().equals("0")) {
				IsElevatorRoom = "否";
			}
			if (MyApplication.fangdong.getIsParkingSpace().equals("1")) {
				IsParkingSpace = "是";
			} else if (MyApplication.fangdong.getIsParkingSpace().equals("0")) {
				IsParkingSpace = "否";
			}
			ContactSex = MyApplication.fangdong.getContactSex();
			checkInTime = MyApplication.fangdong.getChecktime();
			MinLeaseDate = MyApplication.fangdong.getLeaseDate();

			ContactName = MyApplication.fangdong.getContactName();
			CheckHouseDateType = MyApplication.fangdong.getCheckHouseDateType();
			CheckHouseStartTime = MyApplication.fangdong.getCheckHouseStartTime();
			CheckHouseEndTime = MyApplication.fangdong.getCheckHouseEndTime();
			ContactTel = MyApplication.fangdong.getContactTel();

			IsSingle = MyApplication.fangdong.getIsSingle();
			IsHavePet = MyApplication.fangdong.getIsHavePet();
			sex = MyApplication.fangdong.getsex();
			IsChildren = MyApplication.fangdong.getIsChildren();
			Descripe = MyApplication.fangdong.getDescripe();

		} else {
			// Clearing the shared object stops an earlier listing's data from leaking into a new
			// one. The save path also relies on getHouseId being empty to pick the create
			// endpoint.
			MyApplication.fangdong.Clear();

			System.out.println(MyApplication.fangdong.getHouseId());

		}
	}

	/**
	 * 获取房屋图片
	 */
	private void gethouseimg() {
		// Fetches the image list for houseid using the same identity fields as the save request,
		// except that the token here is derived from the stored server time.
		AjaxParams ps = new AjaxParams();
		ps.put("tokens",
				UserHelp.gettoken(MyApplication.sp
						.getServerTime()));
		ps.put("tel", MyApplication.sp.getUtel());
		ps.put("userid", MyApplication.sp.getUid());
		ps.put("place", MyApplication.sp.getCityChar());
		ps.put("houseId", houseid);
		MyApplication.http.post(Api.HousingImglistbyid, ps,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						try {
							JSONArray array = new JSONArray(t);
							// An empty array leaves the previous list untouched, so the list is
							// replaced only when the server returns at least one image.
							if (array.length() != 0) {
								houseimglist.clear();

								for (int i = 0; i < array.length(); i++) {
									JSONObject photo = array.getJSONObject(i);
									// Each URL is BASEURL, then ImgPath, then ImgName. For
									// example, ImgPath "/up/" and ImgName "a.jpg" give BASEURL +
									// "/up/a.jpg".
									String houseimgurl = new StringBuilder(
											Api.BASEURL).append(photo.getString("ImgPath"))
											.append(photo.getString("ImgName"))
											.toString();
									houseimglist.add(houseimgurl);
								}
								Log.i("houseimglist", houseimglist.toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						ToastUtil.showToast(AddHouseActivity.this, strMsg);

					}
				});
	}

	/**
	 * 注册点击事件
	 */
	@Override
	public void initListener() {
		// Every view used here is assigned in initView, so initView has to run before this method.
		mArea.setOnClickListener(this);
		img_city.setOnClickListener(this);
		mHireinfo.setOnClickListener(this);
		mHouseinfo.setOnClickListener(this);
		mMatchinfo.setOnClickListener(this);
		mPersonalinfo.setOnClickListener(this);
		mUpload.setOnClickListener(this);
		mUploadcard.setOnClickListener(this);
		mPlace.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mBack.setOnClickListener(this);
		ll_add_city.setOnClickListener(this);
	}

	/**
	 * Section values all start as "", because the completion checks compare against "". The checks
	 * call equals on these fields, so a null from getStringExtra (a key the sub-screen did not
	 * set) would make onResume throw.
	 */
	String areaname = "", id = "";
	String redecorated = "", room = "", hall = "", buildingArea = "",
			rental = "", kitchen = "", toilet = "", DoorPlate = "",
			CurrentFloor = "", TotalFloor = "", Orientations = "",
			HousingProfile = "", supportingfurniture = "",
			supportingHomeappliance = "", IsElevatorRoom = "",
			TypeOfAccommodation = "", IsParkingSpace = "", ContactSex = "",
			checkInTime = "", MinLeaseDate = "", ContactName = "",
			CheckHouseDateType = "", ContactTel = "",
			 IsHouseRental = "",
			CheckHouseStartTime = "", CheckHouseEndTime = "", IsSingle = "",
			IsHavePet = "", sex = "", IsChildren = "", Descripe = "";
	
	/**
	 * A single object is reused across save attempts; each put overwrites the previous value for
	 * its key.
	 */
	JSONObject DetailInfo = new JSONObject();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK updates the fields. A cancelled sub-screen keeps whatever values were
		// there before.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// 选择区域
		case 10:
			switch (resultCode) {
			case Activity.RESULT_OK:	
				// The returned id is stored in id and later sent as DetailInfo "area"; the name is
				// only displayed.
				areaname = data.getStringExtra("name");
				id = data.getStringExtra("id");
				mAreaname.setText(areaname);
				break;

			default:
				break;
			}
			break;
		case 20:
			switch (resultCode) {

			case Activity.RESULT_OK:
				redecorated = data.getStringExtra("redecorated");
				room = data.getStringExtra("room");
				hall = data.getStringExtra("hall");
				buildingArea = data.getStringExtra("buildingArea");
				// Rent and description are read from this screen's own inputs at this moment, not
				// from the result. The save callback reads rent again and uses the description
				// field directly.
				rental = mRent.getText().toString();
				kitchen = data.getStringExtra("kitchen");
				toilet = data.getStringExtra("toilet");
				DoorPlate = data.getStringExtra("DoorPlate");
				CurrentFloor = data.getStringExtra("CurrentFloor");
				TotalFloor = data.getStringExtra("TotalFloor");
				Orientations = data.getStringExtra("Orientations");
				HousingProfile = mDescribe.getText().toString();

				break;

			default:
				break;
			}
			break;
		case 30:
			switch (resultCode) {
			case Activity.RESULT_OK:
				supportingfurniture = data
						.getStringExtra("supportingfurniture");
				supportingHomeappliance = data
						.getStringExtra("supportingHomeappliance");
				IsElevatorRoom = data.getStringExtra("IsElevatorRoom");
				IsParkingSpace = data.getStringExtra("IsParkingSpace");
				break;

			default:
				break;
			}
			break;
		case 40:
			switch (resultCode) {
			case Activity.RESULT_OK:
				TypeOfAccommodation = data.getStringExtra("TypeOfAccommodation");
				ContactSex = data.getStringExtra("ContactSex");
				checkInTime = data.getStringExtra("checkInTime");
				MinLeaseDate = data.getStringExtra("MinLeaseDate");
				ContactName = data.getStringExtra("ContactName");
				CheckHouseDateType = data.getStringExtra("CheckHouseDateType");
				ContactTel = data.getStringExtra("ContactTel");
				CheckHouseStartTime = data.getStringExtra("CheckHouseStartTime");
				CheckHouseEndTime = data.getStringExtra("CheckHouseEndTime");
				IsHouseRental = data.getStringExtra("IsHouseRental");
				break;

			default:
				break;
			}
			break;
		case 50:
			switch (resultCode) {
			case Activity.RESULT_OK:
				IsSingle = data.getStringExtra("IsSingle");
				sex = data.getStringExtra("sex");
				IsHavePet = data.getStringExtra("IsHavePet");
				IsChildren = data.getStringExtra("IsChildren");
				Descripe = data.getStringExtra("Descripe");
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 重启页面获取数据，判断是否填写，显示状态
	 */
	@Override
	protected void onResume() {
		// On returning from a sub-screen, Android calls onActivityResult before onResume, so the
		// labels set below already reflect the values just returned.
		super.onResume();
		gethouseimg();

		//房屋信息
		if (getHouseinfo()) {
			mHouseinfostate.setText("已填写");
		} else {
			mHouseinfostate.setText("点击填写房屋信息");
		}
		
		//配套设施
		if (getMatchfo()) {
			mMatchinfostate.setText("已填写");
		} else {
			mMatchinfostate.setText("点击填写配套信息");
		}
	//出租信息
		if (getHireinfo()) {
			mHireinfostate.setText("已填写");
		} else {
			mHireinfostate.setText("点击填写出租信息");
		}
	//特殊要求
		if (getSpeinfo()) {
			mPeinfostate.setText("已填写");
		} else {
			mPeinfostate.setText("点击填写特殊要求");
		}
		if (getLoadphoto()) {
			mPhoto.setText("已填写");
		} else {
			mPhoto.setText("点击上传房源照片");
		}
		// Both an empty id and the literal string "null" count as no ID card uploaded.
		if (TextUtils.isEmpty(MyApplication.fangdong.getRenzhenid())
				|| MyApplication.fangdong.getRenzhenid().equals("null")) {
			mCard.setText("点击上传证件照片");
		} else {
			mCard.setText("已上传");
		}
	}
	/**
	 * 判断特殊要求是否填写
	 * @return
	 */
	private boolean getSpeinfo() {
		// The section counts as filled when at least one of its five values is non-empty.
		if(IsSingle.equals("")&&IsHavePet.equals("")&&IsChildren.equals("")&&sex.equals("")&&Descripe.equals("")){
			return false;
		}
		return true;
	}
	/**
	 * 判断是否上传租房照片
	 * @return
	 */
	private boolean getLoadphoto() {
		return false;
	}
	/**
	 * 判断出租信息是否填写
	 * @return
	 */
	private boolean getHireinfo() {
		// The section counts as filled if any of the nine listed fields is non-empty.
		if (TypeOfAccommodation.equals("") && checkInTime.equals("")
				&& MinLeaseDate.equals("") && ContactName.equals("")
				&& ContactSex.equals("") && ContactTel.equals("")
				&& CheckHouseDateType.equals("")
				&& CheckHouseStartTime.equals("")
				&& IsHouseRental.equals("")) {
			return false;
		}
		return true;
	}
	/**
	 * 判断配套信息是否填写
	 * @return
	 */
	private boolean getMatchfo() {
		// Any non-empty value among the four match-info fields marks the section as filled.
		if (supportingfurniture.equals("")
				&& supportingHomeappliance.equals("") && IsElevatorRoom.equals("")&&IsParkingSpace.equals("")) {
			return false;
		}
		return true;
	}
	/**
	 * 判断房屋信息是否填写
	 * @return
	 */
	protected boolean getHouseinfo() {
		// Returns false only when every field is empty or holds its zero default. Numeric counts
		// and floors accept "0", and building area accepts only "0.00", so "0.0" counts as filled.
		// For example, room "2" returns true at the first test.
		if (room.equals("")||room.equals("0")) {
			if(hall.equals("")||hall.equals("0")){
				if(kitchen.equals("")||kitchen.equals("0")){
					if(toilet.equals("")||toilet.equals("0")){
						if(buildingArea.equals("")||buildingArea.equals("0.00")){
								if(redecorated.equals("")){
									if(Orientations.equals("")){
										if(TotalFloor.equals("")||TotalFloor.equals("0")){
											if(CurrentFloor.equals("")||CurrentFloor.equals("0")){
												if(DoorPlate.equals("")){
													return false;
												}
												
											}
											
										}
										
									}
									
								}
							
						}
						
					}
					
				}
				
			}
			
		}
		return true;
	}

	/**
	 * Receives the token once UserHelp.checktoken has finished. The two-argument next does nothing
	 * here, so only the one-argument form saves.
	 */
	UserHelp.aftergetservertime tokenCheckCallback = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token, int code) {

		}

		@Override
		public void next(String token) {
			
			// The rent is re-read at save time so that an edit made after the house-info screen is
			// included.
			rental = mRent.getText().toString();

			try {
				DetailInfo.put("area", id);
				DetailInfo.put("room", room);
				DetailInfo.put("buildingArea", buildingArea);
				DetailInfo.put("hall", hall);
				DetailInfo.put("kitchen", kitchen);
				DetailInfo.put("toilet", toilet);
				DetailInfo.put("rental",rental);
				DetailInfo.put("redecorated", redecorated);
				DetailInfo.put("DoorPlate", DoorPlate);
				DetailInfo.put("CurrentFloor", CurrentFloor);
				DetailInfo.put("TotalFloor", TotalFloor);
				DetailInfo.put("Orientations", Orientations);
				DetailInfo.put("HousingProfile", mDescribe.getText().toString());
				
				DetailInfo.put("supportingfurniture", supportingfurniture);
				DetailInfo.put("supportingHomeappliance", supportingHomeappliance);
				DetailInfo.put("IsElevatorRoom", IsElevatorRoom);
				DetailInfo.put("IsParkingSpace", IsParkingSpace);

				DetailInfo.put("IsHouseRental", IsHouseRental);
				DetailInfo.put("TypeOfAccommodation", TypeOfAccommodation);
				DetailInfo.put("ContactSex", ContactSex);
				DetailInfo.put("checkInTime", checkInTime);
				DetailInfo.put("MinLeaseDate", MinLeaseDate);
				DetailInfo.put("ContactName", ContactName);
				DetailInfo.put("CheckHouseDateType", CheckHouseDateType);
				// The time span is always sent as the constant "1", whatever the other check-house
				// fields contain.
				DetailInfo.put("CheckHouseTimeSpan", "1");
				DetailInfo.put("CheckHouseStartTime", CheckHouseStartTime);
				DetailInfo.put("CheckHouseEndTime", CheckHouseEndTime);
				DetailInfo.put("ContactTel", ContactTel);
				DetailInfo.put("IsSingle", IsSingle);
				DetailInfo.put("IsHavePet", IsHavePet);
				DetailInfo.put("sex", sex);
				DetailInfo.put("IsChildren", IsChildren);
				DetailInfo.put("Descripe", Descripe);
				
				System.out.println("IsElevatorRoom"+IsElevatorRoom);
				System.out.println("DetailInfo"+DetailInfo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
						
			AjaxParams params = new AjaxParams();
			final LoadDialog loadDialog = new LoadDialog(AddHouseActivity.this, "加载中");
			try {
				
				String uri = null;
				
				// The create endpoint is used only when the screen is not in edit mode and the
				// shared object has no houseId. Every other case posts to the edit endpoint, which
				// also receives "houseId".
				if(!TextUtils.equals(getIntent().getStringExtra("xiugai"), "1")
						&& TextUtils.isEmpty(MyApplication.fangdong.getHouseId())){
					uri=Api.SubHouseDetailInfo;
					//指定字段
					params.put("tokens", token);
					params.put("tel", MyApplication.sp.getUtel());
					params.put("userid", MyApplication.sp.getUid());
					params.put("place", MyApplication.sp.getCityChar());
					params.put("DetailInfo", DetailInfo.toString());
				}
				else{
					uri=Api.SubHouseSpecialDetailInfoById;
					//指定字段
					params.put("tokens", token);
					params.put("tel", MyApplication.sp.getUtel());
					params.put("userid", MyApplication.sp.getUid());
					params.put("place", MyApplication.sp.getCityChar());
					params.put("houseId", MyApplication.fangdong.getHouseId());
					params.put("DetailInfo", DetailInfo.toString());
				}
								
				System.out.println(DetailInfo);
				MyApplication.http.post(uri,
				params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						// The dialog opens when the request starts and is dismissed in both
						// onSuccess and onFailure.
						loadDialog.show();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("addhouse", t);
						try {
							JSONObject object = new JSONObject(t);
							// A "ret" of "0" means success. The shared object is cleared and, for a
							// new listing, the stored house count goes up by one (for example "2"
							// becomes "3"); an edit leaves it. Integer.valueOf throws unless
							// getHasHouse() returns a numeric string. Any other reply is told as a
							// failed save.
							if (object.getString("ret").equals("0")) {
								MyApplication.fangdong.Clear();//清除缓存对象
								if (!TextUtils.equals(getIntent().getStringExtra("xiugai"), "1")) {
									int count = Integer.valueOf(MyApplication.sp.getHasHouse());
									count+=1;
									MyApplication.sp.setHasHouse(String.valueOf(count));
								}
								finish();
							} else {
								ToastUtil.showToast(AddHouseActivity.this, "保存失败");
							}
						} catch (JSONException e) {
							// A reply that is not JSON or lacks "ret" is reported as a failed
							// save, and the button is re-enabled below.
							e.printStackTrace();
							ToastUtil.showToast(AddHouseActivity.this, "保存失败");
						}
						mSave.setClickable(true);
						loadDialog.dismiss();

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// A transport failure re-enables saving so that the user can retry with
						// the same field values.
						mSave.setClickable(true);
						ToastUtil.showToast(AddHouseActivity.this, "加载失败!");
						loadDialog.dismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

}
