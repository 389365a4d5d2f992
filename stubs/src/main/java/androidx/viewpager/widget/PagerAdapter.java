// Stand-in for androidx.viewpager.widget.PagerAdapter.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
  /** The number of pages. */
  public abstract int getCount();

  /** Makes the page view for a position, adds it to the container and returns its key. */
  public abstract Object instantiateItem(ViewGroup container, int position);

  public abstract void destroyItem(ViewGroup container, int position, Object object);

  public abstract boolean isViewFromObject(View view, Object object);
}
