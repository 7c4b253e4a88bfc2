package com.talvirio.common.logic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvirio.common.bean.UserCenterBean;
import com.talvirio.common.utils.ResourceUtils;

import java.util.List;

/**
 * The user centre's items as a list (landscape): title with the right arrow, in the row layout of
 * the account centre's menus.
 */
public class UserCenterListAdapter extends BaseAdapter {

    private final List<UserCenterBean> dataList;

    public UserCenterListAdapter(List<UserCenterBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceUtils.getLayoutId(parent.getContext(), "xt_love_activity_account_manage_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setViewData(dataList.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private final TextView tvTitle;
        private final TextView tvContent;

        ViewHolder(View convertView) {
            Context context = convertView.getContext();
            tvTitle = (TextView) convertView.findViewById(ResourceUtils.getId(context, "tv_item_title"));
            tvContent = (TextView) convertView.findViewById(ResourceUtils.getId(context, "tv_item_content"));
        }

        void setViewData(UserCenterBean bean) {
            tvTitle.setText(bean.getTitleText());
            // The items carry no state text.
            tvContent.setText("");
            // The icon goes left of the title; an id of 0 (name not found) gives none.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(bean.getTitleIconId(), 0, 0, 0);
            tvTitle.setCompoundDrawablePadding((int) (8 * tvTitle.getResources().getDisplayMetrics().density));
        }
    }
}
