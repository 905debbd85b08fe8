// Stand-in for PageIndicatorView (com.rd), a library no registry serves: one dot per page of the
// attached ViewPager, the selected one filled; hidden with fewer than two pages. The private
// members (manager, isRtl, updateVisibility, onPageScroll, onPageSelect) are the ones the app's
// LoopingPageIndicatorView reaches by reflection.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.rd.draw.data.Indicator;

/**
 * Colours and size are fixed here: each dot's radius is a quarter of the view's height, the
 * selected dot is dark grey and the others light grey, without the library's styling attributes or
 * animation.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final IndicatorManager manager = new IndicatorManager();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public PageIndicatorView(Context context) { super(context); }

    public PageIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewPager(ViewPager pager) {
        releaseViewPager();
        if (pager == null) return;
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        Indicator indicator = manager.indicator();
        indicator.setCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        onPageSelect(pager.getCurrentItem());
        updateVisibility();
    }

    public void releaseViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    private boolean isRtl() { return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL; }

    private void updateVisibility() {
        setVisibility(manager.indicator().getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This does nothing, so dragging between pages moves no dot; only a completed selection
     * changes the drawing, where the library animates during the scroll.
     */
    private void onPageScroll(int position, float positionOffset) {
    }

    private void onPageSelect(int position) {
        Indicator indicator = manager.indicator();
        indicator.setLastSelectedPosition(indicator.getSelectedPosition());
        indicator.setSelectedPosition(position);
        indicator.setSelectingPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) { onPageSelect(position); }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Indicator indicator = manager.indicator();
        float radius = getHeight() / 4f;
        for (int i = 0; i < indicator.getCount(); i++) {
            paint.setColor(i == indicator.getSelectedPosition() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(radius * 2 + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
