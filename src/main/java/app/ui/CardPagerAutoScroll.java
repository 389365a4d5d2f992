/*
 * Advances the activity's card pager by one page and wraps from the last page to the first.
 * HandlerTimerTask posts this Runnable, so it runs on the handler's thread.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.lanvirel.removebackground.StartActivity22;

public final class CardPagerAutoScroll implements Runnable
{
    public final StartActivity22 activity;

    public CardPagerAutoScroll(StartActivity22 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int currentPage = activity.binding.cardViewPager.getCurrentItem();
        // Wraps around: for example, with 4 pages and the current page at index 3, it jumps to 0.
        if (currentPage == activity.pagerAdapter.getCount() - 1)
        {
            activity.binding.cardViewPager.setCurrentItem(0);
        }
        else
        {
            ViewPager viewPager = activity.binding.cardViewPager;
            // Clears the pager's pending-populate flag, then moves with smooth scrolling (true),
            // without forcing (false), at velocity 0.
            viewPager.mPopulatePending = false;
            viewPager.setCurrentItemInternal(currentPage + 1, true, false, 0);
        }
    }
}
