/*
 * Runs the start screen where the user takes a photo or picks one from the gallery, crops it, and
 * hands it to the ImageEraser screen; the same screen also opens a saved-files gallery, a
 * background category picker and store pages. Camera and gallery launches use request codes 1 and
 * 2. onActivityResult decodes the returned image, shrinks or enlarges it with scaleBitmapToFit and
 * loads it into the crop view. The done button writes the crop as a PNG on a background thread,
 * then starts ImageEraser from the UI thread. Below Android 13 most actions first need both
 * storage permissions. AppOpenAdState.externalActivityStarted is set before another app is opened
 * and cleared 1.5 s after a result returns.
 */
package com.lanvirel.removebackground;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.databinding.CropBinding;
import app.ui.EmptyPageChangeListener;
import app.ui.HandlerScrollTask;
import app.ui.ImageItem;
import app.ui.ImagePagerAdapter;
import app.ui.PrivacyPolicyClickListener;
import app.ui.StartPagerAutoScroll;
import base.BaseActivity;
import state.AppOpenAdState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Most actions go through the data-binding object built in onCreate, so every handler and
 * lifecycle callback here assumes onCreate has already run.
 */
public class StartActivity22 extends BaseActivity {

    /**
     * Holds the FileProvider content URI that dispatchCameraIntent gives to the camera app.
     * onActivityResult reads it back for request code 1, because that path does not use the
     * returned intent's data.
     */
    public Uri cameraUri;

    public AdView bannerAd;

    /**
     * Read once when the activity is constructed. Only the camera branch below Android 13 uses it,
     * to choose between the KitKat-or-older capture and the file-backed capture.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;
    public TextView freeAppsView;

    /**
     * Shared main-thread handler. The rotate button uses it to delay the 90° turn so its highlight
     * colour can show first.
     */
    public Handler handler;
    /**
     * Records the package of the last promoted app tapped in onClick. That method builds its store
     * URIs from this value.
     */
    public String appId;

    public StartActivity22() {
        cameraUri = null;
        handler = new Handler();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // The "picUri" key must match the key written in onSaveInstanceState, or the camera URI is
        // lost after recreation and the result reports no camera URI.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        cameraUri = savedInstanceState.getParcelable("picUri");
    }

    /**
     * Asks for one running task and compares the package of that task's top activity with this
     * app's package. It returns true only when they differ, and false when the list is empty.
     * Launch paths call it so that no new screen is pushed while another app is in front.
     */
    public final boolean isOtherAppOnTop(Context context) {
        boolean top = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A limit of 1 keeps only the front task. For example, if it reports this app's own
        // activity, top stays false.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            top = !taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
        }
        return top;
    }

    /**
     * Handles the three promotion views named in the layout. Each sets appId, then opens the
     * market: URI for that package, and if no activity can handle market: it falls back to the
     * https store page. IDs not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_id1:
                appId = "com.lanvirel.sunsetphotoeditor";
                Intent intent;
                // The store is opened only when this app is in front, so a tap that lands after
                // the user has switched away does nothing.
                if (!isOtherAppOnTop(this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.app_id2:
                appId = "com.lanvirel.blendmephotoeditor";
                if (!isOtherAppOnTop(this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.app_id3:
                appId = "com.lanvirel.lovephotoframe";
                if (!isOtherAppOnTop(this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The URI is saved unconditionally, so a null is stored and later restored as null when no
        // photo has been requested yet.
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        outState.putParcelable("picUri", cameraUri);
    }

    public static final int defaultFlag = 0;
    /**
     * Holds the decoded and scaled image last loaded into the crop view. Each camera or gallery
     * result overwrites it.
     */
    public Bitmap currentBitmap;

    /**
     * Sample drawables for the intro pager. Their array order becomes the page order and the title
     * index, so sample_2 is "Image - 0".
     */
    public final int[] sampleImages = {R.drawable.sample_2 , R.drawable.sample_1, R.drawable.sample_3};

    public CropBinding binding;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Auto-scroll timer started in onCreate. onDestroy cancels it so its background thread stops
     * scheduling scrolls for a destroyed screen.
     */
    public Timer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then set as the content view. Views are reached through
        // this binding, except freeapps and bannerAd, which use findViewById.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.start_activity22, null, false);
        setContentView(binding.getRoot());

        // Installs a VM policy built with no detections enabled, which replaces any stricter VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // On Android 13 and later these two storage permissions are not requested. Every later
        // handler repeats the same version split before checking them.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            checkWritePermission();
            checkReadPermission();
        }

        PreferenceManager.getDefaultSharedPreferences(this);

        freeAppsView = (TextView)findViewById(R.id.freeapps);

        AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);

        bannerAd = findViewById(R.id.bannerAd);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);

        binding.viewPagerParent.setVisibility(View.VISIBLE);

        // The intro pager and this button are shown at start. Tapping the button hides the pager
        // and makes the button invisible without changing the layout.
        binding.startAppButton.setVisibility(View.VISIBLE);
        binding.startAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.viewPagerParent.setVisibility(View.GONE);
                binding.startAppButton.setVisibility(View.INVISIBLE);
            }
        });

        //Set the pager with an adapter
        binding.cardViewPager.setOffscreenPageLimit(3);

        // Wraps each drawable ID in an ImageItem titled with its zero-based position. Three
        // samples give "Image - 0" to "Image - 2".
        List<ImageItem> imageList = new ArrayList<>(sampleImages.length);
        for(int i = 0; i < sampleImages.length; i++){
            int imageId = sampleImages[i];
            String title = "Image - " + i;
            ImageItem item = new ImageItem(imageId,title);
            imageList.add(item);
        }

        pagerAdapter = new ImagePagerAdapter(this, imageList);
        binding.cardViewPager.setAdapter(pagerAdapter);
        // Margin between pages in pixels, so its on-screen size changes with display density.
        binding.cardViewPager.setPageMargin(40);
        binding.cardViewPager.addOnPageChangeListener(new EmptyPageChangeListener());

        //Timer for the slide of the images
        Handler handler = new Handler();
        // The first scroll runs after 500 ms and then every 3000 ms, until onDestroy cancels the
        // timer. The Handler is created here on the main thread.
        StartPagerAutoScroll runnable = new StartPagerAutoScroll(this);
        timer = new Timer();
        // java.util.Timer runs its task on its own thread. The main-thread Handler created above
        // is passed in so the scroll runnable is not run directly on the timer thread.
        timer.schedule(new HandlerScrollTask(handler, runnable), 500, 3000);

        freeAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the developer page only while this app is in front. The network check is
                // just for the toast: any network reporting CONNECTED counts, and a null manager
                // or info array counts as offline.
                if(!isOtherAppOnTop(StartActivity22.this)) {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean connected = false;

                    if (cm != null) {
                        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                        if (netInfo != null) {
                            for (NetworkInfo ni : netInfo) {
                                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                                    connected = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (connected) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Bounce+Back+Studio")));
                    } else {
                        Toast.makeText(StartActivity22.this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        binding.privacyPolicyImage.setOnClickListener(new PrivacyPolicyClickListener(this));

        // The free-size button starts highlighted to match the unfixed aspect ratio that
        // onActivityResult also sets.
        binding.freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));

        binding.freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free size and square are exclusive: each button sets the crop mode and swaps the
                // two text colours, so the highlight always shows the active mode.
                binding.cropImageView.setFixedAspectRatio(false);
                binding.squareButton.setTextColor(getResources().getColor(R.color.black));
                binding.freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
            }
        });

        binding.squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed ratio means square here, because onActivityResult sets the crop view's
                // aspect ratio to 5:5 when it loads an image.
                binding.cropImageView.setFixedAspectRatio(true);
                binding.squareButton.setTextColor(getResources().getColor(R.color.selected_color));
                binding.freeSizeButton.setTextColor(getResources().getColor(R.color.black));
            }
        });

        binding.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is highlighted at once. The rotation and the colour reset run 300 ms
                // later on the shared handler, so each tap gives one 90° turn.
                binding.rotateButton.setTextColor(getResources().getColor(R.color.selected_color));
                StartActivity22.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.cropImageView.rotateImage(90);
                        binding.rotateButton.setTextColor(getResources().getColor(R.color.black));
                    }
                },300);
            }
        });

        binding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the intro pager before the capture starts, on every version, even when a
                // permission check below blocks the capture.
                binding.viewPagerParent.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.imageOptionLayout.setVisibility(View.INVISIBLE);
                    // The flag is raised before the camera app opens. ResetFlagTask clears it 1.5
                    // s after onActivityResult runs.
                    AppOpenAdState.externalActivityStarted = true;
                    dispatchCameraIntent(StartActivity22.this);
                } else {
                    // && short-circuits, so when write permission is missing only that request is
                    // made. The read request comes on a later tap.
                    if(checkWritePermission() && checkReadPermission()) {
                        binding.imageOptionLayout.setVisibility(View.INVISIBLE);
                        AppOpenAdState.externalActivityStarted = true;
                        // On KitKat or older the capture intent carries no EXTRA_OUTPUT and this
                        // branch leaves cameraUri unchanged. The request-code-1 result then
                        // decodes whatever cameraUri already holds, or shows "No camera uri" when
                        // it is null.
                        if (sdkVersion <= Build.VERSION_CODES.KITKAT)
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                        else
                            dispatchCameraIntent(StartActivity22.this);
                    }
                }

            }
        });

        binding.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both layouts are hidden before the permission check, so if permission is denied
                // the user is left without the option layout until autoCutterClick shows it again.
                binding.viewPagerParent.setVisibility(View.GONE);
                binding.imageOptionLayout.setVisibility(View.INVISIBLE);
                // Any exception from opening the picker is caught and ignored. In that case the
                // flag is not set, because the assignment comes after the openGallery call.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        openGallery(v);
                        AppOpenAdState.externalActivityStarted = true;
                    } else {
                        if (checkWritePermission() && checkReadPermission()) {
                            openGallery(v);
                            AppOpenAdState.externalActivityStarted = true;
                        }
                    }
                } catch(Exception e) {

                }
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the camera/gallery option layout. The crop layout and the pager are
                // left as they are.
                binding.imageOptionLayout.setVisibility(View.INVISIBLE);
            }
        });

        binding.doneButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button is highlighted and made unclickable until the UI-thread runnable
                // below re-enables it, so a second tap cannot start a second write.
                binding.doneButton.setTextColor(getResources().getColor(R.color.selected_color));
                binding.doneButton.setClickable(false);

                // The crop is read on the main thread before the worker starts. The worker then
                // touches only this Bitmap and files, not the crop view.
                final Bitmap croppedBitmap = binding.cropImageView.getCroppedImage();

                Thread background = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getDir creates the named private directory under the app's data area if
                        // it is missing, so the next isDirectory check passes after the first
                        // call.
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        File directory = cw.getDir("Remove Background", Context.MODE_PRIVATE);

                        System.out.println("#### dir " + directory);

                        // Deletes only the plain files directly inside "Remove Background". It
                        // does not recurse, so non-empty subdirectories stay.
                        if (directory.isDirectory()) {
                            String[] children = directory.list();
                            System.out.println("#### children " + children);

                            for (int i = 0; i < children.length; i++) {
                                new File(directory, children[i]).delete();
                            }
                        }

                        // The PNG goes into a different private directory, "Background Remover",
                        // always named temp_img.png, so each crop overwrites the previous one.
                        File directory2 = cw.getDir("Background Remover", Context.MODE_PRIVATE);
                        File path = new File(directory2, "temp_img.png");

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(path);
                            // Quality 100 is ignored for PNG, which is lossless. Failures are only
                            // printed, and the stream is closed in finally in every case.
                            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Both extras carry the directory path, not the file path. The receiver
                        // has to append temp_img.png itself.
                        final String searchString = directory2.getAbsolutePath();
                        StartActivity22.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the launch if another app has come to the front during the
                                // write, but the cleanup below still runs so the done button is
                                // usable again.
                                if(!isOtherAppOnTop(StartActivity22.this.getApplicationContext())) {
                                    Intent i = new Intent(StartActivity22.this, ImageEraser.class);
                                    i.putExtra("image_Uri", searchString);
                                    i.putExtra("image_Uri_ori", searchString);
                                    // REORDER_TO_FRONT brings an existing ImageEraser instance
                                    // forward instead of stacking a second one.
                                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(i);
                                }
                                binding.doneButton.setClickable(true);
                                // Hiding the crop layout returns the user to the start screen when
                                // they come back from ImageEraser.
                                binding.cropActivityLayout.setVisibility(View.INVISIBLE);
                                binding.doneButton.setTextColor(getResources().getColor(R.color.black));
                            }
                        });
                    }
                });
                background.start();
            }
        });
    }

    /**
     * Creates an empty, uniquely named JPEG in the app-specific Pictures directory for the camera
     * to fill. For example, the prefix "JPEG_" + timestamp + "_" gets random digits from
     * createTempFile before ".jpg". If getExternalFilesDir returns null, createTempFile falls back
     * to the default temp directory.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName,  ".jpg",  storageDir);
        imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Static but acts on the given activity. It starts a capture only if some activity resolves
     * ACTION_IMAGE_CAPTURE and the target file could be created, and it leaves cameraUri unchanged
     * when either check fails.
     */
    public static void dispatchCameraIntent(StartActivity22 view) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(view.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException here leaves photoFile null, so no capture starts and the user sees no
            // message.
            try {
                photoFile = view.createImageFile();
                System.out.println("#### photoFile " + photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider turns the file into a content URI the camera app can write to. The
                // authority string must match a provider declared for this app, or getUriForFile
                // throws.
                view.cameraUri = FileProvider.getUriForFile(view,
                        "com.lanvirel.removebackground.fileprovider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        view.cameraUri);
                // Request code 1 is the camera branch in onActivityResult. The image is written to
                // the EXTRA_OUTPUT URI rather than returned in the intent.
                view.startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // The pager is hidden for every result, including cancelled ones and unrelated request
        // codes.
        binding.viewPagerParent.setVisibility(View.GONE);

        InputStream imageStream = null;

        // Request codes are tied to launches: 1 is the camera and 2 is the gallery picker. Any
        // other code, or a cancelled result, skips decoding and only reschedules the flag reset.
        if (requestCode == 1 && resultCode == RESULT_OK) //camera
        {
            Uri selectedImageUri = cameraUri;
            System.out.println("#### selectedImageUri " + cameraUri);
            if (selectedImageUri != null) {
                try {
                    try {
                        imageStream = getContentResolver().openInputStream(
                                selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A null stream from a failed open makes decodeStream return null.
                    // scaleBitmapToFit then returns that null, and the check below shows the
                    // "Incompatible image Bitmap" toast.
                    currentBitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;

                    float pxInDp = getResources().getDisplayMetrics().density;
                    // Reserves 50 dp below the image for the controls. For example, a density of
                    // 3.0 reserves 150 px, so a 2400 px tall screen leaves 2250 px.
                    int heightInPx = (int) (50 * pxInDp);

                    int availableHeight = screenHeight- heightInPx;
                    currentBitmap = scaleBitmapToFit(currentBitmap, screenWidth, availableHeight);
                    // Images that decode to 10 px or less on either side are rejected the same way
                    // as a null decode, and the crop layout stays hidden.
                    if ( (currentBitmap == null) || (currentBitmap.getHeight()<=10)
                            || (currentBitmap.getWidth()<=10)) {
                        binding.cropActivityLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(this, "Incompatible image Bitmap", Toast.LENGTH_SHORT).show();
                    }else {
                        binding.cropActivityLayout.setVisibility(View.VISIBLE);
                        // The crop view is sized to the scaled bitmap so the crop frame covers
                        // exactly the image area.
                        binding.cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                        binding.cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                        System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                        binding.cropImageView.setImageBitmap(currentBitmap);
                        // A 5:5 ratio is set so that switching to fixed mode with the square
                        // button crops squares. Free size stays the default mode on each new
                        // image.
                        binding.cropImageView.setAspectRatio(5, 5);
                        binding.cropImageView.setFixedAspectRatio(false);
                        binding.freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                        binding.squareButton.setTextColor(getResources().getColor(R.color.black));
                    }
                }  catch (Exception e) {
                    binding.cropActivityLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "Incompatible image try and catch", Toast.LENGTH_SHORT).show();
                }
            } else{
                Toast.makeText(this, "No camera uri", Toast.LENGTH_SHORT).show();

            }
        }

        else if (requestCode == 2 && resultCode == RESULT_OK) { //gallery
            // For the gallery the picked image's content URI arrives in the result intent, unlike
            // the camera branch, which uses cameraUri. A null URI skips loading and shows nothing.
            Uri uri = imageReturnedIntent.getData();
            System.out.println("@@@@ uri " + uri);
            if(uri != null) {
                try {
                    try {
                        imageStream = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    currentBitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();

                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;

                    float pxInDp = getResources().getDisplayMetrics().density;
                    int heightInPx = (int) (50 * pxInDp);

                    int availableHeight = screenHeight - heightInPx;

                    currentBitmap = scaleBitmapToFit(currentBitmap, screenWidth, availableHeight);

                    if ( (currentBitmap == null) || (currentBitmap.getHeight()<=10)
                            || (currentBitmap.getWidth()<=10)) {
                        binding.cropActivityLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(this, "Incompatible image Bitmap", Toast.LENGTH_SHORT).show();
                    } else {
                        binding.cropActivityLayout.setVisibility(View.VISIBLE);
                        binding.cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                        binding.cropImageView.getLayoutParams().height = currentBitmap.getHeight();

                        System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                        binding.cropImageView.setImageBitmap(currentBitmap);
                        binding.cropImageView.setAspectRatio(5, 5);
                        binding.cropImageView.setFixedAspectRatio(false);
                        binding.freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                        binding.squareButton.setTextColor(getResources().getColor(R.color.black));
                    }
                } catch (Exception e) {
                    binding.cropActivityLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Runs on every result, whatever the code, and clears
        // AppOpenAdState.externalActivityStarted 1.5 s later on the main looper.
        new Handler().postDelayed(new ResetFlagTask(), 1500L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Undoes the setClickable(false) in myFiles when the screen comes back, so the gallery
        // entry can be tapped again.
        binding.myGalleryButton.setClickable(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops future scroll tasks. The timer would otherwise keep its thread alive
        // after the activity is gone.
        timer.cancel();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Also re-enables the button when focus changes, covering a return where onResume runs
        // before the dialog closes.
        binding.myGalleryButton.setClickable(true);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open crop layout and leaves the activity only when no crop is
        // showing.
        if(binding.cropActivityLayout.getVisibility() == View.VISIBLE) {
            binding.cropActivityLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // scales the bitmap to fit inside the given size, keeping its aspect ratio
    public final Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Scales the image to the largest size that fits maxWidth × maxHeight using the smaller of
        // the two axis ratios. Small images are enlarged too. For example, 4000×3000 into
        // 1080×2250 gives ratios 0.27 and 0.75, so the result is 1080×810. Likewise, 500×400 into
        // the same box uses 2.16 and becomes 1080×864.
        Bitmap resizedBitmap;

        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // An exact size match still goes through createScaledBitmap at the same dimensions
            // instead of returning the input as it is.
            if ((height == maxHeight) && (width == maxWidth)) {
                resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                width = maxWidth;
                height = maxHeight;
                float widthRatio = width / (float) bitmap.getWidth();
                float heightRatio = height / (float) bitmap.getHeight();
                float ratio = heightRatio < widthRatio? heightRatio : widthRatio;
                // The casts truncate, so one side can end a pixel short of the limit. For example,
                // 0.27 × 3000 = 810.
                height = (int) (bitmap.getHeight() * ratio);
                width = (int) (bitmap.getWidth() * ratio);
                resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return resizedBitmap;
        } catch(Exception e) {
            return bitmap;
        }
    }

    public final boolean checkWritePermission() {
        // Below Android 6 storage permission is granted at install time, so both checks return
        // true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // requestPermissions is asynchronous, so this returns false at once. The user has to
            // repeat the action after granting. Code 51 is the only one onRequestPermissionsResult
            // handles.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // User doesn't have permission
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
                return false;
            }
        }
        return true;
    }

    public final boolean checkReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // User doesn't have permission
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

//request permision result...

    public Snackbar snackbar;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       // Only the write-permission request (51) is handled, and only when a result array is
       // non-empty. A denial shows a snackbar whose action opens this app's details page in system
       // settings.
       switch (requestCode) {
            case 51 /*STORAGE PERMISSION*/:
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Environment.getExternalStorageDirectory().canWrite();
                    } else {
                        snackbar = Snackbar.make(findViewById(android.R.id.content), Snackbar.LENGTH_LONG);
                        snackbar.setAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the settings
                                // screen in its own task, which is not kept in history or shown in
                                // recents.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });

                        // Reaches into the snackbar's view tree and expects its first child to be
                        // a SnackbarContentLayout. Any other layout throws ClassCastException
                        // here.
                        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.getView().getChildAt(0);
                        TextView actionView = contentLayout.getActionView();
                        actionView.setTextColor(Color.RED);

                        TextView messageView = snackbar.getView().findViewById(R.id.snackbar_text);
                        messageView.setTextColor(Color.WHITE);

                        snackbar.show();
                    }
                    break;
                }
        }
    }

    /**
     * Opens GalleryActivity after a 1 s loading dialog. The button is disabled first so repeated
     * taps cannot queue several launches, and onResume or onWindowFocusChanged re-enables it.
     */
    public void myFiles(View view) {

        binding.myGalleryButton.setClickable(false);
        System.out.println("##########@^^^&&&^&&&");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final ProgressDialog dialog = ProgressDialog.show(StartActivity22.this, "Please Wait", "Loading");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The dialog is dismissed whether or not the launch is skipped because another
                    // app is in front.
                    if(!isOtherAppOnTop(StartActivity22.this)) {
                        Intent intent = new Intent(StartActivity22.this , GalleryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }

            }, 1000);
        } else {
            // If a permission is missing the button stays disabled until onResume or a focus
            // change re-enables it, which the permission dialog itself brings about.
            if(checkWritePermission() && checkReadPermission()) {
                final ProgressDialog dialog = ProgressDialog.show(StartActivity22.this, "Please Wait", "Loading");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if(!isOtherAppOnTop(StartActivity22.this)) {
                            Intent intent = new Intent(StartActivity22.this, GalleryActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }

                }, 1000);
            }
        }
   }

    //Opens the gallery to pick an image for cropping
    public void openGallery(View view) {
        // Raises the flag itself, and the gallery button sets it again after this call. Request
        // code 2 routes the picked image to the gallery branch of onActivityResult.
        AppOpenAdState.externalActivityStarted = true;

        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 2);
    }

    /**
     * Shows the camera/gallery option layout, after the storage checks below Android 13.
     * Exceptions are caught and ignored.
     */
    public void autoCutterClick(View view) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.imageOptionLayout.setVisibility(View.VISIBLE);
            } else {
                if(checkWritePermission() && checkReadPermission()) {
                    binding.imageOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch(Exception e) {

        }
    }

    /**
     * Set to "back" before each launch and passed as the category type extra, so CategorySelection
     * gets the same value every time.
     */
    public String catType;
    public void bgStoreOpen(View view) {

        catType = "back";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent i = new Intent(this, CategorySelection.class);
                // The cast picks the String overload of putExtra, so "cat1" is stored as an
                // explicit null string extra.
                i.putExtra("cat1" , (String) null);

                i.putExtra("getCatType" , catType);
                // REORDER_TO_FRONT reuses an existing CategorySelection instance instead of adding
                // another to the stack.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(i);
            } else {
                if(checkWritePermission() && checkReadPermission()) {
                    Intent i = new Intent(this, CategorySelection.class);
                    i.putExtra("cat1" , (String) null);

                    i.putExtra("getCatType" , catType);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(i);
                }
            }
        } catch(Exception e) {

        }
    }

    //rate us button click event
    public void rateUsApp(View view) {
        // Opens this app's own store listing through the https URL. The catch block starts the
        // same URL again if no activity handles it.
        try{
            Intent rateApp = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.lanvirel.removebackground&hl=en_IN"));
            startActivity(rateApp);
        }catch (ActivityNotFoundException e){
            Intent rateNow = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvirel.removebackground&hl=en_IN"));
            startActivity(rateNow);
        }
    }
}
