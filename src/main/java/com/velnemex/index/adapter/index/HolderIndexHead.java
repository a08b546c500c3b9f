/*
 * Header view holder for the index list, made of a banner and up to four icon buttons. The
 * constructor binds the banner and the four button slots from parallel id arrays. It routes every
 * tap to the listener's onHeadClick with 0 as the second argument for a banner page and 1 for a
 * button slot, followed by the page or slot index. setBanner and setButton refill those views from
 * the adapter's data and can run again when the holder is rebound.
 */
package com.velnemex.index.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBanner;
import com.velnemex.index.info.InfoIndexButton;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

class HolderIndexHead extends RecyclerView.ViewHolder {

    /**
     * The three id arrays are parallel: entry n of each belongs to slot n. Each must hold four
     * entries to match the view arrays and the loops that run n from 0 to 3.
     */
    private final int[] itemIds = new int[]{
            R.id.wannoo_list_index_head_item0, R.id.wannoo_list_index_head_item1,
            R.id.wannoo_list_index_head_item2, R.id.wannoo_list_index_head_item3};
    private final int[] itemImageIds = new int[]{
            R.id.wannoo_list_index_head_item0_image, R.id.wannoo_list_index_head_item1_image,
            R.id.wannoo_list_index_head_item2_image, R.id.wannoo_list_index_head_item3_image};
    private final int[] itemNameIds = new int[]{
            R.id.wannoo_list_index_head_item0_name, R.id.wannoo_list_index_head_item1_name,
            R.id.wannoo_list_index_head_item2_name, R.id.wannoo_list_index_head_item3_name};

    private final OnIndexHolderClickListener mListener;

    private final WBanner mBanner;

    private final View[] items = new View[4];
    private final ImageView[] itemsImage = new ImageView[4];
    private final TextView[] itemsName = new TextView[4];

    HolderIndexHead(final View itemView, OnIndexHolderClickListener listener) {
        super(itemView);
        mListener = listener;

        mBanner = itemView.findViewById(R.id.wannoo_list_index_head_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner taps use group 0 and the banner's page position.
                mListener.onHeadClick(itemView.getContext(), 0, position);
            }
        });

        // When AppName.isWyc() holds, the banner uses style 1 and its height is fixed to the
        // screen_width_half dimension; the cast requires the banner's parent to be a LinearLayout.
        // Otherwise style 5 is used and the height is left as laid out.
        if (AppName.isWyc()) {
            mBanner.setBannerStyle(1);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) mBanner.getLayoutParams();
            params.height = (int) itemView.getContext().getResources()
                    .getDimension(R.dimen.screen_width_half);
            mBanner.setLayoutParams(params);
        } else {
            mBanner.setBannerStyle(5);
        }

        for (int n = 0; n < 4; n++) {
            items[n] = itemView.findViewById(itemIds[n]);
            // Listeners are attached once here with a fixed slot index, so rebinding only changes
            // content.
            setOnClickListener(items[n], n);
            itemsImage[n] = itemView.findViewById(itemImageIds[n]);
            itemsName[n] = itemView.findViewById(itemNameIds[n]);
        }
    }

    public void setBanner(ArrayList<InfoIndexBanner> banners) {
        // Null or empty data hides the banner and stops autoplay, so no hidden pages keep cycling.
        if (null == banners || banners.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        // Titles and images are filled in the same loop, so index n in both lists belongs to
        // banner n.
        for (InfoIndexBanner info : banners) {
            images.add(info.getTbimage());
            titles.add(info.getTitle());
        }
        mBanner.setBannerTitles(titles);
        mBanner.setImagesAndStart(images);
    }

    /**
     * Shows the first four buttons in order; entries past the fourth are ignored and slots past
     * the list size are hidden. For a list of two, slots 0 and 1 are filled and slots 2 and 3 are
     * GONE.
     */
    void setButton(ArrayList<InfoIndexButton> buttons) {
        // ②初始化图标显示
        int size = buttons.size();
        for (int n = 0; n < 4; n++) {
            if (n < size) {
                items[n].setVisibility(View.VISIBLE);
                InfoIndexButton info = buttons.get(n);
                // A button of type 4 stays visible but is disabled, so taps on its slot do not
                // trigger the click.
                items[n].setEnabled(4 != info.getType());
                ToolsImage.loader(info.getIcon(), itemsImage[n]);
                itemsName[n].setText(info.getText());
            } else {
                items[n].setVisibility(View.GONE);
            }
        }
    }

    private void setOnClickListener(final View view, final int index) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button slot taps use group 1 and the slot index, 0 to 3.
                mListener.onHeadClick(view.getContext(), 1, index);
            }
        });
    }
}
