package app.ui;

/**
 * Plain holder, with no validation of imageId or name.
 */
public final class ImageItem
{
    public int imageId;
    public String name;

    public ImageItem(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }
}
