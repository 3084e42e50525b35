/*
 * Collects a rental house's basic details (area, rent, rooms, size, decoration level, facilities
 * and check-in date) and posts them as one JSON string to the server. The shared
 * MyApplication.fangdong record links the steps. onResume refills the form from it whenever it
 * holds a house id. A successful submit writes the entered values and the returned house id back
 * into it, then opens ImproveActivity. Area and date come back from child screens through
 * onActivityResult, the decoration code comes from the radio group listener, and the facility
 * codes are built on submit before UserHelp.checktoken is handed the upload callback that builds
 * and sends the request.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.Intents;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.CommonUtils;
import com.example.mydidizufang.utils.StringUtil;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadingInfo extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_city;
    ImageView img_city;
    ImageView img_choosetime;
    ImageView Myback;
    Button MyNextstep;
    RelativeLayout rl_choosearea;
    EditText mRental;
    EditText mRoom;
    EditText mHall;
    EditText mKitchen;
    EditText mToilet;
    EditText mBuildingArea;
    RadioGroup mRadiogroup;
    CheckBox mCba;
    CheckBox mCbb;
    CheckBox mCbc;
    CheckBox mCbd;
    CheckBox mCbe;
    CheckBox mCbf;
    CheckBox mCbg;
    CheckBox mCbh;
    CheckBox mCbi;
    TextView mArea;
    RelativeLayout mTime;
    /**
     * Area id and name from the area selection reply. onResume can also refill id from fangdong,
     * but name is set only by the selection reply.
     */
    private String id;
    private String name;
    String Srever_currentTime;
    TextView mCheckTime;
    RadioButton mMaopi, mJianzhuang, mJinzhuang, mHaozhuang;

    Intent intent = null;
    /**
     * Check-in date sent to the server. It is an empty string when the label still shows its
     * placeholder.
     */
    String checktime;
    /**
     * Decoration code "1" to "4", set by the radio group listener. It stays empty if no button has
     * been chosen, and is then sent empty.
     */
    String redecorated = "";
    /**
     * Facility codes joined by commas, for example "1,3,9", rebuilt on each submit.
     */
    String facilities = "";

    /**
     * Reused across submits as scratch space for the facility digits. Submit empties it before
     * appending.
     */
    StringBuffer supportingFacilities = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.uploadhouse;
    }

    @Override
    public void initView() {

        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        img_city = (ImageView) findViewById(R.id.img_city);
        img_choosetime = (ImageView) findViewById(R.id.img_choosetime);
        Myback = (ImageView) findViewById(R.id.upload_back);
        MyNextstep = (Button) findViewById(R.id.nextstep);
        rl_choosearea = (RelativeLayout) findViewById(R.id.rl_choosearea);
        mRental = (EditText) findViewById(R.id.edt_rental);
        mRoom = (EditText) findViewById(R.id.edt_room);
        mHall = (EditText) findViewById(R.id.edt_hall);
        mKitchen = (EditText) findViewById(R.id.edt_kitchen);
        mToilet = (EditText) findViewById(R.id.edt_toilet);
        mBuildingArea = (EditText) findViewById(R.id.edt_buildingArea);
        mRadiogroup = (RadioGroup) findViewById(R.id.rag_redecorated);
        mArea = (TextView) findViewById(R.id.txt_area);
        mCba = (CheckBox) findViewById(R.id.cb_a);
        mCbb = (CheckBox) findViewById(R.id.cb_b);
        mCbc = (CheckBox) findViewById(R.id.cb_c);
        mCbd = (CheckBox) findViewById(R.id.cb_d);
        mCbe = (CheckBox) findViewById(R.id.cb_e);
        mCbf = (CheckBox) findViewById(R.id.cb_f);
        mCbg = (CheckBox) findViewById(R.id.cb_g);
        mCbh = (CheckBox) findViewById(R.id.cb_h);
        mCbi = (CheckBox) findViewById(R.id.cb_i);
        mMaopi = (RadioButton) findViewById(R.id.maopi);
        mJianzhuang = (RadioButton) findViewById(R.id.jianzhuang);
        mJinzhuang = (RadioButton) findViewById(R.id.jinzhuang);
        mHaozhuang = (RadioButton) findViewById(R.id.haozhuang);
        mCheckTime = (TextView) findViewById(R.id.txt_checktime);
        mTime = (RelativeLayout) findViewById(R.id.rl_checktimeu);


    }

    @Override
    public void initData() {
        // fangdong is the shared house record that onResume reads and a successful submit fills.
        MyApplication.fangdong.Clear();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the area and date screens, after onActivityResult. So
        // when a house id is stored, the area id, area text and the other restored fields are set
        // again from the record at that point.
        if (!MyApplication.fangdong.getHouseId().equals("")) {
            id = MyApplication.fangdong.getAreaid();
            mArea.setText(MyApplication.fangdong.getAreaname());

            mRoom.setText(MyApplication.fangdong.getRoom());
            mHall.setText(MyApplication.fangdong.getHall());
            mKitchen.setText(MyApplication.fangdong.getKitchen());
            mToilet.setText(MyApplication.fangdong.getToilet());
            mBuildingArea.setText(MyApplication.fangdong.getBuildarea());

            // Codes map to the buttons in order: mMaopi=1, mJianzhuang=2, mJinzhuang=3,
            // mHaozhuang=4. These match the codes the group listener assigns by label. Any other
            // value checks no button.
            if (MyApplication.fangdong.getRedecorated().equals("1")) {
                mMaopi.setChecked(true);
            } else if (MyApplication.fangdong.getRedecorated().equals("2")) {
                mJianzhuang.setChecked(true);
            } else if (MyApplication.fangdong.getRedecorated().equals("3")) {
                mJinzhuang.setChecked(true);
            } else if (MyApplication.fangdong.getRedecorated().equals("4")) {
                mHaozhuang.setChecked(true);
            }

            // Facility codes 1 to 9 are read from the appliance string, where submit stores them.
            // Each code maps to one of cb_a to cb_i, the same digits appended on submit.
            String[] array = StringUtil.convertStrToArray2(MyApplication.fangdong.getsupportingHomeappliance());
            StringUtil.printArray(array);
            // Boxes are only ever checked here, never cleared, so a box the user has already
            // ticked stays ticked after a resume.
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals("1")) {
                    mCba.setChecked(true);
                }
            }

            String[] array2 = StringUtil.convertStrToArray2(MyApplication.fangdong.getsupportingHomeappliance());
            StringUtil.printArray(array2);

            // Codes 2 to 9 are matched in one pass over the same parsed string. An element that
            // matches none of them is ignored.
            for (int i = 0; i < array2.length; i++) {
                if (array2[i].equals("2")) {
                    mCbb.setChecked(true);
                }
                if (array2[i].equals("3")) {
                    mCbc.setChecked(true);
                }
                if (array2[i].equals("4")) {
                    mCbd.setChecked(true);
                }
                if (array2[i].equals("5")) {
                    mCbe.setChecked(true);
                }
                if (array2[i].equals("6")) {
                    mCbf.setChecked(true);
                }
                if (array2[i].equals("7")) {
                    mCbg.setChecked(true);
                }
                if (array2[i].equals("8")) {
                    mCbh.setChecked(true);
                }
                if (array2[i].equals("9")) {
                    mCbi.setChecked(true);
                }

            }

        }

    }

    @Override
    public void initListener() {
        ll_city.setOnClickListener(this);
        // 选择时间
        mTime.setOnClickListener(this);
        Myback.setOnClickListener(this);
        MyNextstep.setOnClickListener(this);
        rl_choosearea.setOnClickListener(this);
        img_choosetime.setOnClickListener(this);
        img_city.setOnClickListener(this);
        mCba.setOnCheckedChangeListener(listener);
        mCbb.setOnCheckedChangeListener(listener);
        mCbc.setOnCheckedChangeListener(listener);
        mCbd.setOnCheckedChangeListener(listener);
        mCbe.setOnCheckedChangeListener(listener);
        mCbf.setOnCheckedChangeListener(listener);
        mCbg.setOnCheckedChangeListener(listener);
        mCbh.setOnCheckedChangeListener(listener);
        mCbi.setOnCheckedChangeListener(listener);

        mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The code is chosen by the button's label text, so renaming a label in the layout
                // breaks the mapping. An unmatched label keeps the previous value of redecorated.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                if (rb.getText().equals("毛坯")) {
                    redecorated = "1";
                } else if (rb.getText().equals("简装")) {
                    redecorated = "2";
                } else if (rb.getText().equals("精装")) {
                    redecorated = "3";
                } else if (rb.getText().equals("豪装")) {
                    redecorated = "4";
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_back:
                finish();
                break;
            case R.id.img_city:
            case R.id.ll_city:
                // The city list opens through the shared Intents helper, and this screen expects
                // no result from it.
                Intents.getIntents().Intent(this, CityListActivity.class);
                break;
            case R.id.rl_choosearea: {
                Intent intent = new Intent(UpLoadingInfo.this,
                        AreaSelecctionActivity.class);
                // Request code 123 routes the reply to the area branch of onActivityResult. The
                // selection screen receives "type" = "house".
                intent.putExtra("type", "house");
                startActivityForResult(intent, 123);
                break;
            }
            case R.id.rl_checktimeu: {
                Intent intent = new Intent(UpLoadingInfo.this, DateActivity.class);
                // Request code 10 routes the reply to the date branch of onActivityResult, which
                // reads the "pickedDate" extra.
                startActivityForResult(intent, 10);
                break;
            }
            case R.id.nextstep:
                // 判空
                if (!CommonUtils.isFastDoubleClick()) {

                    // Only the area name and the rental are required. Room counts, size,
                    // decoration and date may be empty and are sent as they are.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(this, "请选择房源区域");
                    } else if (TextUtils
                            .isEmpty(mRental.getText().toString())) {
                        ToastUtil.showToast(this, "请填写正确的租金");
                    } else {
                        // The buffer holds at most nine digits, one per box, and delete clamps its
                        // end to the length, so this empties it fully. Without it, digits from an
                        // earlier tap would be sent again.
                        supportingFacilities.delete(0, 9);
                        // Digits are appended in box order, so the result is always ascending. For
                        // example, boxes a, c and i give "139".
                        if (mCba.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(1);
                        }
                        if (mCbb.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(2);
                        }
                        if (mCbc.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(3);
                        }
                        if (mCbd.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(4);
                        }
                        if (mCbe.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(5);
                        }
                        if (mCbf.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(6);
                        }
                        if (mCbg.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(7);
                        }
                        if (mCbh.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(8);
                        }
                        if (mCbi.isChecked()) {
                            supportingFacilities = supportingFacilities
                                    .append(9);
                        }
                        StringBuffer sb = new StringBuffer(
                                supportingFacilities);

                        // 在每个数字之间插入逗号
                        for (int i = sb.length() - 1; i > 0; i--) {
                            sb = sb.insert(i, ",");
                        }
                        facilities = sb.toString();
                        System.out.println(facilities);
                        // facilities must be set before this call, because the upload callback
                        // reads that field when it builds the request.
                        UserHelp.checktoken(UpLoadingInfo.this, upload);

                    }
                }
            default:
                break;
        }
    }

    // 获取返回结果

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                switch (resultCode) {
                    case RESULT_OK:
                        // A RESULT_OK reply sets both name and id. A cancelled pick leaves the
                        // earlier values in place.
                        name = data.getStringExtra("name");
                        id = data.getStringExtra("id");
                        mArea.setText(name);
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                switch (resultCode) {
                    case RESULT_OK:

                        // The picked date only goes into the label, and upload reads it back from
                        // there.
                        mCheckTime.setText(data.getStringExtra("pickedDate"));
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }


    UserHelp.aftergetservertime upload = new UserHelp.aftergetservertime() {

        @Override
        public void next(String token, int index) {

        }

        @Override
        public void next(String token) {
            // If the label text still matches the placeholder, no date was picked and an empty
            // string is sent.
            if (mCheckTime.getText().equals("选择入住时间")) {
                checktime = "";
            } else {
                checktime = mCheckTime.getText().toString();
            }
            // The EditText contents are put directly as values. The whole object is then sent as
            // one string in the BasicInfo parameter.
            JSONObject BasicInfo = new JSONObject();
            try {
                BasicInfo.put("area", id);
                BasicInfo.put("room", mRoom.getText());
                BasicInfo.put("buildingArea", mBuildingArea.getText());
                BasicInfo.put("hall", mHall.getText());
                BasicInfo.put("rental", mRental.getText());
                BasicInfo.put("supportingFacilities", facilities);
                BasicInfo.put("redecorated", redecorated);
                BasicInfo.put("kitchen", mKitchen.getText());
                BasicInfo.put("toilet", mToilet.getText());
                BasicInfo.put("checkInTime", checktime);
                System.out.println(BasicInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AjaxParams params = new AjaxParams();
            String uri;
            // An empty house id selects the create endpoint. Otherwise the update endpoint is used
            // and the id is sent as houseId. Both send the token, phone, user id and city from
            // MyApplication.sp.
            if (MyApplication.fangdong.getHouseId().equals("")) {
                uri = Api.SubHouseBasicInfo;
                params.put("tokens", token);
                params.put("tel", MyApplication.sp.getUtel());
                params.put("userid", MyApplication.sp.getUid());
                params.put("place", MyApplication.sp.getCityChar());
                params.put("BasicInfo", BasicInfo.toString());
            } else {
                uri = Api.SubHouseBasicInfoById;
                params.put("tokens", token);
                params.put("tel", MyApplication.sp.getUtel());
                params.put("userid", MyApplication.sp.getUid());
                params.put("place", MyApplication.sp.getCityChar());
                params.put("houseId", MyApplication.fangdong.getHouseId());
                params.put("BasicInfo", BasicInfo.toString());

            }

            Log.i("ps", params.toString());

            MyApplication.http.post(uri, params,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);


                            try {
                                JSONObject json = new JSONObject(t);
                                System.out.println(t);
                                // Success requires ret to equal the string "0". Any other reply
                                // leaves the screen as it is and shows no message.
                                if (json.get("ret").equals("0")) {
                                    // Mirrors the submitted form into the shared record, using the
                                    // same codes and strings that were sent, so onResume can
                                    // refill the form.
                                    MyApplication.fangdong.setAreaid(id);
                                    MyApplication.fangdong.setPlace(MyApplication.sp.getCityChar());
                                    MyApplication.fangdong.setAreaname(name);
                                    MyApplication.fangdong.setRental(mRental.getText().toString());
                                    MyApplication.fangdong.setRoom(mRoom.getText().toString());
                                    MyApplication.fangdong.setHall(mHall.getText().toString());
                                    MyApplication.fangdong.setKitchen(mKitchen.getText().toString());
                                    MyApplication.fangdong.setToilet(mToilet.getText().toString());
                                    MyApplication.fangdong.setBuildarea(mBuildingArea.getText().toString());
                                    MyApplication.fangdong.setRedecorated(redecorated);
                                    // The comma-separated facility string is stored in the
                                    // appliance field, which onResume scans for codes 1 to 9.
                                    MyApplication.fangdong.setsupportingHomeappliance(facilities);
                                    MyApplication.fangdong.setChecktime(checktime);
                                    // Storing the returned house id makes the next submit from
                                    // this screen go to the update endpoint instead of creating
                                    // another house.
                                    MyApplication.fangdong.setHouseId(json.getString("houseId"));
                                    // hasHouse is kept as a decimal string and grows by one when
                                    // a submit creates the house; an update leaves it. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // JSONException catch does not handle.
                                    if (uri.equals(Api.SubHouseBasicInfo)) {
                                        int hasHouse =
                                                Integer.valueOf(MyApplication.sp.getHasHouse());
                                        MyApplication.sp.setHasHouse((hasHouse + 1) + "");
                                    }

                                    // Opens ImproveActivity as the next step. This screen stays on
                                    // the back stack.
                                    intent = new Intent(UpLoadingInfo.this,
                                            ImproveActivity.class);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Throwable t, String strMsg) {
                            super.onFailure(t, strMsg);
                            System.out.println(strMsg);
                            // A network failure only shows a toast and leaves the shared record
                            // unchanged.
                            ToastUtil.showToast(UpLoadingInfo.this, "加载失败!");
                        }
                    });
        }
    };
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

        }
    };


}
