/*
 * Turns a Parcel written as a run of id-tagged fields back into an AdRequestParcel.
 * createFromParcel reads the object header to learn where this object's fields end, then reads one
 * field header at a time and dispatches on its id to the ParcelReader call for that field's kind,
 * keeping the value in a local. Once the position reaches the end offset it calls ensureAtEnd and
 * hands every local to the AdRequestParcel constructor in a single call. newArray supplies typed
 * arrays for the Parcelable machinery.
 */
package app.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ads.client.AdOverlayParcel;
import ads.client.AdRequestParcel2;
import ads.client.AdSizeParcel;
import parcels.ParcelReader;

/**
 * Rebuilds an AdRequestParcel from the ids its writeToParcel writes, in the kinds written there
 * (floats at 20 and 34, an int list at 53). The two must stay in step.
 */
public final class AdRequestParcelCreator implements Parcelable.Creator<AdRequestParcel> {

    /**
     * Fields may arrive in any order and any may be absent. Each case overwrites its local, so if
     * an id repeats, the last value read is the one passed on.
     */
    @Override
    public final AdRequestParcel createFromParcel(final Parcel parcel) {
        // end is the parcel position just past this object's fields. The loop stops there rather
        // than at the parcel's data size, so anything written after this object is not read here.
        final int end = ParcelReader.validateObjectHeader(parcel);
        // A field that never appears keeps its default: 0, false or null.
        int requestId = 0;
        Bundle extras = null;
        AdRequestParcel2 adRequest = null;
        AdSizeParcel adSize = null;
        String adUnitId = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String callingPackage = null;
        String contentUrl = null;
        String refererUrl = null;
        RequestMetadata requestMetadata = null;
        Bundle appSettings = null;
        int requestType = 0;
        // The lists are raw ArrayLists: ids 14, 27, 30, 55 and 60 fill theirs through
        // createStringList, and id 53 fills categoryIds through createIntegerList.
        ArrayList assetUrls = null;
        Bundle mediationExtras = null;
        boolean testMode = false;
        int screenWidth = 0;
        int screenHeight = 0;
        float density = 0f;
        String adapterVersion = null;
        long requestTime = 0L;
        String clientVersion = null;
        ArrayList sourceUrls = null;
        String contentNetwork = null;
        // locationInfo holds a NativeAdOptionsParcel, read at id 29 with that type's CREATOR.
        NativeAdOptionsParcel locationInfo = null;
        ArrayList testDevices = null;
        long lastUpdated = 0L;
        String deviceLocale = null;
        float aspectRatio = 0f;
        int orientation = 0;
        int deviceWidth = 0;
        boolean nativeSupported = false;
        String slotId = null;
        boolean hasVideo = false;
        String cookieHeader = null;
        boolean optedOut = false;
        int adRequestFlags = 0;
        Bundle customTargeting = null;
        String pageCategory = null;
        AdOverlayParcel adOverlay = null;
        boolean autoplay = false;
        Bundle signals = null;
        String contentId = null;
        String partnerId = null;
        String adTag = null;
        boolean forceRefresh = false;
        ArrayList categoryIds = null;
        String publisherId = null;
        ArrayList failedLoaders = null;
        int retryCount = 0;
        boolean debugMode = false;
        boolean allowCache = false;
        boolean consentGiven = false;
        ArrayList excludedIds = null;
        String payload = null;
        ViewabilityConfig viewabilityConfig = null;
        String trackingId = null;
        Bundle auxExtras = null;
        // Each pass reads one header int and gives it to exactly one reader call. That call must
        // leave the position at the next header, or the following readInt would take payload bytes
        // for a header.
        while (parcel.dataPosition() < end) {
            // field keeps the whole header int; only the switch narrows it, and every reader call
            // receives it unchanged.
            final int field = parcel.readInt();
            // The field id is the low 16 bits of the header.
            switch ((char) field) {
                // Example: a header of 0x00080005 narrows to id 5, so its payload becomes
                // adUnitId. Ids 17, 22 to 24, 32, 38 and 62 have no case and go to default like
                // any unknown id.
                case 1: requestId = ParcelReader.readInt(parcel, field); break;
                case 2: extras = ParcelReader.createBundle(parcel, field); break;
                case 3: adRequest = ParcelReader.createParcelable(parcel, field, AdRequestParcel2.CREATOR); break;
                case 4: adSize = ParcelReader.createParcelable(parcel, field, AdSizeParcel.CREATOR); break;
                case 5: adUnitId = ParcelReader.createString(parcel, field); break;
                case 6: applicationInfo = ParcelReader.createParcelable(parcel, field, ApplicationInfo.CREATOR); break;
                case 7: packageInfo = ParcelReader.createParcelable(parcel, field, PackageInfo.CREATOR); break;
                case 8: callingPackage = ParcelReader.createString(parcel, field); break;
                case 9: contentUrl = ParcelReader.createString(parcel, field); break;
                case 10: refererUrl = ParcelReader.createString(parcel, field); break;
                case 11: requestMetadata = ParcelReader.createParcelable(parcel, field, RequestMetadata.CREATOR); break;
                case 12: appSettings = ParcelReader.createBundle(parcel, field); break;
                case 13: requestType = ParcelReader.readInt(parcel, field); break;
                case 14: assetUrls = ParcelReader.createStringList(parcel, field); break;
                case 15: mediationExtras = ParcelReader.createBundle(parcel, field); break;
                case 16: testMode = ParcelReader.readBoolean(parcel, field); break;
                case 18: screenWidth = ParcelReader.readInt(parcel, field); break;
                case 19: screenHeight = ParcelReader.readInt(parcel, field); break;
                // Ids 20 and 34 are the only floats and must stay on readFloat to match what the
                // writer puts there.
                case 20: density = ParcelReader.readFloat(parcel, field); break;
                case 21: adapterVersion = ParcelReader.createString(parcel, field); break;
                case 25: requestTime = ParcelReader.readLong(parcel, field); break;
                case 26: clientVersion = ParcelReader.createString(parcel, field); break;
                case 27: sourceUrls = ParcelReader.createStringList(parcel, field); break;
                case 28: contentNetwork = ParcelReader.createString(parcel, field); break;
                case 29: locationInfo = ParcelReader.createParcelable(parcel, field, NativeAdOptionsParcel.CREATOR); break;
                case 30: testDevices = ParcelReader.createStringList(parcel, field); break;
                case 31: lastUpdated = ParcelReader.readLong(parcel, field); break;
                case 33: deviceLocale = ParcelReader.createString(parcel, field); break;
                case 34: aspectRatio = ParcelReader.readFloat(parcel, field); break;
                case 35: orientation = ParcelReader.readInt(parcel, field); break;
                case 36: deviceWidth = ParcelReader.readInt(parcel, field); break;
                case 37: nativeSupported = ParcelReader.readBoolean(parcel, field); break;
                case 39: slotId = ParcelReader.createString(parcel, field); break;
                case 40: hasVideo = ParcelReader.readBoolean(parcel, field); break;
                case 41: cookieHeader = ParcelReader.createString(parcel, field); break;
                case 42: optedOut = ParcelReader.readBoolean(parcel, field); break;
                case 43: adRequestFlags = ParcelReader.readInt(parcel, field); break;
                case 44: customTargeting = ParcelReader.createBundle(parcel, field); break;
                case 45: pageCategory = ParcelReader.createString(parcel, field); break;
                case 46: adOverlay = ParcelReader.createParcelable(parcel, field, AdOverlayParcel.CREATOR); break;
                case 47: autoplay = ParcelReader.readBoolean(parcel, field); break;
                case 48: signals = ParcelReader.createBundle(parcel, field); break;
                case 49: contentId = ParcelReader.createString(parcel, field); break;
                case 50: partnerId = ParcelReader.createString(parcel, field); break;
                case 51: adTag = ParcelReader.createString(parcel, field); break;
                case 52: forceRefresh = ParcelReader.readBoolean(parcel, field); break;
                // 53 is the one integer list; switching it to createStringList would misread its
                // payload.
                case 53: categoryIds = ParcelReader.createIntegerList(parcel, field); break;
                case 54: publisherId = ParcelReader.createString(parcel, field); break;
                case 55: failedLoaders = ParcelReader.createStringList(parcel, field); break;
                case 56: retryCount = ParcelReader.readInt(parcel, field); break;
                case 57: debugMode = ParcelReader.readBoolean(parcel, field); break;
                case 58: allowCache = ParcelReader.readBoolean(parcel, field); break;
                case 59: consentGiven = ParcelReader.readBoolean(parcel, field); break;
                case 60: excludedIds = ParcelReader.createStringList(parcel, field); break;
                case 61: payload = ParcelReader.createString(parcel, field); break;
                case 63: viewabilityConfig = ParcelReader.createParcelable(parcel, field, ViewabilityConfig.CREATOR); break;
                case 64: trackingId = ParcelReader.createString(parcel, field); break;
                case 65: auxExtras = ParcelReader.createBundle(parcel, field); break;
                default:
                    // Unknown ids are skipped, so a writer with extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, field);
            }
        }
        // Reached only once the position is at or past end; ensureAtEnd is given that same end
        // value.
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes its values by position, so the argument order here, not the id
        // order, decides which parameter each local fills. For example, hasVideo (id 40) is passed
        // between aspectRatio (id 34) and orientation (id 35).
        return new AdRequestParcel(requestId, extras, adRequest, adSize, adUnitId, applicationInfo, packageInfo,
                callingPackage, contentUrl, refererUrl, requestMetadata, appSettings, requestType,
                assetUrls, mediationExtras, testMode, screenWidth, screenHeight, density, adapterVersion,
                requestTime, clientVersion, sourceUrls, contentNetwork, locationInfo, testDevices,
                lastUpdated, deviceLocale, aspectRatio, hasVideo, orientation, deviceWidth,
                nativeSupported, slotId, cookieHeader, optedOut, adRequestFlags, customTargeting,
                pageCategory, adOverlay, autoplay, signals, contentId, partnerId, adTag, forceRefresh,
                categoryIds, publisherId, failedLoaders, retryCount, debugMode, allowCache, consentGiven,
                excludedIds, payload, viewabilityConfig, trackingId, auxExtras);
    }

    @Override
    public final AdRequestParcel[] newArray(final int size) {
        // Every slot starts null; this creator fills none of them.
        return new AdRequestParcel[size];
    }
}
