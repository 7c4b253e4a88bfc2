/*
 * Feeds a list of UserBean accounts into an AdapterView, one row per account, each showing a
 * display name and an icon for its cache type. Rows are recycled through a ViewHolder kept in each
 * view's tag, and every bind reattaches click listeners for the delete icon and the row. Clicks
 * reach the OnItemClickListener as positions, and the caller reacts, for example by calling
 * removeItem, which changes the list and refreshes the view.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;

import java.util.List;

public class LoginListAdapter extends BaseAdapter {
    private final OnItemClickListener itemClickListener;
    /**
     * Holds the caller's list as given; setUserData must be called before the view asks for a
     * count, because getCount reads the list directly.
     */
    private List<UserBean> list;

    public LoginListAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With no parent passed, the layout attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    ResourcePluginUtils.getLayoutId(parent.getContext(), "xt_love_account_list_expand_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so the name-based id lookups run only
            // once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bindView(position);

        return convertView;
    }

    private class ViewHolder {
        private final LinearLayout item;
        private ImageView deleteIcon;
        private ImageView ivTitleIcon;
        private TextView accountName;
        private Context context;

        public ViewHolder(View view) {
            context = view.getContext();
            item = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_list_item"));
            deleteIcon = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_delete_icon"));
            accountName = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_account_name"));
            ivTitleIcon = view.findViewById(ResourcePluginUtils.getId(context, "iv_love_expand_title_icon"));
        }

        private void bindView(final int position) {
            // Listeners are replaced on every bind, so a recycled row reports the position it now
            // shows rather than the one it was created for.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onRemoved(position);
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onSelected(position);
                }
            });
            UserBean userBean = list.get(position);
            // Accounts whose registration source is "3" and whose weixin value is non-empty show
            // that value; every other account shows its account name.
            if ("3".equals(userBean.getRegSource()) && !TextUtils.isEmpty(userBean.getWeixin())) {
                accountName.setText(userBean.getWeixin());
            } else {
                accountName.setText(userBean.getAccount());
            }

            // Cache type 1 gets the mobile icon, and any other value gets the account icon.
            if (userBean.getCacheType() == 1) {
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_mobile"));
            } else {
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_account"));
            }
        }
    }

    public void removeItem(int position) {
        // Removing an item shifts every later item down by one; notifyDataSetChanged rebinds the
        // rows so their listeners pick up the new positions.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setUserData(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onRemoved(int position);

        void onSelected(int position);

        void onResume();
    }
}
