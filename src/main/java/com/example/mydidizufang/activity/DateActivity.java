/*
 * Month calendar picker whose day grid is rebuilt by showMonth each time the shown month changes.
 * initView adds the prev and next buttons, a week header and an empty day container around the
 * inflated head layout. initData fixes today and the first of the current month, then draws that
 * month. onClick either moves the month or returns the tapped cell's tag as the result, and only
 * cells from today on carry a tag and a listener.
 */
package com.example.mydidizufang.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mydidizufang.R;
import com.example.mydidizufang.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择: a month calendar. Tapping a day from today on returns it as "pickedDate"
 * (yyyy-MM-dd); back returns nothing. The year/month head comes from date_pick_head, the
 * month buttons, week names and day grid are built here.
 */
public class DateActivity extends BaseActivity {
	TextView tv_cal_year;
	TextView tv_cal_month;
	TextView tv_prev;
	TextView tv_next;
	LinearLayout ll_days;
	// 当前显示月份的1号
	Calendar month;
	Calendar today;
	int cellHeight;

	@Override
	public void onClick(View v) {
		if (v == tv_prev) {
			// 今天之前的日期不可选, 所以不往本月之前翻
			if (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) > today.get(Calendar.YEAR) * 12
					+ today.get(Calendar.MONTH)) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		} else if (v == tv_next) {
			month.add(Calendar.MONTH, 1);
			showMonth();
		} else if (v.getTag() != null) {
			v.setBackgroundResource(R.drawable.bg_calendar_seleced);
			((TextView) v).setTextColor(getResources().getColor(R.color.calendar_color_white));
			Intent intent = new Intent();
			intent.putExtra("pickedDate", (String) v.getTag());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.date_pick_head;
	}

	@Override
	public void initView() {
		tv_cal_year = (TextView) findViewById(R.id.tv_cal_year);
		tv_cal_month = (TextView) findViewById(R.id.tv_cal_month);
		// 44dp converted to pixels sets the height of every row and header cell, and the month
		// buttons are twice that wide.
		cellHeight = ScreenUtil.dip2px(this, 44.0F);
		// Relies on the inflated layout's structure: the year text's parent is used as the head
		// row and that row's parent as the vertical root, so both must be LinearLayouts or these
		// casts fail.
		LinearLayout head = (LinearLayout) tv_cal_year.getParent();
		tv_prev = newCell("上月", R.color.calendar_color_white);
		tv_next = newCell("下月", R.color.calendar_color_white);
		// Index 0 puts prev in front of the year and month texts, while next is appended after
		// them.
		head.addView(tv_prev, 0, new LinearLayout.LayoutParams(cellHeight * 2, cellHeight));
		head.addView(tv_next, new LinearLayout.LayoutParams(cellHeight * 2, cellHeight));

		LinearLayout root = (LinearLayout) head.getParent();
		LinearLayout week = newRow();
		String[] names = { "日", "一", "二", "三", "四", "五", "六" };
		for (String name : names) {
			week.addView(newCell(name, R.color.calendar_color_gray), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		root.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
		ll_days = new LinearLayout(this);
		ll_days.setOrientation(LinearLayout.VERTICAL);
		root.addView(ll_days, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void initData() {
		today = Calendar.getInstance();
		month = Calendar.getInstance();
		// showMonth reads the weekday of this first day to count leading blanks, and adding months
		// to day 1 never overflows into the following month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
	}

	@Override
	public void initListener() {
		tv_prev.setOnClickListener(this);
		tv_next.setOnClickListener(this);
	}

	private void showMonth() {
		tv_cal_year.setText(month.get(Calendar.YEAR) + "年");
		tv_cal_month.setText((month.get(Calendar.MONTH) + 1) + "月");
		ll_days.removeAllViews();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar day = (Calendar) month.clone();
		// Calendar.SUNDAY is 1, so a month whose first day is a Wednesday (4) gets 3 leading
		// blanks in this Sunday-first grid.
		int blank = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout row = null;
		// For example, 3 blanks plus 31 days gives 34 cells, and new rows start at 0, 7, 14, 21
		// and 28, which makes five rows with only 6 cells in the last.
		for (int i = 0; i < blank + days; i++) {
			if (i % 7 == 0) {
				row = newRow();
				ll_days.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
			}
			TextView cell;
			if (i < blank) {
				cell = newCell("", R.color.calendar_color_black);
			} else {
				// day keeps the time of day it was created with, so today's date is found by the
				// year and day-of-year test rather than by before().
				day.set(Calendar.DAY_OF_MONTH, i - blank + 1);
				boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
				if (isToday) {
					cell = newCell("今天", R.color.calendar_color_orange);
				} else if (day.before(today)) {
					cell = newCell(String.valueOf(i - blank + 1), R.color.calendar_color_gray);
				} else {
					cell = newCell(String.valueOf(i - blank + 1), R.color.calendar_color_black);
				}
				// Only today and later get the yyyy-MM-dd tag and the listener; grey past days and
				// blanks stay inert.
				if (isToday || !day.before(today)) {
					cell.setTag(format.format(day.getTime()));
					cell.setOnClickListener(this);
				}
			}
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Weight sum 7 keeps each cell one seventh of the row even in a short last week.
		row.setWeightSum(7);
		return row;
	}

	private TextView newCell(String text, int color) {
		TextView cell = new TextView(this);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setTextColor(getResources().getColor(color));
		return cell;
	}
}
