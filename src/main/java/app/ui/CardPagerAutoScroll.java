package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.lanvirel.removebackground.CardViewPagerActivity;

public final class CardPagerAutoScroll implements Runnable
{
    public final CardViewPagerActivity activity;

    public CardPagerAutoScroll(CardViewPagerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * On the last page, jumps back to page 0. Otherwise it moves one page forward.
     */
    @Override
    public void run()
    {
        int currentPage = activity.viewPager.getCurrentItem();
        // Compared against the adapter count minus one.
        if (currentPage == activity.pagerAdapter.a() - 1)
        {
            activity.viewPager.setCurrentItem(0);
        }
        else
        {
            ViewPager viewPager = activity.viewPager;
            viewPager.C = false;
            viewPager.t(currentPage + 1, 0, true, false);
        }
    }
}
