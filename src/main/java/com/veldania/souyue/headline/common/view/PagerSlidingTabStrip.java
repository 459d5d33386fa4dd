/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers one internal page
 * listener, and notifyDataSetChanged builds one TextView per adapter page. Scroll callbacks store
 * the position and offset and redraw, so onDraw slides the indicator between neighbouring tabs.
 * Selection recolours the tabs and scrolls the chosen one toward the centre. The setters change
 * the state read by updateTabStyles and onDraw, then restyle or redraw.
 */
package com.veldania.souyue.headline.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs over a ViewPager (one per page title). The selected tab takes the selected
 * colour and an indicator line; a tap selects its page. Page changes are passed on to
 * delegatePageListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Read on every callback, so it can be set or swapped at any time. It is called only after the
     * strip has done its own handling.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * The page whose tab the indicator starts from. currentOffset is the fraction from 0 to 1 of
     * the way to the next page. The page listener writes both, and onDraw reads them.
     */
    private int currentPosition;
    private float currentOffset;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.RED;
    private int indicatorColor = Color.RED;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int tabTextSize;
    /**
     * Applied to every tab in updateTabStyles. It is true by default, so titles show upper-cased.
     */
    private boolean textAllCaps = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the tab container stretch to the strip's width when the tabs
        // together are narrower.
        setFillViewport(true);
        // Without this, onDraw would be skipped and no indicator, underline or dividers would
        // appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Sizes follow screen density. At density 3 the indicator is 9 px, the underline 6 px and
        // the side padding 36 px. Text uses scaledDensity, so it follows the user's font scale.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called before notifyDataSetChanged, which reads pager. This method ends by building
     * the tabs.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A later call (each new title list) replaces the listener rather than adding another.
        if (pageListener != null) pager.removeOnPageChangeListener(pageListener);
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int px) {
                // Called many times during a swipe. Storing the offset and invalidating makes
                // onDraw move the indicator smoothly instead of jumping.
                currentPosition = position;
                currentOffset = offset;
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, offset, px);
            }

            @Override
            public void onPageSelected(int position) {
                // Only recolours the tabs and scrolls. currentOffset keeps whatever value the last
                // scroll callback gave it.
                currentPosition = position;
                updateTabStyles();
                scrollToChild(position);
                if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
            }
        };
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so repeated calls never duplicate tabs. A null adapter
        // leaves the strip empty.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Taken from the pager so a rebuilt strip highlights the page already showing.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Every child is one of the TextViews added in notifyDataSetChanged, so the cast holds.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setAllCaps(textAllCaps);
            tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab. A tab at left 400 and width 100, in a strip 300 wide, gives a
            // scroll x of 400 - (300 - 100) / 2 = 300.
            smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // Null when there are no tabs or the position is past the last tab. Then the indicator,
        // underline and dividers are all skipped.
        if (tab == null) return;
        int height = getHeight();
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // A linear blend toward the next tab. With offset 0.25, a tab spanning 0 to 100 and the
        // next spanning 100 to 220, the indicator spans 25 to 130. At the last tab next is null,
        // so the indicator stays where it is.
        if (currentOffset > 0f && next != null) {
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // The underline spans the whole container, under every tab. It is drawn after the
        // indicator, so where they overlap the translucent underline tints the indicator's lower
        // part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last, covering the middle half of
        // the height.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View t = tabsContainer.getChildAt(i);
            canvas.drawLine(t.getRight(), height / 4f, t.getRight(), height * 3 / 4f, paint);
        }
    }

    /**
     * The colour setters here take resource ids, not colour values; setDividerColor takes a colour
     * int. Text-related setters restyle the existing tabs, while line-related ones only redraw.
     */
    public void setTabTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /**
     * The size is in pixels, not sp, because updateTabStyles applies it with COMPLEX_UNIT_PX.
     */
    public void setTabTextSize(int px) {
        tabTextSize = px;
        updateTabStyles();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTabPadding(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    public void setTextAllCaps(boolean allCaps) {
        textAllCaps = allCaps;
        updateTabStyles();
    }
}
