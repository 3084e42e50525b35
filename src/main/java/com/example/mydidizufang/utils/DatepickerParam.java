/*
 * Serializable settings for a date picker: the selected day, the start date, a range that defaults
 * to 0, and a title with a default value.
 */
package com.example.mydidizufang.utils;

import java.io.Serializable;
import java.util.Calendar;

public class DatepickerParam implements Serializable {
    /**
     * 用于标记选中日期
     */
    public Calendar selectedDay = null;
    /**
     * 开始日期
     */
    public Calendar startDate = null;
    /**
     * 日期范围:默认为0
     */
    public int dateRange = 0;
    public String title = "出发日期";
}
