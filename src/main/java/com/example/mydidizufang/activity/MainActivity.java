/*
 * Hosts four tabs in a RadioGroup and shows the home fragment at start. Each tab selection
 * replaces the content of R.id.fl with a newly created fragment. Pressing Back twice within 1.5
 * seconds closes the activity; a single press only shows a hint.
 */
package com.example.mydidizufang.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.example.mydidizufang.R;
import com.example.mydidizufang.fragment.Homefragment;
import com.example.mydidizufang.fragment.MoreFragment;
import com.example.mydidizufang.fragment.MyFragment;
import com.example.mydidizufang.fragment.NewsFragment;
import com.example.mydidizufang.utils.ToastUtil;

public class MainActivity extends BaseActivity
{
	RadioGroup MyrGroup;
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_main;
	}

	@Override
	public void initView()
	{
		// The first fragment is placed here, before the tab listener is attached, so home shows
		// with no tab event.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl, new Homefragment()).commit();
		MyrGroup = (RadioGroup) findViewById(R.id.main_rb);
	}

	@Override
	public void initData()
	{
		
	}

	@Override
	public void initListener()
	{
		MyrGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.home:
					// A new instance is created on every switch, so a tab's earlier fragment state
					// is not kept.
					getSupportFragmentManager().beginTransaction().replace(R.id.fl, new Homefragment()).commit();
					break;
				case R.id.news:
					getSupportFragmentManager().beginTransaction().replace(R.id.fl, new NewsFragment()).commit();
					break;
				case R.id.my:
					getSupportFragmentManager().beginTransaction().replace(R.id.fl, new MyFragment()).commit();
					break;
				case R.id.more:
					getSupportFragmentManager().beginTransaction().replace(R.id.fl, new MoreFragment()).commit();
					break;
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
	/**
	 * Time of the last Back press that showed the hint; starting at 0 makes the first press always
	 * show it.
	 */
	private long touchTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Example: a second press 1000 ms later finishes the activity, while one 2000 ms later
			// shows the hint again and resets the time.
			if ((System.currentTimeMillis() - touchTime) > 1500)
			{
				ToastUtil.showToast(MainActivity.this, "再按一次退出应用");
				touchTime = System.currentTimeMillis();
			}
			else
			{
				finish();
			}
			// Consumes Back in both branches, so the default handling never runs for this key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
