/*
 * Binds the eraser editor's layout to typed view fields and tracks whether a binding pass is
 * pending. The public constructor runs mapBindings, which fills a 47-slot array with the views
 * whose ids appear in sViewsWithIds. The private constructor passes thirty-three of those slots,
 * each cast to its view type, to the superclass constructor. Fourteen further slots are only cast,
 * to check their types. Construction marks the binding dirty and requests a rebind, and
 * executeBindings just clears the mark, which turns hasPendingBindings false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvirel.removebackground.R;
import com.google.android.gms.ads.AdView;

/**
 * Follows the same steps as CropActivityBinding, but against EraserBindingAlt's constructor and a
 * larger table of 46 ids.
 */
public final class EraserEditorBinding extends EraserBindingAlt {

    /**
     * Static lookup from view id to a slot index from 1 to 46, shared by all instances and read
     * during mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set until the constructor lowers it to 1; executeBindings brings it to 0.
     */
    public long dirtyFlags = -1L;
    public EraserEditorBinding(DataBindingComponent bindingComponent, View root) {
        // The array is built before the private constructor runs, since arguments are evaluated
        // ahead of the this() call.
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }
    private EraserEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments must line up with EraserBindingAlt's parameter order. For example,
        // R.id.eraser maps to slot 4, so bindings[4], cast to ImageButton, is the sixth view
        // argument. The four SeekBars go in slot order 25, 22, 31, 28, which is brush, offset,
        // smoothness, threshold.
        super(bindingComponent, root, (android.widget.ImageButton) bindings[11]
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ImageButton) bindings[36]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.widget.FrameLayout) bindings[35]
                , (android.widget.FrameLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.Button) bindings[43]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageButton) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.SeekBar) bindings[25]
                , (android.widget.SeekBar) bindings[22]
                , (android.widget.SeekBar) bindings[31]
                , (android.widget.SeekBar) bindings[28]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.ImageButton) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageButton) bindings[32]
                , (android.widget.Button) bindings[42]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        // containerLayout is an inherited field filled by the super call; its plain tag is cleared
        // before the binding is attached to the root under R.id.dataBinding.
        this.containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Written under the instance lock to match the locked read in hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Queues the binding pass that resets dirtyFlags to 0.
        requestRebind();
    }
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 47 slots hold indices 0 to 46; an id mapped above 46 would require a larger array.
        Object[] bindings = new Object[47];
        ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
        // Views that no field keeps are still checked against their expected types.
        TextView adText = (TextView) bindings[12];
        // These fourteen locals plus the thirty-three constructor slots account for all 47
        // entries, slot 0 included.
        LottieAnimationView animationView2 = (LottieAnimationView) bindings[46];
        TextView bannerAdText = (TextView) bindings[38];
        AdView bannerAd = (AdView) bindings[39];
        RelativeLayout brushLayout = (RelativeLayout) bindings[23];
        RelativeLayout exitButtons = (RelativeLayout) bindings[41];
        TextView fullscreenAdButton = (TextView) bindings[45];
        TextView infoText = (TextView) bindings[40];
        RelativeLayout offsetLayout = (RelativeLayout) bindings[20];
        TextView seekBrushText = (TextView) bindings[24];
        TextView seekOffsetText = (TextView) bindings[21];
        TextView seekSmoothText = (TextView) bindings[30];
        TextView seekThresholdText = (TextView) bindings[27];
        TextView viewImageText = (TextView) bindings[33];
        // Slots with no matching view stay null; casting null succeeds, so a missing view only
        // appears later as a null reference.
        return bindings;
    }
    @Override
    public final void executeBindings() {
        // No view is updated; resetting the flag is the entire pass.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and the constructor's 1 both read as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    static {
        // Runs once when the class is initialised, after sViewsWithIds is created, so the table is
        // full before mapBindings can read it; slot 0 has no entry.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.eraser, 4);
        sViewsWithIds.put(R.id.eraser_text, 5);
        sViewsWithIds.put(R.id.repair, 6);
        sViewsWithIds.put(R.id.repair_text, 7);
        sViewsWithIds.put(R.id.zoom, 8);
        sViewsWithIds.put(R.id.zoom_text, 9);
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.ad, 11);
        sViewsWithIds.put(R.id.ad_text, 12);
        sViewsWithIds.put(R.id.undo, 13);
        sViewsWithIds.put(R.id.undo_text, 14);
        sViewsWithIds.put(R.id.redo, 15);
        sViewsWithIds.put(R.id.redo_text, 16);
        sViewsWithIds.put(R.id.saveButton, 17);
        sViewsWithIds.put(R.id.saveText, 18);
        sViewsWithIds.put(R.id.brush_offset_layout, 19);
        sViewsWithIds.put(R.id.offset_layout, 20);
        sViewsWithIds.put(R.id.seek_offset_text, 21);
        sViewsWithIds.put(R.id.seek_offset, 22);
        sViewsWithIds.put(R.id.brush_layout, 23);
        sViewsWithIds.put(R.id.seek_brush_text, 24);
        sViewsWithIds.put(R.id.seek_brush, 25);
        sViewsWithIds.put(R.id.threshold_layout, 26);
        sViewsWithIds.put(R.id.seek_threshold_text, 27);
        sViewsWithIds.put(R.id.seek_threshold, 28);
        sViewsWithIds.put(R.id.smoothness_layout, 29);
        sViewsWithIds.put(R.id.seek_smooth_text, 30);
        sViewsWithIds.put(R.id.seek_smoothness, 31);
        sViewsWithIds.put(R.id.viewImage, 32);
        sViewsWithIds.put(R.id.viewImage_text, 33);
        sViewsWithIds.put(R.id.ad_layout, 34);
        sViewsWithIds.put(R.id.fl_adplaceholder, 35);
        sViewsWithIds.put(R.id.close_ad, 36);
        sViewsWithIds.put(R.id.exit_layout, 37);
        sViewsWithIds.put(R.id.banner_ad, 38);
        // bannerAd and banner_ad are distinct ids with their own slots: 39 holds the AdView and 38
        // a TextView.
        sViewsWithIds.put(R.id.bannerAd, 39);
        sViewsWithIds.put(R.id.info, 40);
        sViewsWithIds.put(R.id.exit_buttons, 41);
        sViewsWithIds.put(R.id.yes, 42);
        sViewsWithIds.put(R.id.no, 43);
        sViewsWithIds.put(R.id.fullscreenAd_layout, 44);
        sViewsWithIds.put(R.id.fullscreen_ad_button, 45);
        // Index 46 is the highest, matching the array size of 47 in mapBindings.
        sViewsWithIds.put(R.id.animation_view2, 46);
    }
}
