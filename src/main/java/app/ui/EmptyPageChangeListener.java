/*
 * Page change listener whose body is empty and adds no behavior of its own.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener
{
}
