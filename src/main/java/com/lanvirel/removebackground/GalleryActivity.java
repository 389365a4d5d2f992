/*
 * Shows the images this app saved under Pictures/RemoveBackground in two switchable grids, "auto
 * cutter" and "bg store", and lets the user preview, delete or share one of them. Each load method
 * clears and refills the shared `paths` list together with one bitmap list, then hands the bitmaps
 * to an adapter. A tile click records `selectedIndex` and opens the preview panel, and delete and
 * share then read `paths.get(selectedIndex)`, so the index only holds against the list loaded
 * last. From Android 10 the images are found through the media store, and below it by listing the
 * folder. On Android 13 and up, sharing writes a PNG copy through the media store and sets
 * `pendingShare`, and the copy is removed again when the activity resumes or back is pressed.
 */
package com.lanvirel.removebackground;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding.MyImagesBindingBase;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class GalleryActivity extends BaseActivity {

    public ImageView previewImage;
    public ImageView deleteButton, shareButton;
    /**
     * Either "auto" or "bg", set by the two tab buttons. Delete and share read it to decide which
     * grid to reload and which adapter to notify.
     */
    public String mode = "auto";
    public Animation gridAnimation;
    public RelativeLayout myImageDatabase, deleteLayout;
    public Button autoCutterButton, bgStoreButton;
    public GridView autoCutterGrid, bgStoreGrid;
    /**
     * Position of the last tapped tile, set by both adapters. It indexes `paths`, which lines up
     * with the tab's bitmap list because the load methods add to both in the same step.
     */
    public int selectedIndex,screenWidth,screenHeight;
    /**
     * `paths` holds the absolute file paths of the tab currently shown, and each load method
     * clears and refills it. `removeBackgroundPaths` holds the share copies found by
     * loadRemoveBackgroundImages and is never read by the grids.
     */
    public ArrayList<String> paths,removeBackgroundPaths;
    public Bitmap selectedBitmap;
    /**
     * Set just before the share chooser opens on Android 13 and up, and cleared by onResume or
     * onBackPressed once the shared copy has been removed.
     */
    public boolean pendingShare = false;
    /**
     * Written on the share worker thread and then read inside the Runnable that the same thread
     * posts to the UI thread, so the UI step sees the final value.
     */
    public Uri savedImageUri;
    public AutoCutterAdapter autoCutterAdapter;
    public BgStoreAdapter bgStoreAdapter;
    public TextView autoCutterEmptyText,bgStoreEmptyText;
    /**
     * These lists are handed to the adapters by reference, so a reload that clears and refills
     * them changes what the current adapter shows once it is notified.
     */
    public ArrayList<Bitmap> autoCutterBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> removeBackgroundBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> bgStoreBitmaps = new ArrayList<>();
    public MyImagesBindingBase binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated without a parent and set as the content view right away, because
        // every findViewById call below looks up views in that layout.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_gallery, null, false);
        setContentView(binding.getRoot());
        // Asks the runtime to finalize and collect garbage before the grid decodes full-size
        // bitmaps. These calls are only requests and do not guarantee that memory is freed.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        paths = new ArrayList<>();
        removeBackgroundPaths = new ArrayList<>();
        autoCutterButton = findViewById(R.id.autoCutter);
        bgStoreButton = findViewById(R.id.bgStore);
        myImageDatabase = findViewById(R.id.myimagedatabase);
        autoCutterEmptyText = findViewById(R.id.noimagestext_autocutter);
        bgStoreEmptyText = findViewById(R.id.noimagestext_bgstore);
        deleteLayout = findViewById(R.id.delete_layout);
        // Both empty messages start hidden. Each load method shows the message for its own tab
        // when nothing is found and hides the other tab's message.
        autoCutterEmptyText.setVisibility(View.INVISIBLE);
        bgStoreEmptyText.setVisibility(View.INVISIBLE);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RelativeLayout databaseimagelayout = findViewById(R.id.databaseimage);
        deleteButton = findViewById(R.id.deleteimagedb);
        shareButton = findViewById(R.id.shareimagedb);
        ImageView backButtonPreview = findViewById(R.id.backimage);
        backButtonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myImageDatabase.setVisibility(View.INVISIBLE);
            }
        });
        previewImage = findViewById(R.id.imagesharedelete);
        bgStoreGrid = findViewById(R.id.bgstore_gridview);
        autoCutterGrid = findViewById(R.id.autocutter_gridview);
        // The screen size sets the tile size in the adapters: a fifth of the height by a third of
        // the width, so a 1080×2400 screen gives tiles 480 high and 360 wide.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each item fades in 0.2 of the animation's length after its neighbour in the column and
        // row. A new controller is attached every time a tab is chosen so the entrance plays
        // again.
        gridAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.gridviewanimation);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(gridAnimation, .2f, .2f);
        autoCutterGrid.setLayoutAnimation(controller);
        // The activity opens on the auto cutter tab, so that tab is loaded and highlighted and the
        // bg store grid is hidden.
        loadAutoCutterImages();
        autoCutterButton.setTextColor(getResources().getColor(R.color.selected_color));
        bgStoreButton.setTextColor(getResources().getColor(R.color.black));
        bgStoreGrid.setVisibility(View.GONE);
        autoCutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.gridviewanimation);
                GridLayoutAnimationController controller = new GridLayoutAnimationController(gridAnimation, .2f, .2f);
                autoCutterGrid.setLayoutAnimation(controller);
                // Switching tabs changes `mode` before reloading, because the later delete and
                // share handlers rely on it to pick the matching reload and adapter.
                mode = "auto";
                bgStoreGrid.setVisibility(View.GONE);
                autoCutterGrid.setVisibility(View.VISIBLE);
                autoCutterButton.setTextColor(getResources().getColor(R.color.selected_color));
                bgStoreButton.setTextColor(getResources().getColor(R.color.black));
                loadAutoCutterImages();
            }
        });
        bgStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.gridviewanimation);
                GridLayoutAnimationController controller = new GridLayoutAnimationController(gridAnimation, .2f, .2f);
                bgStoreGrid.setLayoutAnimation(controller);
                mode = "bg";
                autoCutterGrid.setVisibility(View.GONE);
                bgStoreGrid.setVisibility(View.VISIBLE);
                bgStoreButton.setTextColor(getResources().getColor(R.color.selected_color));
                autoCutterButton.setTextColor(getResources().getColor(R.color.black));
                loadBgStoreImages();
            }
        });
        // Confirms deletion of the previewed image. From Android 10 the deletion goes through the
        // media store row of the file. Below it the file is deleted directly and its path is
        // rescanned so the media store drops its row.
        findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Used below Android 10 only. After the reload, an unchanged count means the file
                // is still there. For example, 5 images that reload as 4 mean the delete worked,
                // and 5 again gives the toast.
                int pathCountBefore = paths.size();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // This also removes one leftover share copy. It clears only
                    // `removeBackgroundPaths`, so `paths` and `selectedIndex` still point at the
                    // chosen image.
                    loadRemoveBackgroundImages();
                    File file = new File(paths.get(selectedIndex));
                    if (file.exists()) {
                        deleteMediaFile(file);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // A plain path parsed as a URI keeps the whole path as its path part, so
                        // getPath gives back the file path used for both the delete and the
                        // rescan.
                        savedImageUri = Uri.parse(paths.get(selectedIndex));
                        File file = new File(savedImageUri.getPath());
                        String path = savedImageUri.getPath();
                        if (file.exists()) {
                            file.delete();
                            MediaScannerConnection.scanFile(GalleryActivity.this.getApplicationContext(), new String[]{path}, null, null);
                        }
                    } else {
                        File file = new File(paths.get(selectedIndex));
                        if (file.exists()) {
                            deleteMediaFile(file);
                        }
                    }
                }


                // The tab is reloaded so that `paths` and the bitmap list drop the deleted entry
                // before the adapter is notified.
                if (mode.equals("bg")) {
                    loadBgStoreImages();
                } else {
                    loadAutoCutterImages();
                }
                // From Android 10 there is no count check here, because deleteMediaFile shows its
                // own toast when the resolver refuses the delete.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (pathCountBefore == paths.size()) {
                        Toast.makeText(GalleryActivity.this, "Image File can not be deleted", Toast.LENGTH_SHORT).show();
                    }
                }

                // Both panels are closed. The adapter shares the bitmap list that the reload just
                // refilled, so notifying it redraws the grid from that list.
                myImageDatabase.setVisibility(View.INVISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                if (mode.equals("bg")) {
                    bgStoreAdapter.notifyDataSetChanged();
                } else {
                    autoCutterAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling hides only the confirmation panel and leaves the preview open on the
                // same image.
                deleteLayout.setVisibility(View.INVISIBLE);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteLayout.setVisibility(View.VISIBLE);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The button is disabled so repeated taps cannot start several shares. onResume
                // and onWindowFocusChanged enable it again.
                shareButton.setClickable(false);
                // On Android 13 and up, the decode and the PNG write run on a worker thread so the
                // UI thread is not blocked. The result is handed back through runOnUiThread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String removeBackgroundUri = paths.get(selectedIndex);
                            Uri newPath = Uri.parse("file://" + Uri.parse(removeBackgroundUri));
                            InputStream inputStream = null;
                            try {
                                inputStream = getContentResolver().openInputStream(newPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            // A file that can't be read gives no bitmap, so no copy is made and
                            // the UI step below shows the not-found toast.
                            if (bitmap == null) {
                                savedImageUri = null;
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContentResolver contentResolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                Random random = new Random();
                                int number = random.nextInt(1000);
                                // With this name and relative path, the copy's stored path on
                                // primary storage ends in
                                // Pictures/RemoveBackground/removebackground.png. That path
                                // contains the prefix loadRemoveBackgroundImages searches for,
                                // which is how the copy is found and removed later.
                                String imageName = "removebackground" + ".png";
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "RemoveBackground");
                                // Creates the media store row that receives the copy. The insert
                                // returns null when it fails.
                                Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                // This stays null when the insert fails, and is cleared when the
                                // write fails. The UI step below then shows the not-found toast
                                // instead of opening the chooser.
                                savedImageUri = imageUri;
                                try {
                                    Objects.requireNonNull(imageUri);
                                    // PNG is lossless, so the quality of 100 has no effect on the
                                    // output. If openOutputStream returned null, compress throws a
                                    // NullPointerException, which the catch turns into a cleared
                                    // `savedImageUri`.
                                    FileOutputStream fos = (FileOutputStream) contentResolver.openOutputStream(imageUri);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    Objects.requireNonNull(fos);
                                    fos.close();
                                } catch (IOException | NullPointerException e) {
                                    e.printStackTrace();
                                    savedImageUri = null;
                                }
                                System.out.println("#### savedImageUri >Q " + savedImageUri);
                            } else {
                                File file = new File(Environment.getExternalStorageDirectory() + "/RemoveBackground/removebackground");
                                if (file.exists()) {
                                } else {
                                    file.mkdirs();
                                }
                                Random random = new Random();
                                int number = random.nextInt(1000);
                                File pictureImage = new File(file, String.format("%s_%d." + "png", "removebackground", 100));

                                try {
                                    FileOutputStream out = new FileOutputStream(pictureImage);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (Exception ignored) {

                                }
                                ContentValues values = new ContentValues(3);
                                values.put(MediaStore.Images.ImageColumns.TITLE, "removebackground");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                values.put(MediaStore.Images.ImageColumns.DATA, pictureImage.getAbsolutePath());
                                savedImageUri = Uri.fromFile(pictureImage.getAbsoluteFile());
                                GalleryActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                System.out.println("#### savedImageUri <Q " + savedImageUri);
                            }
                            // The chooser and the toast must be shown from the UI thread, so the
                            // outcome of the worker is posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (savedImageUri != null) {
                                        // The flag is set before the chooser starts, so the
                                        // onResume that follows the user's return removes the
                                        // copy.
                                        pendingShare = true;
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        // Intent extras are keyed, so the second EXTRA_TEXT value
                                        // replaces the first and is the one sent.
                                        intent.putExtra(Intent.EXTRA_STREAM, savedImageUri);
                                        intent.putExtra(Intent.EXTRA_TEXT, "RemoveBackground App");
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Created by RemoveBackground App");
                                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanvirel.removebackground");
                                        // The grant flags let the app the user picks open the
                                        // content URI of the copy without holding a storage
                                        // permission of its own.
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.setType("image/*");
                                        startActivity(Intent.createChooser(intent, "Share Image"));
                                    } else {
                                        // When no copy could be made, the tab is reloaded and both
                                        // panels are closed, the same way the delete handler
                                        // finishes.
                                        Toast.makeText(GalleryActivity.this, "Image is not found in gallery to share", Toast.LENGTH_SHORT).show();
                                        if (mode.equals("bg")) loadBgStoreImages(); else loadAutoCutterImages();
                                        myImageDatabase.setVisibility(View.INVISIBLE);
                                        deleteLayout.setVisibility(View.INVISIBLE);
                                        if (mode.equals("bg")) {
                                            bgStoreAdapter.notifyDataSetChanged();
                                        } else {
                                            autoCutterAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // Below 33 no copy is made. The original file is shared through the content
                    // URI of its media store row, and both branches build it the same way.
                    int pathCountBefore = paths.size();
                   Uri photoLocationUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        File file = new File(paths.get(selectedIndex));
                        if (file.exists()) {
                            // Both version branches ask the media store for the file's row, and a
                            // file with no matching row leaves the URI null, which leads to the
                            // not-found path below.
                            photoLocationUri = mediaUriOf(file);
                        }
                    } else {
                        System.out.println("############@######@#" + paths.get(selectedIndex));
                        File file = new File(paths.get(selectedIndex));
                        if (file.exists()) {
                            photoLocationUri = mediaUriOf(file);
                        }
                    }
                    if (photoLocationUri != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, photoLocationUri);
                        intent.putExtra(Intent.EXTRA_TEXT, "RemoveBackground App");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Created by RemoveBackground App");
                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanvirel.removebackground");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setType("image/*");
                        // The chooser wraps the send intent, so the user picks the target app each
                        // time.
                        startActivity(Intent.createChooser(intent, "Share Image"));
                    } else {
                        Toast.makeText(GalleryActivity.this, "Image is not found in gallery to share", Toast.LENGTH_SHORT).show();
                        // The current tab is reloaded so a file that no longer exists drops out of
                        // the grid before the panels close.
                        if (mode.equals("bg")) loadBgStoreImages(); else loadAutoCutterImages();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (pathCountBefore == paths.size()) {
                                Toast.makeText(GalleryActivity.this, "Image File can not be deleted", Toast.LENGTH_SHORT).show();
                            }
                        }
                        myImageDatabase.setVisibility(View.INVISIBLE);
                        deleteLayout.setVisibility(View.INVISIBLE);
                        if (mode.equals("bg")) {
                            bgStoreAdapter.notifyDataSetChanged();
                        } else {
                            autoCutterAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        });

    }

    @Override
    public final void onDestroy() {
        // The selected bitmap is recycled here because the preview no longer needs it once the
        // activity is gone.
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        // The lists are cleared so the bitmaps they hold can be collected, then the runtime is
        // asked to finalize and collect.
        paths.clear();
        removeBackgroundPaths.clear();
        removeBackgroundBitmaps.clear();
        autoCutterBitmaps.clear();
        bgStoreBitmaps.clear();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            // deleteRecursively removes the whole app cache directory, the directory itself
            // included. Any exception is ignored so that the rest of the teardown and
            // super.onDestroy still run.
            File dir = getCacheDir();
            deleteRecursively(dir);
        } catch (Exception ignored) {
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }


    /**
     * Rebuilds `autoCutterBitmaps` and `paths` for the auto cutter tab. From Android 10 the
     * matching paths come from the media store, and each one is then decoded through its content
     * URI. Below Android 10 the folder is listed directly and each file is decoded.
     */
    public final void loadAutoCutterImages() {
        autoCutterBitmaps.clear();
        paths.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String absolutePathOfImage;
            String imagePath = "/storage/emulated/0/Pictures/RemoveBackground/autocutter";
            System.out.println("#### imagePath all " + imagePath);
            ArrayList<String> found = new ArrayList<>();
            // The query has no selection and returns the stored path of every image. The folder
            // filter is applied in Java below.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                System.out.println("#### absolutePathOfImage all " + absolutePathOfImage);
                // The match is a substring test, not a prefix test. A path such as
                // .../RemoveBackground/autocutter2/a.png also contains the folder string and is
                // kept.
                if (absolutePathOfImage.trim().contains(imagePath)) {
                    if (new File(absolutePathOfImage).exists()) {
                        found.add(absolutePathOfImage);
                    }
                    System.out.println("#### absolutePathOfImage true " + absolutePathOfImage);
                }
            }
            cursor.close();

            // Each path is mapped back to its row id by an exact match on the stored path, because
            // the image is read through its content URI and not as a file.
            for (int i = 0; i < found.size(); i++) {
                String[] projection = {MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + " = ?";
                String[] selectionArgs = {new File(found.get(i)).getAbsolutePath()};
                Cursor imageCursor = GalleryActivity.this.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                if (imageCursor.moveToFirst()) {
                    int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    long imageId = imageCursor.getLong(columnIndex);
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    InputStream inputStream = null;
                    try {
                        inputStream = GalleryActivity.this.getContentResolver().openInputStream(imageUri);
                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    }
                    // Entries whose stream can't be opened are skipped for both lists, so `paths`
                    // and the bitmap list keep the same length and order.
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        autoCutterBitmaps.add(bitmap);
                        paths.add(found.get(i));
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                imageCursor.close();
            }
            // When the list is empty only the message is shown. Any adapter already on the grid
            // still holds this same cleared list.
            if (autoCutterBitmaps.size() <= 0) {
                autoCutterEmptyText.setVisibility(View.VISIBLE);
            } else {
                // A new adapter is set on every successful load, with tiles a fifth of the screen
                // height by a third of its width.
                autoCutterAdapter = new AutoCutterAdapter(GalleryActivity.this, autoCutterBitmaps, screenHeight / 5, screenWidth / 3);
                autoCutterGrid.setAdapter(autoCutterAdapter);
            }
        } else {
            // Below Android 10 the folder sits at the root of external storage. listFiles returns
            // null when the folder is missing or is not a directory.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/RemoveBackground/autocutter");
            if (file.listFiles() == null) {
                autoCutterEmptyText.setVisibility(View.VISIBLE);
            } else {
                int path = file.listFiles().length;
                System.out.println("@@@@@@@@@ path " + path);
                for (int i = 0; i < path; i++) {
                    // Paths containing "Temp" are skipped. A file is added only when it decodes to
                    // a bitmap, which keeps `paths` aligned with the bitmaps.
                    if (!file.listFiles()[i].getAbsolutePath().contains("Temp")) {
                        if (file.listFiles()[i].getAbsolutePath().contains("autocutter")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.listFiles()[i].getAbsolutePath());
                            System.out.println("########## path " + file.listFiles()[i].getAbsolutePath());
                            if (bitmap != null) {
                                autoCutterBitmaps.add(bitmap);
                                paths.add(file.listFiles()[i].getAbsolutePath());
                            }
                        }
                    }
                }
                // With nothing to show, the grid is hidden and a toast appears. The early return
                // skips the last line, so the other tab's message is hidden here instead.
                if (autoCutterBitmaps.size() <= 0) {
                    autoCutterEmptyText.setVisibility(View.VISIBLE);
                    bgStoreEmptyText.setVisibility(View.GONE);
                    autoCutterGrid.setVisibility(View.GONE);
                    Toast.makeText(this, "No saved Images...", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    autoCutterAdapter = new AutoCutterAdapter(GalleryActivity.this, autoCutterBitmaps, screenHeight / 5, screenWidth / 3);
                    autoCutterGrid.setAdapter(autoCutterAdapter);
                }
            }
        }
        // Hides the bg store message so only this tab's message can be visible.
        bgStoreEmptyText.setVisibility(View.GONE);
    }

    // Finds the copy saved to the gallery for sharing and removes it from the media store
    public final void loadRemoveBackgroundImages() {
        // Both lists are cleared here. `paths` and `selectedIndex` are left alone, which lets the
        // delete handler call this before it uses them.
        removeBackgroundBitmaps.clear();
        removeBackgroundPaths.clear();

        // Below Android 13 the search is skipped and the list stays empty, so nothing is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String absolutePathOfImage;
            String imagePath = "/storage/emulated/0/Pictures/RemoveBackground/removebackground";
            System.out.println("#### imagePath all " + imagePath);
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                System.out.println("#### absolutePathOfImage all " + absolutePathOfImage);
                // Matches any image whose stored path contains the share copy's prefix, such as
                // .../Pictures/RemoveBackground/removebackground.png, as long as the file still
                // exists.
                if (absolutePathOfImage.trim().contains(imagePath)) {
                    if (new File(absolutePathOfImage).exists()) {
                        removeBackgroundPaths.add(absolutePathOfImage);
                        System.out.println("#### paths_temp  " + removeBackgroundPaths.size());
                    }
                    System.out.println("#### absolutePathOfImage true " + absolutePathOfImage);
                }
            }
            cursor.close();
        }
        // Only the first match is removed on each call. With two copies left behind, two calls are
        // needed to remove both.
        if(removeBackgroundPaths.size()!=0){
            File removeBackgroundfile = new File(removeBackgroundPaths.get(0));
            if(removeBackgroundfile.exists()){
                deleteMediaFile(removeBackgroundfile);
            }
        }

    }

    /**
     * Rebuilds `bgStoreBitmaps` and `paths` for the bg store tab, in the same way
     * loadAutoCutterImages does for its own folder. Both methods overwrite the shared `paths`
     * list, so the last one called decides what `selectedIndex` refers to.
     */
    public final void loadBgStoreImages() {
        bgStoreBitmaps.clear();
        paths.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String absolutePathOfImage;
            String imagePath = "/storage/emulated/0/Pictures/RemoveBackground/bgstore";
            System.out.println("#### imagePath all " + imagePath);
            ArrayList<String> found = new ArrayList<>();
            // Lists the stored path of every image and filters in Java below, using the same
            // substring test on the bgstore folder.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                System.out.println("#### absolutePathOfImage all " + absolutePathOfImage);
                if (absolutePathOfImage.trim().contains(imagePath)) {
                    if (new File(absolutePathOfImage).exists()) {
                        found.add(absolutePathOfImage);
                    }
                    System.out.println("#### absolutePathOfImage true " + absolutePathOfImage);
                }
            }
            cursor.close();

            // Each kept path is mapped to its row id by an exact path match and read through the
            // content URI. Entries that cannot be opened are skipped for both lists, so they stay
            // aligned.
            for (int i = 0; i < found.size(); i++) {
                String[] projection = {MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + " = ?";
                String[] selectionArgs = {new File(found.get(i)).getAbsolutePath()};
                Cursor imageCursor = GalleryActivity.this.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                if (imageCursor.moveToFirst()) {

                    int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    long imageId = imageCursor.getLong(columnIndex);
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    InputStream inputStream = null;
                    try {
                        inputStream = GalleryActivity.this.getContentResolver().openInputStream(imageUri);

                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    }

                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        bgStoreBitmaps.add(bitmap);
                        paths.add(found.get(i));
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                imageCursor.close();
            }


            // With no images the message is shown and the grid keeps whatever adapter it had,
            // which still holds this same cleared list.
            if (bgStoreBitmaps.size() <= 0) {
                bgStoreEmptyText.setVisibility(View.VISIBLE);
            } else {
                bgStoreAdapter = new BgStoreAdapter(GalleryActivity.this, bgStoreBitmaps, screenHeight / 5, screenWidth / 3);
                bgStoreGrid.setAdapter(bgStoreAdapter);
            }
        } else {
            // Below Android 10 the bgstore folder at the external storage root is listed. A null
            // listing means it is missing or is not a directory.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/RemoveBackground/bgstore");
            if (file.listFiles() == null) {
                bgStoreEmptyText.setVisibility(View.VISIBLE);
            } else {
                int path = file.listFiles().length;
                System.out.println("@@@@@@@@@ path " + path);

                for (int i = 0; i < path; i++) {
                    // Paths containing "Temp" are skipped. Only files that decode are added, so
                    // `paths` and `bgStoreBitmaps` grow together.
                    if (!file.listFiles()[i].getAbsolutePath().contains("Temp")) {
                        if (file.listFiles()[i].getAbsolutePath().contains("bgstore")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.listFiles()[i].getAbsolutePath());
                            System.out.println("########## path " + file.listFiles()[i].getAbsolutePath());
                            if (bitmap != null) {
                                bgStoreBitmaps.add(bitmap);
                                paths.add(file.listFiles()[i].getAbsolutePath());

                            }
                        }
                    }
                }
                // Hides the grid, toasts, and returns early, so the auto cutter message is hidden
                // here instead of on the last line.
                if (bgStoreBitmaps.size() <= 0) {
                    bgStoreEmptyText.setVisibility(View.VISIBLE);
                    autoCutterEmptyText.setVisibility(View.GONE);
                    bgStoreGrid.setVisibility(View.GONE);
                    Toast.makeText(this, "No saved Images...", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    bgStoreAdapter = new BgStoreAdapter(GalleryActivity.this, bgStoreBitmaps, screenHeight / 5, screenWidth / 3);
                    bgStoreGrid.setAdapter(bgStoreAdapter);
                }
            }
        }
        // Hides the auto cutter message so only this tab's message can be visible.
        autoCutterEmptyText.setVisibility(View.GONE);
    }

    /**
     * Grid adapter for the bg store tab. As an inner class, its tile click writes the activity's
     * selection fields and opens the preview directly.
     */
    public final class BgStoreAdapter extends BaseAdapter {
        public GalleryActivity activity;
        public ArrayList<Bitmap> bitmaps;
        public int itemHeight, itemWidth;

        public BgStoreAdapter(GalleryActivity mainActivity, ArrayList<Bitmap> images, int height, int width) {
            this.activity = mainActivity;
            this.itemHeight = height;
            this.itemWidth = width;
            // The list passed in is the activity's own `bgStoreBitmaps`, so a reload that refills
            // it is shown once notifyDataSetChanged is called.
            this.bitmaps = images;
            System.out.println("phoyoimage" + bitmaps);
        }

        public final int getCount() {
            return bitmaps.size();
        }

        public final Object getItem(int i) {
            return bitmaps;
        }

        public final long getItemId(int i) {
            return (long) i;
        }

        public final View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled tile is reused when the grid supplies one. Only a new tile is inflated.
            if (view == null) {
                view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myimagelayout, viewGroup, false);
            }
            final ImageView imageView = (ImageView) view.findViewById(R.id.stickerimageviewlist);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.stickerrelative);
            // Both the frame and the image are resized on every bind, so a reused tile always gets
            // the size passed in when the adapter was built.
            relativeLayout.getLayoutParams().height = this.itemHeight;
            relativeLayout.getLayoutParams().width = this.itemWidth;
            imageView.getLayoutParams().height = this.itemHeight;
            imageView.getLayoutParams().width = this.itemWidth;


            // Glide loads the in-memory bitmap into the tile's image view.
            Glide.with(activity).load(bitmaps.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myImageDatabase.setVisibility(View.VISIBLE);
                    // Position `i` is stored as the selection. It matches `paths` because the load
                    // method filled both lists in the same order.
                    selectedBitmap = bitmaps.get(i);
                    selectedIndex = i;
                    System.out.println("@@@@@@@@@@ value "+selectedIndex);
                    previewImage.setImageBitmap(selectedBitmap);
                }
            });
            return view;
        }
    }

    /**
     * Grid adapter for the auto cutter tab. It has the same tile layout, sizing and click
     * behaviour as BgStoreAdapter but is backed by `autoCutterBitmaps`.
     */
    public final class AutoCutterAdapter extends BaseAdapter {
        public GalleryActivity activity;
        public ArrayList<Bitmap> bitmaps;
        public int itemHeight, itemWidth;

        public AutoCutterAdapter(GalleryActivity mainActivity, ArrayList<Bitmap> images, int height, int width) {
            this.activity = mainActivity;
            this.itemHeight = height;
            this.itemWidth = width;
            // Keeps the activity's `autoCutterBitmaps` list itself, so a refill by
            // loadAutoCutterImages shows up after a notify.
            this.bitmaps = images;
            System.out.println("phoyoimage" + bitmaps);
        }

        public final int getCount() {
            return bitmaps.size();
        }

        public final Object getItem(int i) {
            return bitmaps;
        }

        public final long getItemId(int i) {
            return (long) i;
        }

        public final View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myimagelayout, viewGroup, false);
            }
            final ImageView imageView = (ImageView) view.findViewById(R.id.stickerimageviewlist);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.stickerrelative);
            // Each bind applies the fixed tile size to both the frame and the image, so a reused
            // view gets the same size.
            relativeLayout.getLayoutParams().height = this.itemHeight;
            relativeLayout.getLayoutParams().width = this.itemWidth;
            imageView.getLayoutParams().height = this.itemHeight;
            imageView.getLayoutParams().width = this.itemWidth;


            Glide.with(activity).load(bitmaps.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myImageDatabase.setVisibility(View.VISIBLE);
                    // The tapped position becomes the selection that the delete and share handlers
                    // index `paths` with.
                    selectedBitmap = bitmaps.get(i);
                    selectedIndex = i;
                    System.out.println("@@@@@@@@@@ value "+selectedIndex);
                    previewImage.setImageBitmap(selectedBitmap);
                }
            });
            return view;
        }
    }

    /**
     * Removes an image from the media store by finding the row whose stored path equals the file's
     * absolute path and deleting it through its content URI. When no row matches, nothing happens
     * and no message is shown.
     */
    public final void deleteMediaFile(File file) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        Cursor imageCursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (imageCursor.moveToFirst()) {
            int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long imageId = imageCursor.getLong(columnIndex);
             Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            try {
                // If the resolver refuses the delete, for example with a security exception, the
                // exception is caught and shown as a toast instead of ending the activity.
                getContentResolver().delete(imageUri, null, null);
            } catch (Exception e) {
                Toast.makeText(GalleryActivity.this, "Image File can not be deleted", Toast.LENGTH_SHORT).show();
            }
        }
        imageCursor.close();
    }

    /**
     * The content URI of the media store row whose stored path equals this file's absolute path,
     * or null if no row matches. Android 7 and up refuse a file URI in a share.
     */
    public final Uri mediaUriOf(File file) {
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null);
        // The projection holds only _ID, so column 0 is the row id. For example, id 42 gives
        // EXTERNAL_CONTENT_URI with /42 appended.
        Uri imageUri = imageCursor.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCursor.getLong(0)) : null;
        imageCursor.close();
        return imageUri;
    }

    /**
     * Deletes depth first and returns at the first failure, so anything not yet visited is left in
     * place. The directory itself is removed last. A null or missing file gives false.
     */
    public final boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        // When a share is pending on Android 13 and up, the copy is removed before back is
        // handled.
        if (pendingShare) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                loadRemoveBackgroundImages();
                pendingShare = false;
            }
        }
        // Back first closes an open preview and only leaves the activity when no preview is shown.
        if (myImageDatabase.getVisibility() == View.VISIBLE) {
            myImageDatabase.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables the share button that the share handler disabled, since returning from the
        // chooser resumes the activity.
        shareButton.setClickable(true);
        // Removes the share copy after the user comes back, so the copy exists only while the
        // chooser or the receiving app is in front.
        if (pendingShare) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                loadRemoveBackgroundImages();
                pendingShare = false;
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Also re-enables sharing when focus comes back without a resume, such as when the chooser
        // dialog is dismissed.
        shareButton.setClickable(true);
    }
}
