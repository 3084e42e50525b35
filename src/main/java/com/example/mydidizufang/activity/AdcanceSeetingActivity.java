/*
 * Collects a landlord's house listing across several sub-screens and submits it as one JSON detail
 * record. initData seeds the form from the shared MyApplication.fangdong object. Each row opens a
 * sub-activity with its own request code (123 area, 10 house, 20 matching, 30 hire), and
 * onActivityResult copies the returned extras into the string fields. onResume marks each section
 * as filled when any of its fields is non-empty. Saving packs every field into DetailInfo, posts
 * it with the stored user and city values, writes the profile text back to fangdong and closes the
 * screen.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class AdcanceSeetingActivity extends BaseActivity implements View.OnClickListener {
    ImageView MyBack;
    TextView Myhouseinfo, Mymatchinfo, Myhiresinfo, mAreaname;
    EditText mRent, mHousebrief;
    Button mSave;
    RelativeLayout mArea, mHouseinfo, mMatchinfo, mHireinfo;
    String Srever_currentTime;
    /**
     * Every save reuses this object, and put() replaces the value under an existing key, so a
     * second save sends the latest field values rather than adding entries.
     */
    JSONObject DetailInfo = new JSONObject();
    /**
     * Every field starts as an empty string, which the get*info checks treat as not filled. Fields
     * that initData does not load (door plate, floors, contact data and others) stay empty until
     * their sub-screen returns RESULT_OK, and a save sends them empty.
     */
    String areaname = "", id = "", redecorated = "", room = "", hall = "", buildingArea = "", rental = "",
            toilet = "", kitchen = "", DoorPlate = "", CurrentFloor = "", TotalFloor = "", Orientations = "",
            HousingProfile = "", IsHouseRental = "", supportingfurniture = "", supportingHomeappliance = "",
            IsElevatorRoom = "", TypeOfAccommodation = "", IsParkingSpace = "", ContactSex = "", checkInTime = "",
            MinLeaseDate = "", ContactName = "", CheckHouseDateType = "", CheckHouseTimeSpan = "", ContactTel = "",
            CheckHouseStartTime = "", CheckHouseEndTime = "";

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row launches its sub-screen for a result, and the request code chosen here is what
        // onActivityResult switches on to know which extras the returned Intent carries.
        switch (v.getId()) {
            case R.id.back_seeting:
                this.finish();
                break;
            case R.id.rl_setting_name:
                intent = new Intent(this, AreaSelecctionActivity.class);
                startActivityForResult(intent, 123);
                break;
            case R.id.rl_houseinfo:
                intent = new Intent(this, HouseInfoActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_matchinfo:
                intent = new Intent(this, MatchInfoActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.rl_hiresinfo:
                intent = new Intent(this, HiresInfoActivity.class);
                startActivityForResult(intent, 30);
                break;
            // The post in getdata reports only through its callback, so the profile text is stored
            // on fangdong and the screen closes without waiting for the server reply.
            case R.id.btn_seeting_save:
                getdata();
                MyApplication.fangdong.setHousingProfile(mHousebrief.getText().toString());
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.advancesetting_one;
    }

    @Override
    public void initView() {
        MyBack = (ImageView) findViewById(R.id.back_seeting);
        Myhouseinfo = (TextView) findViewById(R.id.houseinfo);
        Mymatchinfo = (TextView) findViewById(R.id.matchinfo);
        Myhiresinfo = (TextView) findViewById(R.id.hiresinfo);
        mAreaname = (TextView) findViewById(R.id.txt_areaname);
        mRent = (EditText) findViewById(R.id.edt_rent);
        mHousebrief = (EditText) findViewById(R.id.edt_house_brief);
        mSave = (Button) findViewById(R.id.btn_seeting_save);
        mArea = (RelativeLayout) findViewById(R.id.rl_setting_name);
        mHouseinfo = (RelativeLayout) findViewById(R.id.rl_houseinfo);
        mMatchinfo = (RelativeLayout) findViewById(R.id.rl_matchinfo);
        mHireinfo = (RelativeLayout) findViewById(R.id.rl_hiresinfo);
    }

    @Override
    public void initData() {
        // initView must have run first, because this method writes into mAreaname, mRent and
        // mHousebrief. Only the area, rental, layout, decoration, check-in time, appliance and
        // profile values are taken from fangdong.
        mAreaname.setText(MyApplication.fangdong.getAreaname());
        mRent.setText(MyApplication.fangdong.getRental());
        // id holds the area id that getdata sends under the key area, and choosing an area through
        // request 123 replaces it.
        id = MyApplication.fangdong.getAreaid();
        rental = MyApplication.fangdong.getRental();
        hall = MyApplication.fangdong.getHall();
        kitchen = MyApplication.fangdong.getKitchen();
        toilet = MyApplication.fangdong.getToilet();
        buildingArea = MyApplication.fangdong.getBuildarea();
        redecorated = MyApplication.fangdong.getRedecorated();
        room = MyApplication.fangdong.getRoom();
        checkInTime = MyApplication.fangdong.getChecktime();
        supportingHomeappliance = MyApplication.fangdong.getsupportingHomeappliance();
        HousingProfile = MyApplication.fangdong.getHousingProfile();
        mHousebrief.setText(HousingProfile);
    }

    @Override
    public void initListener() {
        MyBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mArea.setOnClickListener(this);
        mHouseinfo.setOnClickListener(this);
        mMatchinfo.setOnClickListener(this);
        mHireinfo.setOnClickListener(this);
    }


    /**
     * Builds the detail JSON from the current fields and posts it with the token, phone, user id,
     * city and house id. rental and the profile are read again from their edit boxes, so text
     * typed after returning from a sub-screen is still included.
     */
    public void getdata() {
        rental = mRent.getText().toString();
        try {
            DetailInfo.put("area", id);
            DetailInfo.put("room", room);
            DetailInfo.put("buildingArea", buildingArea);
            DetailInfo.put("hall", hall);
            DetailInfo.put("kitchen", kitchen);
            DetailInfo.put("toilet", toilet);
            DetailInfo.put("rental", rental);
            DetailInfo.put("redecorated", redecorated);
            DetailInfo.put("DoorPlate", DoorPlate);
            DetailInfo.put("CurrentFloor", CurrentFloor);
            DetailInfo.put("TotalFloor", TotalFloor);
            DetailInfo.put("Orientations", Orientations);
            DetailInfo.put("HousingProfile", mHousebrief.getText().toString());
            DetailInfo.put("IsHouseRental", IsHouseRental);
            DetailInfo.put("supportingfurniture", supportingfurniture);
            DetailInfo.put("supportingHomeappliance", supportingHomeappliance);
            DetailInfo.put("IsElevatorRoom", IsElevatorRoom);
            DetailInfo.put("IsParkingSpace", IsParkingSpace);
            DetailInfo.put("TypeOfAccommodation", TypeOfAccommodation);
            DetailInfo.put("ContactSex", ContactSex);
            DetailInfo.put("checkInTime", checkInTime);
            DetailInfo.put("MinLeaseDate", MinLeaseDate);
            DetailInfo.put("ContactName", ContactName);
            DetailInfo.put("CheckHouseDateType", CheckHouseDateType);
            DetailInfo.put("CheckHouseTimeSpan", CheckHouseTimeSpan);
            DetailInfo.put("CheckHouseStartTime", CheckHouseStartTime);
            DetailInfo.put("CheckHouseEndTime", CheckHouseEndTime);
            DetailInfo.put("ContactTel", ContactTel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AjaxParams params = new AjaxParams();
        try {
            // UserHelp derives the token from the saved server time. If building or sending the
            // request throws anything, the outer catch only prints the stack trace and nothing is
            // sent.
            params.put("tokens", UserHelp.gettoken(MyApplication.sp.getServerTime()));
            params.put("tel", MyApplication.sp.getUtel());// 调用接口时候put参数//put更新key对应的值
            params.put("userid", MyApplication.sp.getUid());
            params.put("place", MyApplication.sp.getCityChar());
            params.put("houseId", MyApplication.fangdong.getHouseId());
            params.put("DetailInfo", DetailInfo.toString());
            System.out.println(DetailInfo);
            MyApplication.http.post(Api.SubHouseDetailInfoById, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    System.out.println(t);
                    // The reply is only checked for being valid JSON. If it parses, the chosen
                    // area id is copied onto fangdong. If it does not parse, the id there is left
                    // unchanged and no message is shown.
                    try {
                        new JSONObject(t);
                        MyApplication.fangdong.setAreaid(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // Only a toast is shown, and the profile text that the save click wrote to
                    // fangdong is not reverted.
                    ToastUtil.showToast(AdcanceSeetingActivity.this, "加载失败!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code other than RESULT_OK leaves the current field values untouched, so
        // cancelling a sub-screen keeps whatever was entered before.
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case RESULT_OK:
                        redecorated = data.getStringExtra("redecorated");
                        room = data.getStringExtra("room");
                        hall = data.getStringExtra("hall");
                        buildingArea = data.getStringExtra("buildingArea");
                        // rental and HousingProfile are taken from this screen's edit boxes, not
                        // from the returned extras.
                        rental = mRent.getText().toString();
                        kitchen = data.getStringExtra("kitchen");
                        toilet = data.getStringExtra("toilet");
                        DoorPlate = data.getStringExtra("DoorPlate");
                        CurrentFloor = data.getStringExtra("CurrentFloor");
                        TotalFloor = data.getStringExtra("TotalFloor");
                        Orientations = data.getStringExtra("Orientations");
                        HousingProfile = mHousebrief.getText().toString();
                        System.out.println(DetailInfo);
                        break;

                    default:
                        break;
                }
                break;
            case 20:
                switch (resultCode) {
                    case RESULT_OK:
                        // The matching extras replace the fields wholesale, including the
                        // supportingHomeappliance value loaded in initData.
                        supportingfurniture = data.getStringExtra("supportingfurniture");
                        supportingHomeappliance = data.getStringExtra("supportingHomeappliance");
                        IsElevatorRoom = data.getStringExtra("IsElevatorRoom");
                        IsParkingSpace = data.getStringExtra("IsParkingSpace");
                        System.out.println(DetailInfo);
                        break;

                    default:
                        break;
                }
                break;
            case 30:
                switch (resultCode) {
                    case RESULT_OK:
                        TypeOfAccommodation = data.getStringExtra("TypeOfAccommodation");
                        ContactSex = data.getStringExtra("ContactSex");
                        checkInTime = data.getStringExtra("checkInTime");
                        MinLeaseDate = data.getStringExtra("MinLeaseDate");
                        ContactName = data.getStringExtra("ContactName");
                        CheckHouseDateType = data.getStringExtra("CheckHouseDateType");
                        IsHouseRental = data.getStringExtra("IsHouseRental");
                        // CheckHouseTimeSpan is set to "1" instead of being read from the result.
                        // After any OK return from the hire screen, getHireinfo is therefore true
                        // even when every other hire extra is empty.
                        CheckHouseTimeSpan = "1";
                        CheckHouseStartTime = data.getStringExtra("CheckHouseStartTime");
                        CheckHouseEndTime = data.getStringExtra("CheckHouseEndTime");
                        ContactTel = data.getStringExtra("ContactTel");
                        System.out.println(DetailInfo);
                        break;

                    default:
                        break;
                }
                break;
            // The area picker returns a display name and an id; only the name is shown, and the id
            // is what gets submitted.
            case 123:
                if (resultCode == RESULT_OK) {
                    areaname = data.getStringExtra("name");
                    id = data.getStringExtra("id");
                    mAreaname.setText(areaname);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // When a sub-screen returns, Android delivers onActivityResult before onResume, so these
        // labels already reflect the extras that were just copied in.
        super.onResume();
        if (getHouseinfo()) {
            Myhouseinfo.setText("已填写");
        } else {
            Myhouseinfo.setText("点击填写房屋信息");
        }
        if (getMatchfo()) {
            Mymatchinfo.setText("已填写");
        } else {
            Mymatchinfo.setText("点击填写配套信息");
        }
        if (getHireinfo()) {
            Myhiresinfo.setText("已填写");
        } else {
            Myhiresinfo.setText("点击填写出租信息");
        }
    }

    /**
     * Returns true when at least one listed hire field is non-empty. Example: with every field
     * empty except CheckHouseTimeSpan = "1", it returns true. IsHouseRental and the check-house
     * start and end times are not part of this check.
     */
    private boolean getHireinfo() {
        if (!TypeOfAccommodation.equals("") || !checkInTime.equals("") || !MinLeaseDate.equals("")
                || !ContactName.equals("") || !ContactSex.equals("") || !ContactTel.equals("")
                || !CheckHouseDateType.equals("") || !CheckHouseTimeSpan.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same rule for the four matching fields. A supportingHomeappliance value loaded in
     * initData can mark this row filled before the sub-screen is ever opened.
     */
    private boolean getMatchfo() {
        if (!supportingfurniture.equals("") || !supportingHomeappliance.equals("") || !IsElevatorRoom.equals("")
                || !IsParkingSpace.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Includes IsHouseRental, which is filled by the hire-info result (request 30), so an OK
     * return from that screen can also mark the house row as filled. Values loaded in initData,
     * such as room or hall, can mark it filled on first display.
     */
    protected boolean getHouseinfo() {
        if (!room.equals("") || !hall.equals("") || !kitchen.equals("") || !toilet.equals("")
                || !buildingArea.equals("") || !IsHouseRental.equals("") || !redecorated.equals("")
                || !Orientations.equals("") || !TotalFloor.equals("") || !CurrentFloor.equals("")
                || !DoorPlate.equals("")) {
            return true;
        }
        return false;
    }
}
