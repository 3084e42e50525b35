/*
 * Lets the user change their nickname. The submit button rejects empty input, then hands
 * tokenCallback to UserHelp.checktoken, and that callback's next(String) posts the new name with
 * the token, phone and user id. When the reply's ret is "0", the name is saved to MyApplication.sp
 * and returned under the extra name with RESULT_OK, and the screen closes.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertNicknameActivity extends BaseActivity implements View.OnClickListener {
    EditText mNicheng;
    ImageView mBack;
    Button mSubmit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nicheng_back:
                finish();
                break;
            case R.id.btn_nicheng_submit:
                // TextUtils.isEmpty only rejects empty text, so a name made only of spaces passes
                // and is sent.
                if (TextUtils.isEmpty(mNicheng.getText().toString())) {
                    ToastUtil.showToast(this, "请输入昵称!");
                } else {
                    UserHelp.checktoken(this, tokenCallback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.alert_nickname;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.img_nicheng_back);
        mSubmit = (Button) findViewById(R.id.btn_nicheng_submit);
        mNicheng = (EditText) findViewById(R.id.edt_nicheng_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    /**
     * next(String) performs the update with the token it is given. The nickname is read from the
     * edit box when next runs, not when the button was pressed.
     */
    UserHelp.aftergetservertime tokenCallback = new UserHelp.aftergetservertime() {

        @Override
        public void next(String token) {
            // A new dialog is created for each request; it is shown from onStart and dismissed in
            // both onSuccess and onFailure.
            final LoadDialog loadDialog = new LoadDialog(AlertNicknameActivity.this, "修改中");
            AjaxParams params = new AjaxParams();
            params.put("tokens", token);
            params.put("tel", MyApplication.sp.getUtel());
            params.put("userid", MyApplication.sp.getUid());
            params.put("u_userName", mNicheng.getText().toString());
            MyApplication.http.post(Api.UpdateuserNamebyuserid, params, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Object t) {
                    System.out.println(t.toString());
                    loadDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(t.toString());
                        // Any other ret value only dismisses the dialog: there is no toast and no
                        // result, and the screen stays open. A body that is not JSON, or that
                        // lacks ret, raises JSONException and shows the failure toast.
                        if (json.getString("ret").equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("name", mNicheng.getText().toString());
                            // The name is stored locally only after the server accepts it, and is
                            // also passed back in the result Intent.
                            MyApplication.sp.setUserName(mNicheng.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(AlertNicknameActivity.this, "修改失败!");
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    loadDialog.dismiss();
                    ToastUtil.showToast(AlertNicknameActivity.this, "修改失败!");
                }
            });
        }

        // This overload is empty, so if UserHelp calls it, no update is sent.
        @Override
        public void next(String token, int index) {

        }
    };

}
