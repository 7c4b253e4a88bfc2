/*
 * Shows mobile-linked accounts, each a JSONObject, as single-choice rows. The adapter tracks one
 * selected index, starting at the first row. changeSelected moves the index and triggers a redraw
 * so each row's checkbox image is rebound. Each row shows the account name and an icon chosen by
 * registration source, and the divider is hidden on the last row. Views are inflated once per
 * recycled row, with a ViewHolder kept in the view tag.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;

import java.util.List;

import org.json.JSONObject;

public class MobileAccountListAdapter extends BaseAdapter {

    private final List<JSONObject> mobileAccountList;
    /**
     * Index of the checked row. Starting at 0 preselects the first account before changeSelected
     * is ever called.
     */
    private int selectPosition = 0;

    public MobileAccountListAdapter(List<JSONObject> mobileAccountList) {
        this.mobileAccountList = mobileAccountList;
    }

    /**
     * Redraws only when the selection actually changes; passing the current index does nothing.
     */
    public void changeSelected(int position) {
        int lastPosition = selectPosition;
        if (position != lastPosition) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mobileAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mobileAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourcePluginUtils.getLayoutId(parent.getContext(),
                    "xt_love_mobile_account_listview_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.refreshView(position);
        return convertView;
    }

    private class ViewHolder {
        private final Context context;
        private final TextView tvUserName;
        private final ImageView ivSelected;
        private ImageView ivTitleIcon;
        private View divideLine;

        public ViewHolder(View convertView) {
            this.context = convertView.getContext();
            this.tvUserName = (TextView) convertView.findViewById(ResourcePluginUtils.getId(context, "tv_mobile_account_list_username"));
            this.ivSelected = (ImageView) convertView.findViewById(ResourcePluginUtils.getId(context, "iv_tv_mobile_account_list_selected"));
            this.ivTitleIcon = (ImageView) convertView.findViewById(ResourcePluginUtils.getId(context, "iv_mobile_account_list_title_icon"));
            this.divideLine = convertView.findViewById(ResourcePluginUtils.getId(context, "view_mobile_item_divide_line"));
        }

        /**
         * Reads the row's JSON fields fresh on every bind. optString returns an empty string for a
         * missing key, so an entry without 'account' shows a blank name.
         */
        public void refreshView(int position) {
            JSONObject jsonObject = mobileAccountList.get(position);
            String username = jsonObject.optString("account");
            String regSource = jsonObject.optString("regSource");
            // The constant sits on the left of equals, so a null result from obtain falls through
            // to the generic account icon. Only a source that maps to phone registration gets the
            // mobile icon.
            if (EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))) {
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_mobile"));
            } else {
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_account"));
            }

            tvUserName.setText(username);
            // Both checkbox images are set explicitly on every bind because a recycled row may
            // still show the previous row's state.
            if (selectPosition == position) {
                ivSelected.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_cb_checked"));
            } else {
                ivSelected.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_cb_normal"));
            }
            // The divider is hidden only on the last row; with 3 accounts, that is position 2.
            // Every other row sets it back to visible for the same recycling reason.
            if (getCount() - 1 == position) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
