/*
 * Advances the activity's card pager by one page and returns to the first page after the last.
 * HandlerScrollTask posts it from a timer.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.lanvirel.removebackground.StartActivity22;

public final class StartPagerAutoScroll implements Runnable
{
    public final StartActivity22 activity;

    public StartPagerAutoScroll(StartActivity22 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, with 5 pages and current item 4, the pager goes back to 0; otherwise it
        // moves to the current item plus 1.
        if (activity.binding.cardViewPager.getCurrentItem() == activity.pagerAdapter.getCount() - 1)
        {
            activity.binding.cardViewPager.setCurrentItem(0);
        }
        else
        {
            ViewPager viewPager = activity.binding.cardViewPager;
            int nextPage = viewPager.getCurrentItem() + 1;
            // Clears the pager's pending-populate flag, then scrolls smoothly (true), without
            // forcing (false), at velocity 0.
            viewPager.mPopulatePending = false;
            viewPager.setCurrentItemInternal(nextPage, true, false, 0);
        }
    }
}
