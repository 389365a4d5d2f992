package app.ui;

/**
 * Plain holder, with no validation of index or name.
 */
public final class ImageItem
{
    public int index;
    public String name;

    public ImageItem(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
