/*
 * Pager adapter that shows one ImageView per ImageItem, creating the view on demand and removing
 * it when the pager discards that page. The key returned by instantiateItem is the view itself,
 * which is why isViewFromObject compares by identity. The page count follows the list size, so
 * changes to the list need notifyDataSetChanged.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import androidx.viewpager.widget.PagerAdapter;

public final class ImagePagerAdapter extends PagerAdapter
{
    public List<ImageItem> items;
    public Context context;

    public ImagePagerAdapter(Context context,List<ImageItem> items)
    {
        this.items=items;
        this.context=context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    // Each page is an image view showing the item's drawable.
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the drawable to fit inside the page, keeping its aspect ratio, and
        // centres it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(items.get(position).imageId);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }



}
