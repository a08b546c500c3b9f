/*
 * Stand-in for youth Banner 1.x (not served by any registry): a view that pages through images
 * (a ViewPager inside) drawn by the given ImageLoader, with an optional title and indicator bar,
 * autoplay and a click callback. Setters are applied by start(). Banner styles: 0 no indicator,
 * 1 dots, 2 "n/count", 3 "n/count" with title, 4 and 5 dots with title.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final LinearLayout dotsView;
    private final TextView numberView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;

    /**
     * Autoplay keeps running while the user touches or drags the pager, and a manual swipe does
     * not restart the delay; the library's Banner instead stops autoplay on touch down and starts
     * it again on release.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wrapping from the last page to index 0 with a plain setCurrentItem scrolls the
                // pager back across every page; the library instead adds an extra page at each end
                // so the loop looks seamless, while this stub builds only the real pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to FrameLayout: none of the library's own XML attributes (delay time,
     * indicator size and drawables and the like) are read here, so in this stub those can be set
     * only through the setters or not at all.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dp = (int) context.getResources().getDisplayMetrics().density;

        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });

        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        dotsView = new LinearLayout(context);
        dotsView.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(dotsView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        bar.addView(numberView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Elements are handed unchanged to ImageLoader.displayImage (URL strings or drawable ids). */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerTitles(List<String> titleList) {
        titles.clear();
        if (titleList != null) {
            titles.addAll(titleList);
        }
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    /** Milliseconds each image stays before autoplay moves on. */
    public Banner setDelayTime(int delay) {
        delayTime = delay;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    /** Tapping an image calls the listener with its 0-based index. */
    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /** Builds the pages from the images given so far, shows the first one and starts autoplay if on. */
    public Banner start() {
        stopAutoPlay();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        showPosition(0);
        started = true;
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /**
     * Private here, while the library's startAutoPlay is public, so with this stub autoplay can be
     * restarted only through start() or by the view being attached to a window again.
     */
    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private boolean showsTitle() {
        return (bannerStyle == 3 || bannerStyle == 4 || bannerStyle == 5) && !titles.isEmpty();
    }

    private void buildIndicator() {
        boolean dots = bannerStyle == 1 || bannerStyle == 4 || bannerStyle == 5;
        boolean number = bannerStyle == 2 || bannerStyle == 3;
        titleView.setVisibility(showsTitle() ? VISIBLE : GONE);
        dotsView.setVisibility(dots ? VISIBLE : GONE);
        numberView.setVisibility(number ? VISIBLE : GONE);
        bar.setVisibility(showsTitle() || ((dots || number) && pages.size() > 1) ? VISIBLE : GONE);
        bar.setBackgroundColor(showsTitle() ? 0x44000000 : Color.TRANSPARENT);
        dotsView.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotsView.addView(dot, params);
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < dotsView.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dotsView.getChildAt(i).setBackground(circle);
        }
        numberView.setText(pages.isEmpty() ? "" : (position + 1) + "/" + pages.size());
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }
}
