/*
 * Drives the background store screen, CategorySelection, under Robolectric against a local
 * ContentServer serving the files under DATA, and checks the grid it builds, downloads, failures,
 * tapping cells, close and back. Each test opens the screen with open(), then reads the grid by
 * walking recyclerView for cell roots; image, overlay and download each look inside one cell.
 * Background work is waited on either by await, which idles the main looper until a condition
 * holds, or by finishTasks, which queues a latch behind AsyncTask's serial executor. The server
 * address and the ping command reach the app through system properties that are reset before each
 * test and changed by some tests partway through.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.TrendyImagesDao;
import host.ContentServer;

/** The background store: catalogue, downloads (and their failures), opening a background, back and close. */
@RunWith(RobolectricTestRunner.class)
public class CategorySelectionTest {
    /**
     * Files the server hands out; a cell at position p fetches bg_(p+1).webp, so position 2
     * compares with bg_3.webp and position 6 asks for a missing bg_7.webp.
     */
    static final File DATA = new File("stubs/content/removebackground");
    /**
     * Static and filled only once, so the server started by the first test is reused by the later
     * ones.
     */
    static String server;

    @Before
    public void pointSettingsAtTheStandInServer() {
        if (server == null) server = ContentServer.start(DATA.getParentFile());
        // Set again before every test because anUnreachableServerLeavesTheCatalogueEmpty
        // overwrites it with a dead address.
        System.setProperty("removebackground.server", server);
        // The command the app runs as its connectivity check; restored here because
        // downloadFailuresToastAndHideThePanel sets it to false.
        System.setProperty("removebackground.ping", "ping -c 1 127.0.0.1");
    }

    @Test
    public void catalogueShowsTheBundledCellsAndTheServersThumbnailsUnderTheOverlay() throws Exception {
        // The catalogue arrives after the store is on screen, so only the fetch's own refresh can show it.
        List<Runnable> fetch = new ArrayList<>();
        // The fetch's runnables are collected instead of run, so open() returns with no catalogue;
        // running them afterwards proves the grid refreshes itself when the fetch ends.
        ShadowPausedAsyncTask.overrideExecutor(fetch::add);
        CategorySelection store = open();
        fetch.forEach(Runnable::run);
        await(() -> store.imageUrls.size() == 5);
        // Fifty cells, of which only the first two are bundled art and the next five come from the
        // catalogue.
        assertEquals(50, cells(store).size());
        // Cells 0 and 1 are bundled drawables, so their colours are there at once and cell 1 has
        // no download overlay.
        assertEquals(0xFFF44336, colour(image(store, 0)));
        assertEquals(0xFFE91E63, colour(image(store, 1)));
        assertEquals(View.GONE, overlay(store, 1).getVisibility());

        // Cell 2 is the first catalogue entry; its thumbnail loads on another thread, so the
        // drawable is awaited before reading its colour.
        ImageView third = image(store, 2);
        await(() -> third.getDrawable() != null);
        assertEquals(0xFF3F51B5, colour(third));
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(View.VISIBLE, overlay(store, 2).getVisibility());
        // past the catalogue's five entries: the overlay alone
        assertEquals(View.GONE, image(store, 7).getVisibility());
        assertEquals(View.VISIBLE, overlay(store, 7).getVisibility());
    }

    @Test
    public void anUnreachableServerLeavesTheCatalogueEmpty() throws Exception {
        // Port 1 on the loopback address, so the catalogue request fails.
        System.setProperty("removebackground.server", "http://127.0.0.1:1/removebackground/");
        CategorySelection store = open();
        // Lets the failed fetch finish and run its main-thread follow-up before the grid is
        // inspected.
        finishTasks();
        assertTrue(store.imageUrls.isEmpty());
        // With no URL for cell 2 the image is hidden and only the overlay remains, while bundled
        // cell 0 still shows its art.
        assertEquals(View.GONE, image(store, 2).getVisibility());
        assertEquals(View.VISIBLE, overlay(store, 2).getVisibility());
        assertEquals(0xFFF44336, colour(image(store, 0)));
    }

    @Test
    public void downloadStoresTheFileAndOpensTheComposerOnIt() throws Exception {
        CategorySelection store = open();
        await(() -> store.imageUrls.size() == 5);
        download(store, 2);
        // The panel appears on the click itself, before any network work is done.
        assertEquals(View.VISIBLE, store.downloadingLayout.getVisibility());

        Intent started = awaitStarted(store);
        assertComposer(started, 2);
        assertEquals(View.GONE, store.downloadingLayout.getVisibility());
        // The progress bar is left at its maximum of 100 once the file has been written.
        assertEquals(100, store.progressBar.getProgress());
        // Stored under bg_2, the cell's position, although the server's file is bg_3.webp.
        assertArrayEquals(Files.readAllBytes(new File(DATA, "bg_3.webp").toPath()),
                new TrendyImagesDao(store).getImageBytes("bg_2"));
        ImageView cell = image(store, 2);
        // A stored background drops its overlay, and the cell's image is then reloaded from the
        // stored bytes.
        assertEquals(View.GONE, overlay(store, 2).getVisibility());
        await(() -> cell.getDrawable() != null);
        assertEquals(0xFF3F51B5, colour(cell));

        cell.performClick(); // a downloaded cell opens as the bundled ones do
        assertComposer(shadowOf(store).getNextStartedActivity(), 2);
    }

    @Test
    public void downloadFailuresToastAndHideThePanel() throws Exception {
        CategorySelection store = open();
        await(() -> store.imageUrls.size() == 5);

        System.setProperty("removebackground.ping", "false"); // the connectivity check fails
        download(store, 2);
        // A failed ping leaves the panel INVISIBLE, not GONE as after a success.
        await(() -> store.downloadingLayout.getVisibility() == View.INVISIBLE);
        assertEquals("Something went wrong, Please check your internet connection", ShadowToast.getTextOfLatestToast());

        System.setProperty("removebackground.ping", "ping -c 1 127.0.0.1");
        download(store, 6); // the server has no bg_7.webp: 404
        assertEquals(View.VISIBLE, store.downloadingLayout.getVisibility());
        await(() -> store.downloadingLayout.getVisibility() == View.INVISIBLE);
        // Drains the failed download task so its toast has been posted before it is read.
        finishTasks();
        assertEquals("Download failed, Please try again ", ShadowToast.getTextOfLatestToast());
        // A 404 stores nothing, so the cell keeps its overlay and can be retried.
        assertNull(new TrendyImagesDao(store).getImageBytes("bg_6"));
        assertEquals(View.VISIBLE, overlay(store, 6).getVisibility());

        // Reports the mobile network as disconnected, so the app's own network check fails before
        // the ping runs.
        shadowOf(store.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED));
        download(store, 3);
        // This refusal happens during the click, so no await is needed, the panel never shows and
        // no composer starts.
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, store.downloadingLayout.getVisibility());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void tappingABundledCellOpensTheComposerOnIt() throws Exception {
        CategorySelection store = open();
        image(store, 0).performClick();
        assertComposer(shadowOf(store).getNextStartedActivity(), 0);
        image(store, 1).performClick();
        assertComposer(shadowOf(store).getNextStartedActivity(), 1);
        // Ends the catalogue fetch started by open() before the test returns.
        finishTasks();
    }

    @Test
    public void closeHidesThePanelWhileTheDownloadGoesOnAndBackLeaves() throws Exception {
        CategorySelection store = open();
        // Clicked without awaiting the catalogue; the test still expects the download at position
        // 3 to succeed.
        download(store, 3);
        // Closing only hides the panel: the download keeps running and still opens the composer.
        store.findViewById(R.id.close_download_layout).performClick();
        assertEquals(View.GONE, store.downloadingLayout.getVisibility());
        assertComposer(awaitStarted(store), 3);

        store.findViewById(R.id.back).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void theTableGivesTheFirstRowOfANameAndDeletesThemAll() {
        TrendyImagesDao dao = new TrendyImagesDao(RuntimeEnvironment.getApplication());
        assertNull(dao.getImageBytes("bg_9"));
        for (byte b = 1; b <= 2; b++) {
            ContentValues row = new ContentValues();
            row.put("image_name", "bg_9");
            row.put("image", new byte[] {b});
            // Rows go straight in through dbHelper because this lets two rows share one name,
            // which this test needs.
            dao.dbHelper.getWritableDatabase().insert("TrendyImagesTable", null, row);
        }
        // Of two rows named bg_9, the one inserted first, holding {1}, is returned.
        assertArrayEquals(new byte[] {1}, dao.getImageBytes("bg_9"));
        // One delete by name removes both rows, so nothing is returned afterwards.
        dao.deleteImage("bg_9");
        assertNull(dao.getImageBytes("bg_9"));
    }

    /** Opens the store as the start screen's bgStore button does. */
    private static CategorySelection open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySelection.class)
                .putExtra("cat1", (String) null).putExtra("getCatType", "back")
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setup() creates, starts, resumes and shows the activity, so the grid is laid out before
        // the test reads it.
        return Robolectric.buildActivity(CategorySelection.class, intent).setup().get();
    }

    /** The grid's cells in order (the cell views' roots, cat_rootlayout). */
    private static List<View> cells(CategorySelection store) {
        List<View> cells = new ArrayList<>();
        collect(store.recyclerView, cells);
        return cells;
    }

    private static void collect(View view, List<View> cells) {
        // Stops at a cell root, so views nested inside a cell are never collected; cells come in
        // child order.
        if (view.getId() == R.id.cat_rootlayout) cells.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), cells);
    }

    private static ImageView image(CategorySelection store, int position) {
        // Each call walks the tree again, so the position is an index into the cells present now.
        return cells(store).get(position).findViewById(R.id.imageView1);
    }

    private static View overlay(CategorySelection store, int position) {
        return cells(store).get(position).findViewById(R.id.show_downlaod_layout);
    }

    private static void download(CategorySelection store, int position) {
        cells(store).get(position).findViewById(R.id.downlaod_button1).performClick();
    }

    private static void assertComposer(Intent intent, int position) {
        // Every cell, bundled or downloaded, must start the same composer with its position and
        // category "bg".
        assertEquals(BgPortraitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals("bg", intent.getStringExtra("categoryname"));
        // Masked, because other flags may also be set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /** The colour at the top middle of an image view's bitmap (the art's words are in its middle). */
    private static int colour(ImageView view) {
        // Fails with a ClassCastException if the view holds anything but a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, 1);
    }

    private static Intent awaitStarted(CategorySelection store) throws InterruptedException {
        // Peeks first, so the started intent is consumed only once it exists.
        await(() -> shadowOf(store).peekNextStartedActivity() != null);
        return shadowOf(store).getNextStartedActivity();
    }

    /** Runs the main thread's posted work until the condition holds (downloads and fetches run on their own threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 20-second deadline counted in wall time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs whatever those threads posted to the main thread, such as onPostExecute, before
            // testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives the worker threads time between checks.
            Thread.sleep(20);
        }
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then runs what they posted. */
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this countdown runs only after
        // every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Delivers the results those tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
