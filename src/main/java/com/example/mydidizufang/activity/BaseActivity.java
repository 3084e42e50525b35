/*
 * Template base for screens: onCreate sets the layout from getLayoutId, then calls initView,
 * initListener and initData in that order. Subclasses can therefore rely on views existing before
 * listeners and data are set up.
 */
package com.example.mydidizufang.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initListener();
		initData();
	}

	public abstract int getLayoutId();

	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();
}
