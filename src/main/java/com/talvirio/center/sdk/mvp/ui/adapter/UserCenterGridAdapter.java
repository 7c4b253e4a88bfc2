/*
 * Adapts a list of CustomerCenterBean items to a grid. It inflates a layout resource looked up by
 * name for each new cell and caches that cell's icon and title views in a ViewHolder kept as the
 * view's tag, so recycled cells skip the lookups. Each bind sets the title and either the built-in
 * icon or a cleared image when the id is 0. It then starts a PictureLoadingTask when the bean has
 * a non-empty icon URL.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.task.PictureLoadingTask;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;

import java.util.List;

/**
 * The user centre's menu as a grid (portrait): icon over title. An item with an icon url shows the
 * picture loaded from it in place of its built-in icon.
 */
public class UserCenterGridAdapter extends BaseAdapter {

    /**
     * Read by ViewHolder at bind time; getCount treats null as an empty grid.
     */
    private List<CustomerCenterBean> dataList;

    public UserCenterGridAdapter(List<CustomerCenterBean> dataList) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params from the XML are not
            // applied by the inflater.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourcePluginUtils.getLayoutId(parent.getContext(),
                            "xt_ui_user_center_grid_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so setViewData must reset every field to
        // avoid showing a previous item's data.
        viewHolder.setViewData(position);
        return convertView;
    }

    private class ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;

        ViewHolder(View convertView) {
            Context context = convertView.getContext();
            ivIcon = (ImageView) convertView.findViewById(ResourcePluginUtils.getId(context, "xt_ui_user_center_item_icon"));
            tvTitle = (TextView) convertView.findViewById(ResourcePluginUtils.getId(context, "xt_ui_user_center_item_title"));
        }

        void setViewData(int position) {
            CustomerCenterBean bean = dataList.get(position);
            tvTitle.setText(bean.getTitleText());
            // A zero icon id means none, and the image is cleared so a recycled cell does not keep
            // the previous item's icon.
            if (bean.getTitleIconId() != 0) {
                ivIcon.setImageResource(bean.getTitleIconId());
            } else {
                ivIcon.setImageDrawable(null);
            }
            // The load starts after the built-in icon is set, and a new task starts on every bind
            // of an item with a URL, including rebinds of recycled cells.
            if (!StringUtil.isStringEmpty(bean.getIconUrl())) {
                new PictureLoadingTask(ivIcon, bean.getIconUrl()).start();
            }
        }
    }
}
