/*
 * Feeds a RecyclerView with the index page: a head row of banners and buttons, one row per body
 * block, a foot title row, the appended foot items and a closing load-more row. Each position maps
 * to an EnumType whose ordinal is both the view type and the index into layoutIds. setData
 * replaces the head and body data and empties the foot; addFoot then appends pages, and
 * setMoreMode drives the last row. Holder clicks return through mHolderListener and mMoreListener,
 * which look up the tapped data and forward it to the listener given at construction.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.index.R;
import com.velnemex.index.adapter.OnItemClickListenerIndex;
import com.velnemex.index.custom.IndexCustomActivity;
import com.velnemex.index.extra.ExtraCommodity;
import com.velnemex.index.info.InfoIndex;
import com.velnemex.index.info.InfoIndexBanner;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.info.InfoIndexFoot;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // body块id起始值
    private static final int typeBodyBlockIdStart = 1000;
    // 头部的item数量
    private static final int typeHeadItemCount = 1;

    // 布局id
    private final int[] layoutIds = {
            R.layout.wannoo_list_index_head,
            R.layout.wannoo_list_index_body1,
            R.layout.wannoo_list_index_body2,
            R.layout.wannoo_list_index_body3,
            R.layout.wannoo_list_index_body4,
            R.layout.wannoo_list_index_body5,
            R.layout.wannoo_list_index_body6,
            R.layout.wannoo_list_index_body7,
            R.layout.wannoo_list_index_body8,
            R.layout.wannoo_list_index_body9,
            R.layout.wannoo_list_index_foot_title,
            R.layout.wannoo_list_index_foot,
            R.layout.wannoo_list_more,
    };

    /**
     * Written into each body info on bind; setData changes it only when it receives non-null data.
     */
    private boolean isShowBodyPrice = true;
    /**
     * A single flag covers every foot row, so the latest addFoot(boolean, List) call decides the
     * price display of all foot items bound after it.
     */
    private boolean isShowFootPrice = true;

    // 底部更多的模式
    private EnumListMore moreMode = EnumListMore.LOADING;

    // 底部更多
    private OnListMoreListener mMoreListener = new OnListMoreListener() {
        // mListener is read only when a click happens, so this field initializer can refer to it
        // before the constructor assigns it.
        @Override
        public void onClick(TextView view, EnumListMore mode) {
            // Only the failed row retries; a click in any other mode is ignored.
            if (EnumListMore.ERROR == mode) {
                // The fixed 999/999/null arguments let the host tell this retry apart from the
                // other onOtherClick codes.
                mListener.onOtherClick(999, 999, null);
            }
        }
    };

    // HOLDER点击
    private OnIndexHolderClickListener mHolderListener = new OnIndexHolderClickListener() {

        // A type of 0 means a banner and 1 a button, with position indexing mListBanner or
        // mListButton respectively; any other type is ignored.
        @Override
        public void onHeadClick(Context context, int type, int position) {
            if (0 == type) { //Banner
                InfoIndexBanner banner = mListBanner.get(position);
                int link_type = banner.getLink_type();
                String link_url = banner.getLink_url();
                // A link_type of 1 opens the commodity whose id is link_url; every other value
                // treats link_url as a web address.
                if (1 == link_type) { //商品
                    ExtraCommodity extra = new ExtraCommodity();
                    extra.setId(link_url);
                    mListener.onCommodityClick(extra);
                } else { //网页
                    mListener.onWebClick(link_url);
                }
            } else if (1 == type) { //按钮
                final InfoIndexButton button = mListButton.get(position);
                // Type 4 buttons do nothing; types 1 and 2 go to the host as codes 777 and 666
                // together with the button, and any other type opens button.getLink() as a web
                // page.
                if (4 == button.getType()) { // 不处理
                    return;
                }
                if (1 == button.getType()) {
                    mListener.onOtherClick(777, position, button);
                } else if (2 == button.getType()) {
                    mListener.onOtherClick(666, position, button);
                } else { //网页
                    mListener.onWebClick(button.getLink());
                }
            }
        }

        @Override
        public void onBodyClick(Context context, int body, int position) {
            // The holder reports its more control with the clickMore sentinel instead of a content
            // index, so this check has to come before any content lookup; code 888 carries the
            // block's row position as the second argument.
            if (HolderIndexBodyBase.clickMore == position) { //更多
                mListener.onOtherClick(888, body, null);
                return;
            }
            // The slot index from the holder is used directly on the block's content list, and
            // link types other than 1 and 2 trigger nothing.
            try {
                InfoIndexBody info = getBodyInfo(body);
                InfoIndexBodyContent content = info.getContent().get(position);
                int link_type = content.getLink_type();
                String link_url = content.getLink_url();
                if (1 == link_type) { //商品
                    ExtraCommodity extra = new ExtraCommodity();
                    extra.setId(link_url);
                    mListener.onCommodityClick(extra);
                } else if (2 == link_type) { //网页
                    mListener.onWebClick(link_url);
                }
            } catch (IndexOutOfBoundsException ignored) {
                // 内容不足时忽略点击
            }

        }

        @Override
        public void onFootClick(Context context, int position) {
            InfoIndexFoot info = getFootInfo(position);
            // A dbgd_type of 2 starts IndexCustomActivity directly, with the goods id under the
            // extra key wannooData, and bypasses the host listener; every other foot item goes to
            // onCommodityClick.
            if (2 == info.getDbgd_type()) { // 轻定制
                context.startActivity(new Intent(context, IndexCustomActivity.class)
                        .putExtra("wannooData", info.getGoods_id()));
            } else {
                ExtraCommodity extra = new ExtraCommodity();
                extra.setId(info.getGoods_id());
                mListener.onCommodityClick(extra);
            }
        }
    };

    // Banner
    private final ArrayList<InfoIndexBanner> mListBanner = new ArrayList<>();
    // 按钮
    private final ArrayList<InfoIndexButton> mListButton = new ArrayList<>();
    // 数据
    private final ArrayList<InfoIndexBody> mListBody = new ArrayList<>();
    // foot列表
    private final ArrayList<InfoIndexFoot> mListFoot = new ArrayList<>();


    /**
     * Receives every click that the two holder listeners above forward.
     */
    private final OnItemClickListenerIndex mListener;

    public AdapterIndex(OnItemClickListenerIndex listener) {
        mListener = listener;
    }

    // 设置
    public void setData(InfoIndex info) {
        // The foot list is emptied too, so a new setData restarts foot paging; with null info only
        // the head, foot title and more rows remain, and isShowBodyPrice keeps its earlier value.
        mListBanner.clear();
        mListButton.clear();
        mListBody.clear();
        mListFoot.clear();

        if (null != info) {
            isShowBodyPrice = info.getPrice_display();
            mListBanner.addAll(info.getSwipes());
            mListButton.addAll(info.getNav());
            mListBody.addAll(info.getBlocks());
        }

        // The more row is reset to NONE here; the next addFoot or setMoreMode call sets it again.
        moreMode = EnumListMore.NONE;

        notifyDataSetChanged();
    }

    // 添加
    public void addFoot(boolean isShowPrice, List<InfoIndexFoot> list) {
        // Set before appending so the inserted foot rows bind with the new flag.
        isShowFootPrice = isShowPrice;
        addFoot(list);
        // 刷新foot的title
        notifyItemChanged(mListBody.size() + typeHeadItemCount);
    }

    // 添加
    public void addFoot(List<InfoIndexFoot> list) {
        // The items must be added before the count below is read, because getItemCount already
        // includes them.
        mListFoot.addAll(list);
        // The new items stand before the more row, where it stood until now.
        notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        // A page of fewer than 10 items, an empty one included, sets NONE; a page of 10 or more
        // sets SUCCEED.
        setMoreMode(list.size() < 10 ?
                EnumListMore.NONE : EnumListMore.SUCCEED);
    }

    // 设置更多布局的状态
    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        // The more row is always the last position, so only that one row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    /**
     * viewType is an EnumType ordinal from getItemViewType and indexes both layoutIds and
     * EnumType.values(), so the two must keep the same order or a row inflates a layout that does
     * not match its holder.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(layoutIds[viewType], parent, false);
        switch (EnumType.values()[viewType]) {
            case HEAD:
                return new HolderIndexHead(view, mHolderListener);
            case BODY1:
                return new HolderIndexBody1(view, mHolderListener);
            case BODY2:
                return new HolderIndexBody2(view, mHolderListener);
            case BODY3:
                return new HolderIndexBody3(view, mHolderListener);
            case BODY4:
                return new HolderIndexBody4(view, mHolderListener);
            case BODY5:
                return new HolderIndexBody5(view, mHolderListener);
            case BODY6:
                return new HolderIndexBody6(view, mHolderListener);
            case BODY7:
                return new HolderIndexBody7(view, mHolderListener);
            case BODY8:
                return new HolderIndexBody8(view, mHolderListener);
            case BODY9:
                return new HolderIndexBody9(view, mHolderListener);
            case FOOT_TITLE:
                // The foot title holder is built without a click listener.
                return new HolderIndexFootTitle(view);
            case FOOT:
                return new HolderIndexFoot(view, mHolderListener);
            // The remaining ordinal, MORE, gets the load-more holder wired to mMoreListener.
            default: // case MORE:
                return new HolderListMore(view, mMoreListener);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EnumType type = getViewTypeByPosition(position);
        switch (type) {
            case HEAD:
                // Any exception from casting or filling the head holder is swallowed, and the row
                // keeps whatever it showed before.
                try {
                    HolderIndexHead head = (HolderIndexHead) holder;
                    head.setBanner(mListBanner);
                    head.setButton(mListButton);
                } catch (Exception ignored) {
                }
                break;
            case FOOT_TITLE:
                ((HolderIndexFootTitle) holder).showTitle(mListFoot.isEmpty());
                break;
            case FOOT:
                ((HolderIndexFoot) holder).setInfo(isShowFootPrice, getFootInfo(position));
                break;
            case MORE:
                ((HolderListMore) holder).setData(moreMode);
                break;
            default:
                InfoIndexBody info = getBodyInfo(position);
                // The current body price flag is written into the shared info object on every
                // bind, and the holders read it back through info.isShowPrice().
                info.setShowPrice(isShowBodyPrice);
                switch (type) {
                    case BODY1:
                        ((HolderIndexBody1) holder).setInfo(info);
                        break;
                    case BODY2:
                        ((HolderIndexBody2) holder).setInfo(info);
                        break;
                    case BODY4:
                        ((HolderIndexBody4) holder).setInfo(info);
                        break;
                    case BODY5:
                        ((HolderIndexBody5) holder).setInfo(info);
                        break;
                    case BODY6:
                        ((HolderIndexBody6) holder).setInfo(info);
                        break;
                    case BODY7:
                        ((HolderIndexBody7) holder).setInfo(info);
                        break;
                    case BODY8:
                        ((HolderIndexBody8) holder).setInfo(info);
                        break;
                    case BODY9:
                        ((HolderIndexBody9) holder).setInfo(info);
                        break;
                    // BODY3 shares the default branch with any body type not listed above.
                    case BODY3:
                    default:
                        ((HolderIndexBody3) holder).setInfo(info);
                        break;
                }
                break;
        }
    }

    /**
     * With 3 bodies and 20 foot items the count is 1+3+1+20+1 = 26, and the more row sits at
     * position 25.
     */
    @Override
    public int getItemCount() {
        // body数量
        final int bodyCount = mListBody.size();
        // foot的数量
        final int footCount = mListFoot.size();

        // 1 + bodyCount + 1 + footCount + 1
        // 头部、 body、foot的title、foot的列表、底部加载更多
        final int itemCount = typeHeadItemCount + bodyCount + 1 + footCount + 1;
        // Logs the count at error level on every call.
        Log.e("wannoo", "\u9002\u914d\u5668__getItemCount() called__" + itemCount);
        return itemCount;
    }

    /**
     * Returns true once position reaches the first foot position plus space*10. For example, 3
     * bodies and a space of 2 give 3+1+1 = 5 plus 20, so positions from 25 on return true. It
     * always returns false while there are no foot items.
     */
    public boolean isCanNeedFoot(int position, int space) {
        if (mListFoot.isEmpty()) {
            return false;
        }
        // 最少需要必须添加foot数据以后才有可能加载foot，所以判断要大于等于下边的数字
        int footCount = mListBody.size() + typeHeadItemCount + 1;
        int addCount = space * 10 + footCount;
        return position >= addCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position).ordinal();
    }

    // 通过索引拿到item的view的样式类型
    private EnumType getViewTypeByPosition(int position) {
        // The checks run in this order: head at 0, more at the last position, foot title right
        // after the last body, bodies in between, and a foot item for anything else. With 2 bodies
        // and 3 foot items: 0 is the head, 1-2 are bodies, 3 is the title, 4-6 are foot items and
        // 7 is the more row.
        if (position == 0) {
            return EnumType.HEAD;
        } else if (position == getItemCount() - 1) {
            return EnumType.MORE;
        } else if (position == mListBody.size() + typeHeadItemCount) {
            return EnumType.FOOT_TITLE;
        } else if (position > 0 && position < mListBody.size() + typeHeadItemCount) {
            InfoIndexBody info = getBodyInfo(position);
            // block_id minus 1000 must be a valid EnumType ordinal, or values() throws
            // ArrayIndexOutOfBoundsException.
            return EnumType.values()[info.getBlock_id() - typeBodyBlockIdStart];
        } else {
            return EnumType.FOOT;
        }
    }

    // 通过索引拿到region
    private InfoIndexBody getBodyInfo(int position) {
        // Valid only for body positions 1 through mListBody.size().
        return mListBody.get(position - typeHeadItemCount);
    }

    // 通过索引拿到foot的info
    private InfoIndexFoot getFootInfo(int position) {
        // The first foot item comes after the head, all bodies and the title, so with 3 bodies
        // position 5 maps to foot index 0.
        return mListFoot.get(position - typeHeadItemCount
                - mListBody.size() - 1);
    }

    public boolean isGrid(int position) {
        // 通过索引拿到item的view的样式类型
        EnumType type = getViewTypeByPosition(position);
        // Returns false for head, body, title and more rows.
        return EnumType.FOOT == type;
    }

}
