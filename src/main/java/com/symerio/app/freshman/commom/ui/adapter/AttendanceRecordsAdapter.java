/*
 * Feeds attendance records into a list view, one row per record showing its day and its check
 * time. getView inflates a row layout only when no recycled view is passed in. It keeps the row's
 * two text views in an AttendanceItemHolder stored as the view's tag, and on reuse takes them back
 * from that tag. It then rewrites the record's day text into a dotted display form before setting
 * both texts.
 */
package com.symerio.app.freshman.commom.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.AttendanceRecordsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendanceRecordsAdapter extends BaseAdapter {
    Context context;
    static class AttendanceItemHolder {
        TextView date;
        TextView time;
    }
    /**
     * Kept by reference and must be non-null, since getCount calls size on it directly; later
     * changes to the list show after the view refreshes.
     */
    List<AttendanceRecordsBean.InfoBean.ListBean> records;
    public AttendanceRecordsAdapter(Context context, List<AttendanceRecordsBean.InfoBean.ListBean>records){
        this.context = context;
        this.records = records;
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if records are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceItemHolder holder = null;
        if (convertView == null) {
             //加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_records, parent,false);
            //holder保存控件，方便直接使用holder获取控件
            holder = new AttendanceItemHolder();
            //通过加载布局文件解析之后的View对象调用findViewById()方法获取控件
            holder.date= convertView.findViewById(R.id.tv_date);
            holder.time = convertView.findViewById(R.id.tv_time);
            //setTag()把一个对象存储到当前convertView里
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in its tag when it was first inflated,
            // so no findViewById lookups are repeated.
            holder = (AttendanceItemHolder) convertView.getTag();
        }
        // The day is expected as eight digits of year, month and day; it is shown with dots
        // between the parts, or as it came when it does not parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            // On a ParseException the date stays null, which makes the next lines fall back to the
            // raw day text instead of failing.
            date = simpleDateFormat.parse(records.get(position).getDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd");
        String dateText = date == null ? records.get(position).getDay() : displayFormat.format(date);
        holder.date.setText(dateText);
        // The check time is shown exactly as the record holds it, with no parsing.
        holder.time.setText(records.get(position).getChktime());

        return convertView;
    }

}
