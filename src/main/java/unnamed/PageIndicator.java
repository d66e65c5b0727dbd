package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows which page of a ViewPager is current and follows its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    /**
     * Sets a listener for the ViewPager's page changes alongside the indicator.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
