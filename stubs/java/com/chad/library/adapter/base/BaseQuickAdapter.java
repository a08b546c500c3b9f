/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a RecyclerView.Adapter
 * that inflates one row layout per item and lets the subclass bind it in convert(). Rows, in order:
 * the header views (one row), the data, the footer views (one row), the load-more row. When an empty
 * view is set and there is no data, that view is the only row. Positions given to listeners are
 * data positions (the header row is not counted). Load animations are not played.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SCALEIN = 0x00000002;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int TYPE_FOOTER = 0x333;
    private static final int TYPE_EMPTY = 0x555;

    private static final int LOAD_DEFAULT = 1;
    private static final int LOAD_LOADING = 2;
    private static final int LOAD_FAIL = 3;
    private static final int LOAD_END = 4;

    protected Context mContext;
    protected List<T> mData;

    private final int layoutResId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private int emptyLayoutResId;
    private boolean headAndEmpty, footAndEmpty;

    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = LOAD_DEFAULT;
    private boolean loadMoreEndGone;

    /** A null list is replaced by a new empty one; otherwise the adapter works on the given list. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreStatus = LOAD_DEFAULT;
            loadMoreEndGone = false;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // The empty view or a missing load-more row may change into rows of their own.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    /** Replaces the content of the adapter's list; passing that same list keeps it as it is. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        return position >= 0 && position < mData.size() ? position : -1;
    }

    // ---- animation (not played) ----

    public void openLoadAnimation() {
    }

    public void openLoadAnimation(int animationType) {
    }

    public void isFirstOnly(boolean firstOnly) {
    }

    // ---- header, footer, empty view ----

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newWrapper(header.getContext());
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newWrapper(footer.getContext());
        }
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /** 1 while at least one header view is added, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** The layout is inflated into the list when the list has no data. */
    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return emptyLayoutResId != 0 && mData.isEmpty();
    }

    /** Whether the header and the footer rows show beside the empty view (both off by default). */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        headAndEmpty = isHeadAndEmpty;
        footAndEmpty = isFootAndEmpty;
        notifyDataSetChanged();
    }

    private LinearLayout newWrapper(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    // ---- load more ----

    /**
     * While more can load, a row after the data shows the load state. When that row is bound
     * (scrolled into view) the listener is called; the caller answers with loadMoreComplete(),
     * loadMoreEnd() or loadMoreFail().
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = getLoadMoreViewCount();
        loadMoreListener = listener;
        loadMoreStatus = LOAD_DEFAULT;
        loadMoreEndGone = false;
        if (before != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived; the next bind of the load-more row asks for another. */
    public void loadMoreComplete() {
        changeLoadMore(LOAD_DEFAULT, false);
    }

    /** Nothing more to load: the row says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Nothing more to load: with gone the row disappears, else it says so. */
    public void loadMoreEnd(boolean gone) {
        changeLoadMore(LOAD_END, gone);
    }

    /** The page failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        changeLoadMore(LOAD_FAIL, false);
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || mData.isEmpty() || isEmptyShown()) {
            return 0;
        }
        return loadMoreStatus == LOAD_END && loadMoreEndGone ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void changeLoadMore(int status, boolean endGone) {
        if (loadMoreListener == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        loadMoreStatus = status;
        loadMoreEndGone = endGone;
        int after = getLoadMoreViewCount();
        int position = getLoadMorePosition();
        if (before == 1 && after == 1) {
            notifyItemChanged(position);
        } else if (before == 1) {
            notifyItemRemoved(position);
        } else if (after == 1) {
            notifyItemInserted(position);
        }
    }

    private void requestLoadMore() {
        final RequestLoadMoreListener listener = loadMoreListener;
        loadMoreStatus = LOAD_LOADING;
        // Called after the current layout pass, so the listener may change the adapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == loadMoreListener && loadMoreStatus == LOAD_LOADING) {
                    listener.onLoadMoreRequested();
                }
            }
        });
    }

    private void bindLoadMore(TextView view) {
        if (loadMoreStatus == LOAD_DEFAULT) {
            requestLoadMore();
        }
        if (loadMoreStatus == LOAD_FAIL) {
            view.setText("加载失败，点击重试");
        } else if (loadMoreStatus == LOAD_END) {
            view.setText("没有更多数据了");
        } else {
            view.setText("正在加载中...");
        }
    }

    private TextView newLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LOAD_FAIL) {
                    loadMoreStatus = LOAD_LOADING;
                    notifyItemChanged(getLoadMorePosition());
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
        return view;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return (headAndEmpty ? getHeaderLayoutCount() : 0) + 1 + (footAndEmpty ? getFooterLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            int heads = headAndEmpty ? getHeaderLayoutCount() : 0;
            return position < heads ? TYPE_HEADER : position == heads ? TYPE_EMPTY : TYPE_FOOTER;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return TYPE_DATA;
        }
        return index - mData.size() < getFooterLayoutCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_HEADER:
                return createBaseViewHolder(wrapperForList(headerLayout));
            case TYPE_FOOTER:
                return createBaseViewHolder(wrapperForList(footerLayout));
            case TYPE_LOAD_MORE:
                return createBaseViewHolder(newLoadMoreView(mContext));
            case TYPE_EMPTY:
                return createBaseViewHolder(inflater.inflate(emptyLayoutResId, parent, false));
            default:
                final K holder = createBaseViewHolder(inflater.inflate(layoutResId, parent, false));
                holder.adapter = this;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataPosition(holder);
                        if (onItemClickListener != null && position >= 0) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = dataPosition(holder);
                        return onItemLongClickListener != null && position >= 0
                                && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                    }
                });
                return holder;
        }
    }

    private View wrapperForList(LinearLayout layout) {
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Every K in the app is BaseViewHolder itself. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_DATA) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        } else if (viewType == TYPE_LOAD_MORE) {
            bindLoadMore((TextView) holder.itemView);
        }
    }

    /** In a grid, the header, footer, load-more and empty rows span the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATA
                            ? previous.getSpanSize(position) : grid.getSpanCount();
                }
            });
        }
    }
}
