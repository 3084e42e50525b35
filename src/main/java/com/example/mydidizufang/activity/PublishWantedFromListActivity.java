/*
 * Screen for publishing or editing a "wanted to rent" request. The area, check-in date and three
 * detail sub-forms are separate screens started for a result; their answers come back through
 * onActivityResult into string fields. When the intent extra "xiugai" is "1", initData pre-fills
 * those fields and widgets from the shared MyApplication.fangxi object; otherwise it clears that
 * object. On save, the rent and area inputs are checked and the accommodation codes are rebuilt. A
 * token check then runs either saveCallback (create) or xiugai (update), both of which serialize
 * every field into one JSON payload and post it.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.CommonUtils;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishWantedFromListActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView mBack;
	RelativeLayout mArea, mCkeckTime, mHouseInfo, mMatchInfo, mPerInfo;
	EditText mMinRent, mMaxRent, mDate;
	RadioGroup mGroup;
	Button mSearch;
	TextView mHouseArea, mTime, mLeaseDate, mHousestate, mMatchstate, mPestate;
	CheckBox mZhengzu, mHezu, mZhuanzu;
	/**
	 * id is the area identifier sent as "area"; which kind of area it refers to is given by
	 * SelectMethod.
	 */
	private String name = "", id = "";
	/**
	 * SelectMethod holds a code "1" to "6" that is sent with the area id, and in edit mode picks
	 * which stored id getter fills id.
	 */
	private String SelectMethod,setLselectMethod;
	/**
	 * These detail fields start as empty strings, which the completeness checks used by onResume
	 * read as "not filled in".
	 */
	private String MaxRental = "";
	private String MinRental = "";
	private String Room_Room = "";
	private String Room_Hall = "";
	private String Room_Kitchen = "";
	private String Room_Toilet = "";
	private String MaxBuildingArea = "";
	private String MinBuildingArea = "";
	private String SupportingFacilities_Redecorated = "";
	private String checkInTime = "";
	private String CurrentFloor = "";
	private String TotalFloor = "";
	private String Orientations = "";
	private String IsElevatorRoom = "";
	private String IsParkingSpace = "";
	private String LeaseDate = "";
	private String supportingHomeappliance = "";
	private String supportingfurniture = "";
	private String u_tel = "";
	private String IsSingle = "";
	private String IsHavePet = "";
	private String IsChildren = "";
	private String u_sex = "";// 性别
	/**
	 * Either a single code from the radio group or a comma-joined list built from the checkboxes
	 * on save; the save path overwrites it, so the checkboxes win.
	 */
	String TypeOfAccommodation = "";
	/**
	 * Scratch buffer for the accommodation codes; it is a field, so save empties it before each
	 * rebuild.
	 */
	StringBuffer type = new StringBuffer();
	/**
	 * One JSON object reused for every send; put replaces existing keys, so each request carries
	 * the current values.
	 */
	JSONObject DetailInfo = new JSONObject();

	@Override
	public void initView() {
		mBack = (ImageView) findViewById(R.id.img_rinfo_back);
		mArea = (RelativeLayout) findViewById(R.id.rl_rinfo_area);
		mCkeckTime = (RelativeLayout) findViewById(R.id.rl_rinfo_checktime);
		mHouseInfo = (RelativeLayout) findViewById(R.id.rl_rinfo_houseinfo);
		mMatchInfo = (RelativeLayout) findViewById(R.id.rl_rinfo_matchinfo);
		mPerInfo = (RelativeLayout) findViewById(R.id.rl_rinfo_perinfo);
		mMinRent = (EditText) findViewById(R.id.edt_rinfo_minrent);
		mMaxRent = (EditText) findViewById(R.id.edt_rinfo_maxrent);
		mDate = (EditText) findViewById(R.id.edt_rinfo_date);
		mGroup = (RadioGroup) findViewById(R.id.rg_rinfo_type);
		mSearch = (Button) findViewById(R.id.btn_rinfo_save);
		// Bound to the same view id as mDate: edit mode writes the stored lease term through this
		// reference, and the save callbacks read it back through mDate.
		mLeaseDate = (TextView) findViewById(R.id.edt_rinfo_date);
		mHouseArea = (TextView) findViewById(R.id.txt_rinfo_area);
		mTime = (TextView) findViewById(R.id.txt_rinfo_time);
		mHousestate = (TextView) findViewById(R.id.txt_houseinfo);
		mMatchstate = (TextView) findViewById(R.id.txt_matchinfo);
		mPestate = (TextView) findViewById(R.id.txt_peinfo);
		mZhengzu = (CheckBox) findViewById(R.id.cb_rinfo_zhenzu);
		mHezu = (CheckBox) findViewById(R.id.cb_rinfo_hezu);
		mZhuanzu = (CheckBox) findViewById(R.id.cb_rinfo_zhuanzu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_rinfo_back:
			finish();
			break;
		case R.id.rl_rinfo_area:
			Intent areaIntent = new Intent(PublishWantedFromListActivity.this,
					AreaSelecctionActivity.class);
			// Tells the area selection screen it is being used for a rental search.
			areaIntent.putExtra("type", "rent");
			startActivityForResult(areaIntent, 10);
			break;
		case R.id.rl_rinfo_checktime:
			Intent dateIntent = new Intent(PublishWantedFromListActivity.this,
					DateActivity.class);
			startActivityForResult(dateIntent, 50);
			break;
		case R.id.rl_rinfo_houseinfo:
			Intent houseIntent = new Intent(PublishWantedFromListActivity.this,
					HouseInfoLenderActivity.class);
			startActivityForResult(houseIntent, 20);
			break;
		case R.id.rl_rinfo_matchinfo:
			Intent matchIntent = new Intent(PublishWantedFromListActivity.this,
					MatchInfoLenderActivity.class);
			startActivityForResult(matchIntent, 30);
			break;
		case R.id.rl_rinfo_perinfo:
			Intent perIntent = new Intent(PublishWantedFromListActivity.this,
					PersonalInfoLenderActivity.class);
			startActivityForResult(perIntent, 40);
			break;
		case R.id.btn_rinfo_save:
			if (!CommonUtils.isFastDoubleClick()) { // 防止过快点击
				// The area counts as unselected while its label still shows the placeholder; only
				// a successful area result replaces that text.
				if (mHouseArea.getText().equals("点击选择求租区域")){
					ToastUtil.showToast(PublishWantedFromListActivity.this,"请选择租房区域");
				}else {
					// Only emptiness is checked here; the rent text is sent as typed.
					if (TextUtils.isEmpty(mMinRent.getText().toString())
							|| TextUtils.isEmpty(mMaxRent.getText().toString())) {
						ToastUtil.showToast(PublishWantedFromListActivity.this,
								"请填写正确的租金");
					} else {
						// The buffer is a field reused on every save tap, so it is emptied before
						// being rebuilt.
						type.setLength(0);
						// Codes are appended in the fixed order 1, 2, 3, whatever order the boxes
						// were ticked in.
						if (mZhengzu.isChecked())
							type.append(1);
						if (mHezu.isChecked())
							type.append(2);
						if (mZhuanzu.isChecked())
							type.append(3);
						// Walking backwards inserts commas without shifting positions not yet
						// visited. For "123", i=2 gives "12,3" and then i=1 gives "1,2,3". For ""
						// or a single digit the loop never runs.
						for (int i = type.length() - 1; i > 0; i--)
							type = type.insert(i, ",");
						TypeOfAccommodation = type.toString();
						// An empty R_GUID means this request has no server record yet, so it is
						// created; otherwise it is updated. The create callback stores the
						// returned R_GUID, so a second save in the same session becomes an update.
						if (TextUtils.isEmpty(MyApplication.fangxi.getR_GUID())) {
							UserHelp.checktoken(PublishWantedFromListActivity.this,saveCallback);
						}else {
							System.out.println("xiugai id"+id);
							UserHelp.checktoken(PublishWantedFromListActivity.this,xiugai);
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.want_rentinfo;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (TextUtils.equals(intent.getStringExtra("xiugai"), "1")) {
				SelectMethod = MyApplication.fangxi.getLselectMethod();
				// An "id" extra of "2" takes the stored area id directly. Any other value picks
				// the id by SelectMethod, and a code outside 1 to 6 leaves id empty.
				if (intent.getStringExtra("id").equals("2")) {
					id = MyApplication.fangxi.getLareaid();
				} else {

					if (SelectMethod.equals("1")) {
						id = MyApplication.fangxi.getLR_AmeAreaID();
					}else if (SelectMethod.equals("2")) {
						id = MyApplication.fangxi.getLR_SubwayLineID();
					}else if (SelectMethod.equals("3")) {
						id = MyApplication.fangxi.getLR_BssAreaID();
					}else if (SelectMethod.equals("4")) {
						id = MyApplication.fangxi.getLR_SchoolID();
					}else if (SelectMethod.equals("5")) {
						id = MyApplication.fangxi.getLR_SubwayStationID();
					}else if (SelectMethod.equals("6")) {
						id = MyApplication.fangxi.getLR_CommunityID();
					}
				}
				System.out.println("SelectMethod" + SelectMethod);
				System.out.println("id" + id);
				mHouseArea.setText(MyApplication.fangxi.getLareaname());

				String ct = MyApplication.fangxi.getLchecktime();
				// A placeholder or empty value clears the date. Otherwise only the text before the
				// first space is kept, so a stored date with a time part shows just its leading
				// part.
				if (ct.equals("请选择入住时间") || ct.equals("")) {
					mTime.setText("请选择入住时间");
					checkInTime = "";
				} else {
					checkInTime = ct.split(" ")[0];
					mTime.setText(checkInTime);

				}

				// Stored rents are decimal strings; they are parsed as float and rounded to whole
				// numbers for display. For example, "1500.00" shows 1500 and "1499.5" shows 1500.
				// The raw strings are still kept in MinRental and MaxRental below.
				mMinRent.setText(String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLminrental()))));
				mMaxRent.setText(String.valueOf(Math.round(Float.valueOf(MyApplication.fangxi.getLmaxrental()))));
				mLeaseDate.setText(MyApplication.fangxi.getLLeaseDate());

				name = MyApplication.fangxi.getLareaname();
				MaxRental = MyApplication.fangxi.getLmaxrental();
				MinRental = MyApplication.fangxi.getLminrental();
				Room_Room = MyApplication.fangxi.getLroom();
				Room_Hall = MyApplication.fangxi.getLhall();
				Room_Kitchen = MyApplication.fangxi.getLkitchen();
				Room_Toilet = MyApplication.fangxi.getLtoilet();
				MaxBuildingArea = MyApplication.fangxi.getLmaxarea();
				MinBuildingArea = MyApplication.fangxi.getLminarea();
				SupportingFacilities_Redecorated = MyApplication.fangxi.getLredecorated();
				CurrentFloor = MyApplication.fangxi.getLCurrentFloor();
				TotalFloor = MyApplication.fangxi.getLTotalFloor();
				Orientations = MyApplication.fangxi.getLOrientations();
				// Stored "1" and "0" are turned into 是 and 否 (yes and no), the same form the match
				// sub-form returns. Any other value leaves the field empty.
				if (MyApplication.fangxi.getLIsElevatorRoom().equals("1")) {
					IsElevatorRoom = "是";
				} else if (MyApplication.fangxi.getLIsElevatorRoom()
						.equals("0")) {
					IsElevatorRoom = "否";
				}
				if (MyApplication.fangxi.getLIsParkingSpace().equals("1")) {
					IsParkingSpace = "是";
				} else if (MyApplication.fangxi.getLIsParkingSpace()
						.equals("0")) {
					IsParkingSpace = "否";
				}
				LeaseDate = MyApplication.fangxi.getLLeaseDate();
				supportingHomeappliance = MyApplication.fangxi
						.getLsupportingHomeappliance();
				supportingfurniture = MyApplication.fangxi.getLsupportingfurniture();
				u_tel = MyApplication.fangxi.getLu_tel();
				IsSingle = MyApplication.fangxi.getLIsSingle();
				IsHavePet = MyApplication.fangxi.getLIsHavePet();
				IsChildren = MyApplication.fangxi.getLIsChildren();
				u_sex = MyApplication.fangxi.getLu_sex();
				// This only makes the matching checkbox clickable; ticking the boxes happens in
				// the loop below.
				if (TextUtils.equals(
						MyApplication.fangxi.getLTypeOfAccommodation(), "1")) {
					mZhengzu.setClickable(true);
				} else if (TextUtils.equals(
						MyApplication.fangxi.getLTypeOfAccommodation(), "2")) {
					mHezu.setClickable(true);
				} else if (TextUtils.equals(
						MyApplication.fangxi.getLTypeOfAccommodation(), "3")) {
					mZhuanzu.setClickable(true);
				}
				String[] array = StringUtil
						.convertStrToArray2(MyApplication.fangxi
								.getLTypeOfAccommodation());
				StringUtil.printArray(array);
				// Every element equal to "1", "2" or "3" ticks the matching box, so a multi-type
				// request restores all its boxes.
				for (int i = 0; i < array.length; i++) {
					if (array[i].equals("1"))
						mZhengzu.setChecked(true);
					if (array[i].equals("2"))
						mHezu.setChecked(true);
					if (array[i].equals("3"))
						mZhuanzu.setChecked(true);
				}

		} else
			MyApplication.fangxi.Clear();
	}

	@Override
	public void initListener() {
		mBack.setOnClickListener(this);
		mArea.setOnClickListener(this);
		mCkeckTime.setOnClickListener(this);
		mHouseInfo.setOnClickListener(this);
		mMatchInfo.setOnClickListener(this);
		mPerInfo.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		// Maps the selected button's label to a code. Any label other than 整租 or 合租 yields "3".
		// The save tap later overwrites this value from the checkboxes.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) PublishWantedFromListActivity.this
						.findViewById(radioButtonId);
				if (rb.getText().equals("整租")) {
					TypeOfAccommodation = "1";
				} else if (rb.getText().equals("合租")) {
					TypeOfAccommodation = "2";
				} else {
					TypeOfAccommodation = "3";
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case RESULT_OK:
				name = data.getStringExtra("name");
				id = data.getStringExtra("id");
				SelectMethod = data.getStringExtra("SelectMethod");
				Log.i("areaid", id);
				Log.i("SelectMethod", SelectMethod);
				// Replacing the placeholder here is what lets the save check accept the area.
				mHouseArea.setText(name);
				break;
			default:
				break;
			}
			break;
		case 20:
			switch (resultCode) {
			case RESULT_OK:
				Room_Room = data.getStringExtra("Room_Room");
				Room_Hall = data.getStringExtra("Room_Hall");
				Room_Kitchen = data.getStringExtra("Room_Kitchen");
				Room_Toilet = data.getStringExtra("Room_Toilet");
				MaxBuildingArea = data.getStringExtra("MaxBuildingArea");
				MinBuildingArea = data.getStringExtra("MinBuildingArea");
				SupportingFacilities_Redecorated = data
						.getStringExtra("SupportingFacilities_Redecorated");
				Orientations = data.getStringExtra("Orientations");
				CurrentFloor = data.getStringExtra("CurrentFloor");
				TotalFloor = data.getStringExtra("TotalFloor");
				break;
			}
			break;
		case 30:
			switch (resultCode) {
			case RESULT_OK:
				supportingfurniture = data.getStringExtra("supportingfurniture");
				supportingHomeappliance = data
						.getStringExtra("supportingHomeappliance");
				IsElevatorRoom = data.getStringExtra("IsElevatorRoom");
				IsParkingSpace = data.getStringExtra("IsParkingSpace");
				break;
			}
			break;
		case 40:
			switch (resultCode) {
			case RESULT_OK:
				u_tel = data.getStringExtra("u_tel");
				IsSingle = data.getStringExtra("IsSingle");
				// The personal sub-screen returns gender under "sex", which is stored in u_sex.
				u_sex = data.getStringExtra("sex");
				IsHavePet = data.getStringExtra("IsHavePet");
				IsChildren = data.getStringExtra("IsChildren");
				break;
			}
			break;
		case 50:
			switch (resultCode) {
			case RESULT_OK:
				// The picked date is kept as returned, unlike edit mode, which trims it at the
				// first space.
				checkInTime = data.getStringExtra("pickedDate");
				mTime.setText(checkInTime);
				break;
			}
			break;
		}
	}

	/**
	 * Create path. UserHelp.checktoken passes a token to next, which builds the payload and posts
	 * it together with the user, phone and city values from MyApplication.sp.
	 */
	UserHelp.aftergetservertime saveCallback = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			try {
				// Rents are read from the input boxes, not from MinRental and MaxRental, so edits
				// typed into the form are what get sent.
				DetailInfo.put("MaxRental", mMaxRent.getText().toString());
				DetailInfo.put("MinRental", mMinRent.getText().toString());
				DetailInfo.put("checkInTime", checkInTime);
				DetailInfo.put("LeaseDate", mDate.getText().toString());
				DetailInfo.put("TypeOfAccommodation", TypeOfAccommodation);
				DetailInfo.put("u_id", MyApplication.sp.getu_id());
				DetailInfo.put("area",id);
				DetailInfo.put("SelectMethod", SelectMethod);
				DetailInfo.put("Room_Room", Room_Room);
				DetailInfo.put("Room_Hall", Room_Hall);
				DetailInfo.put("Room_Kitchen", Room_Kitchen);
				DetailInfo.put("Room_Toilet", Room_Toilet);
				DetailInfo.put("MaxBuildingArea", MaxBuildingArea);
				DetailInfo.put("MinBuildingArea", MinBuildingArea);
				DetailInfo.put("SupportingFacilities_Redecorated",
						SupportingFacilities_Redecorated);
				DetailInfo.put("Orientations", Orientations);
				DetailInfo.put("CurrentFloor", CurrentFloor);
				DetailInfo.put("TotalFloor", TotalFloor);
				DetailInfo.put("supportingfurniture", supportingfurniture);
				DetailInfo.put("supportingHomeappliance",
						supportingHomeappliance);
				DetailInfo.put("IsElevatorRoom", IsElevatorRoom);
				DetailInfo.put("IsParkingSpace", IsParkingSpace);
				DetailInfo.put("u_tel", u_tel);
				DetailInfo.put("IsSingle", IsSingle);
				DetailInfo.put("u_sex", u_sex);
				DetailInfo.put("IsHavePet", IsHavePet);
				DetailInfo.put("IsChildren", IsChildren);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			params.put("DetailInfo", DetailInfo.toString());
			System.out.println(DetailInfo);
			final LoadDialog loadDialog = new LoadDialog(
					PublishWantedFromListActivity.this, "加载中");
			MyApplication.http.post(Api.SubTntDetailHouseInfo, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(Object t) {
							loadDialog.dismiss();
							JSONObject json;
							try {
								json = new JSONObject(t.toString());
								// ret "0" is success. The new R_GUID is stored so later saves
								// update the record, and the stored request count is incremented
								// by one, for example "2" becomes "3".
								if (json.getString("ret").equals("0")) {
									MyApplication.fangxi.setR_GUID((json.getString("R_GUID")));
									int count = Integer.valueOf(MyApplication.sp.getHasRequare());
									++count;
									 MyApplication.sp.setHasRequare(count + "");
									ToastUtil.showToast(
											PublishWantedFromListActivity.this,
											"保存成功");
									finish();
								}
								// The server's Message is shown on both success and failure, after
								// finish on success.
								ToastUtil.showToast(
										PublishWantedFromListActivity.this,
										json.getString("Message"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							System.out.println(t);

						}

						// On a network failure the dialog is dismissed and the form stays open, so
						// the user can tap save again.
						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(
									PublishWantedFromListActivity.this, "加载失败");
							loadDialog.dismiss();
						}
					});

		}

		// The variant that takes a code does nothing on this screen.
		@Override
		public void next(String token, int code) {
		}

	};
	/**
	 * Update path. It sends the same payload as saveCallback plus the existing R_GUID, posts to
	 * the update endpoint, and leaves the request count unchanged.
	 */
	UserHelp.aftergetservertime xiugai = new UserHelp.aftergetservertime() {

		@Override
		public void next(String token) {
			try {
				DetailInfo.put("MaxRental", mMaxRent.getText().toString());
				DetailInfo.put("MinRental", mMinRent.getText().toString());
				DetailInfo.put("checkInTime", checkInTime);
				DetailInfo.put("LeaseDate", mDate.getText().toString());
				DetailInfo.put("TypeOfAccommodation", TypeOfAccommodation);
				DetailInfo.put("u_id", MyApplication.sp.getu_id());
				DetailInfo.put("area",id);
				DetailInfo.put("SelectMethod", SelectMethod);
				DetailInfo.put("Room_Room", Room_Room);
				DetailInfo.put("Room_Hall", Room_Hall);
				DetailInfo.put("Room_Kitchen", Room_Kitchen);
				DetailInfo.put("Room_Toilet", Room_Toilet);
				DetailInfo.put("MaxBuildingArea", MaxBuildingArea);
				DetailInfo.put("MinBuildingArea", MinBuildingArea);
				DetailInfo.put("SupportingFacilities_Redecorated",
						SupportingFacilities_Redecorated);
				DetailInfo.put("Orientations", Orientations);
				DetailInfo.put("CurrentFloor", CurrentFloor);
				DetailInfo.put("TotalFloor", TotalFloor);
				DetailInfo.put("supportingfurniture", supportingfurniture);
				DetailInfo.put("supportingHomeappliance",
						supportingHomeappliance);
				DetailInfo.put("IsElevatorRoom", IsElevatorRoom);
				DetailInfo.put("IsParkingSpace", IsParkingSpace);
				DetailInfo.put("u_tel", u_tel);
				DetailInfo.put("IsSingle", IsSingle);
				DetailInfo.put("u_sex", u_sex);
				DetailInfo.put("IsHavePet", IsHavePet);
				DetailInfo.put("IsChildren", IsChildren);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final LoadDialog loadDialog = new LoadDialog(
					PublishWantedFromListActivity.this, "加载中");
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			params.put("place", MyApplication.sp.getCityChar());
			// The record being updated is identified only by the R_GUID held in the shared object.
			params.put("R_GUID", MyApplication.fangxi.getR_GUID());
			params.put("DetailInfo", DetailInfo.toString());
			System.out.println(DetailInfo);
			Log.i("DetailInfo", DetailInfo.toString());
			MyApplication.http.post(Api.SubTntDetailHouseInfoById, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							loadDialog.show();
						}

						@Override
						public void onSuccess(Object t) {
							loadDialog.dismiss();
							System.out.println(t.toString());
							JSONObject json;
							try {
								json = new JSONObject(t.toString());
								if (json.getString("ret").equals("0")) {
									// The R_GUID is refreshed from the response in case the server
									// returns a different one.
									MyApplication.fangxi.setR_GUID((json.getString("R_GUID")));
									ToastUtil.showToast(
											PublishWantedFromListActivity.this,
											"保存成功");
									finish();
								}
								ToastUtil.showToast(
										PublishWantedFromListActivity.this,
										json.getString("Message"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							System.out.println(t);

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastUtil.showToast(
									PublishWantedFromListActivity.this, "加载失败");
							loadDialog.dismiss();
						}
					});
		}

		@Override
		public void next(String token, int code) {
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		if (getHouse()) {
			mHousestate.setText("已填写");
		} else {
			mHousestate.setText("点击填写房屋信息");
		}
		if (getMatch()) {
			mMatchstate.setText("已填写");
		} else {
			mMatchstate.setText("点击填写配套信息");
		}
		if (getPeinfo()) {
			mPestate.setText("已填写");
		} else {
			mPestate.setText("点击填写个人信息");
		}
	}

	/**
	 * Counts as filled if any one of the five personal fields is non-empty.
	 */
	private boolean getPeinfo() {
		if (u_tel.equals("") && IsSingle.equals("") && u_sex.equals("")
				&& IsHavePet.equals("") && IsChildren.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Counts as filled if any one of the four match fields is non-empty.
	 */
	private boolean getMatch() {
		if (supportingfurniture.equals("")
				&& supportingHomeappliance.equals("")
				&& IsElevatorRoom.equals("") && IsParkingSpace.equals(""))
			return false;
		return true;
	}

	/**
	 * Treats "0" for counts and floors, and "0.00" for areas, the same as empty, since stored
	 * records carry these zero values. An area of exactly "0" therefore still counts as filled.
	 */
	private boolean getHouse() {
		System.out.println("MinBuildingArea" + MinBuildingArea);
		if ((Room_Room.equals("") || Room_Room.equals("0"))
				&& (Room_Hall.equals("") || Room_Hall.equals("0"))
				&& (Room_Kitchen.equals("") || Room_Kitchen.equals("0"))
				&& (Room_Toilet.equals("") || Room_Toilet.equals("0"))
				&& (MaxBuildingArea.equals("") || MaxBuildingArea.equals("0.00"))
				&& (MinBuildingArea.equals("") || MinBuildingArea.equals("0.00"))
				&& (SupportingFacilities_Redecorated.equals(""))
				&& (Orientations.equals(""))
				&& (CurrentFloor.equals("") || CurrentFloor.equals("0"))
				&& (TotalFloor.equals("") || TotalFloor.equals("0")))
			return false;
		return true;
	}

}
