/*
 * Binds call-log cursor rows to list items that show a caller label, a call type text and a time.
 * The cursor must carry the standard call-log number, type and date columns plus the extra columns
 * named by the constants below. newView inflates a row and caches its text views in a ViewHolder,
 * and bindView fills them from one row. getType and getTextColor turn the call type and reject
 * flag into a label and color, and getDate picks the time text to show.
 */
package com.meizu.easymode.easydialer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.meizu.common.util.DateTimeUtils;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.util.NumberUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class CallLogAdapter extends CursorAdapter {

    /**
     * Names of extra cursor columns read by bindView and getItem; getColumnIndexOrThrow makes a
     * missing contactsid or display_name column throw IllegalArgumentException.
     */
    public static final String DISPLAY_NAME = "display_name";
    public static final String CONTACTSID = "contactsid";
    public static final String REJECT_TYPE = "rejecttype";//2表示拒接
    public static final int REJECT_TYPE_USER = 2;

    private Context context;

    /** * call log info */
    public class CallLogInfo {
        public String number;
        public long contactsId;
        public String contactsName;
    }

    public CallLogAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.context = context;
    }

    /**
     * Moves the shared cursor to position and copies its number, contact id and name into a new
     * CallLogInfo. Returns null when no cursor is set or it is closed.
     */
    @Override
    public CallLogInfo getItem(int position) {

        CallLogInfo callLogInfo = null;
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);

            int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            String number = cursor.getString(numberIndex);

            long contactsId = cursor.getLong(cursor.getColumnIndexOrThrow(CONTACTSID));
            String contactsName = cursor.getString(cursor.getColumnIndexOrThrow(DISPLAY_NAME));

            callLogInfo = new CallLogInfo();
            callLogInfo.contactsId = contactsId;
            callLogInfo.contactsName = contactsName;
            callLogInfo.number = number;

        }
        return callLogInfo;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_log, parent,
                false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameTv = (TextView) view.findViewById(R.id.nameTv);
        viewHolder.dateTv = (TextView) view.findViewById(R.id.dateTv);
        viewHolder.typeTv = (TextView) view.findViewById(R.id.typeTv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        String number = cursor.getString(numberIndex);

        String callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        // TYPE is read as a string and parsed, so a non-numeric value throws
        // NumberFormatException.
        int type = Integer.parseInt(callType);

        long contactsId = cursor.getLong(cursor.getColumnIndexOrThrow(CONTACTSID));
        int rejectType = cursor.getInt(cursor.getColumnIndex(REJECT_TYPE));
        String contactsName = cursor.getString(cursor.getColumnIndexOrThrow(DISPLAY_NAME));

        // The date column holds epoch milliseconds as text, which is parsed into a java.sql.Date
        // for getDate.
        String date = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
        Date dateTemp = new Date(Long.parseLong(date));

        // Unknown numbers get a fixed label; otherwise the contact name is shown, or the raw
        // number when the row has no contact name.
        if (NumberUtil.isUnknownNumber(number)) {
            viewHolder.nameTv.setText(context.getString(R.string.call_log_unknown_number));
        } else {
            if (contactsName != null) {
                viewHolder.nameTv.setText(contactsName);
            } else {
                viewHolder.nameTv.setText(number);
            }
        }

        viewHolder.typeTv.setText(getType(type, rejectType));
        viewHolder.typeTv.setTextColor(getTextColor(type, rejectType));
        viewHolder.dateTv.setText(getDate(dateTemp));
    }

    /**
     * 获取文本颜色
     */
    private int getTextColor(int type, int rejectType) {
        int textColor;
        // Incoming or outgoing calls with rejectType 2, and every other call type, use the income
        // color; only incoming or outgoing calls that are not rejected use the time color. For
        // example, MISSED_TYPE gets the income color whatever rejectType is.
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
            case CallLog.Calls.INCOMING_TYPE:
                if (rejectType == REJECT_TYPE_USER) {
                    textColor = context.getResources().getColor(
                            R.color.call_log_calls_income_type_text_color);
                } else {
                    textColor = context.getResources().getColor(R.color.call_item_time_text_color);
                }
                break;
            default:
                textColor = context.getResources()
                        .getColor(R.color.call_log_calls_income_type_text_color);
                break;
        }
        return textColor;
    }

    /**
     * INCOMING with rejectType 2 becomes refused, OUTGOING stays outgoing even when rejectType is
     * 2, MISSED is missed, and any other type falls back to refused.
     */
    private String getType(int type, int rejectType) {
        String strCallType = "";
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                if (rejectType == REJECT_TYPE_USER) {
                    strCallType = context.getString(R.string.call_log_type_refused);
                } else {
                    strCallType = context.getString(R.string.call_log_type_incoming);
                }
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                strCallType = context.getString(R.string.call_log_type_outgoing);
                break;
            case CallLog.Calls.MISSED_TYPE:
                strCallType = context.getString(R.string.call_log_type_missed);
                break;
            default:
                strCallType = context.getString(R.string.call_log_type_refused);
                break;
        }
        return strCallType;
    }

    /**
     * Formats the timestamp with DateTimeUtils and splits the result on ';'. The first part is
     * shown, unless the date falls on today, compared as yyyy-M-d in the default time zone, and a
     * second part exists; then the second part is shown instead.
     */
    @SuppressLint("SimpleDateFormat")
    private String getDate(Date date) {
        String time ;
        String[] temp = DateTimeUtils.formatTimeStampString(context, date.getTime(),
                11).split(";");
        time = temp[0];
        java.util.Date nowDate = new java.util.Date();
        SimpleDateFormat sfdDate = new SimpleDateFormat("yyyy-M-d");
        if (sfdDate.format(date).equals(sfdDate.format(nowDate))) {
            if(temp.length >= 2){
                time = temp[1];
            }
        }
        return time;
    }

    /**
     * Holds the three text views found once in newView, so bindView need not look them up again.
     */
    private class ViewHolder {
        public TextView nameTv;
        public TextView dateTv;
        public TextView typeTv;
    }
}
