/*
 * Shows a grid of background images for one category: the first two cells come from bundled
 * drawables and the rest from URLs listed in a JSON document on a content server. onCreate wires
 * up the grid and starts CategoryFetchTask, which fills the shared imageUrls list off the UI
 * thread and then refreshes the adapter. CategoryAdapter keys each cell as categoryName plus "_"
 * plus position, and looks that key up in TrendyImagesDao's table to choose between a download
 * button and the stored image. DownloadTask fetches one image with downloadImage, stores its bytes
 * through saveImage under the same key and posts result handlers to the UI thread.
 */
package com.lanvirel.removebackground;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdLoaderView;
import app.ui.CategoryDoneListener;
import app.ui.CategoryHideListener;
import app.ui.DownloadFailedNotifier;
import app.ui.ProgressUpdater;
import app.ui.TrendyImagesDao;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.daimajia.numberprogressbar.NumberProgressBar;

import base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorySelection extends BaseActivity {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public int screenWidth, screenHeight;
    public ImageButton backButton;
    /**
     * Holds the last decoded download; it is written on the download thread and recycled in
     * onDestroy.
     */
    public Bitmap bitmap;
    /**
     * Synchronized because CategoryFetchTask appends from a background thread while
     * onBindViewHolder reads on the UI thread; index i holds the URL shown at grid position i + 2.
     */
    public List<String> imageUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Resolved once per instance from server(), so the system property must be set before the
     * activity is created.
     */
    public String jsonUrl = server() + "removebackground.json";
    /**
     * Names the JSON array to read and prefixes every database key and bundled drawable name, e.g.
     * "bg_5" or "bg_1".
     */
    public String categoryName = "bg";
    public TrendyImagesDao database;
    public RelativeLayout downloadingLayout;
    public NumberProgressBar progressBar;
    public ImageButton closeDownloadButton;
    // Settings (system properties): the content server's base address and the connectivity check's command
    public static String server() {
        // Falls back to the built-in address when the property is unset; the value needs a
        // trailing slash because file names are appended to it directly.
        return System.getProperty("removebackground.server", "http://203.0.113.10/removebackground/");
    }
    /**
     * Runs the configured ping command and blocks until it exits, returning true only for exit
     * code 0; an IOException or an interruption gives false. The finally block logs the elapsed
     * milliseconds on API 24 and above and 0 otherwise, even when the try returns. Because it
     * waits on a process, it is called from DownloadTask's background thread.
     */
    public static boolean isNetworkAvailable() {
        long time = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            time = Calendar.getInstance().getTimeInMillis();
        }
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec(System.getProperty("removebackground.ping", "/system/bin/ping -c 1 8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            Log.i("NetWork check Time", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (Calendar.getInstance().getTimeInMillis() - time) : 0) + "");
        }
        return false;
    }
    /**
     * Deletes depth-first, children before the directory itself, and stops with false at the first
     * child that fails; a null or nonexistent path also returns false.
     */
    public boolean deleteRecursively(File dir) {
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
    /**
     * Reads only the topmost task and returns true when its top activity belongs to another
     * package; an empty list or any exception yields false.
     */
    public boolean isOtherAppInForeground(final Context context) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

            if (!tasks.isEmpty()) {
                final ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName()))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category_selection);
        // The full-screen ad appears only while this app owns the top task; a cached ad is shown
        // at once, otherwise a new AdLoaderView is constructed with this activity.
        if(!isOtherAppInForeground(this)) {
              if (AdLoaderView.fullscreenAd != null) {
                  AdLoaderView.fullscreenAd.show(this);
              } else {
                  new AdLoaderView(this);
              }
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel dimensions kept for the adapter, which sizes every cell from them.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float yInches = screenHeight / dm.ydpi;
        float xInches = screenWidth / dm.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        backButton=(ImageButton)findViewById(R.id.back);
        TextView headerText=(TextView)findViewById(R.id.header_text);
        backButton.setColorFilter(CategorySelection.this.getResources().getColor(R.color.unselected_text_color));
        recyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_layout);
        TextView downloadText = (TextView) findViewById(R.id.download_text);
        closeDownloadButton = (ImageButton) findViewById(R.id.close_download_layout);
        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Created before the adapter is attached because onBindViewHolder queries it for every
        // cell.
        database = new TrendyImagesDao(this);

        adapter = new CategoryAdapter();
        getApplicationContext();
        GridLayoutManager layoutManager = new GridLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Started after setAdapter so its onPostExecute refresh reaches an attached adapter.
        CategoryFetchTask fetchTask = new CategoryFetchTask();
        fetchTask.execute();
        backButton.setOnClickListener(new CategoryDoneListener(this));


        closeDownloadButton.setOnClickListener(new CategoryHideListener(this));

    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on return, so images saved to the database in the meantime replace
        // their download buttons.
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    // Lets outside callers perform the default back navigation
    public static void onDoneClicked(CategorySelection selection) {
        selection.superOnBackPressed();
    }

    /**
     * Lets the static onDoneClicked reach the superclass back behaviour, which it cannot call on
     * another instance directly.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    // Fetches the list of image URLs for the category
    public class CategoryFetchTask extends AsyncTask<Void, Void, Void> {


        /**
         * Runs on the UI thread before the background work and empties the list, so a repeated
         * fetch does not append duplicates.
         */
        @Override
        public void onPreExecute() {
            System.out.println("##### b Xmas Url size" + imageUrls.size());
            imageUrls.clear();
            System.out.println("##### a Xmas Url size" + imageUrls.size());
            super.onPreExecute();

        }

        /**
         * Downloads the JSON text with a plain GET; any failure is logged and leaves the string
         * null, so nothing is parsed. The document must be an object with an array under
         * categoryName whose items each carry an image_url string, e.g.
         * {"bg":[{"image_url":"..."}]}. A JSONException ends parsing silently and keeps the URLs
         * added before it, so the list can be partial.
         */
        @Override
        public Void doInBackground(Void... voids) {
            String categoryJsonStr;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(jsonUrl).openConnection();
                connection.setRequestMethod("GET");
                categoryJsonStr = util.Streams.readString(new BufferedInputStream(connection.getInputStream()));
            } catch (MalformedURLException e) {
                Log.e("d", "MalformedURLException: " + e.getMessage());
                categoryJsonStr = null;
            } catch (ProtocolException e) {
                Log.e("d", "ProtocolException: " + e.getMessage());
                categoryJsonStr = null;
            } catch (IOException e) {
                Log.e("d", "IOException: " + e.getMessage());
                categoryJsonStr = null;
            } catch (Exception e) {
                Log.e("d", "Exception: " + e.getMessage());
                categoryJsonStr = null;
            }
            System.out.println("@@@@@@@@@@@@@@@@@ jsonStr :" + categoryJsonStr);

            if (categoryJsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(categoryJsonStr);
                    JSONArray images = jsonObj.getJSONArray(categoryName);
                    for (int j = 0; j < images.length(); j++) {
                        JSONObject imageItem = images.getJSONObject(j);
                        String imageUrl = imageItem.getString("image_url");

                        System.out.println("rfehyrtyhj" +imageUrl);
                        {

                            imageUrls.add(imageUrl);
                        }
                    }
                } catch (final JSONException e) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final Void result) {
            super.onPostExecute(result);

            System.out.println("sdgfrtgrh0");
            adapter.notifyDataSetChanged();
        }

    }

    public final class CategoryAdapter extends RecyclerView.Adapter {
        public final CategorySelection categorySelection = CategorySelection.this;


        /**
         * Caches the child views of one gridframeslist cell; the animation layout is looked up but
         * not kept.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder  {
            public ImageView imageView,progressButton;
            public RelativeLayout downloadLayout,rootLayout;
            public ImageButton downloadButton;
            public ItemViewHolder(View v){
                super(v);
                imageView = (ImageView) v.findViewById(R.id.imageView1);
                downloadLayout = (RelativeLayout) v.findViewById(R.id.show_downlaod_layout);
                downloadButton = (ImageButton) v.findViewById(R.id.downlaod_button1);
                rootLayout = (RelativeLayout) v.findViewById(R.id.cat_rootlayout);
                RelativeLayout animationLayout = (RelativeLayout) v.findViewById(R.id.animation_layout);
                progressButton = (ImageView) v.findViewById(R.id.download_pro_button);

            }

        }





        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridframeslist, viewGroup, false);
            ItemViewHolder viewHolder = new ItemViewHolder(v);

            return viewHolder;

        }

        @Override
        public int getItemCount() {
            // Fixed at 50 however many URLs were fetched; cells beyond the list return early in
            // onBindViewHolder.
            return 50;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
            final ItemViewHolder holder = ((ItemViewHolder)viewHolder);
            System.out.println("wertgfgffggfgffdfsdfs" +categoryName);

            // The image takes half the screen height while its root takes a third, e.g. 1080x1920
            // gives a 540x960 image in a 540x640 cell.
            holder.imageView.getLayoutParams().width = screenWidth / 2;
            holder.imageView.getLayoutParams().height = screenHeight / 2;
            holder.rootLayout.getLayoutParams().width = screenWidth / 2;
            holder.rootLayout.getLayoutParams().height = screenHeight / 3;
            if (holder.mOwnerRecyclerView != null)
                holder.mOwnerRecyclerView.getAdapterPositionInRecyclerView(viewHolder);
            database.db = database.dbHelper.getWritableDatabase();
            String imageName = "";
            // Look up whether this image has already been downloaded
            SQLiteDatabase readableDb = database.db = database.dbHelper.getReadableDatabase();
            // The key is categoryName + "_" + position, e.g. "bg_7"; a matching row means a
            // download for this cell was saved, and any query error just leaves imageName empty.
            try {
                Cursor cursor = readableDb.query("TrendyImagesTable", null, "image_name=?",
                        new String[]{String.valueOf(categoryName + "_" + position)}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                        System.out.println("@@@@ Exist username " + imageName);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes the helper after the lookup, so no handle stays open between binds.
            database.dbHelper.close();
            // The first two cells are bundled drawables, so they never get a download button.
            if (position < 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.downloadLayout.setVisibility(View.GONE);

            } else {
                // Cells not yet downloaded hide the image and show the download layout on a
                // transparent background; downloaded ones decode the stored bytes and show them on
                // white.
                if (!imageName.equals(categoryName + "_" + position)) {
                    holder.imageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                    holder.imageView.setVisibility(View.GONE);
                    holder.downloadLayout.setVisibility(View.VISIBLE);

                } else {
                    System.out.println("ertrtrtrtghggfg" +categoryName+"_" + position);
                    RequestManager requestManager = Glide.with(CategorySelection.this);
                    byte[] imageBytes = database.getImageBytes(categoryName + "_" + position);
                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    requestManager.load(imageBitmap).into(holder.imageView);
                    holder.imageView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.downloadLayout.setVisibility(View.GONE);
                }
            }

                // The listener receives the adapter and this position, the same position that
                // forms the database key.
                holder.downloadButton.setOnClickListener(new ConnectedDownloadClickListener(this, position));
                holder.progressButton.setImageResource(R.drawable.download_2);


            holder.imageView.setOnClickListener(new CategoryClickListener(this, position));
            RequestBuilder requestBuilder;
            // Positions 0 and 1 load drawables named categoryName_1 and categoryName_2 through a
            // resource lookup, e.g. "bg_1"; getIdentifier returns 0 when no such drawable exists.
            if (position < 2) {
                int identifier = getResources().getIdentifier(categoryName + '_' + (position + 1), "drawable", getPackageName());
                requestBuilder = Glide.with(CategorySelection.this).load(identifier);
            } else {
                // Remote cells are offset by the two bundled ones, so position 2 reads
                // imageUrls[0].
                int urlIndex = position - 2;
                System.out.println("rffdfdfgdfgdfgdfssa" + urlIndex);
                // Stops before indexing past the list: with 10 URLs, position 11 reads index 9
                // while position 12 returns here and keeps the state set above.
                if (imageUrls.size() < 0 || position > imageUrls.size() + 1) {
                    return;
                }
                // Every cell with a URL shows its image view again, and the Glide load below into
                // the same view supersedes the stored-bitmap request made earlier.
                holder.imageView.setVisibility(View.VISIBLE);
                holder.downloadLayout.setBackgroundResource(0);
                System.out.println("ewrgfgrterhy" + imageUrls.get(urlIndex));
                RequestManager requestManager = Glide.with(CategorySelection.this);
                String imageUrl = imageUrls.get(urlIndex);
                // Builds the request directly from the manager's fields with Drawable as the
                // resource type, then loads the URL string.
                requestBuilder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(imageUrl);
            }
            requestBuilder.into(holder.imageView);
            holder.imageView.setBackgroundColor(Color.parseColor("#ffffff"));

        }



    @Override
    public long getItemId(int i) {
       return i;
    }
    @Override
    public int getItemViewType(int i) {
   return i;
    }

}

    @Override
    public void onDestroy() {
        // Recycles the last downloaded bitmap, requests garbage collection and finalization, and
        // empties the cache directory while ignoring any failure, all before the superclass
        // teardown.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    /**
     * Downloads one image and stores it under namePrefix + "_" + index, e.g. "bg_5", the key
     * onBindViewHolder looks up. The outcome is reported only through runnables posted to the UI
     * thread, and the task result is always null.
     */
    public final class DownloadTask extends AsyncTask<String, Integer, byte[]> {
        public final CategorySelection categorySelection = CategorySelection.this;
        public int index;
        public String namePrefix;

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        public DownloadTask(int index, String namePrefix) {
            this.index = index;
            this.namePrefix = namePrefix;
        }

        @Override
        public void onPreExecute() {
            // Shows the shared download overlay with the bar reset to 0, on the UI thread before
            // the work starts.
            downloadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            super.onPreExecute();
        }

        @Override
        public byte[] doInBackground(String... urls) {
            byte[] data = null;
            boolean isSaved = false;

            // Blocks on the ping check; without a connection it posts the internet error and
            // returns before making any request.
            if (!isNetworkAvailable()) {

                runOnUiThread(new InternetErrorRunnable(this));
                return null;
            } else {
                try {
                    URL url = new URL(urls[0]);
                    System.out.println("############# url " + url);
                    data = downloadImage(CategorySelection.this, url);
                   // There are four outcomes: a saved row posts success; a failed save deletes any
                   // row under the key and posts a failure; null bytes post a retry prompt; an
                   // exception posts a failure popup.
                   if (data != null) {
                        isSaved = saveImage(namePrefix + "_" + index, data);
                        // The bytes are stored and also decoded into the shared bitmap field,
                        // which onDestroy recycles.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);


                        if (isSaved) {
                            System.out.println("############# isSaved " + isSaved);
                            runOnUiThread(new DownloadSuccessRunnable(this));
                        } else {
                            database.deleteImage(namePrefix + "_" + index);
                            runOnUiThread(new DownloadFailedRunnable(this));
                        }
                    } else {
                        runOnUiThread(new DownloadFailedRetryRunnable(this));
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    runOnUiThread(new DownloadFailedPopupRunnable(this));
                }
            }

            return null;

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            System.out.println("############## values[0] " + values[0]);
            // Sets the bar to the first published value.
            progressBar.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

    }
    /**
     * Inserts one row holding the name and the raw bytes and closes the helper on both paths; it
     * returns false only when an exception is thrown.
     */
    public boolean saveImage(String fileName, byte[] imageBytes) {
        System.out.println("####### season_image " + imageBytes);

        System.out.println("####### image_cat_name " + fileName);
        try {
            database.db = database.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("image_name", fileName);
            values.put("image", imageBytes);
            database.db.insert("TrendyImagesTable", null, values);
            database.dbHelper.close();
            return true;
        } catch (Exception e) {
            database.dbHelper.close();
            return false;
        }
    }
    // Downloads the file from the given URL
    public static byte[] downloadImage(CategorySelection category, URL url) {
        // Collects the body in memory; the activity argument serves only to post progress and
        // failure runnables to the UI thread.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            int count;
            URLConnection connection = url.openConnection(); // open an return a connection
            connection.connect();
            // getContentLength gives -1 when the server sends no length; only a length of 0 skips
            // reading and returns null.
            int fileLength = connection.getContentLength();
            System.out.println("############ Length of file is : " + fileLength);
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
            if (fileLength != 0) {
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    System.out.println("############ total " + total + " lenghtOfFile " + fileLength);
                    // The cast applies to total * 100 before the division, so the percent is
                    // truncated to an integer: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    final int progress = (int) (total * 100) / fileLength;
                    // A runnable is posted after every chunk of up to 1024 bytes.
                    category.runOnUiThread(new ProgressUpdater(category, progress));
                    output.write(data, 0, count);
                }
                input.close();
                return output.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException posts the failure notifier and returns null, which DownloadTask
            // handles as its retry case.
            category.runOnUiThread(new DownloadFailedNotifier(category));
        }
        return null;
    }
}
