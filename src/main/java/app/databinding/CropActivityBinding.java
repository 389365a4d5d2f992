/*
 * Binds the crop screen's layout to typed view fields and tracks whether a binding pass is still
 * pending. The public constructor first runs mapBindings, which fills a 40-slot array with the
 * views whose ids appear in sViewsWithIds. The private constructor then casts fifteen of those
 * slots into the fields declared by CropBinding. Construction marks the binding dirty and calls
 * requestRebind, and executeBindings only clears that mark, so hasPendingBindings reports true
 * until that pass has run. The id-to-slot table is static, filled once when the class loads and
 * shared by every instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvirel.removebackground.R;
import com.google.android.gms.ads.AdView;

public final class CropActivityBinding extends CropBinding {

    /**
     * Maps each layout view id to its slot in the bindings array; slots run 1 to 39, and slot 0
     * has no entry in the table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor lowers it to 1 and executeBindings to 0, and any
     * nonzero value means a pass is pending.
     */
    public long dirtyFlags = -1L;
    public CropActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is evaluated as an argument before the delegating call, so the array is
        // ready when the private constructor starts and cannot depend on instance state.
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }
    private CropActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow CropBinding's parameter order. For example,
        // R.id.camerabutton maps to slot 24, so bindings[24] is the third view argument and ends
        // up in cameraButton.
        super(bindingComponent, root, (android.widget.RelativeLayout) bindings[29]
                , (com.theartofdev.edmodo.cropper.CropImageView) bindings[35]
                , (android.widget.ImageButton) bindings[24]
                , (androidx.viewpager.widget.ViewPager) bindings[38]
                , (android.widget.ImageButton) bindings[28]
                , (android.widget.Button) bindings[34]
                , (android.widget.Button) bindings[31]
                , (android.widget.ImageButton) bindings[26]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[33]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.Button) bindings[32]
                , (android.widget.Button) bindings[39]
                , (android.widget.RelativeLayout) bindings[36]
        );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Slot 0's plain tag is cleared first, then the binding is stored under the
        // R.id.dataBinding key, so code holding only the root view can reach this object.
        root.setTag(R.id.dataBinding, this);
        // The flag is written under the instance lock so that hasPendingBindings, which reads it
        // under the same lock, sees the value from any thread.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules the binding pass, which here does nothing but reset dirtyFlags.
        requestRebind();
    }
    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // Forty slots cover indices 0 through 39; an id mapped to 40 or higher would need a larger
        // array.
        Object[] bindings = new Object[40];
        ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
        // Views that no field keeps are still checked against their expected types.
        LinearLayout headerLayout = (LinearLayout) bindings[30];
        // Together with the fifteen slots passed to CropBinding and slot 0, these twenty-four
        // locals cover all 40 entries, so each mapped view is type-checked once.
        ImageButton appId1Button = (ImageButton) bindings[15];
        ImageButton appId2Button = (ImageButton) bindings[17];
        ImageButton appId3Button = (ImageButton) bindings[19];
        TextView appName1Text = (TextView) bindings[16];
        TextView appName2Text = (TextView) bindings[18];
        TextView appName3Text = (TextView) bindings[20];
        LinearLayout appLayout = (LinearLayout) bindings[14];
        TextView appNameText = (TextView) bindings[1];
        ImageButton autoCutterButton = (ImageButton) bindings[8];
        AdView bannerAd = (AdView) bindings[5];
        RelativeLayout bannerLayout = (RelativeLayout) bindings[3];
        ImageButton bgStoreButton = (ImageButton) bindings[10];
        LinearLayout buttonLayout = (LinearLayout) bindings[7];
        LinearLayout buttonLayout2 = (LinearLayout) bindings[23];
        RelativeLayout camGalleryLayout = (RelativeLayout) bindings[6];
        TextView cameraText = (TextView) bindings[25];
        TextView freeAppsText = (TextView) bindings[13];
        ImageButton galleryShortcutButton = (ImageButton) bindings[11];
        TextView galleryText = (TextView) bindings[27];
        LinearLayout helpScreen = (LinearLayout) bindings[37];
        TextView moreAppsText = (TextView) bindings[12];
        TextView selectImageText = (TextView) bindings[22];
        TextView secondaryText = (TextView) bindings[4];
        // Slots stay null where the layout has no view with a mapped id; casting null succeeds, so
        // such a view only shows up as a null field.
        return bindings;
    }
    @Override
    public final void executeBindings() {
        // No view is updated here; clearing the flag is the whole pass.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    static {
        // Runs once at class initialisation, after sViewsWithIds is created by its declaration, so
        // the table is complete before any constructor calls mapBindings.
        sViewsWithIds.put(R.id.appname, 1);
        sViewsWithIds.put(R.id.privacy_policy, 2);
        sViewsWithIds.put(R.id.bannerLayout, 3);
        sViewsWithIds.put(R.id.text2, 4);
        sViewsWithIds.put(R.id.bannerAd, 5);
        sViewsWithIds.put(R.id.cam_gallery_layout, 6);
        sViewsWithIds.put(R.id.buttonLayout, 7);
        sViewsWithIds.put(R.id.auto_cutter, 8);
        sViewsWithIds.put(R.id.my_gallery, 9);
        sViewsWithIds.put(R.id.bgStore, 10);
        sViewsWithIds.put(R.id.gallery, 11);
        sViewsWithIds.put(R.id.moreapps_text, 12);
        sViewsWithIds.put(R.id.freeapps, 13);
        sViewsWithIds.put(R.id.applayout, 14);
        sViewsWithIds.put(R.id.app_id1, 15);
        sViewsWithIds.put(R.id.app_name1, 16);
        sViewsWithIds.put(R.id.app_id2, 17);
        sViewsWithIds.put(R.id.app_name2, 18);
        sViewsWithIds.put(R.id.app_id3, 19);
        sViewsWithIds.put(R.id.app_name3, 20);
        sViewsWithIds.put(R.id.selectimageoptionlayout, 21);
        sViewsWithIds.put(R.id.selectimagetext, 22);
        sViewsWithIds.put(R.id.buttonLayout2, 23);
        sViewsWithIds.put(R.id.camerabutton, 24);
        sViewsWithIds.put(R.id.camera_text, 25);
        sViewsWithIds.put(R.id.gallerybutton, 26);
        sViewsWithIds.put(R.id.gallery_text, 27);
        sViewsWithIds.put(R.id.close_options, 28);
        sViewsWithIds.put(R.id.Crop_Activity, 29);
        sViewsWithIds.put(R.id.Header_Layout, 30);
        sViewsWithIds.put(R.id.free_size, 31);
        sViewsWithIds.put(R.id.square, 32);
        sViewsWithIds.put(R.id.rotate, 33);
        sViewsWithIds.put(R.id.done, 34);
        sViewsWithIds.put(R.id.CropImageView, 35);
        sViewsWithIds.put(R.id.viewpagerParent, 36);
        sViewsWithIds.put(R.id.help_screen, 37);
        sViewsWithIds.put(R.id.cardViewPager, 38);
        // Highest index in the table, which fixes the array size of 40 in mapBindings.
        sViewsWithIds.put(R.id.startapp, 39);
    }
}
