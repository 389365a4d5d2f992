/*
 * Checks the app's library code under Robolectric. Ad request parcelables are written to a Parcel
 * and read back through their CREATORs, and binder proxies are driven against local stubs. The
 * lite ad service's deferred failure is released by idling the main looper. Key ordering and
 * HashManager's map and Base64 modes are checked, AlarmScheduler is run against a WorkDatabase and
 * the shadow AlarmManager, and cache keys are compared and digested. KeyOrder.keys is static, so
 * the test that fills it clears it in a finally block.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64OutputStream;


import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ads.client.AdListenerProxy;
import ads.client.AdRequestBuilder;
import ads.client.AdRequestParcel;
import ads.client.AdRequestParcel2;
import ads.client.AdSizeParcel;
import ads.client.AdOverlayParcel;
import ads.client.IAdListener;
import ads.client.IndexComparator;
import ads.client.LiteMobileAdsService;
import ads.client.ResponseInfoProxy;
import ads.client.VersionInfoParcel;
import ads.client.n2_2;
import app.alarm.AlarmScheduler;
import app.cache.key.IntPairKey;
import app.cache.key.ObjectKey;
import app.request.BundleUtils;
import app.request.HashManager;
import app.request.NativeAdOptionsParcel;
import app.request.RequestMetadata;
import app.request.ResponseInfoData;
import app.request.ViewabilityConfig;
import config.KeyOrder;

/** The library parts: parcels, binder calls, the lite ad service, keys and alarms. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    /**
     * Writes the value, rewinds to position 0 and reads a copy through the creator. The read
     * position must end equal to the data size, which shows the reader consumed exactly what the
     * writer wrote: a field written but not read, or read twice, fails here.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("whole object read", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void adRequestsRoundTripThroughTheirParcels() throws Exception {
        // Sets one value in each builder collection and flag, so every part of the built parcel
        // has something to lose in the round trip.
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.extras.putString("q", "cats");
        builder.keywords.add("photo");
        builder.testMode = true;
        builder.networkExtras.putInt("n", 7);
        builder.sessionId = "s1";
        builder.testDevices.add("device");
        AdRequestParcel2 request = builder.build();
        AdRequestParcel2 copy = roundTrip(request, AdRequestParcel2.CREATOR);
        assertEquals(request, copy);
        assertEquals(request.hashCode(), copy.hashCode());
        // targetingMode and orientation are never set on the builder; these check that the
        // defaults 60000 and -1 survive the parcel.
        assertEquals(60000, copy.targetingMode);
        assertEquals(-1, copy.orientation);
        // The copy has its own extras Bundle, so this change leaves the original alone; equality
        // must then fail, showing that equals looks at bundle contents.
        copy.extras.putString("q", "dogs");
        assertNotEquals(request, copy);

        // After the round trip the size is checked only by class and the extras by deep
        // comparison, since Bundle does not compare contents in equals.
        AdRequestParcel record = new AdRequestParcel("key", 42L, new n2_2(), bundle("e", "x"), "url", "id", "type", "tag");
        AdRequestParcel recordCopy = roundTrip(record, AdRequestParcel.CREATOR);
        assertEquals(Arrays.asList("key", 42L, n2_2.class, "url", "id", "type", "tag"),
                Arrays.asList(recordCopy.key, recordCopy.timestamp, recordCopy.size.getClass(), recordCopy.contentUrl, recordCopy.requestId, recordCopy.requestType, recordCopy.requestTag));
        assertTrue(BundleUtils.deepEquals(record.extras, recordCopy.extras));

        VersionInfoParcel version = roundTrip(new VersionInfoParcel(), VersionInfoParcel.CREATOR);
        assertEquals(Arrays.asList(221310600, 221310000, "21.0.0"), Arrays.asList(version.clientVersion, version.remoteVersion, version.versionName));

        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = "com.example.app";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.app";
        // Every argument is non-default, so a field that the parcel drops or reads out of order
        // shows up in the loop below.
        app.request.AdRequestParcel envelope = new app.request.AdRequestParcel(1, bundle("a", "1"), request, new AdSizeParcel(), "unit",
                appInfo, packageInfo, "caller", "content", "referer", new RequestMetadata(), bundle("b", "2"), 3, list("asset"), bundle("c", "3"),
                true, 320, 480, 2.5f, "adapter", 99L, "client", list("source"), "network", new NativeAdOptionsParcel(), list("test"), 100L, "en",
                1.5f, true, 4, 360, true, "slot", "cookie", true, 5, bundle("d", "4"), "page", new AdOverlayParcel(), true, bundle("e", "5"),
                "contentId", "partner", "tag", true, new ArrayList<>(Arrays.asList(7, 8)), "publisher", list("failed"), 6, true, true, true,
                list("excluded"), "payload", new ViewabilityConfig(), "tracking", bundle("f", "6"));
        app.request.AdRequestParcel envelopeCopy = roundTrip(envelope, app.request.AdRequestParcel.CREATOR);
        // Compares each public instance field by reflection and skips statics such as CREATOR.
        // Bundles are deep-compared, ApplicationInfo and PackageInfo only by package name, and
        // parcels.EmptyParcel values only by class.
        for (Field field : app.request.AdRequestParcel.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            Object a = field.get(envelope), b = field.get(envelopeCopy);
            if (a instanceof Bundle) assertTrue(field.getName(), BundleUtils.deepEquals((Bundle) a, (Bundle) b));
            else if (a instanceof ApplicationInfo) assertEquals(field.getName(), appInfo.packageName, ((ApplicationInfo) b).packageName);
            else if (a instanceof PackageInfo) assertEquals(field.getName(), packageInfo.packageName, ((PackageInfo) b).packageName);
            else if (a instanceof parcels.EmptyParcel) assertEquals(field.getName(), a.getClass(), b.getClass());
            else assertEquals(field.getName(), a, b);
        }
    }

    @Test
    public void binderProxiesReachTheirStubs() throws Exception {
        // ResponseInfoData is the service-side stub and the proxy gets only its binder, so each
        // getter below is answered by the stub through that binder.
        ResponseInfoData info = new ResponseInfoData();
        info.responseId = "response-1";
        info.mediationAdapterClassName = "com.example.Adapter";
        info.adapterResponses = Arrays.asList(new AdRequestParcel("a", 1L, null, null, null, null, null, null), new AdRequestParcel("b", 2L, null, null, null, null, null, null));
        info.loadedAdapterResponse = new AdRequestParcel("loaded", 3L, null, null, null, null, null, null);
        ResponseInfoProxy proxy = new ResponseInfoProxy(info.asBinder());
        assertEquals("response-1", proxy.getResponseId());
        assertEquals("com.example.Adapter", proxy.getMediationAdapterClassName());
        List responses = proxy.getAdapterResponses();
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(((AdRequestParcel) responses.get(0)).key, ((AdRequestParcel) responses.get(1)).key));
        assertEquals(3L, proxy.getLoadedAdapterResponse().timestamp);

        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // With a correct interface token, the unknown code 99 must be refused with false.
        data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IResponseInfo");
        assertFalse("unknown code refused", info.transact(99, data, reply, 0));

        List<String> calls = new ArrayList<>();
        // Plays the listener's remote side: it enforces the interface token and records each
        // transaction code, appending the int argument for code 2.
        IBinder listenerSide = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel out, int flags) {
                in.enforceInterface("com.google.android.gms.ads.internal.client.IAdListener");
                calls.add(code == 2 ? code + ":" + in.readInt() : String.valueOf(code));
                return true;
            }
        };
        AdListenerProxy listener = new AdListenerProxy(listenerSide);
        listener.onAdLoaded();
        listener.onAdFailedToLoad(3);
        listener.onAdOpened();
        listener.onAdClosed();
        listener.onAdLeftApplication();
        listener.onAdClicked();
        listener.onAdImpression();
        // The seven listener methods map to codes 1 to 7 in call order; onAdFailedToLoad is code 2
        // and carries its error code 3.
        assertEquals(Arrays.asList("1", "2:3", "3", "4", "5", "6", "7"), calls);
    }

    @Test
    public void liteAdServiceReportsEveryLoadAsFailedLater() throws Exception {
        LiteMobileAdsService service = new LiteMobileAdsService();
        assertFalse("no listener: nothing to tell", service.loadAd(new AdRequestBuilder().build()));
        // With no listener set, idling delivers nothing and must not fail; loadAd returns false
        // both with and without a listener.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> failures = new ArrayList<>();
        service.setAdListener(new IAdListener() {
            @Override public void onAdFailedToLoad(int errorCode) { failures.add(errorCode); }
            @Override public IBinder asBinder() { return null; }
        });
        assertFalse(service.loadAd(new AdRequestBuilder().build()));
        // The failure is posted to the main looper, so it arrives only when the looper is idled:
        // one failure with error code 1 for the one load made with a listener.
        assertTrue("not before the main looper runs", failures.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), failures);
    }

    @Test
    public void keyOrderAndHashManager() throws Exception {
        // With KeyOrder.keys = [b, a], sorting [a, x, b] gives [x, b, a]. A key missing from
        // KeyOrder sorts first, and listed keys follow their KeyOrder position, so b comes before
        // a.
        KeyOrder.keys.addAll(Arrays.asList("b", "a"));
        try {
            List<String> keys = list("a", "x", "b");
            keys.sort(IndexComparator.INSTANCE);
            assertEquals(Arrays.asList("x", "b", "a"), keys);
        } finally {
            KeyOrder.keys.clear();
        }

        // In capture mode the first getMap copies the store. The later put is not seen, the next
        // call returns that same instance, and the copy rejects writes.
        HashManager capture = new HashManager(HashManager.MAP_TYPE_CAPTURE);
        ((Map) capture.store).put("k", "v");
        Map snapshot = capture.getMap();
        ((Map) capture.store).put("later", "x");
        assertEquals(1, snapshot.size());
        assertEquals("v", snapshot.get("k"));
        assertTrue(snapshot == capture.getMap());
        assertThrows(UnsupportedOperationException.class, () -> snapshot.put("k2", "v2"));

        // For the string to match Java's URL-safe encoder, the stream must use the URL-safe
        // alphabet without line wrapping. 60 bytes encode to 80 characters, past the 76 at which
        // Android's default Base64 flags wrap. The runs of 0xFB yield 6-bit groups 62 and 63, the
        // two values whose characters differ between the standard and URL-safe alphabets; 60 is a
        // multiple of 3, so padding plays no part.
        HashManager base64 = new HashManager(HashManager.BASE64_TYPE_SERVER_PARAMETER);
        byte[] bytes = new byte[60];
        Arrays.fill(bytes, (byte) 0xFB);
        bytes[59] = (byte) 0xFF;
        ((Base64OutputStream) base64.cache).write(bytes);
        assertEquals(java.util.Base64.getUrlEncoder().encodeToString(bytes), base64.toString());
    }

    @Test
    public void alarmSchedulerGivesEachWorkSpecOneAlarmId() {
        Context context = RuntimeEnvironment.getApplication();
        WorkDatabase database = new WorkDatabase(context, "work.db");
        WorkManagerImpl workManager = new WorkManagerImpl(database);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Each new work spec takes the id stored under next_alarm_manager_id, starting at 0, and
        // the stored value moves one past it: spec-a gets 0, spec-b gets 1, and 2 is left.
        AlarmScheduler.setAlarm(context, workManager, "spec-a", 1000L);
        AlarmScheduler.setAlarm(context, workManager, "spec-b", 2000L);
        assertEquals(0, database.systemIdInfoDao().getSystemIdInfo("spec-a").systemId);
        assertEquals(1, database.systemIdInfoDao().getSystemIdInfo("spec-b").systemId);
        assertEquals(Long.valueOf(2), database.preferenceDao().getLongValue("next_alarm_manager_id"));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // spec-a's alarm comes first: an RTC_WAKEUP at 1000 ms, with the system id as the
        // PendingIntent's request code and the spec id as KEY_WORKSPEC_ID.
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, first.getType());
        assertEquals(1000L, first.getTriggerAtMs());
        assertEquals(0, shadowOf(first.operation).getRequestCode());
        assertEquals("spec-a", shadowOf(first.operation).getSavedIntent().getStringExtra("KEY_WORKSPEC_ID"));

        // A second setAlarm for spec-a reuses its id 0 and replaces its alarm rather than adding
        // one, so two remain and spec-b's 2000 ms alarm is now the earliest.
        AlarmScheduler.setAlarm(context, workManager, "spec-a", 3000L);
        assertEquals(0, database.systemIdInfoDao().getSystemIdInfo("spec-a").systemId);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(2000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Cancelling spec-a's id removes its alarm; cancelling an id with no alarm changes
        // nothing.
        AlarmScheduler.cancelAlarm(0, context, "spec-a");
        assertEquals(1, alarms.getScheduledAlarms().size());
        AlarmScheduler.cancelAlarm(5, context, "spec-none");
        assertEquals(1, alarms.getScheduledAlarms().size());

        // With the counter at Integer.MAX_VALUE, spec-c is given MAX_VALUE and the stored next id
        // wraps to 0 rather than going negative.
        database.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", Integer.MAX_VALUE));
        AlarmScheduler.setAlarm(context, workManager, "spec-c", 4000L);
        SystemIdInfo last = database.systemIdInfoDao().getSystemIdInfo("spec-c");
        assertEquals(Integer.MAX_VALUE, last.systemId);
        assertEquals(Long.valueOf(0), database.preferenceDao().getLongValue("next_alarm_manager_id"));
    }

    @Test
    public void cacheKeysCompareAndDigestByTheirParts() throws Exception {
        // ObjectKey equality, hash and toString follow the wrapped object, and a null object is
        // refused.
        assertEquals(new ObjectKey("abc"), new ObjectKey("abc"));
        assertEquals(new ObjectKey("abc").hashCode(), new ObjectKey("abc").hashCode());
        assertNotEquals(new ObjectKey("abc"), new ObjectKey("abd"));
        assertEquals("ObjectKey{object=abc}", new ObjectKey("abc").toString());
        IntPairKey pair = new IntPairKey(1, new ObjectKey("abc"));
        assertEquals(pair, new IntPairKey(1, new ObjectKey("abc")));
        assertEquals(pair.hashCode(), new IntPairKey(1, new ObjectKey("abc")).hashCode());
        assertNotEquals(pair, new IntPairKey(2, new ObjectKey("abc")));
        assertNotEquals(pair, new IntPairKey(1, new ObjectKey("abd")));
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));

        // updateDiskCacheKey must feed the wrapped key's UTF-8 bytes and then the int as four
        // big-endian bytes, in that order. The expected digest is built the same way, so any other
        // order or byte order fails.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        pair.updateDiskCacheKey(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("abc".getBytes(StandardCharsets.UTF_8));
        expected.update(new byte[]{0, 0, 0, 1});
        assertArrayEquals(expected.digest(), digest.digest());
    }
}
