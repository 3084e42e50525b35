/*
 * Edits the lender's own profile (phone number plus sex, single, pet and children answers) backed
 * by the shared MyApplication.fangxi object. initData fills the form from fangxi, and one shared
 * listener keeps each pair of check boxes to at most one ticked box. The save button copies the
 * checked labels into fields, writes them back to fangxi, and returns them with the phone number
 * to the caller as a RESULT_OK intent before closing. The back button closes without writing
 * anything.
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

import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;

/**
 * 个人信息
 */

public class PersonalInfoLenderActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    Button mSave;
    EditText mTel;
    RadioGroup mSex,mIssingle,mIshavepet,mIschildren;
    CheckBox mSexnan, mSexnv, mSingleyes, mSingleno, mPetyes, mPetno, mChildyes, mChildno;
    /**
     * The four answer fields start empty and are filled only in SaveSp, so a question with neither
     * box checked is saved and returned as an empty string.
     */
    String IsSingle = "";//是否单身
    String IsHavePet = "";//有无宠物
    String sex = "";//性别
    String IsChildren = "";// 有无孩子

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.img_per_back);
        mTel = (EditText) findViewById(R.id.edt_per_tel);
        mSave = (Button) findViewById(R.id.btn_per_save);
        // The radio groups are only looked up here; all choice logic runs on the check boxes
        // below.
        mSex = findViewById(R.id.rg_per_sex);
        mIssingle = findViewById(R.id.rg_per_single);
        mIshavepet = findViewById(R.id.rg_per_pet);
        mIschildren = findViewById(R.id.rg_per_child);

        // These are plain CheckBoxes, so one-of-two is enforced by the listener in this class, not
        // by the groups.
        mSexnan = (CheckBox) findViewById(R.id.rb_per_sexnan);
        mSexnv = (CheckBox) findViewById(R.id.rb_per_sexnv);
        mSingleyes = (CheckBox) findViewById(R.id.rb_per_dsy);
        mSingleno = (CheckBox) findViewById(R.id.rb_per_dsf);
        mPetyes = (CheckBox) findViewById(R.id.rb_per_cwy);
        mPetno = (CheckBox) findViewById(R.id.rb_per_cwf);
        mChildyes = (CheckBox) findViewById(R.id.rb_per_xhy);
        mChildno = (CheckBox) findViewById(R.id.rb_per_xhf);

    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        // All eight boxes share one listener, which tells them apart by view id.
        mSexnan.setOnCheckedChangeListener(listener);
        mSexnv.setOnCheckedChangeListener(listener);
        mSingleyes.setOnCheckedChangeListener(listener);
        mSingleno.setOnCheckedChangeListener(listener);
        mPetyes.setOnCheckedChangeListener(listener);
        mPetno.setOnCheckedChangeListener(listener);
        mChildyes.setOnCheckedChangeListener(listener);
        mChildno.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_per_back:
                finish();
                break;
            case R.id.btn_per_save:
                // SaveSp must run first, because it fills the fields read by the extras below and
                // updates fangxi.
                SaveSp();
                // The intent is only handed back through setResult to the activity that started
                // this one; this call does not launch the class named here.
                Intent intent = new Intent(this, WantedInfoActivity.class);
                intent.putExtra("IsSingle", IsSingle);
                intent.putExtra("IsHavePet", IsHavePet);
                intent.putExtra("sex", sex);
                intent.putExtra("IsChildren", IsChildren);
                intent.putExtra("u_tel", mTel.getText().toString());
                setResult(RESULT_OK, intent);
                finish();

                break;

        }
    }

    /**
     * Turning a box on turns its partner off. For example, checking mSexnv while mSexnan is
     * checked unchecks mSexnan, and that second callback does nothing because isChecked is then
     * false. Unchecking a box never checks the other, so a pair can end with neither selected.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_per_sexnan:
                    if (mSexnan.isChecked())
                        mSexnv.setChecked(false);
                    break;
                case R.id.rb_per_sexnv:
                    if (mSexnv.isChecked())
                        mSexnan.setChecked(false);
                    break;
                case R.id.rb_per_dsy:
                    if (mSingleyes.isChecked())
                        mSingleno.setChecked(false);
                    break;
                case R.id.rb_per_dsf:
                    if (mSingleno.isChecked())
                        mSingleyes.setChecked(false);
                    break;
                case R.id.rb_per_cwy:
                    if (mPetyes.isChecked())
                        mPetno.setChecked(false);
                    break;
                case R.id.rb_per_cwf:
                    if (mPetno.isChecked())
                        mPetyes.setChecked(false);
                    break;
                case R.id.rb_per_xhy:
                    if (mChildyes.isChecked())
                        mChildno.setChecked(false);
                    break;
                case R.id.rb_per_xhf:
                    if (mChildno.isChecked())
                        mChildyes.setChecked(false);
                    break;


                default:
                    break;
            }

        }


    };

    /**
     * Reads each pair in turn, and the listener keeps at most one box of a pair checked, so the
     * second if never overrides a different answer. The stored value is the box's label text, and
     * the phone text is stored as typed, even if empty.
     */
    private void SaveSp() {

        if (mSingleyes.isChecked()) {
            IsSingle = mSingleyes.getText().toString();

        }
        if (mSingleno.isChecked()) {
            IsSingle = mSingleno.getText().toString();

        }
        if (mPetyes.isChecked()) {
            IsHavePet = mPetyes.getText().toString();

        }
        if (mPetno.isChecked()) {
            IsHavePet = mPetno.getText().toString();

        }
        if (mSexnan.isChecked()) {
            sex = mSexnan.getText().toString();

        }

        if (mSexnv.isChecked()) {
            sex = mSexnv.getText().toString();

        }

        if (mChildyes.isChecked()) {
            IsChildren = mChildyes.getText().toString();

        }

        if (mChildno.isChecked()) {
            IsChildren = mChildno.getText().toString();

        }
        // Writing into the application-wide fangxi object lets the answers outlive this activity,
        // so initData can show them again next time.
        MyApplication.fangxi.setLu_tel(mTel.getText().toString());
        MyApplication.fangxi.setLu_sex(sex);
        MyApplication.fangxi.setLIsSingle(IsSingle);
        MyApplication.fangxi.setLIsHavePet(IsHavePet);
        MyApplication.fangxi.setLIsChildren(IsChildren);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_info;
    }

    /**
     * Only the exact strings 男/女, 是/否 and 有/无 tick a box. A null or any other stored value leaves
     * both boxes of that pair unchecked.
     */
    @Override
    public void initData() {
        mTel.setText(MyApplication.fangxi.getLu_tel());
        if (TextUtils.equals(MyApplication.fangxi.getLu_sex(),"男")){
            mSexnan.setChecked(true);
        }else if (TextUtils.equals(MyApplication.fangxi.getLu_sex(),"女")){
            mSexnv.setChecked(true);
        }
        if (TextUtils.equals(MyApplication.fangxi.getLIsSingle(),"是")){
            mSingleyes.setChecked(true);
        }else if (TextUtils.equals(MyApplication.fangxi.getLIsSingle(),"否")){
            mSingleno.setChecked(true);
        }
        if (TextUtils.equals(MyApplication.fangxi.getLIsHavePet(),"有")){
            mPetyes.setChecked(true);
        }else if (TextUtils.equals(MyApplication.fangxi.getLIsHavePet(),"无")){
            mPetno.setChecked(true);
        }
        if (TextUtils.equals(MyApplication.fangxi.getLIsChildren(),"有")){
            mChildyes.setChecked(true);
        }else if (TextUtils.equals(MyApplication.fangxi.getLIsChildren(),"无")){
            mChildno.setChecked(true);
        }
    }
}
