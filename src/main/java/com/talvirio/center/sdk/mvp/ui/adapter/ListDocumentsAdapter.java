package com.talvirio.center.sdk.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The document types of the Hong Kong / Macao / Taiwan and foreign real-name check. The order is
 * the one HMTrealVerifyFragment maps to certType: 0 GAJMLWNDTXZ, 1 HQHZ, 2 WGRYJJLSFZ.
 */
public class ListDocumentsAdapter extends BaseAdapter {

    private final List<String> documents = Arrays.asList(
            "港澳居民来往内地通行证",
            "华侨护照",
            "外国人永久居留身份证");

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
        tvName.setText(documents.get(position));
        return convertView;
    }
}
