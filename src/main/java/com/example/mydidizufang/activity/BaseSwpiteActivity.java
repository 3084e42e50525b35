package com.example.mydidizufang.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of screens that lay themselves out in onCreate (PhotoListActivity), unlike BaseActivity.
 */
public class BaseSwpiteActivity extends FragmentActivity {
}
