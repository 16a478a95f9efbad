/*
 * List adapter for a contact's detail screen: row 0 is a header that shows the contact name, and
 * each later row shows one NumberInfo from the list. Every position after 0 maps to list index
 * position - 1, which getCount, getItem and getView all follow. Rows reuse a ViewHolder stored as
 * the view tag.
 */
package com.meizu.easymode.easydialer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.easymode.easydialer.Model.NumberInfo;
import com.meizu.easymode.easydialer.R;

import java.util.List;

public class DetailsNumAdapter extends BaseAdapter {

    private List<NumberInfo> numberInfoList;
    private LayoutInflater mInflater;
    private String contactsName;

    public DetailsNumAdapter(Context context, List<NumberInfo> numberInfoList, String contactsName) {
        super();
        this.contactsName = contactsName;
        this.numberInfoList = numberInfoList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row is counted for the name header; for example, two numbers give a count of
        // 3, and position 2 reads list index 1.
        return this.numberInfoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header row has no item, so position 0 returns null.
        if(position == 0) {
            return null;
        } else {
            return this.numberInfoList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_details, null);
            holder = new ViewHolder();
            holder.contactsNameTv = (TextView) convertView.findViewById(R.id.contactsNameTv);
            holder.numberTv = (TextView) convertView.findViewById(R.id.numberTv);
            holder.geoDescriptionTv = (TextView) convertView.findViewById(R.id.geoDescriptionTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are disabled on every bind, header and number rows alike.
        convertView.setEnabled(false);

        // A recycled view may come from either kind of row, so each branch sets the visibility of
        // all three text views again.
        if(position == 0) {
            holder.contactsNameTv.setVisibility(View.VISIBLE);
            holder.numberTv.setVisibility(View.GONE);
            holder.geoDescriptionTv.setVisibility(View.GONE);
            holder.contactsNameTv.setText(contactsName);
        } else {
            holder.contactsNameTv.setVisibility(View.GONE);
            holder.numberTv.setVisibility(View.VISIBLE);
            holder.geoDescriptionTv.setVisibility(View.VISIBLE);
            holder.numberTv.setText(numberInfoList.get(position - 1).getNumber());
            String geo = numberInfoList.get(position - 1).getGeoDescription();
            // A null or empty location hides its text view rather than showing an empty line.
            if (geo == null || geo.length() == 0) {
                holder.geoDescriptionTv.setVisibility(View.GONE);
            } else {
                holder.geoDescriptionTv.setVisibility(View.VISIBLE);
                holder.geoDescriptionTv.setText(geo);
            }
        }
        return convertView;
    }


    private class ViewHolder {
        public TextView contactsNameTv;
        public TextView numberTv;
        public TextView geoDescriptionTv;
    }
}
