/*
 * Builds a screen that places cut-out portrait stickers over a background frame picture and saves
 * the result to shared storage. onCreate wires the buttons and loads the frame. A camera or
 * gallery pick comes back through onActivityResult, which scales the picked image and, after a
 * delay, passes it to a BackgroundRemover that has this activity as its listener. onImageReady
 * turns the cut-out into a StickerView on rootLayout, writes it as a PNG under
 * RemoveBackground/autocutter and reloads the strip of earlier cut-outs. saveImage renders
 * rootLayout into a bitmap, writes it under RemoveBackground/bgstore and opens ShareImage. Android
 * 10 and later writes through MediaStore inserts; older versions use direct file paths.
 */
package com.lanvirel.removebackground;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.ui.TrendyImagesDao;
import removal.BackgroundRemover;
import removal.BitmapResultListener;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * State shared by the click handlers, callbacks and delayed Runnables lives in public fields.
 * userBitmap, resultBitmap and screenshotBitmap hold the picked image, its cut-out and the last
 * rendered save. activeSticker, stickerCount and stickerViews track the stickers on rootLayout.
 */
public class BgPortraitActivity extends BaseActivity implements View.OnTouchListener, BitmapResultListener {
    /**
     * Static, so it is reachable without an instance, and each onCreate reassigns it. It is the
     * container that stickers are added to and that saveImage renders.
     */
    public static RelativeLayout rootLayout;
    /**
     * Sent to ShareImage as its "category" extra.
     */
    public String category = "bg";
    public Bitmap userBitmap;
    public AdView bannerAd;
    public TrendyImagesDao assetLoader;
    public ImageView frameImage;
    /**
     * onCreate overwrites this from the "categoryname" intent extra. When that extra is absent,
     * getStringExtra gives null and the keys built from it begin with "null".
     */
    public String categoryName = "bg_";
    public int categoryPosition;
    public ImageButton closeOptionsButton;
    /**
     * The one sticker in edit mode. Every path that picks a new sticker first takes the old one
     * out of edit mode.
     */
    public StickerView activeSticker;
    /**
     * addSticker increments this and each sticker's onDeleteClick decrements it. addSticker
     * refuses new stickers once it reaches 8.
     */
    public  int stickerCount =0;
    public BackgroundRemover backgroundRemover;
    public Bitmap resultBitmap;
    public ImageButton addImageButton;
    public ImageButton saveButton;
    public TextView saveButtonText;
    public ImageButton pasteImagesButton;
    public RelativeLayout selectImageOptionLayout;
    public String imageUriString;
    public ProgressDialog progressDialog;
    public TextView pasteImagesText;
    public RelativeLayout pasteRecyclerLayout;
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted to it run on
     * that thread.
     */
    public Handler handler = new Handler();
    public Bitmap screenshotBitmap;
    /**
     * File paths of the saved cut-outs. loadSavedImages clears and refills it.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<Integer> selectedIndices = new ArrayList<>();

    public RecyclerView recyclerView;
    public int screenWidth ;
    public int screenHeight ;

    public RelativeLayout exitLayout;
    public Button noButton;
    public Button yesButton;
    private Matrix matrix = new Matrix();
    public Uri savedImageUri;
    /**
     * loadSavedImages clears and refills this same list object, and the adapter built in onCreate
     * holds a reference to it.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Order of the live stickers. onTop moves a sticker to the end of this list.
     */
    public ArrayList<View> stickerViews;
    /**
     * Used in onCreate to keep 120 dp of the screen height free when the frame is scaled.
     */
    public Float density;

    /**
     * Deletes depth-first: children first, then the directory itself. It returns true only if
     * every delete succeeded and stops at the first failure, leaving the remaining entries in
     * place. Null, or a path that is neither a file nor a directory, gives false. If file.list()
     * returns null for a directory, the loop throws; the only caller, onDestroy, swallows that
     * exception.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();

            for(int i = 0; i < children.length; ++i) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }

            // Runs only after the children are gone, because File.delete fails on a non-empty
            // directory.
            return file.delete();
        } else {
            return file != null && file.isFile() ? file.delete() : false;
        }
    }

    public Button freeSizeButton,squareButton,rotateButton,doneButton;
    /**
     * The crop panel. It starts invisible, and the done button hides it again after cropping.
     */
    public RelativeLayout cropActivityLayout;
    public CropImageView cropImageView;
    @SuppressLint("WrongThread")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // loadSavedImages at the call below needs recyclerView and imagePaths assigned first,
        // because it clears imagePaths and may set an adapter on recyclerView. The adapter
        // attached afterwards replaces any adapter it set, but wraps the same bitmaps list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_portrait);
        bannerAd = findViewById(R.id.bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        selectImageOptionLayout = findViewById(R.id.selectimageoptionlayout);
        closeOptionsButton=findViewById(R.id.close_options);
        recyclerView=findViewById(R.id.pasteRecyclerview1);

        freeSizeButton=findViewById(R.id.free_size);
        squareButton=findViewById(R.id.square);
        rotateButton=findViewById(R.id.rotate);
        doneButton=findViewById(R.id.done);


        stickerViews = new ArrayList<>();
        imagePaths = new ArrayList<>();
        closeOptionsButton=findViewById(R.id.close_options);
        cropActivityLayout=findViewById(R.id.Crop_Activity);
        cropActivityLayout.setVisibility(View.INVISIBLE);
        cropImageView=findViewById(R.id.CropImageView);
        pasteRecyclerLayout=findViewById(R.id.pasteRecyclerview_layout);
        pasteImagesButton=findViewById(R.id.pasteImages);
        pasteImagesText=findViewById(R.id.pasteImages_text);
        rootLayout=findViewById(R.id.rootlayout);
        // Runs before saveButton and the other later views are looked up. It touches only
        // imagePaths, bitmaps and recyclerView.
        loadSavedImages();
        saveButton=findViewById(R.id.savebutton);
        addImageButton=findViewById(R.id.addImage);
        saveButtonText=findViewById(R.id.savebutton_text);
        ImageView imageView=findViewById(R.id.userimage);
        frameImage=findViewById(R.id.frameimage);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Wraps the shared bitmaps list, so the strip shows whatever loadSavedImages has just
        // loaded.
        ImageAdapter imageAdapter = new ImageAdapter(this, bitmaps);
        recyclerView.setAdapter(imageAdapter);
        RelativeLayout parentLayout = findViewById(R.id.parent_layout3);
        closeOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
            }
        });





        // Free size starts as the highlighted crop mode.
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each crop-mode click repaints the text colours of all four buttons so that only
                // the chosen mode stays highlighted.
                freeSizeButton.setBackgroundColor(Color.parseColor("#5a021d37"));
                squareButton.setTextColor(Color.WHITE);

                rotateButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(Color.WHITE);


                freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                // Lets the crop box take any proportion. The square button switches fixed aspect
                // ratio on instead.
                cropImageView.setFixedAspectRatio(false);
                // This local shadows the field but refers to the same view, found again by id.
                View squareButton = findViewById(R.id.square);
                squareButton.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                View freeSizeButton = findViewById(R.id.free_size);
                freeSizeButton.setBackgroundColor(Color.parseColor("#5a021d37"));


            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeSizeButton.setTextColor(Color.WHITE);

                rotateButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(Color.WHITE);


                squareButton.setTextColor(getResources().getColor(R.color.selected_color));

                cropImageView.setFixedAspectRatio(true);

                View freeSizeButton = findViewById(R.id.free_size);
                freeSizeButton.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        });
        // The highlight flashes for 200 ms, and each click turns the crop view a further 90
        // degrees.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rotateButton.setTextColor(getResources().getColor(R.color.selected_color));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rotateButton.setTextColor(Color.WHITE);
                    }
                }, 200);

                cropImageView.rotateImage(90);
                System.out.println("###################"+ userBitmap.getWidth()+" ### &&&&&&&&& "+userBitmap.getHeight());
            }
        });
        // Shows a progress dialog. After 2000 ms it asks the crop view for the cropped image,
        // closes the dialog, hides the crop panel and gives the highlight back to free size.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                squareButton.setTextColor(Color.WHITE);

                rotateButton.setTextColor(Color.WHITE);
                freeSizeButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(getResources().getColor(R.color.selected_color));
                progressDialog=ProgressDialog.show(BgPortraitActivity.this,"Please Wait","Image is Processing");

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        doneButton.setTextColor(Color.WHITE);
                        freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                        cropImageView.getCroppedImage();

                        progressDialog.dismiss();


                        cropActivityLayout.setVisibility(View.INVISIBLE);
                    }
                }, 2000);





            }
        });



        // Screen size in pixels. It bounds both the frame picture here and the picked image in
        // onActivityResult.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = getResources().getDisplayMetrics().density;

        assetLoader = new TrendyImagesDao(this);

        categoryName = getIntent().getStringExtra("categoryname");
        categoryPosition = getIntent().getIntExtra("position", 0);
        Bitmap frameImageBitmap;
        // Positions 0 and 1 come from bundled drawables named with position + 1, and later
        // positions come from stored bytes keyed with the position itself, else from the bundled
        // drawable. Example: category "bg", position 0 loads drawable "bg_1", and position 3 loads
        // key "bg_3" (or drawable "bg_4" when nothing is stored).
        if(categoryPosition >= 2 && assetLoader.getImageBytes(categoryName + "_" + categoryPosition) != null) {
            byte[] imageBytes = assetLoader.getImageBytes(categoryName + "_" + categoryPosition);
            frameImageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {

            int drawableId =getResources().getIdentifier(categoryName + "_" + (categoryPosition + 1), "drawable", getPackageName());
            frameImageBitmap = BitmapFactory.decodeResource(getResources(),drawableId);
        }
        // The frame keeps its aspect ratio and fits the screen width and the height minus 120 dp.
        // Example: a 1080×2340 screen at density 3 gives a box of 1080 by 1980 pixels (2340 −
        // 360).
        frameImageBitmap = scaleToFit(frameImageBitmap, screenWidth, (int)(screenHeight - density * 120));
        frameImage.setImageBitmap(frameImageBitmap);

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // Hidden until onBackPressed shows it as the exit confirmation.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });
        // Confirming exit deletes the direct children of Frames/Temp and then the folder, requests
        // garbage collection and finishes the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File dir = new File(Environment.getExternalStorageDirectory()+"/Frames/Temp");
                if (dir.isDirectory())
                {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++)
                    {
                        new File(dir, children[i]).delete();
                    }
                    dir.delete();


                }
                Runtime.getRuntime().runFinalization();
                Runtime.getRuntime().gc();
                System.gc();

                exitLayout.setVisibility(View.INVISIBLE);
                finish();

            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageOptionLayout.setVisibility(View.VISIBLE);

            }
        });

        // The active sticker leaves edit mode before saveImage renders rootLayout, so the render
        // shows it as it looks outside edit mode.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSaveButton();
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                saveImage(view);
            }
        });

        // The saved-images strip starts visible, so its toggle button starts highlighted.
        pasteImagesButton.setColorFilter(getResources().getColor(R.color.selected_color));
        pasteImagesText.setTextColor(getResources().getColor(R.color.selected_color));

        pasteImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the strip and keeps the button and label colours in step with its
                // visibility.
                if (pasteRecyclerLayout.getVisibility() == View.VISIBLE) {
                    pasteRecyclerLayout.setVisibility(View.INVISIBLE);
                    pasteImagesButton.setColorFilter(getResources().getColor(R.color.black));
                    pasteImagesText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    pasteRecyclerLayout.setVisibility(View.VISIBLE);
                    pasteImagesButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    pasteImagesText.setTextColor(getResources().getColor(R.color.selected_color));
                }
            }
        });



        // A touch that reaches rootLayout takes the active sticker out of edit mode. Returning
        // false leaves the event unconsumed, so other handlers still get it.
        rootLayout.setOnTouchListener(new RelativeLayout.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                return false;
            }

        });



    }


    @Override
    public final void onDestroy() {
        // Recycles the picked image and the last render, and empties parent_layout3. It then
        // deletes the whole cache directory, including the directory itself, ignoring any failure,
        // before handing over to the superclass.
        if (userBitmap!=null) {
            userBitmap.recycle();}
        if(screenshotBitmap!=null){

            screenshotBitmap.recycle();

        }
        selectedIndices.clear();

        RelativeLayout parentLayout = findViewById(R.id.parent_layout3);
        parentLayout.removeAllViewsInLayout();

        try {
            deleteRecursively(getCacheDir());
        }
        catch (Exception ignored){}
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();

    }
    @SuppressLint("Range")
    public final void loadSavedImages() {
        bitmaps.clear();
        imagePaths.clear();


        // Q is API level 29 (Android 10), the level at which onImageReady also switches to
        // MediaStore inserts with RELATIVE_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.out.println("#### imagePath all /storage/emulated/0/Pictures/RemoveBackground/autocutter");
            String[] projection = new String[] {
                    MediaStore.Images.ImageColumns.DATA
            };
            // No selection is given, so every external image row is read and filtering happens in
            // Java on the DATA path.
            final Cursor cursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                            null, null);

            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                System.out.println("#### absolutePathOfImage all "+absolutePathOfImage);

                // This is a substring test, so files in subfolders of that folder match too.
                // Example: ".../autocutter/autocutter123.png" is kept. A path is kept only if the
                // file still exists.
                if (absolutePathOfImage.trim().contains("/storage/emulated/0/Pictures/RemoveBackground/autocutter")) {
                    if (new File(absolutePathOfImage).exists()) {
                        imagePaths.add(absolutePathOfImage);
                    }
                    System.out.println("#### absolutePathOfImage true "+absolutePathOfImage);

                }
            }

            cursor.close();

            ArrayList<String> filePaths = imagePaths;
            for (int i = 0; i < filePaths.size(); i++) {
                String[] projection2 = {MediaStore.Images.Media._ID};

                String selection = MediaStore.Images.Media.DATA + " = ?";
                // A second query maps each kept path back to its _ID, so the bytes are read
                // through a content Uri from the resolver rather than by file path.
                String[] selectionArgs = {new File( filePaths.get(i)).getAbsolutePath()};
                Cursor cursor2 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection2, selection, selectionArgs, null);
                if (cursor2.moveToFirst()) {
                    long id = cursor2.getLong(cursor2.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(contentUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        bitmaps.add(bitmap);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                cursor2.close();
            }

            // Nothing found: returns and leaves the current adapter attached, without a toast or
            // hiding the strip.
            if(bitmaps.size() <= 0) {
                return;
            }
            ImageAdapter imageAdapter = new ImageAdapter(BgPortraitActivity.this, bitmaps);

            recyclerView.setAdapter(imageAdapter);
            return;

        }

        // Folder used before Android 10; onImageReady writes there too. listFiles gives null when
        // the path is missing or is not a directory, and then nothing is loaded and no toast is
        // shown.
        String path = Environment.getExternalStorageDirectory().getPath()+"/RemoveBackground/autocutter";
        File imgFile = new File(path);
        if(imgFile.listFiles()==null){
            return;
        }
        // listFiles is called again at each use below. Each call reads the directory afresh, while
        // the loop bound comes from this one call.
        int l=imgFile.listFiles().length;
        System.out.println("@@@@@@@@@ path "+l);

        for(int i=0;i<l;i++){
            // Skips any path containing "Temp" and keeps only paths that contain "autocutter".
            if(!imgFile.listFiles()[i].getAbsolutePath().contains("Temp") && imgFile.listFiles()[i].getAbsolutePath().contains("autocutter")){

                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.listFiles()[i].getAbsolutePath());
                System.out.println("########## path "+imgFile.listFiles()[i].getAbsolutePath());

                // Files that fail to decode are left out of both lists, so in this branch
                // imagePaths and bitmaps stay index-aligned.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                    imagePaths.add(imgFile.listFiles()[i].getAbsolutePath());
                }
            }
        }
        // Nothing decoded: the strip is removed from layout and a toast says so.
        if(bitmaps.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            Toast.makeText(this, "No saved Images...", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageAdapter imageAdapter = new ImageAdapter(BgPortraitActivity.this, bitmaps);

        recyclerView.setAdapter(imageAdapter);
    }


    /**
     * Shows each bitmap of the list it was given as one item in the horizontal strip. Item width
     * depends on the screen's physical size, and each image gets a PortraitItemClickListener that
     * carries its position.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public final BgPortraitActivity activity = BgPortraitActivity.this;
        public  ArrayList<Bitmap> bitmaps;
        public Context context;
        public ImageAdapter(Context context, ArrayList<Bitmap> bitmaps) {
            this.context = context;
            this.bitmaps = bitmaps;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favitem22, parent, false);
            return new ImageViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull ImageAdapter.ImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The diagonal is computed from pixels per inch on each axis. Example: 1080×2340 at
            // 400 dpi gives 2.7 by 5.85 inches, about 6.44 diagonal, so items are 1080 / 6 = 180
            // px wide. A 1600×2560 screen at 240 dpi has about 12.6 inches of diagonal, so items
            // are 1600 / 8.5 ≈ 188 px wide.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;


            // Screen diagonal in inches decides how wide each item is
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // ydpi and xdpi are floats, so these are float divisions.
            float yInches = displayMetrics.heightPixels/displayMetrics.ydpi;
            float xInches = displayMetrics.widthPixels/displayMetrics.xdpi;
            double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);


            if (diagonalInches >=6.5){
                holder.container.getLayoutParams().width = (int) (screenWidth / 8.5);
            }
            else {
                holder.container.getLayoutParams().width = screenWidth / 6;
            }
            Glide.with(context).load(bitmaps.get(position)).into(holder.imageView);
            // The listener captures the position at bind time, together with this adapter.
            holder.imageView.setOnClickListener(new PortraitItemClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            return bitmaps.size();

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // Each position gets its own view type, so RecyclerView never reuses a holder bound
            // for one position at another.
            return i;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public RelativeLayout container;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.category_item_layout);
                imageView = itemView.findViewById(R.id.image2);
            }
        }
    }






    // Called once the background removal of userBitmap has finished
    @Override
    public final void onImageReady() {

        // cutOut is applied to userBitmap, the image that onActivityResult passed to process. The
        // sticker is added before anything is written, so it stays on screen even when saving
        // fails.
        resultBitmap = backgroundRemover.cutOut(userBitmap);
        addSticker(resultBitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The suffix is drawn from 0 to 999, so two saves can pick the same name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "autocutter"+new Random().nextInt(1000)+".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // Lands under Pictures/RemoveBackground/autocutter, the path that loadSavedImages
            // looks for on Android 10 and later.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "RemoveBackground/autocutter");
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // Only IOException is caught here. A write error is logged and the method still
                // reloads the strip and closes the dialog.
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);

        } else {

            // The same folder that the pre-Android-10 branch of loadSavedImages lists.
            File dir = new File(Environment.getExternalStorageDirectory() + "/RemoveBackground/autocutter");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageOutFile;
            FileOutputStream fos = null;
            String fileName = "autocutter";
            int randomNumber = new Random().nextInt(1000);
            // Example: "autocutter_42.png". Its path contains "autocutter", so loadSavedImages
            // picks it up. A name that is already taken is overwritten by FileOutputStream.
            imageOutFile = new File(dir, String.format("%s_%d.png", fileName, randomNumber));
            try {
                fos = new FileOutputStream(imageOutFile);
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }
            // Registers the written file with MediaStore through its DATA path, and keeps a file
            // Uri as savedImageUri.
            ContentValues contentValues = new ContentValues(3);
            contentValues.put(MediaStore.Images.Media.TITLE, "autocutter");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.Images.Media.DATA, imageOutFile.getAbsolutePath());
            savedImageUri = Uri.fromFile(imageOutFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            System.out.println("#### savedImageUri <Q " + savedImageUri);

        }

        // Reloads the strip so that the new cut-out appears in it.
        loadSavedImages();
        // Closes the dialog opened in onActivityResult.
        progressDialog.dismiss();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Returns the save button and label to black after saveImage has highlighted them.
     */
    public final void resetSaveButton() {
        saveButton.setColorFilter(getResources().getColor(R.color.black));
        saveButtonText.setTextColor(getResources().getColor(R.color.black));
    }



    public final void addSticker(Bitmap bitmap) {

        // At most eight stickers are on the canvas. While eight are, a toast is shown and the
        // bitmap is not added.
        if(stickerCount >=8 )

        {
            Toast.makeText(this, "Please remove some stickers", Toast.LENGTH_SHORT).show();
        } else {

            // Built with the application context rather than this activity.
            StickerView stickerView = new StickerView(getApplicationContext());

            stickerView.setBitmap(bitmap);

            // Deleting removes the sticker from both the list and the layout and frees one of the
            // eight slots. Editing moves edit mode to the touched sticker.
            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {

                    stickerViews.remove(stickerView);
                    rootLayout.removeView(stickerView);
                    stickerCount--;
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }
                    activeSticker = stickerView;
                    activeSticker.setInEdit(true);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // onTop reorders only stickerViews; rootLayout's child order is not changed
                    // here. Example: [A, B, C] with onTop(A) becomes [B, C, A], while onTop(C)
                    // returns early because C is already last.
                    int position = stickerViews.indexOf(stickerView);
                    if (position == stickerViews.size() - 1) {
                        return;
                    }
                    StickerView stickerTemp = (StickerView) stickerViews.remove(position);
                    stickerViews.add(stickerViews.size(), stickerTemp);

                }

            });


            // Each sticker view fills rootLayout, and the newest one is added last, so it is drawn
            // on top.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(stickerView, params);
            rootLayout.setGravity(13);
            // The new sticker becomes the active one and takes edit mode from the previous one.
            stickerViews.add(stickerView);
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            activeSticker = stickerView;
            activeSticker.setInEdit(true);
            stickerCount = stickerCount + 1;
        }

    }

    @Override
    public final void onBackPressed() {
        // Back first closes the image-source panel. Otherwise it only shows the exit confirmation,
        // because super is never called; the activity finishes from the yes button.
        if (selectImageOptionLayout.getVisibility()== View.VISIBLE){
            selectImageOptionLayout.setVisibility(View.INVISIBLE);

        }
        else {
            exitLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

    }
    /**
     * Scales by the smaller of the two ratios, so the whole image fits inside the box while
     * keeping its aspect ratio; it can also enlarge. Example: 2000×1000 into 1080×1980 gives
     * ratios 0.54 and 1.98, so the result is 1080×540. When the sizes already match,
     * createScaledBitmap may hand back the source bitmap itself.
     */
    public final Bitmap scaleToFit(Bitmap image, int desiredWidth, int desiredHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float maxHeight = desiredHeight;
        float maxWidth = desiredWidth;
        if (height != desiredHeight || width != desiredWidth) {
            float scale = Math.min(maxWidth / width, maxHeight / height);
            // Compound assignment converts the float product back to int by truncation.
            width *= scale;
            height *= scale;
        }
        return Bitmap.createScaledBitmap(image, (int) width, (int) height, true);
    }


    /**
     * Camera sends SelectedCategory 1 and gallery sends 2, both with request code 114, which
     * onActivityResult waits for. The panel is hidden whichever view was clicked.
     */
    public void isClickedSelectImage(View view) {
        switch (view.getId()) {
            case R.id.camerabutton:
                Intent intent = new Intent(this, SelectImageFromCamGalMyGallery.class);
                startActivityForResult(intent.putExtra("SelectedCategory", 1), 114);
                break;

            case R.id.gallerybutton:
                Intent intent1 = new Intent(this, SelectImageFromCamGalMyGallery.class);
                startActivityForResult(intent1.putExtra("SelectedCategory", 2), 114);
                break;
        }
        selectImageOptionLayout.setVisibility(View.INVISIBLE);
    }

    // Handle result from camera or gallery
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 114) {
            if (resultCode == RESULT_OK) {
                // The extra holds a directory path rather than a Uri. The picked image is read
                // from temp_img.png inside it.
                imageUriString = data.getStringExtra("image_Uri");
                if (imageUriString != null) {
                    InputStream imageStream = null;
                    try {
                        File imgFile = new File(imageUriString, "temp_img.png");
                        imageStream = new FileInputStream(imgFile);
                        // decodeStream returns null for data it cannot decode, and the check below
                        // treats that the same as an IOException.
                        userBitmap = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        userBitmap = null;
                    }
                    if (userBitmap == null) {
                        Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The picked image is limited to the screen size before background removal,
                    // using the same fit rule as the frame.
                    userBitmap = scaleToFit(userBitmap, screenWidth, screenHeight);
                    // This activity is given to BackgroundRemover as its listener; onImageReady
                    // later calls cutOut on it.
                    backgroundRemover = new BackgroundRemover(this);
                    progressDialog=ProgressDialog.show(BgPortraitActivity.this,"Please Wait","Image is loading");

                    // Processing starts five seconds later, behind the progress dialog.
                    // onImageReady closes that dialog.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // userBitmap is read when the Runnable runs, not when it was posted.
                            if (userBitmap != null) {
                                backgroundRemover.process(userBitmap);
                            }
                        }
                    }, 5000);

                }
            }
        }
    }

    public Uri shareUri;
    /**
     * Disables the save button and highlights it, hides the strip and shows a dialog. After 3000
     * ms it renders rootLayout, writes the PNG, opens ShareImage when this app is in front, and
     * then restores the button.
     */
    public void saveImage(View v) {

        saveButton.setClickable(false);
        saveButton.setColorFilter(getResources().getColor(R.color.selected_color));
        saveButtonText.setTextColor(getResources().getColor(R.color.selected_color));
        pasteRecyclerLayout.setVisibility(View.INVISIBLE);
        pasteImagesButton.setColorFilter(getResources().getColor(R.color.black));
        pasteImagesText.setTextColor(getResources().getColor(R.color.black));
        progressDialog=ProgressDialog.show(BgPortraitActivity.this,"Please Wait","Image is saving");

        // Convert the root layout to a bitmap
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // The drawing-cache copy is used only for its size. A fresh ARGB_8888 bitmap of
                // that size receives rootView.draw, and that drawing is what gets saved.
                View rootView = findViewById(R.id.rootlayout);
                rootView.setDrawingCacheEnabled(true);
                screenshotBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                Bitmap bitmap = Bitmap.createBitmap(screenshotBitmap.getWidth(), screenshotBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rootView.draw(canvas);
                screenshotBitmap = bitmap;
                Bitmap bitmapToSave = screenshotBitmap;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "bgstore" + new Random().nextInt(1000) + ".png");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    // Saves go under Pictures/RemoveBackground/bgstore, separate from the
                    // autocutter folder, so renders never appear in the strip.
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "RemoveBackground/bgstore");
                    savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    try {
                        FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                        bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Objects.requireNonNull(fos);
                        fos.close();
                    } catch (IOException e) {
                        // An IOException is only logged; the flow still goes on to sharing and
                        // restoring the button.
                        e.printStackTrace();
                    }
                    System.out.println("#### savedImageUri >Q " + savedImageUri);


                } else {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/RemoveBackground/bgstore");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File imageOutFile;
                    FileOutputStream fos = null;
                    String fileName = "bgstore";
                    int randomNumber = new Random().nextInt(1000);
                    imageOutFile = new File(dir, String.format("%s_%d.png", fileName, randomNumber));
                    try {
                        fos = new FileOutputStream(imageOutFile);
                        bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (Exception e) {
                        // On a write failure before Android 10, the button, dialog and colours are
                        // restored and sharing is skipped.
                        Toast.makeText(BgPortraitActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                        saveButton.setClickable(true);
                        progressDialog.dismiss();
                        resetSaveButton();
                        return;
                    }
                    ContentValues contentValues = new ContentValues(3);
                    contentValues.put(MediaStore.Images.Media.TITLE, "bgstore");
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                    contentValues.put(MediaStore.Images.Media.DATA, imageOutFile.getAbsolutePath());
                    savedImageUri = Uri.fromFile(imageOutFile.getAbsoluteFile());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    System.out.println("#### savedImageUri <Q " + savedImageUri);

                }
                // ShareImage receives this Uri as a string, together with the category.
                shareUri = savedImageUri;

                // ShareImage opens only when the top task belongs to this app. REORDER_TO_FRONT
                // brings an existing ShareImage instance forward instead of stacking a new one.
                if (!isOtherAppInForeground(BgPortraitActivity.this)) {
                    Intent i = new Intent(BgPortraitActivity.this, ShareImage.class);
                    i.putExtra("imageToShare-uri", shareUri.toString());
                    i.putExtra("category", category);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(i, 2);
                }
                saveButton.setClickable(true);

                progressDialog.dismiss();
                resetSaveButton();
                progressDialog.dismiss();
                resetSaveButton();
            }
        }, 3000);





    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;
        throw null;
    }

    @SuppressLint("QueryPermissionsNeeded")
    public final boolean isOtherAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    // the other app is open in foreground
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
