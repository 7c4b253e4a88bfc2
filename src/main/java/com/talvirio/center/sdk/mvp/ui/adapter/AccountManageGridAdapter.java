/*
 * Feeds account management entries, one CustomerCenterBean per row, into an adapter view. Each row
 * inflates its plugin-resolved layout once and keeps a ViewHolder in the view tag, so recycled
 * rows only rebind data. A bean's arrow flag controls both how the row looks (arrow hidden,
 * content padded) and whether the row can be clicked. setList swaps the backing list and asks the
 * view to redraw.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;

import java.util.List;

public class AccountManageGridAdapter extends BaseAdapter {

    private List<CustomerCenterBean> dataList;

    /**
     * Keeps the caller's list reference. getCount dereferences it, so the list must not be null.
     */
    public AccountManageGridAdapter(List<CustomerCenterBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The layout and view ids are looked up by name through ResourcePluginUtils instead of R
     * constants.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourcePluginUtils.getLayoutId(parent.getContext(),
                            "xt_love_activity_account_manage_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setViewData(position);
        return convertView;
    }

    /**
     * Rows without a right arrow report themselves as disabled, so the adapter view ignores clicks
     * on them. Rows with an arrow fall back to BaseAdapter, which returns true.
     */
    @Override
    public boolean isEnabled(int position) {
        if (!dataList.get(position).isShowArrowRight()) {
            return false;
        }
        return super.isEnabled(position);
    }

    private class ViewHolder {
        private static final String DALMETRO_BRAND_COLOR = "#ff7b14";
        private static final String TOMATO_BRAND_COLOR = "#ff7b14";
        private static final String BIND_COLOR = "#777777";

        private final TextView tvItemTitle;
        private final TextView tvItemContent;
        private final ImageView ivItemArrow;

        public ViewHolder(View convertView) {
            this.tvItemTitle = (TextView) convertView.findViewById(ResourcePluginUtils.getId(
                    convertView.getContext(), "tv_item_title"));
            this.tvItemContent = (TextView) convertView.findViewById(ResourcePluginUtils.getId(
                    convertView.getContext(), "tv_item_content"));
            this.ivItemArrow = (ImageView) convertView.findViewById(ResourcePluginUtils.getId(
                    convertView.getContext(), "iv_item_arrow"));
        }

        /**
         * Binds the bean at this position onto the holder's three views. A content color of -1
         * means the layout's own text color is kept.
         */
        public void setViewData(int position) {
            CustomerCenterBean bean = dataList.get(position);
            // 加载菜单文本内容
            tvItemTitle.setText(bean.getTitleText());
            tvItemContent.setText(bean.getContent());
            // 加载菜单右箭头
            if (!bean.isShowArrowRight()) {
                ivItemArrow.setVisibility(View.GONE);
                // With the arrow gone, 10 px of right padding keeps the content text off the row's
                // edge.
                tvItemContent.setPadding(0,0,10,0);
            }
            // 设置内容文字颜色
            int contentColor = bean.getContentColor();
            if (contentColor != -1) {
                tvItemContent.setTextColor(contentColor);
            }
        }
    }

    /**
     * Stores the given list reference and redraws the visible rows from it.
     */
    public void setList(List<CustomerCenterBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }
}
