/*
 * Drives the profile page list: position 0 is always a user header, and every later position shows
 * one entry from mList, shifted by one. The header shows a logged-out placeholder when user is
 * null; otherwise it shows the avatar, name, level and verification state. Clicking the header
 * calls the listener with position -1 and no URL, while clicking an entry passes its adapter
 * position and link_url. setDataUser redraws only the header, whereas setItemData redraws
 * everything.
 */
package com.velnemex.mine.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndexNew;
import com.velnemex.mine.info.InfoMineIndexUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的：位置 0 为用户头部（点击回调 position -1），其后为功能条目（点击回调 link_url）
 */
public class AdapterMineIndex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Receives every click. Both holders call it without a null check, so it must be given.
     */
    private final OnItemListener<String> mListener;
    private final List<InfoMineIndex2Btn> mList = new ArrayList<>();
    /**
     * Read by HeadHolder on every bind of position 0.
     */
    private InfoMineIndexUser user;

    public AdapterMineIndex(OnItemListener<String> listener) {
        this.mListener = listener;
    }

    public void setItemData(InfoMineIndexNew info) {
        // Clears first, so a null template leaves only the header.
        mList.clear();
        if (null != info) {
            mList.addAll(info.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * null 为未登录
     */
    public void setDataUser(InfoMineIndexUser user) {
        this.user = user;
        // Position 0 always exists, even with no entries, because getItemCount adds one for the
        // header.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        return 0 == position ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still yields the header row.
        return 1 + mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (TYPE_HEAD == viewType) {
            return new HeadHolder(inflater.inflate(R.layout.wannoo_list_mine_index_head, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.wannoo_list_mine_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry index is the position minus one, so position 3 shows mList.get(2).
        if (TYPE_HEAD == getItemViewType(position)) {
            ((HeadHolder) holder).setInfo();
        } else {
            ((ItemHolder) holder).setInfo(mList.get(position - 1));
        }
    }

    private class HeadHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final TextView grade;
        private final TextView state;

        HeadHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position -1 with a null URL marks a header click. No entry can produce it,
                    // since entries start at position 1.
                    mListener.click(v, -1, null);
                }
            });
            image = itemView.findViewById(R.id.wannoo_list_mine_index_head_image);
            name = itemView.findViewById(R.id.wannoo_list_mine_index_head_name);
            grade = itemView.findViewById(R.id.wannoo_list_mine_index_head_grade);
            state = itemView.findViewById(R.id.wannoo_list_mine_index_head_state);
        }

        void setInfo() {
            if (null == user) {
                image.setImageResource(R.drawable.wannoo_ic_image_user);
                name.setText("未登录");
                // Visibility is set on both paths because the same header holder is reused across
                // logged-in and logged-out binds.
                grade.setVisibility(View.GONE);
                state.setText("点击登录");
                return;
            }
            ToolsImage.loaderUser(image.getContext(), user.getImage(), image);
            name.setText(user.getName());
            grade.setVisibility(View.VISIBLE);
            grade.setText(user.getGrade());
            state.setText(user.isState() ? "已实名认证" : "未实名认证");
        }

    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the URL matches the current data even
                    // after items have moved.
                    int position = getAdapterPosition();
                    mListener.click(v, position, mList.get(position - 1).getLink_url());
                }
            });
            image = itemView.findViewById(R.id.wannoo_list_mine_index_item_image);
            name = itemView.findViewById(R.id.wannoo_list_mine_index_item_name);
        }

        void setInfo(InfoMineIndex2Btn info) {
            ToolsImage.loader(info.getTitle_img(), image);
            name.setText(info.getTitle());
        }

    }

}
