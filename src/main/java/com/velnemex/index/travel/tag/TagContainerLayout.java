/*
 * View group that places text tags left to right and starts a new line when the next tag would
 * pass the right padding edge. onMeasure and onLayout both call one routine, place. It measures
 * children on the measure pass and positions them on the layout pass, so both passes follow the
 * same wrapping rule. One dimension, space, sets the gap between tags, the gap between lines and
 * each tag's padding.
 */
package com.velnemex.index.travel.tag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.index.R;

/**
 * 标签：一行放不下时换行
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Pixel size used for the gaps between tags and lines and for tag padding.
     */
    private final int space;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = getResources().getDimensionPixelSize(R.dimen.wannoo_index_tag_space);
    }

    public void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(ContextCompat.getColor(getContext(), R.color.wannoo_primary));
        tag.setBackgroundResource(R.drawable.wannoo_index_tag);
        // Horizontal padding is the full space and vertical padding is half of it. For example, a
        // space of 8 px gives 8 px at the sides and 4 px above and below.
        tag.setPadding(space, space / 2, space, space / 2);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, an effectively infinite width means no tag ever wraps, so all tags
        // fit on one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int height = place(width, false);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width the parent finally assigned and the sizes measured in onMeasure. Line
        // breaks match the measure pass when that width is the same.
        place(r - l, true);
    }

    // 逐个摆放标签，返回总高度
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!layout) {
                // Children are measured without a real width or height limit, so a tag keeps its
                // natural size.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right - x), MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A tag wraps only when it overflows and is not already first on its line, so an
            // oversized tag takes a line of its own. For example, with right 300, x 250 and w 80,
            // the total 330 is over 300, so x resets to the left padding and y moves down by the
            // line height plus space.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // Each tag adds a trailing gap, so the next tag starts space pixels after it.
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
        // The result is the top of the last line plus its tallest tag and the bottom padding. With
        // no children it is just the top and bottom padding.
        return y + lineHeight + getPaddingBottom();
    }
}
