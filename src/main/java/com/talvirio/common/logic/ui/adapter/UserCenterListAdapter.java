package com.talvirio.common.logic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvirio.common.bean.UserCenterBean;
import com.talvirio.common.utils.ResourceUtils;

import java.util.List;

/**
 * The user centre's items as a list (landscape): title with the right arrow, in the row layout of
 * the account centre's menus.
 */
public class UserCenterListAdapter extends UserCenterGridAdapter {

    public UserCenterListAdapter(List<UserCenterBean> dataList) {
        super(dataList);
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
        viewHolder.setViewData((UserCenterBean) getItem(position));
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
