/*
 * setViewPager fills an inner TabStrip with one clickable TextView per pager page and listens for
 * the pager's page changes. Each change calls moveIndicator, which stores the page position and
 * fractional offset in the strip's fields, marks the matching tab selected and scrolls the strip.
 * TabStrip.onDraw then reads those fields to paint the dividers and the sliding indicator. Nothing
 * is painted until a TabColorizer is set.
 */
package com.wi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable strip of tabs, one per page of a ViewPager, titled with the pages' titles. A tap on
 * a tab selects its page; the indicator under the tabs follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colours of the indicator and of the dividers for each tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the view's width when the tabs together are
        // narrower.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are removed first, so a null pager leaves an empty strip.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, with the offset running from 0 toward 1 as the
                // next page slides in.
                moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // While the pager scrolls, onPageScrolled moves the indicator.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    moveIndicator(position, 0f);
                }
            }
        });

        // The pager must already have its adapter; otherwise getAdapter returns null and the loop
        // below throws.
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels: at a density of 2.0 the padding is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabStrip.addView(tab);
        }
        moveIndicator(pager.getCurrentItem(), 0f);
    }

    private void moveIndicator(int position, float offset) {
        tabStrip.position = position;
        tabStrip.offset = offset;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state lets a tab's state-dependent text colour mark the current page.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls the tab's left edge, moved forward by the swipe fraction, to the start of
            // the view; for example, left 200, width 100 and offset 0.5 scroll to 250.
            smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    /**
     * The row of tabs; draws the dividers between them and the indicator under the shown page.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private TabColorizer colorizer;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; this turns drawing back on.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (colorizer == null || tab == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int height = getHeight();
            // Stops one short of the last tab, so there is a divider between each pair of tabs and
            // none after the last.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(colorizer.getDividerColor(i));
                // Each divider is 1 dp wide and spans the middle half of the height, for example
                // from 12 to 36 on a 48 px strip.
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + density, height * 3 / 4f, paint);
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0f && next != null) {
                // Slides both edges toward the next tab: left 0, right 100, a next tab from 100 to
                // 220 and offset 0.25 give 25 to 130.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(colorizer.getIndicatorColor(position));
            // Draws a 3 dp band along the bottom edge.
            canvas.drawRect(left, height - 3 * density, right, height, paint);
        }
    }
}
