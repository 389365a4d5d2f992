package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list without copying it, so later changes affect the count.
 */
public final class ImagePagerAdapter extends i1.a_2
{
    public List<ImageItem> items;
    public Context context;

    public ImagePagerAdapter(Context context,ArrayList items)
    {
        this.items=items;
        this.context=context;
    }

    @Override
    public int a()
    {
        return items.size();
    }



}
