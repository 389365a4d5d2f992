// Stand-in for androidx.viewpager.widget.ViewPager: pages side by side, one shown at a time, moved by
// setCurrentItem / setCurrentItemInternal or by a horizontal swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps adapter pages within the offscreen limit of the current one, places each at its position
 * times page width plus margin, and scrolls to show the current page.
 */
public class ViewPager extends ViewGroup {

  /**
   * Only page selection is reported; the AndroidX listener also has onPageScrolled and
   * onPageScrollStateChanged.
   */
  public interface OnPageChangeListener {
    default void onPageSelected(int position) {
    }
  }

  /** Set while a page change waits for the next layout. */
  public boolean mPopulatePending;

  private PagerAdapter adapter;
  private int currentItem;
  private int offscreenPageLimit = 1;
  private int pageMargin;
  private final SparseArray<Object> pages = new SparseArray<>();
  private final List<OnPageChangeListener> listeners = new ArrayList<>();
  private float downX;
  private int downScrollX;

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(PagerAdapter adapter) {
    for (int i = 0; i < pages.size(); i++) {
      this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
    }
    pages.clear();
    this.adapter = adapter;
    currentItem = 0;
    populate();
    scrollTo(0, 0);
  }

  public void setOffscreenPageLimit(int limit) {
    offscreenPageLimit = Math.max(1, limit);
    populate();
  }

  public void setPageMargin(int margin) {
    pageMargin = margin;
    requestLayout();
  }

  public void addOnPageChangeListener(OnPageChangeListener listener) {
    listeners.add(listener);
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /**
   * Always jumps here, whereas AndroidX smooth-scrolls once the pager has been laid out.
   */
  public void setCurrentItem(int item) {
    mPopulatePending = false;
    setCurrentItemInternal(item, false, false, 0);
  }

  /** Moves to the page (clamped to the adapter's range); smooth and velocity only change how. */
  public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
    if (adapter == null || adapter.getCount() <= 0) {
      return;
    }
    item = Math.max(0, Math.min(item, adapter.getCount() - 1));
    boolean changed = item != currentItem;
    if (!changed && !always && !mPopulatePending) {
      scrollToPage();
      return;
    }
    // smoothScroll and velocity are ignored: scrollToPage jumps, unlike AndroidX, which animates a
    // smooth scroll.
    currentItem = item;
    populate();
    scrollToPage();
    if (changed) {
      for (OnPageChangeListener listener : listeners) {
        listener.onPageSelected(item);
      }
    }
  }

  private int pageWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  private void scrollToPage() {
    scrollTo(currentItem * (pageWidth() + pageMargin), 0);
    invalidate();
  }

  /** Keeps pages within the offscreen limit of the current one and drops the others. */
  private void populate() {
    if (adapter == null) {
      return;
    }
    int first = Math.max(0, currentItem - offscreenPageLimit);
    int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
    for (int i = pages.size() - 1; i >= 0; i--) {
      int position = pages.keyAt(i);
      if (position < first || position > last) {
        adapter.destroyItem(this, position, pages.valueAt(i));
        pages.removeAt(i);
      }
    }
    for (int position = first; position <= last; position++) {
      if (pages.get(position) == null) {
        pages.put(position, adapter.instantiateItem(this, position));
      }
    }
    requestLayout();
  }

  private int positionOf(View child) {
    for (int i = 0; i < pages.size(); i++) {
      if (adapter.isViewFromObject(child, pages.valueAt(i))) {
        return pages.keyAt(i);
      }
    }
    return -1;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l - getPaddingLeft() - getPaddingRight();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int position = positionOf(child);
      if (position < 0) {
        continue;
      }
      int left = getPaddingLeft() + position * (width + pageMargin);
      child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
    }
    mPopulatePending = false;
    scrollToPage();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
      downScrollX = getScrollX();
      return false;
    }
    // A fixed 16-pixel threshold, where AndroidX uses the system touch slop.
    return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16;
  }

  /** A horizontal drag follows the finger; on release a drag of a third of a page turns it. */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (adapter == null) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downScrollX = getScrollX();
        return true;
      case MotionEvent.ACTION_MOVE:
        scrollTo((int) (downScrollX + downX - ev.getX()), 0);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        float dragged = downX - ev.getX();
        int target = currentItem;
        // Only drag distance picks the page; AndroidX also weighs fling velocity.
        if (Math.abs(dragged) > pageWidth() / 3f) {
          target += dragged > 0 ? 1 : -1;
        }
        mPopulatePending = false;
        setCurrentItemInternal(target, true, true, 0);
        return true;
      default:
        return false;
    }
  }
}
