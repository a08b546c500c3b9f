/*
 * Shows a grade list as a header row at position 0, one body row per entry of the level list, and
 * a footer row after the last entry. Nothing appears until setData is called, and each bind reads
 * the shared info field. The constructor flag picks one of two header layouts, and
 * onCreateViewHolder and onBindViewHolder must both follow it. Clicks in the header, body and
 * footer all go to one OnGradeClickListener through its web, upgrade and other callbacks.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade;
import com.velnemex.mine.info.InfoMineGradeList;

public class AdapterMineGrade extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_FOOT = 2;

    private final OnGradeClickListener mListener;
    private InfoMineGrade info;
    /**
     * Set only in the constructor and never changed, so a header created as HeadHolder2 is always
     * bound with the HeadHolder2 cast.
     */
    private boolean isShowNewHead;          //是否显示新头布局.

    /**
     * Leaves isShowNewHead false, so this adapter uses the full header with the progress bar and
     * button.
     */
    public AdapterMineGrade(OnGradeClickListener listener) {
        this.mListener = listener;
    }

    //是否显示新头布局.
    public AdapterMineGrade(boolean isShowNewHead, OnGradeClickListener listener) {
        this.isShowNewHead = isShowNewHead;
        this.mListener = listener;
    }

    /**
     * Replaces the whole data set and redraws every row; passing null brings the item count back
     * to 0.
     */
    public void setData(InfoMineGrade info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 levels the count is 5, position 0 is the header, 1 to 3 are body rows
        // and 4 is the footer.
        if (0 == position)
            return TYPE_HEAD;

        if (position == info.getLevel_list().size() + 1)
            return TYPE_FOOT;
        return TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (TYPE_FOOT == type)
            return new FootHolder(
                inflater.inflate(R.layout.wannoo_list_mine_grade_foot, parent, false));

        if (TYPE_HEAD == type) {
            // The header holder type chosen here has to match the cast made for it in
            // onBindViewHolder.
            if (isShowNewHead) {
                return new HeadHolder2(
                    inflater.inflate(R.layout.wannoo_list_mine_grade_head2, parent, false));
            }

            return new HeadHolder(
                inflater.inflate(R.layout.wannoo_list_mine_grade_head, parent, false));
        }

        return new Holder(
            inflater.inflate(R.layout.wannoo_list_mine_grade_body, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on onCreateViewHolder having built the matching holder for each view
        // type. Footer rows bind nothing because FootHolder sets itself up once in its
        // constructor.
        if (TYPE_HEAD == getItemViewType(position)) {
            if (isShowNewHead) {
                ((HeadHolder2) holder).setInfo();
            } else {
                ((HeadHolder) holder).setInfo();
            }
        } else if (TYPE_FOOT != getItemViewType(position)) {
            ((Holder) holder).setInfo(info.getLevel_list().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so an empty level list still shows
        // both.
        return null == info ? 0 : info.getLevel_list().size() + 2;
    }

    /**
     * Full header with avatar, nickname, level logo and name, a progress bar, growth text and one
     * action button.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final ImageView gradeImage;
        private final TextView gradeText;
        private final ProgressBar progress;
        private final TextView growth;
        private final TextView btnMessage;

        HeadHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_mine_grade_head_image);
            name = itemView.findViewById(R.id.wannoo_list_mine_grade_head_name);
            gradeImage = itemView.findViewById(R.id.wannoo_list_mine_grade_head_grade_image);
            gradeText = itemView.findViewById(R.id.wannoo_list_mine_grade_head_grade_text);
            progress = itemView.findViewById(R.id.wannoo_list_mine_grade_head_progress);
            growth = itemView.findViewById(R.id.wannoo_list_mine_grade_head_growth);
            btnMessage = itemView.findViewById(R.id.wannoo_list_mine_grade_head_btn_message);
            itemView.findViewById(R.id.wannoo_list_mine_grade_head_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads info when the click happens, not when the row was bound. View type 2
                    // asks for an upgrade to the current level id; any other value opens info's
                    // url with page type 0 and position 0.
                    int viewType = info.getView_type();
                    if (2 == viewType) {
                        mListener.onUpgradeClick(viewType, info.getLevel_id());
                    } else {
                        //跳转展示页.
                        mListener.onWebClick(0, 0, info.getUrl());
                    }
                }
            });
        }

        public void setInfo() {
            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getLevel_logo(), gradeImage);
            gradeText.setText(info.getLevel_name());
            // The bar's maximum is the level count and its fill is the current level, so a current
            // level of 2 out of 5 shows two fifths.
            progress.setMax(info.getLevel_count());
            progress.setProgress(info.getCurrent_level());
            growth.setText(info.getGrow_desc());
            btnMessage.setText(info.getView_words());
        }

    }

    /**
     * Short header that shows only the avatar, nickname and level logo, with no click handling.
     */
    private class HeadHolder2 extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final ImageView gradeImage;

        HeadHolder2(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_mine_grade_head_image);
            name = itemView.findViewById(R.id.wannoo_list_mine_grade_head_name);
            gradeImage = itemView.findViewById(R.id.wannoo_list_mine_grade_head_grade_image);
        }

        public void setInfo() {
            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getLevel_logo(), gradeImage);
        }

    }

    /**
     * Body row for one level entry, with a click on the whole row and a separate upgrade button.
     */
    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text0;
        private final TextView text1;
        private final TextView text2;
        private final TextView btn;

        Holder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.wannoo_list_mine_grade_body_layout)
                .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts one for the header row, so adapter position 3 maps to level index
                    // 2. The web click is reported with page type 1.
                    int position    = getAdapterPosition() - 1;
                    InfoMineGradeList gradeList = info.getLevel_list().get(position);
                    mListener.onWebClick(1, position, gradeList.getUrl());
                }
            });
            image = itemView.findViewById(R.id.wannoo_list_mine_grade_body_image);
            text0 = itemView.findViewById(R.id.wannoo_list_mine_grade_body_text0);
            text1 = itemView.findViewById(R.id.wannoo_list_mine_grade_body_text1);
            text2 = itemView.findViewById(R.id.wannoo_list_mine_grade_body_text2);
            btn = itemView.findViewById(R.id.wannoo_list_mine_grade_body_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition() - 1;
                    InfoMineGradeList level = info.getLevel_list().get(position);

                    // Maps the entry's upway to the link type passed on: 0 gives -1, 2 gives 0,
                    // and any other value passes the entry's own link type. The entry id is passed
                    // each time.
                    int up_way = level.getUpway();
                    if (0 == up_way)
                        mListener.onUpgradeClick(-1, level.getId());
                    else if (2 == up_way)
                        mListener.onUpgradeClick(0, level.getId());
                    else
                        mListener.onUpgradeClick(level.getLink_type(), level.getId());
                }
            });
        }

        /**
         * The parameter hides the adapter's info field, which is why the current level id is read
         * through AdapterMineGrade.this.info.
         */
        public void setInfo(InfoMineGradeList info) {
            ToolsImage.loader(info.getLogo(), image);
            text0.setText(info.getName());
            text1.setText(info.getDesc1());
            text2.setText(info.getDesc2());
            //0时隐藏按钮.
            int btnMode = info.getUpway();
            // Mode 1 shows one of two prefixes followed by the level name. The first prefix is
            // used only when AppName.isWeizhifu() is true and this entry's id equals the current
            // level id. Any other nonzero mode shows the fixed invitation text.
            btn.setVisibility(0 == btnMode ? View.GONE : View.VISIBLE);
            btn.setText(1 == btnMode
                ? (AppName.isWeizhifu()
                && TextUtils.equals(info.getId(), AdapterMineGrade.this.info.getLevel_id())
                    ? "续费" : "开通") + info.getName() : "邀请注册");
        }

    }

    /**
     * Footer set up only once, when the holder is created. With AppName.isRryk() the whole footer
     * is hidden. Otherwise btn1 always reports onOtherClick(2, 1, ""), and btn0 is shown and
     * reports onOtherClick(2, 0, "") only when AppName.isJbsc() is true.
     */
    private class FootHolder extends RecyclerView.ViewHolder {

        FootHolder(View itemView) {
            super(itemView);
            if (AppName.isRryk()) {
                //隐藏.
                itemView.setVisibility(View.GONE);
            } else {
                if (AppName.isJbsc()) {
                    //显示按钮.
                    View btn = itemView.findViewById(R.id.wannoo_list_mine_grade_foot_btn0);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onOtherClick(2, 0, "");
                        }
                    });
                }

                itemView.findViewById(R.id.wannoo_list_mine_grade_foot_btn1)
                    .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onOtherClick(2, 1, "");
                    }
                });
            }
        }

    }

    /**
     * Callbacks that receive every click from this adapter; the adapter never calls them with a
     * null listener check.
     */
    public interface OnGradeClickListener {

        /**
         * 点击页面跳转.
         * @param pageType 页面类型. HEAD0;BODY1;
         * @param position 点击的位置.
         * @param url 页面地址.
         */
        void onWebClick(int pageType, int position, String url);

        /**
         * 点击升级.
         * @param linkType 升级类型.
         * @param linkId    跳转id.
         */
        void onUpgradeClick(int linkType, String linkId);

        /**
         * 其它操作.
         * @param type 类型.
         * @param position 点击位置.
         * @param url  页面地址.
         */
        void onOtherClick(int type, int position, String url);

    }

}
