/*
 * Collects a tenant's rental wish (area, rent range, move-in and lease dates, housing types and
 * three optional detail sections) and submits it to the server as one JSON string. Each row opens
 * a sub-screen with its own request code, and onActivityResult copies the returned extras into
 * fields. On resume the three detail rows show whether their section holds values. Save validates
 * the form, obtains a token through UserHelp.checktoken and posts in checkTokenCallback. A success
 * (ret "0") caches the summary values in MyApplication.fangxi, which initData reads back the next
 * time the screen opens.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class WantedInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    RelativeLayout mArea,mCkeckTime,mHouseInfo,mMatchInfo,mPerInfo;
    TextView mHouseArea,mTime,mHousestate,mMatchstate,mPestate,mLeaseDate;
    CheckBox mZhengzu,mHezu,mZhuanzu;
    Button mSearch;
    EditText mMaxRent,mMinRent,mDate;
    RadioGroup mGroup;
    private String name = "";
    /**
     * Area id from the area picker or the cache; it is sent under the "area" key.
     */
    private String id = "";
    private String MaxRental = "";
    private String MinRental = "";
    private String Room_Room = "";
    private String Room_Hall = "";
    private String Room_Kitchen ="";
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
    private String supportingHomeappliance ="";
    private String supportingfurniture = "";
    private String u_id = "";
    private String u_tel = "";
    private String IsSingle = "";
    private String IsHavePet = "";
    private String IsChildren = "";
    private String u_sex = "";
    /**
     * Starts null; initData or an area result assigns it, and it is sent as "SelectMethod".
     */
    private String selectMethod;
    int degree = 0;
    /**
     * Comma-joined type codes ("1", "2", "3") built on save, then sent and cached.
     */
    String TypeOfAccommodation = "";
    StringBuffer sb = new StringBuffer();
    /**
     * One object reused across saves; each put replaces its key, so a second save sends the
     * current values rather than piling up entries.
     */
    JSONObject DetailInfo = new JSONObject();
    @Override
    public void initView() {
        // initData and initListener use the views bound here, so this binding has to happen before
        // them.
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
        // Same id as mDate, so mLeaseDate and mDate are one view. The lease date is read from
        // mDate for the request and from mLeaseDate for the cache.
        mLeaseDate = (TextView)findViewById(R.id.edt_rinfo_date);
        mHouseArea = (TextView) findViewById(R.id.txt_rinfo_area);
        mTime = (TextView) findViewById(R.id.txt_rinfo_time);
        mZhengzu = (CheckBox) findViewById(R.id.cb_rinfo_zhenzu);
        mHezu = (CheckBox) findViewById(R.id.cb_rinfo_hezu);
        mZhuanzu  = (CheckBox) findViewById(R.id.cb_rinfo_zhuanzu);
        mHousestate  = (TextView) findViewById(R.id.txt_houseinfo);
        mMatchstate  = (TextView) findViewById(R.id.txt_matchinfo);
        mPestate  = (TextView) findViewById(R.id.txt_peinfo);
    }

    @Override
    public void onClick(View view) {
        // Request codes 10 to 50 each mark one sub-screen, and onActivityResult branches on the
        // same codes. A changed code must change in both places.
        switch (view.getId()) {
            case R.id.img_rinfo_back:
                finish();
                break;
            case R.id.rl_rinfo_area:
                Intent intent = new Intent(this, AreaSelecctionActivity.class);
                intent.putExtra("type","rent");
                startActivityForResult(intent,10);
                break;
            case R.id.rl_rinfo_houseinfo:
                Intent houseIntent = new Intent(this, HouseInfoLenderActivity.class);
                startActivityForResult(houseIntent,20);
                break;
            case R.id.rl_rinfo_matchinfo:
                Intent matchIntent = new Intent(this, MatchInfoLenderActivity.class);
                startActivityForResult(matchIntent,30);
                break;
            case R.id.rl_rinfo_perinfo:
                Intent perIntent = new Intent(this, PersonalInfoLenderActivity.class);
                startActivityForResult(perIntent,40);
                break;
            case R.id.rl_rinfo_checktime:
                Intent dateIntent = new Intent(this, DateActivity.class);
                startActivityForResult(dateIntent, 50);
                break;
            case R.id.btn_rinfo_save:
                // A click that the CommonUtils check rejects does nothing, so quick double taps do
                // not start two submissions.
                if (!CommonUtils.isFastDoubleClick()) {
                    // The area text still equals the picker's prompt when no area was chosen or
                    // cached. In that case the user is asked to pick one and nothing is sent.
                    if(mHouseArea.getText().equals("请选择房源区域")){
                        ToastUtil.showToast(this,"请选择小区");
                    }else if (!TextUtils.isEmpty(mMinRent.getText().toString()) &&  !TextUtils.isEmpty(mMaxRent.getText().toString())) {
                        // Rebuild the type list on every save so repeated clicks don't accumulate entries
                        sb.setLength(0);
                        if (mZhengzu.isChecked()) {
                            sb.append("1,");
                        }
                        if (mHezu.isChecked()) {
                            sb.append("2,");
                        }
                        if (mZhuanzu.isChecked()) {
                            sb.append("3,");
                        }
                        // Strip the trailing comma: checking the first and third boxes builds
                        // "1,3," and sends "1,3". With no box checked, "" is sent.
                        String typeCodes = sb.toString();
                        if (!typeCodes.equals("")) {
                            TypeOfAccommodation = typeCodes.substring(0, typeCodes.length() - 1);
                        } else {
                            TypeOfAccommodation = "";
                        }
                        // Submission goes on asynchronously in checkTokenCallback.next with the
                        // token; nothing after this call runs inside the save branch.
                        UserHelp.checktoken(WantedInfoActivity.this, checkTokenCallback);
                    } else {
                        ToastUtil.showToast(this, "房屋租金为必填项，请填写完整");
                    }
                }
                break;
        }
    }
    /**
     * The token callback builds the request and posts it. Only the single-argument next does any
     * work.
     */
    UserHelp.aftergetservertime checkTokenCallback = new UserHelp.aftergetservertime() {
        @Override
        public void next(String token) {
            try {
                // Rent and lease date are read from the widgets at send time. The other values
                // come from fields set by initData or by sub-screen results, and a section never
                // opened still holds "".
                DetailInfo.put("MaxRental", mMaxRent.getText().toString());
                DetailInfo.put("MinRental", mMinRent.getText().toString());
                DetailInfo.put("checkInTime", checkInTime);
                DetailInfo.put("LeaseDate", mDate.getText().toString());
                DetailInfo.put("TypeOfAccommodation", TypeOfAccommodation);
                // The user id inside the JSON comes from getu_id, while the form parameter below
                // uses getUid.
                DetailInfo.put("u_id", MyApplication.sp.getu_id());
                DetailInfo.put("area", id);
                DetailInfo.put("SelectMethod", selectMethod);
                DetailInfo.put("Room_Room", Room_Room);
                DetailInfo.put("Room_Hall", Room_Hall);
                DetailInfo.put("Room_Kitchen",Room_Kitchen);
                DetailInfo.put("Room_Toilet",Room_Toilet);
                DetailInfo.put("MaxBuildingArea",MaxBuildingArea);
                DetailInfo.put("MinBuildingArea",MinBuildingArea);
                DetailInfo.put("SupportingFacilities_Redecorated",SupportingFacilities_Redecorated);
                DetailInfo.put("Orientations",Orientations);
                DetailInfo.put("CurrentFloor",CurrentFloor);
                DetailInfo.put("TotalFloor",TotalFloor);
                DetailInfo.put("supportingfurniture",supportingfurniture);
                DetailInfo.put("supportingHomeappliance",supportingHomeappliance);
                DetailInfo.put("IsElevatorRoom",IsElevatorRoom);
                DetailInfo.put("IsParkingSpace",IsParkingSpace);
                DetailInfo.put("u_tel",u_tel);
                DetailInfo.put("IsSingle",IsSingle);
                DetailInfo.put("u_sex",u_sex);
                DetailInfo.put("IsHavePet",IsHavePet);
                DetailInfo.put("IsChildren",IsChildren);
                System.out.println(DetailInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The form fields carry the token, the user's phone and id, the fixed place value "wx"
            // and the cached R_GUID. The whole wish travels as the single DetailInfo string.
            AjaxParams params = new AjaxParams();
            params.put("tokens",token);
            params.put("tel",MyApplication.sp.getUtel());
            params.put("userid",MyApplication.sp.getUid());
            params.put("place","wx");
            params.put("R_GUID",MyApplication.fangxi.getR_GUID());
            params.put("DetailInfo",DetailInfo.toString());
            System.out.println(DetailInfo);
            // Created before the post; onStart shows it and both outcomes dismiss it.
            final LoadDialog loadDialog = new LoadDialog(WantedInfoActivity.this,"加载中");
            // The response body is parsed as JSON whose "ret" and "Message" keys decide the
            // outcome.
            MyApplication.http.post(Api.SubTntDetailHouseInfoById, params, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Object t){

                    loadDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(t.toString());
                        // Only ret "0" caches the form and closes the screen. Any other code
                        // leaves the user on the form with their input.
                        if(json.getString("ret").equals("0")){
                            SaveSp();
                            WantedInfoActivity.this.finish();
                        }
                        // The server's Message is toasted on success and on rejection alike. If
                        // "Message" is missing, getString throws and the handler only prints the
                        // exception, after any caching and finish have already happened.
                        ToastUtil.showToast(WantedInfoActivity.this, json.getString("Message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(t);
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // Transport failures show a generic failure toast and keep the form open for a
                    // retry.
                    loadDialog.dismiss();
                    ToastUtil.showToast(WantedInfoActivity.this,"加载失败");
                }
            });
        }

        @Override
        public void next(String token, int i) {

        }
    };
    /**
     * Caches the summary values and the area's id and SelectMethod that initData reads back. The
     * sub-screen fields are not stored here.
     */
    private void SaveSp(){
        MyApplication.fangxi.setLareaid(id);
        MyApplication.fangxi.setLselectMethod(selectMethod);
        MyApplication.fangxi.setLchecktime(mTime.getText().toString());
        // Caches the date view's text, the same text that was sent as LeaseDate.
        MyApplication.fangxi.setLLeaseDate(mLeaseDate.getText().toString());
        MyApplication.fangxi.setLTypeOfAccommodation(TypeOfAccommodation);
        MyApplication.fangxi.setLareaname(mHouseArea.getText().toString());
        MyApplication.fangxi.setLminrental(mMinRent.getText().toString());
        MyApplication.fangxi.setLmaxrental(mMaxRent.getText().toString());
    }
    @Override
    public int getLayoutId() {
        return R.layout.want_rentinfo;
    }

    @Override
    public void initData() {
        // Refills the summary widgets from the values SaveSp cached, so a reopened screen starts
        // where the last successful save left off.
        mHouseArea.setText(MyApplication.fangxi.getLareaname());
        mMinRent.setText(MyApplication.fangxi.getLminrental());
        mMaxRent.setText(MyApplication.fangxi.getLmaxrental());
        mTime.setText(MyApplication.fangxi.getLchecktime());
        // The first form caches its prompt when no date was picked; that is no date to send.
        checkInTime = MyApplication.fangxi.getLchecktime().equals("请选择入住时间") ? "" : MyApplication.fangxi.getLchecktime();
        mLeaseDate.setText(MyApplication.fangxi.getLLeaseDate());
        // The cached type string is turned into an array of codes by StringUtil.
        String[] array =StringUtil.convertStrToArray2(MyApplication.fangxi.getLTypeOfAccommodation());
        StringUtil.printArray(array);
        // Each element "1", "2" or "3" checks the box that save maps to that code. For a cached
        // "1,3" split into "1" and "3", the first and third boxes end up checked. Boxes are only
        // ever checked here, never cleared.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals("1")) {
                mZhengzu.setChecked(true);
            }
            if (array[i].equals("2")) {
                mHezu.setChecked(true);
            }
            if (array[i].equals("3")) {
                mZhuanzu.setChecked(true);
            }
        }
        // Restores the area id and SelectMethod so a save without reopening the area picker still
        // sends the cached area.
        id = MyApplication.fangxi.getLareaid();
        selectMethod = MyApplication.fangxi.getLselectMethod();
    }
    @Override
    public void initListener() {
        // The three summary TextViews and the input fields get no listener; only the back icon,
        // the five rows and the save button react.
        mBack.setOnClickListener(this);
        mArea.setOnClickListener(this);
        mCkeckTime.setOnClickListener(this);
        mHouseInfo.setOnClickListener(this);
        mMatchInfo.setOnClickListener(this);
        mPerInfo.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replaces fields. A cancelled or unknown result keeps the earlier values,
        // including those restored by initData.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    // The picker's name is only shown; id and SelectMethod are what get submitted.
                    name = data.getStringExtra("name");
                    id = data.getStringExtra("id");
                    selectMethod = data.getStringExtra("SelectMethod");
                    mHouseArea.setText(name);
                }
                break;
            case 20:
                switch (resultCode) {
                    case RESULT_OK:
                        // The house section's values stay as strings exactly as returned, and
                        // getHouse later tests them against "", "0" and "0.00".
                        Room_Room = data.getStringExtra("Room_Room");
                        Room_Hall = data.getStringExtra("Room_Hall");
                        Room_Kitchen = data.getStringExtra("Room_Kitchen");
                        Room_Toilet = data.getStringExtra("Room_Toilet");
                        MaxBuildingArea = data.getStringExtra("MaxBuildingArea");
                        MinBuildingArea = data.getStringExtra("MinBuildingArea");
                        SupportingFacilities_Redecorated = data.getStringExtra("SupportingFacilities_Redecorated");
                        Orientations = data.getStringExtra("Orientations");
                        CurrentFloor = data.getStringExtra("CurrentFloor");
                        TotalFloor = data.getStringExtra("TotalFloor");
                        break;
                    case RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
            case 30:
                switch (resultCode) {
                    case RESULT_OK:
                        // Furniture, appliance, elevator and parking answers from the
                        // matching-info screen.
                        supportingfurniture = data.getStringExtra("supportingfurniture");
                        supportingHomeappliance = data.getStringExtra("supportingHomeappliance");
                        IsElevatorRoom = data.getStringExtra("IsElevatorRoom");
                        IsParkingSpace = data.getStringExtra("IsParkingSpace");
                        break;
                    case RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
            case 40:
                switch (resultCode) {
                    case RESULT_OK:
                        // The personal screen returns gender under the key "sex", stored as u_sex
                        // and sent as "u_sex".
                        u_tel = data.getStringExtra("u_tel");
                        IsSingle = data.getStringExtra("IsSingle");
                        u_sex = data.getStringExtra("sex");
                        IsHavePet = data.getStringExtra("IsHavePet");
                        IsChildren = data.getStringExtra("IsChildren");
                        break;
                    case RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
            case 50:
                switch (resultCode) {
                    case RESULT_OK:
                        // The picked date replaces both the value sent as checkInTime and the
                        // visible time text.
                        checkInTime = data.getStringExtra("pickedDate");
                        mTime.setText(checkInTime);
                        break;
                    case RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so these labels already reflect a
        // section just returned from. Each label reads "filled" when its check finds any value and
        // otherwise shows its prompt.
        if(getHouse()){
            mHousestate.setText("已填写");
        }else {
            mHousestate.setText("点击填写房屋信息");
        }
        if(getMatch()){
            mMatchstate.setText("已填写");
        }else {
            mMatchstate.setText("点击填写配套信息");
        }
        if(getPeinfo()){
            mPestate.setText("已填写");
        }else {
            mPestate.setText("点击填写个人信息");
        }
    }

    private boolean getPeinfo() {
        // True as soon as any one personal value is non-empty. For example, u_tel "" with IsSingle
        // "1" counts as filled.
        return !(u_tel.equals("") && IsSingle.equals("") && (u_sex.equals("")) && (IsHavePet.equals("")) && (IsChildren.equals("")));
    }

    private boolean getMatch() {
        // True when at least one of the four matching values is non-empty.
        return !(supportingfurniture.equals("") && supportingHomeappliance.equals("") && IsElevatorRoom.equals("") && IsParkingSpace.equals(""));
    }

    private boolean getHouse() {
        System.out.println("MinBuildingArea"+MinBuildingArea);
        // True when any one house value is meaningful. Counts count only when they are non-empty
        // and not "0", areas only when they are non-empty and not "0.00", and decoration and
        // orientation whenever they are non-empty. For example, Room_Room "0", both areas "0.00"
        // and everything else "" gives false, while Room_Hall "1" alone gives true.
        return !(Room_Room.equals("") || Room_Room.equals("0")) || !(Room_Hall.equals("") || Room_Hall.equals("0")) || !(Room_Kitchen.equals("") || Room_Kitchen.equals("0")) || !(Room_Toilet.equals("") || Room_Toilet.equals("0")) || !(MaxBuildingArea.equals("") || MaxBuildingArea.equals("0.00")) ||!(MinBuildingArea.equals("") || MinBuildingArea.equals("0.00")) || !SupportingFacilities_Redecorated.equals("") || !Orientations.equals("") || !(CurrentFloor.equals("") || CurrentFloor.equals("0")) || !(TotalFloor.equals("") || TotalFloor.equals("0"));
    }
}
