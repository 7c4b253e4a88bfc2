/*
 * Turns a list of UserCenterBean items into grid cells. getView inflates the item layout by
 * resource name only when no recycled view is offered, keeps the cell's two views in a ViewHolder
 * stored in the view's tag, and fills them from the item at that position. UserCenterListAdapter
 * reads the same data through getItem.
 */
package com.talvirio.common.logic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.common.bean.UserCenterBean;
import com.talvirio.common.utils.ResourceUtils;

import java.util.List;

/**
 * The user centre's items as a grid (portrait): icon over title.
 */
public class UserCenterGridAdapter extends BaseAdapter {

    private final List<UserCenterBean> dataList;

    public UserCenterGridAdapter(List<UserCenterBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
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
            // The layout is inflated without a parent, so the layout parameters on the item file's
            // root are not applied.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceUtils.getLayoutId(parent.getContext(), "xt_ui_user_center_grid_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell reuses its holder, so the lookups by name run only once per cell
            // view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setViewData(dataList.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;

        ViewHolder(View convertView) {
            Context context = convertView.getContext();
            ivIcon = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "xt_ui_user_center_item_icon"));
            tvTitle = (TextView) convertView.findViewById(ResourceUtils.getId(context, "xt_ui_user_center_item_title"));
        }

        void setViewData(UserCenterBean bean) {
            // An icon id of 0 (name not found) leaves the image empty.
            if (bean.getTitleIconId() != 0) {
                ivIcon.setImageResource(bean.getTitleIconId());
            } else {
                // Clearing is needed because a recycled cell would otherwise keep showing the
                // previous item's icon.
                ivIcon.setImageDrawable(null);
            }
            tvTitle.setText(bean.getTitleText());
        }
    }
}
