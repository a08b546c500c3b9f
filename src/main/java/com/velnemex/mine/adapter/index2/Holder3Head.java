/*
 * Binds the header row of a list: a user area showing login state, name and avatar, two optional
 * order entries, and a horizontally scrolling strip of function buttons. The constructor looks up
 * the views once and wires every click to the shared listener with a mode and the entry last
 * bound, so clicks report whatever setInfo stored most recently. setInfo refreshes the views from
 * one InfoMineIndex2Head and resizes the whole item, depending on whether any displayable buttons
 * remain. The inner adapter drops hidden buttons, works out one width per button from the screen
 * width, and its holders apply that width when bound.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Head;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is bound with setInfo, possibly many times as the list recycles it, so every
 * branch there sets visibility explicitly instead of relying on the inflated defaults.
 */
class Holder3Head extends RecyclerView.ViewHolder {

    private final View itemVie;
    private final View textOrder;
    private final TextView textOrder0;
    private final TextView textOrder1;
    private final ImageView userImage;
    private final TextView userName;
    private final TextView userState;

    private final RecyclerView mRecycler;
    private final AdapterItemBtn mAdapter;

    /**
     * Written by setInfo and read by the order-entry click listeners; both stay null until the
     * first non-null info is bound, so an earlier click passes null to the listener.
     */
    private InfoMineIndex2Btn left;
    private InfoMineIndex2Btn right;

    /**
     * The listener is shared by the user area, both order entries and every button holder the
     * inner adapter creates, so all header clicks arrive at one callback told apart by
     * EnumMineIndex2ItemMode.
     */
    Holder3Head(View itemView, final OnMineIndex2ItemClickListener listener) {
        super(itemView);

        itemVie = itemView;

        itemView.findViewById(R.id.wannoo_list_mine_index2_head_user)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, EnumMineIndex2ItemMode.USER, null);
                    }
                });

        textOrder = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order);

        textOrder0 = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order0);
        textOrder0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, left);
            }
        });

        textOrder1 = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order1);
        textOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, right);
            }
        });

        userImage = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_image);
        userName = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_name);
        userState = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_state);

        mRecycler = itemView.findViewById(R.id.wannoo_list_mine_index2_head_btns);
        mRecycler.setLayoutManager(new LinearLayoutManager(
                itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new AdapterItemBtn(listener);
        mRecycler.setAdapter(mAdapter);
    }

    public void setInfo(InfoMineIndex2Head info) {
        // A missing info or an empty phone id from ToolsUser both take the placeholder branch, so
        // a non-null info for a user without a stored phone id still shows the logged-out texts
        // instead of its nickname.
        if (info == null || TextUtils.isEmpty(ToolsUser.getUserPhoneId())) {
            userName.setText("未登录");
            userState.setText("请点击登录");
            userImage.setImageResource(R.drawable.wannoo_ic_image_user);
        } else {
            userName.setText(info.getNickname());
            userState.setText("查看并编辑个人资料");
        }

        // Background, avatar and both order entries change only for a non-null info. Otherwise
        // they keep what the previous bind set, except the avatar, cleared above when logged out.
        if (info != null) {
            ToolsImage.loaderBackground(itemVie.getContext(), info.getBg(), itemVie);
            ToolsImage.loaderCircle(info.getAvatar(), userImage);

            left = info.getLeft();
            if (left == null || !left.getDisplay()) {
                textOrder0.setVisibility(View.GONE);
            } else {
                textOrder0.setVisibility(View.VISIBLE);
                textOrder0.setText(left.getTitle());
            }

            right = info.getRight();
            if (right == null || !right.getDisplay()) {
                textOrder1.setVisibility(View.GONE);
            } else {
                textOrder1.setVisibility(View.VISIBLE);
                textOrder1.setText(right.getTitle());
            }
        }

        // The order title row is shown only when at least one entry is displayed; for example, a
        // left entry whose display is "0" and a null right entry hide the row, as well as both
        // entries above.
        if (info != null
                && ((left != null && left.getDisplay())
                || (right != null && right.getDisplay()))) {
            textOrder.setVisibility(View.VISIBLE);
        } else {
            textOrder.setVisibility(View.GONE);
        }

        // Assumes getBtns() never returns null when info is non-null. setData filters out hidden
        // buttons in place first, so a list of hidden buttons collapses the row too.
        if (info != null) mAdapter.setData(info.getBtns());
        // Assumes itemVie already has layout params, which holds once RecyclerView has laid out an
        // inflated item view.
        if (info == null || info.getBtns().isEmpty()) {
            mRecycler.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = itemVie.getLayoutParams();
            // The short height (108) fits just the user and order area; the tall height (212) in
            // the else branch leaves room for the button strip, both converted through
            // ToolsSize.getSize.
            layoutParams.height = ToolsSize.getSize(108);
            itemVie.setLayoutParams(layoutParams);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = itemVie.getLayoutParams();
            layoutParams.height = ToolsSize.getSize(212);
            itemVie.setLayoutParams(layoutParams);
        }
    }

    // 功能按钮列表
    private class AdapterItemBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final OnMineIndex2ItemClickListener mListener;
        private final ArrayList<InfoMineIndex2Btn> mList;
        /**
         * Pixel width for every button, recomputed on each setData and read by
         * Holder2Btns.setInfo, so it has to be set before notifyDataSetChanged triggers rebinding.
         */
        private int viewWidth;

        AdapterItemBtn(OnMineIndex2ItemClickListener listener) {
            mListener = listener;
            mList = new ArrayList<>();
        }

        /**
         * Walks from the end so that removing index i never shifts an entry not yet visited; null
         * and hidden buttons are removed from the caller's list itself, which is why setInfo later
         * checks that same list for emptiness.
         */
        public void setData(List<InfoMineIndex2Btn> data) {
            for (int i = data.size() - 1; i >= 0; i--) {
                InfoMineIndex2Btn temp = data.get(i);
                if (temp != null && temp.getDisplay()) continue;
                data.remove(i);
            }

            // The adapter keeps its own copy, so later changes to the info's list do not change
            // what is displayed until setData runs again.
            mList.clear();
            mList.addAll(data);

            // Up to five buttons share the screen width evenly, e.g. 3 buttons give each a third;
            // with 8 each gets a fifth and the strip scrolls; an empty list falls back to 5, which
            // keeps the division away from zero.
            int count = data.size();
            if (count > 5 || count == 0) count = 5;
            viewWidth = ToolsSize.getScreenWidth() / count;

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.wannoo_list_mine_index2_head_btn, parent, false);

            // Every holder gets the same listener, so button clicks go to the callback passed to
            // Holder3Head.
            return new Holder2Btns(view, mListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder2Btns) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        // 功能按钮
        private class Holder2Btns extends RecyclerView.ViewHolder {

            private final LinearLayout layout;
            private final ImageView btnImage;
            private final TextView btnName;

            private InfoMineIndex2Btn info;

            Holder2Btns(View itemView, final OnMineIndex2ItemClickListener listener) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, info);
                    }
                });

                layout = itemView.findViewById(R.id.wannoo_list_mine_index2_head_btn_layout);
                btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
                btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
            }

            /**
             * The stored info is what the click listener sends, so it must be assigned before
             * anything else in the bind.
             */
            void setInfo(InfoMineIndex2Btn info) {
                this.info = info;

                ToolsImage.loader(info.getTitle_img(), btnImage);
                btnName.setText(info.getTitle());

                // The cast assumes the layout view's parent in the inflated button layout is a
                // RelativeLayout; any other parent type throws ClassCastException here.
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = viewWidth;
                layout.setLayoutParams(layoutParams);
            }
        }
    }
}
