/*
 * Draws a month calendar grid on a square canvas and reports taps on days of the shown month. init
 * sets the shown year, month and day to today. setDate, setLastMonth, setNextMonth and
 * setOtherMonth change those fields and call invalidate, and onDraw rebuilds everything from them:
 * a header row of weekday names, then six rows of seven cells holding trailing days of the
 * previous month, the month's own days and leading days of the next. onDraw also fills mDays,
 * which onClick reads to map a tapped cell back to a day number. Dates passed to setOptionalDate
 * get a different background.
 */
package com.symerio.app.freshman.commom.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends View {

	private static final int NUM_COLUMNS = 7;//列
	/**
	 * Six day rows plus the weekday header make seven rows, which is why mDays is seven by seven.
	 */
	private static final int NUM_ROWS = 6;//行

	private int mColumnSize, mRowSize;

	private Paint mPaint;
	private DisplayMetrics mMetrics;

	/**
	 * mSelMonth is 0-based like Calendar.MONTH. mWeekNumber is the count of previous-month cells
	 * drawn before day 1.
	 */
	private int mCurYear, mCurMonth, mCurDate, mWeekNumber, mSelYear,
			mSelMonth, mSelDate;//当前年月日 和选择的年月日
	private int beforMonthDays;
	/**
	 * Indexed [row][column] with row 0 the header. Cells before day 1 stay 0, and cells after the
	 * month hold numbers above mMonthDays, which onClick rejects.
	 */
	private int[][] mDays;
	private Integer mDesiredHeight;
	/**
	 * Entries are compared with getSelData strings, so they must be the year followed by a
	 * two-digit month and a two-digit day.
	 */
	private List<String> mOptionalDates = new ArrayList<String>();//可选的时间
	private List<String> mSelectedDates = new ArrayList<String>();//已经选的时间
	private int mBgColor = Color.parseColor("#ffffff");//背景色
	private int mDayNormalColor = Color.parseColor("#333333");//时间的颜色
	private int mNotMonthColor = Color.parseColor("#CCCCCC");//非本月日期的颜色
	private int mWeekDayColor = Color.parseColor("#333333");//周六周日的文字颜色
	private int mDayTextSize = 15, mMonthDays;//字体大小 当月天数
	private Bitmap mBgNotOptBitmap, mBgOptBitmap, mBgWeekBitmap,
			mBgBeforBitmap;//不可选时的背景图片 可选时的背景图片 星期栏的背景图片 非本月日期的背景图片

	private String[] week = { "日", "一", "二", "三", "四", "五", "六" };//星期一星期二等等
	/**
	 * Cleared at the start of every draw so the previous month's numbers do not pile up.
	 */
	private List<String> beforMonDays = new ArrayList<String>();
	private boolean mClickable = true;//是否可点击
	private OnDateSelectedClickListener mListener;//定义监听的对象
	/**
	 * Recorded on ACTION_DOWN and compared with the ACTION_UP point to tell a tap from a drag.
	 */
	private int downX;
	private int downY;
	/**
	 * Side length of each square cell, set in initSize as the view width divided by seven.
	 */
	private int bitmapSize;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	@SuppressWarnings("unused")
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("unused")
	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		mMetrics = getResources().getDisplayMetrics();//获取匹配当前屏幕方法
		mPaint = new Paint();
		Calendar calendar = Calendar.getInstance();//返回处理日期的日历对象
		mCurYear = calendar.get(Calendar.YEAR);//年份
		mCurMonth = calendar.get(Calendar.MONTH);//月份 0-11
		mCurDate = calendar.get(Calendar.DAY_OF_MONTH);//这个月的第几天

		setSelYTD(mCurYear, mCurMonth, mCurDate);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getMeasuredSize(widthMeasureSpec);

		// Height is forced equal to width, which gives room for seven rows of width/7: the header
		// plus six week rows.
		setMeasuredDimension(width, width);
	}

	/**
	 * 获取测量的尺寸
	 *
	 * @param measureSpec
	 *            测量规则
	 * @return 测量的结果
	 */
	private int getMeasuredSize(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int padding = getPaddingLeft() + getPaddingRight();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an EXACTLY spec the size comes from the screen width, plus the horizontal
			// padding, capped by an AT_MOST spec.
			result = padding + mMetrics.widthPixels;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		beforMonDays.clear();
		// Must run before any drawing because bitmapSize and the cell bitmaps come from it.
		initSize();
		mPaint.setColor(mBgColor);//设置画笔的颜色
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);//画一个矩形，知道矩形的四个顶点坐标和画笔对象
		// Rebuilt on each draw so numbers from a previously shown month cannot remain.
		mDays = new int[7][7];
		mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);//设置字体的大小
		mMonthDays = CalendarUtils.getDaysInMonth(mSelYear, mSelMonth);//每个月的天数
		mWeekNumber = CalendarUtils.getFirstWeekday(mSelYear, mSelMonth) - 1;//每个月的第一天为周几

		for (int i = 0; i < NUM_COLUMNS; i++) {
			//背景
			canvas.drawBitmap(mBgWeekBitmap, i * (bitmapSize), 0, mPaint);
			//设置文字大小颜色
			mPaint.setColor(mDayNormalColor);
			float measureText = mPaint.measureText(week[i]);//星期 一 星期二这样格式
			float x = bitmapSize / 2 - measureText / 2;
			FontMetrics fontMetrics = mPaint.getFontMetrics();
			// Ascent is negative, so minus half of descent plus ascent is the offset from the
			// cell's middle to the baseline that centres the glyphs vertically.
			float y = -(fontMetrics.descent + fontMetrics.ascent)/2.0f + bitmapSize /2;

			canvas.drawText(week[i], i * bitmapSize + x, 0 + y, mPaint);
		}


		// January borrows its leading days from December of the previous year.
		if (mSelMonth == 0) {
			beforMonthDays = CalendarUtils.getDaysInMonth(mSelYear - 1, 11);
		} else {
			beforMonthDays = CalendarUtils.getDaysInMonth(mSelYear,
					mSelMonth - 1);
		}
		int nextMonthDay = 1;

		// 得到1号 前几天的数值
		for (int i = 0; i < mWeekNumber; i++) {
			// The leading cells count back from the previous month's end: with 30 days and
			// mWeekNumber 3 they read 28, 29 and 30.
			beforMonDays.add(beforMonthDays - mWeekNumber + i + 1 + "");
		}
		// 画1号前几天的背景
		for (int i = 0; i < mWeekNumber; i++) {
			float x = i * bitmapSize;
			float y =   bitmapSize;
			float measureText = mPaint.measureText(beforMonDays.get(i));
			float textX = bitmapSize / 2 - measureText / 2;
			FontMetrics fontMetrics = mPaint.getFontMetrics();
			float textY = -(fontMetrics.descent + fontMetrics.ascent) / 2.0f;

			canvas.drawBitmap(mBgBeforBitmap, x, y, mPaint);
			mPaint.setColor(mNotMonthColor);
			canvas.drawText(beforMonDays.get(i), (i) * (bitmapSize) + textX,
					bitmapSize + bitmapSize/2+textY, mPaint);
		}
		// 本月及下月的日期
		for (int i = 0; i < 42 - mWeekNumber; i++) {

			String day = String.valueOf(i + 1);
			// Key for the optional-date lookup, built the same way the caller's list must be.
			String selData = getSelData(mSelYear, mSelMonth, 1 + i);
			float x = ((mWeekNumber + i) % NUM_COLUMNS) * (bitmapSize);
			float y = ((mWeekNumber + i) / NUM_COLUMNS + 1) * (bitmapSize);
			// Cell index is mWeekNumber + i. With mWeekNumber 3, day 1 lands in row 1, column 3,
			// and the loop runs 39 times to fill through row 6, column 6.
			mDays[(i + mWeekNumber) / NUM_COLUMNS + 1][(i + mWeekNumber) % NUM_COLUMNS] = 1 + i;
			// Indices past the month's length are next-month cells, numbered again from 1 by
			// nextMonthDay.
			if (i > mMonthDays - 1) {
				// 下月已经超出界限的
				float measureText = mPaint.measureText(nextMonthDay + "");
				float textX = bitmapSize / 2 - measureText / 2;
				FontMetrics fontMetrics = mPaint.getFontMetrics();
				float textY = -(fontMetrics.descent + fontMetrics.ascent) / 2.0f;

				canvas.drawBitmap(mBgBeforBitmap, x, y, mPaint);
				mPaint.setColor(mNotMonthColor);
				canvas.drawText(nextMonthDay + "", textX + x, textY + bitmapSize / 2 + y
						,mPaint);
				nextMonthDay++;

			} else {

				// 画文本
				float measureText = mPaint.measureText(day);
				float textX = bitmapSize / 2 - measureText / 2;
				FontMetrics fontMetrics = mPaint.getFontMetrics();
				float textY = -(fontMetrics.descent + fontMetrics.ascent) / 2.0f;

				if (mOptionalDates.contains(selData)) {

					canvas.drawBitmap(mBgOptBitmap, x, y, mPaint);
					int day1 = 0;
					try {
						day1 = Integer.parseInt(day);
					} catch (Exception e) {
					}

					if (day1 != 0) {
						// Column 0 or 6 is the 日 or 六 header column. With mWeekNumber 3, day 4
						// gives (3+4-1)%7 = 6 and uses the weekend colour.
						if ((mWeekNumber + day1 - 1) % NUM_COLUMNS == 0
								|| ((day1 + mWeekNumber - 1) % NUM_COLUMNS == 6)) {
							mPaint.setColor(mWeekDayColor);
							canvas.drawText(day, x + textX, bitmapSize / 2 + y
									+ textY, mPaint);
						} else {
							mPaint.setColor(mDayNormalColor);
							canvas.drawText(day, x + textX, bitmapSize / 2 + y
									+ textY, mPaint);
						}
					}

				} else {
					int day2 = 0;
					try {
						day2 = Integer.parseInt(day);
					} catch (Exception e) {

					}
					if (day2 != 0) {
						canvas.drawBitmap(mBgNotOptBitmap, x, y, mPaint);
						if ((mWeekNumber + day2 - 1) % NUM_COLUMNS == 0
								|| ((day2 + mWeekNumber - 1) % NUM_COLUMNS == 6)) {
							mPaint.setColor(mWeekDayColor);
							canvas.drawText(day, x + textX, bitmapSize / 2 + y
									+ textY, mPaint);
						} else {
							mPaint.setColor(mDayNormalColor);
							canvas.drawText(day, x + textX, bitmapSize / 2 + y
									+ textY, mPaint);

						}
					}

				}

			}

		}

	}
	/**
	 * 初始化时间格子宽高等
	 */
	private void initSize() {

		// Runs on every draw, so the cell size and the four scaled bitmaps always follow the
		// current width.
		mColumnSize = this.getWidth() / NUM_COLUMNS;

		mRowSize = this.getHeight() / NUM_ROWS;
		bitmapSize = this.getWidth() / NUM_COLUMNS;
		mBgOptBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.que);
		mBgOptBitmap = CalendarUtils.scaleBitmap(mBgOptBitmap, bitmapSize, bitmapSize);

		mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.bai);
		mBgNotOptBitmap = CalendarUtils.scaleBitmap(mBgNotOptBitmap, bitmapSize, bitmapSize);

		mBgBeforBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.hui);
		mBgBeforBitmap = CalendarUtils.scaleBitmap(mBgBeforBitmap, bitmapSize, bitmapSize);

		mBgWeekBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.white);
		mBgWeekBitmap = CalendarUtils.scaleBitmap(mBgWeekBitmap, bitmapSize, bitmapSize);

	}

	/**
	 * 能够选中的时间
	 */
	public void setOptionalDate(List<String> optionalDates) {
		// Stores the caller's list itself, so later changes to it appear on the next redraw.
		mOptionalDates = optionalDates;
		invalidate();
	}

	/**
	 * 设置年份月份
	 *
	 * @param selYear
	 *            选中的年份
	 * @param selMonth
	 *            选中的月份
	 * @param selDate
	 *            选中的天
	 */
	private void setSelYTD(int selYear, int selMonth, int selDate) {
		this.mSelYear = selYear;
		this.mSelMonth = selMonth;
		this.mSelDate = selDate;

	}

	/**
	 * 设置当前月份
	 */
	public void setDate(int year, int month, int dayOfMonth) {
		// The month is the 0-based index, as getDate and the listener callback add one to it.
		setSelYTD(year, month, dayOfMonth);
		invalidate();
	}

	/**
	 * 切换到上个月（参数未使用）
	 */
	public void setOtherMonth(int mM) {
		// Same steps as setLastMonth.
		int selectyear=mSelYear;
		int selectmonth = mSelMonth;
		int selectday = mSelDate;
			if (mSelMonth == 0) {
				selectyear = mSelYear - 1;
				selectmonth = 11;
			} else {
				if (CalendarUtils.getDaysInMonth(selectyear, selectmonth) == selectday) {
					--selectmonth;
					selectday = CalendarUtils.getDaysInMonth(selectyear, selectmonth);
				} else {
					selectmonth = mSelMonth - 1;
				}
			}
		setSelYTD(selectyear, selectmonth, selectday);
		invalidate();
	}

	/**
	 * 点击上个月调用
	 */
	public void setLastMonth() {
		int selectyear=mSelYear;
		int selectmonth = mSelMonth;
		int selectday = mSelDate;
			// January steps back to December of the previous year and keeps the day number.
			if (mSelMonth == 0) {
				selectyear = mSelYear-1;
				selectmonth = 11;
			} else {
				// If the selected day is the last of its month, it moves to the last day of the
				// previous month; otherwise the day number is kept as is.
				if (CalendarUtils.getDaysInMonth(selectyear, selectmonth) == selectday) {
					--selectmonth;
					selectday = CalendarUtils.getDaysInMonth(selectyear, selectmonth);
				} else {
					selectmonth = mSelMonth-1;
				}
			}
		setSelYTD(selectyear, selectmonth, selectday);
		invalidate();
	}

	/**
	 * 点击下个月调用
	 */
	public void setNextMonth() {
		int selectyear=mSelYear;
		int selectmonth = mSelMonth;
		int selectday = mSelDate;
			// December steps forward to January of the next year and keeps the day number.
			if (mSelMonth == 11) {
				selectyear = mSelYear+1;
				selectmonth = 0;
			} else {
				// A selected day at the end of its month moves to the end of the next month, using
				// the next month's own length.
				if (CalendarUtils.getDaysInMonth(selectyear, selectmonth) == selectday) {
					++selectmonth;
					selectday = CalendarUtils.getDaysInMonth(selectyear, selectmonth);
				} else {
					selectmonth= mSelMonth+1;
				}
			}
		setSelYTD(selectyear, selectmonth, selectday);
		invalidate();
	}

	/**
	 * 根据月动态设置日历的数据
	 */
	public String getDate() {
			// Gives year, dash and a two-digit month: month index 8 yields "-09", while index 9
			// yields "-10".
			return mSelMonth+1 < 10? mSelYear+"-0"+(mSelMonth+1) : mSelYear+"-"+(mSelMonth+1);
	}

	/**
	 * @return 格式化为后台提供的数据形式
	 */

	private String getSelData(int year, int month, int day) {
		String monthText = null;
		// Converts the 0-based month to the 1-based month used in the key.
		month = month + 1;
		if (month < 10) {
			monthText = "0" + month;
		} else {
			monthText = String.valueOf(month);
		}
		String date = null;
		if (day < 10) {

			date = "0" + day;
		} else {
			date = String.valueOf(day);
		}
		// Month index 2 and day 5 become "03" and "05", so the key is the year followed by "0305".
		return year + "" + monthText + date;

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Only the optional and non-optional day backgrounds are recycled here.
		recyclerBitmap(mBgOptBitmap);
		recyclerBitmap(mBgNotOptBitmap);
	}

	/**
	 * 回收Bitmap
	 *
	 * @param bitmap
	 *            位图
	 */
	private void recyclerBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 设置可点击
	 */
	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN, so
		// ACTION_UP arrives.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mClickable) {
				int upX = (int) event.getX();
				int upY = (int) event.getY();
				// A tap counts only if the finger moved less than 10 pixels on both axes.
				if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
					performClick();
					// The midpoint of the down and up points picks the cell.
					onClick((upX + downX) / 2, (upY + downY) / 2);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 根据点击的位置获取日期
	 * @param x 点击的x坐标值
	 * @param y 点击的y坐标值
	 */
	private void onClick(int x, int y) {
		// Cell coordinates come from the square cell size: a y of two and a half cells gives row
		// 2.
		int row = y /(bitmapSize);
		int col = x /(bitmapSize);
		// Touches past the seventh row or column are dropped, as mDays only has indices 0 to 6.
		if(row == 7 ||col== 7) return;
		invalidate();
		//判断这天是否可点击
		if (mDays[row][col] != 0 && mDays[row][col] <= mMonthDays) {
			if (mListener != null) {

				// The listener receives a 1-based month, unlike the 0-based mSelMonth.
				mListener.onClickDateListener(mSelYear, mSelMonth + 1,
						mDays[row][col]);// 选中之后传进数据
			}
		}
	}

	/**
	 * <pre>
	 * 给日历添加时间选择监听
	 * @see OnDateSelectedClickListener 点击事件的接口
	 * </pre>
	 *
	 * @param listener
	 *            时间选择监听器
	 */
	public void setOnDateSelectedListener(OnDateSelectedClickListener listener) {
		mListener = listener;
	}

	/**
	 * <pre>
	 * 日期选择点击监听接口
	 * </pre>
	 */
	public interface OnDateSelectedClickListener {

		/**
		 * <pre>
		 * 日期选择之后回调该方法
		 *
		 * @param year 点击的位置的年份
		 * @param month 点击的位置的月份
		 * @param day 点击的位置的日期
		 * </pre>
		 */
		void onClickDateListener(int year, int month, int day);
	}
}
