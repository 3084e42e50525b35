/*
 * Lets the user submit a question of at most 50 counted characters and lists their earlier
 * questions with the server's answers. Both the first load and every submission start with
 * UserHelp.checktoken, which hands a token to one of two callbacks. The submit callback posts the
 * text. When "ret" is "0", it clears the input and runs the load callback again, so the list is
 * rebuilt from the server. A TextWatcher trims input past the limit and keeps the remaining-count
 * label current.
 */
package com.example.mydidizufang.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mydidizufang.Api;
import com.example.mydidizufang.MyApplication;
import com.example.mydidizufang.R;
import com.example.mydidizufang.adapter.LiuyanAdapter;
import com.example.mydidizufang.dialog.LoadDialog;
import com.example.mydidizufang.utils.ToastUtil;
import com.example.mydidizufang.utils.UserHelp;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiuyanActivity extends BaseActivity
{
	Button mSubmit;
	EditText mQuestion;
	ListView mListView;
	/**
	 * Rows for LiuyanAdapter, each map holding question, questionDate, systemAnswer and
	 * answerDate; the load callback clears and refills it, so rows do not pile up across reloads.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	TextView mNum;
	 //允许输入的最大字数（一个汉字算一个字，两个英文字符算一个字）
    private static final int MAX_COUNT = 50;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_liuyan_submit:
			// Input made only of whitespace counts as empty and is rejected before any token check
			// or request.
			if(TextUtils.equals("", mQuestion.getText().toString().trim()))
			{
				ToastUtil.showToast(LiuyanActivity.this, "请填写问题！！！");
			}
			else
			{
				UserHelp.checktoken(LiuyanActivity.this, submitQuestionCallback);
				// Blocks repeat submissions while the request runs; onSuccess and onFailure of the
				// post are the places that make it clickable again.
				mSubmit.setClickable(false);
			}
			break;
		default:
			break;
		}
	
	}

	@Override
	public int getLayoutId() {
		return R.layout.guestbook;
	}

	@Override
	public void initView()
	{
		mSubmit = (Button) findViewById(R.id.btn_liuyan_submit);
		mQuestion = (EditText) findViewById(R.id.edt_liuyan_question);
		mListView = (ListView) findViewById(R.id.lv_liuyan_question);
		mNum = (TextView) findViewById(R.id.txt_liuyan_num);
		
	}

	@Override
	public void initData() {
		// Starts the first fetch of earlier questions; the list view has no adapter until that
		// response arrives.
		UserHelp.checktoken(LiuyanActivity.this, loadQuestionsCallback);
		//控制输入字数
		mQuestion.addTextChangedListener(mTextWatcher);
		mQuestion.setSelection(mQuestion.length());
        //显示剩余字数
		setLeftCount();
		
	}

	@Override
	public void initListener()
	{
		mSubmit.setOnClickListener(this);
		
	}
	//回调
	UserHelp.aftergetservertime submitQuestionCallback = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i)
		{
			
		}
		
		// Builds the request from the token plus the stored phone and user id, then posts the
		// question text as it stands when this callback runs.
		@Override
		public void next(String token)
		{
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			System.out.println(mQuestion.getText().toString());
			params.put("content", mQuestion.getText().toString());
			final LoadDialog loadDialog = new LoadDialog(LiuyanActivity.this, "加载中");
			MyApplication.http.post(Api.SaveUserQuestion, params, new AjaxCallBack<String>() {
				
				@Override
				public void onStart()
				{
					loadDialog.show();
					
				}
				@Override
				public void onSuccess(String t) {
					mSubmit.setClickable(true);
					loadDialog.dismiss();
					System.out.println(t);
					try {
						JSONObject json=new JSONObject(t);
						// Only "0" counts as success; any other "ret" or unparseable body leaves
						// the text in place and shows no message.
						if (TextUtils.equals(json.getString("ret"), "0")) {
							mQuestion.setText("");
							// Refreshes the list through a new token check and load, instead of
							// adding the new question locally.
							UserHelp.checktoken(LiuyanActivity.this, loadQuestionsCallback);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					mSubmit.setClickable(true);
					loadDialog.dismiss();
					ToastUtil.showToast(LiuyanActivity.this, "连接服务器失败");
				}
			
			});
			
		}
		
	};
	/**
	 * Fetches the user's questions and rebuilds the list from the "systemInfo" array when "ret" is
	 * "0".
	 */
	UserHelp.aftergetservertime loadQuestionsCallback = new UserHelp.aftergetservertime() {
		
		@Override
		public void next(String token, int i) {
			
		}
		
		@Override
		public void next(String token) {
			AjaxParams params = new AjaxParams();
			params.put("tokens", token);
			params.put("tel", MyApplication.sp.getUtel());
			params.put("userid", MyApplication.sp.getUid());
			MyApplication.http.post(Api.GetUserQuestion, params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t)
				{
					try {
						JSONObject json=new JSONObject(t.toString());
						System.out.println(t.toString());
						if (json.getString("ret").equals("0")) {
							// The list is cleared only after a successful "ret", so a failed
							// refresh keeps the rows already shown.
							list.clear();
							JSONArray array = json.getJSONArray("systemInfo");
							for (int i = 0; i < array.length(); i++)
							{
								// A missing key throws JSONException and ends the loop; rows added
								// so far stay in the list, but no new adapter is set.
								JSONObject job = array.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("question", job.getString("question"));
								map.put("questionDate", job.getString("questionDate"));
								map.put("systemAnswer",job.getString("systemAnswer"));
								map.put("answerDate", job.getString("answerDate"));
								list.add(map);
							}
							// A fresh adapter is set on every load rather than notifying an
							// existing one.
							mListView.setAdapter(new LiuyanAdapter(LiuyanActivity.this, list));
						
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
			});
			
		}
	};
	/**
	 * Enforces MAX_COUNT after each edit by deleting characters just before the cursor until the
	 * counted length fits.
	 */
	private TextWatcher mTextWatcher = new TextWatcher()
    {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // For plain typing, start and end are equal and sit just after the newly entered
            // character.
            editStart = mQuestion.getSelectionStart();
            editEnd = mQuestion.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            mQuestion.removeTextChangedListener(mTextWatcher);
            // Example: text counting 50 plus a typed "a" gives 50.5, which rounds to 51, so one
            // character before the cursor is removed and the count returns to 50.
            while (calculateLength(s.toString()) > MAX_COUNT)
            {
                // 当输入字数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            mQuestion.setSelection(editStart);
            // Re-attached only after trimming, so the deletions above don't re-enter this method.
            mQuestion.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };
    /**
     * 计算输入内容的字数，一个汉字算一个字，两个英文字符算一个字（四舍五入）
     */
    private long calculateLength(CharSequence c)
    {
        // Example: "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++)
        {
            int tmp = (int) c.charAt(i);
            // Codes 1 to 126 count as half; code 0, 127 and everything above count as one.
            if (tmp > 0 && tmp < 127)
            {
                len += 0.5;
            } else
            {
                len++;
            }
        }
        // Math.round rounds 0.5 up, so a single ASCII character already counts as 1.
        return Math.round(len);
    }

    private void setLeftCount()
    {
        // Shows the remaining count over a literal "/50"; for example, 10 Chinese characters give
        // "40/50".
        mNum.setText(String.valueOf((MAX_COUNT - getInputCount())) +"/50");
    }

    /**
     * 获得已输入的字数
     */
    private long getInputCount()
    {
        return calculateLength(mQuestion.getText().toString());
    }
}
