package removal;

/** Told once, on the main thread, that BackgroundRemover has finished the bitmap it was given. */
public interface BitmapResultListener {

    void onImageReady();
}
