package removal;

/**
 * Told once, on the main thread, that BackgroundRemover has finished the bitmap it was given.
 * ImageEraser and ImageEraser22 take the call as onImageReady, BgPortraitActivity as
 * onProcessingFinished.
 */
public interface BitmapResultListener {

    default void onImageReady() {
        onProcessingFinished();
    }

    default void onProcessingFinished() {
    }
}
