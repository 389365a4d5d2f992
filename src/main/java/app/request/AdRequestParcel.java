/*
 * Holds one ad request as immutable public fields and writes them into an Android Parcel as a
 * tagged object, each field under its own numeric id. The constructor takes every value at once.
 * It replaces a null testDevices or sourceUrls with an empty list and wraps any other value of
 * those two in a read-only view. Every other value, including the other lists and the Bundles, is
 * kept exactly as passed. writeToParcel opens an object header, writes the fields in ascending id
 * order and closes the header, while CREATOR supplies the reading path for Android's Parcelable
 * machinery.
 */
package app.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ads.client.AdOverlayParcel;
import ads.client.AdRequestParcel2;
import ads.client.AdSizeParcel;
import parcels.SafeParcelWriter;
import parcels.ParcelableBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marks every parameter in the class as non-null by default, though the constructor still checks
 * testDevices and sourceUrls for null.
 */
@ParametersAreNonnullByDefault
public final class AdRequestParcel extends ParcelableBase {

    public final int requestId;

    public final Bundle extras;

    public final AdRequestParcel2 adRequest;

    public final AdSizeParcel adSize;

    public final String adUnitId;

    public final ApplicationInfo applicationInfo;

    public final PackageInfo packageInfo;

    public final String callingPackage;

    public final String contentUrl;

    public final String refererUrl;

    public final RequestMetadata requestMetadata;

    public final Bundle appSettings;

    public final int requestType;

    /**
     * Assigned straight from the constructor argument, so it can be null and reflects later
     * changes to the caller's ArrayList.
     */
    public final List assetUrls;

    public final Bundle mediationExtras;

    public final boolean testMode;

    public final int screenWidth;

    public final int screenHeight;

    /**
     * Written by hand with an inline header rather than through a SafeParcelWriter helper.
     */
    public final float density;

    public final String adapterVersion;

    public final long requestTime;

    public final String clientVersion;

    /**
     * Never null: an empty list when the argument was null, otherwise a read-only view that still
     * shows changes made through the caller's list.
     */
    public final List sourceUrls;

    public final String contentNetwork;

    public final NativeAdOptionsParcel locationInfo;

    /**
     * Same handling as sourceUrls: an empty list on null, otherwise an unmodifiable view.
     */
    public final List testDevices;

    public final long lastUpdated;

    public final String deviceLocale;

    public final float aspectRatio;

    public final int orientation;
    public final int deviceWidth;
    public final boolean nativeSupported;
    public final String slotId;
    public final boolean hasVideo;
    public final String cookieHeader;
    public final boolean optedOut;
    public final int adRequestFlags;
    public final Bundle customTargeting;
    public final String pageCategory;
    public final AdOverlayParcel adOverlay;
    public final boolean autoplay;
    public final Bundle signals;
    public final String contentId;
    public final String partnerId;

    public final String adTag;

    public final boolean forceRefresh;

    /**
     * Must hold only Integer elements, since writeToParcel casts and unboxes each one; a null list
     * is left out of the parcel.
     */
    public final List categoryIds;

    public final String publisherId;

    public final List failedLoaders;

    public final int retryCount;

    public final boolean debugMode;

    public final boolean allowCache;

    public final boolean consentGiven;

    /**
     * Typed as ArrayList rather than List, unlike the other list fields, and stored without
     * wrapping.
     */
    public final ArrayList excludedIds;

    public final String payload;

    public final ViewabilityConfig viewabilityConfig;

    public final String trackingId;

    public final Bundle auxExtras;

    /**
     * Writes each field through SafeParcelWriter with an explicit id. The ids ascend but skip 17,
     * 22 to 24, 32, 38 and 62, and the order of the calls here is the order of the bytes in the
     * parcel.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here goes to finishObjectHeader as the very last step. Every field write has to
        // stay between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, requestId);
        // Bundle fields such as extras are written whole under their id, and any null handling is
        // left to SafeParcelWriter.
        SafeParcelWriter.writeBundle(parcel, 2, extras);
        // Parcelable fields get the caller's flags, so nested objects are written with the same
        // Parcelable flags.
        SafeParcelWriter.writeParcelable(parcel, 3, adRequest, flags);
        SafeParcelWriter.writeParcelable(parcel, 4, adSize, flags);
        SafeParcelWriter.writeString(parcel, 5, adUnitId);
        SafeParcelWriter.writeParcelable(parcel, 6, applicationInfo, flags);
        SafeParcelWriter.writeParcelable(parcel, 7, packageInfo, flags);
        SafeParcelWriter.writeString(parcel, 8, callingPackage);
        SafeParcelWriter.writeString(parcel, 9, contentUrl);
        SafeParcelWriter.writeString(parcel, 10, refererUrl);
        SafeParcelWriter.writeParcelable(parcel, 11, requestMetadata, flags);
        SafeParcelWriter.writeBundle(parcel, 12, appSettings);
        SafeParcelWriter.writeInt(parcel, 13, requestType);
        // String lists go through writeStringList, while categoryIds further down is written by
        // hand because it holds integers.
        SafeParcelWriter.writeStringList(parcel, 14, assetUrls);
        SafeParcelWriter.writeBundle(parcel, 15, mediationExtras);
        SafeParcelWriter.writeBoolean(parcel, 16, testMode);
        SafeParcelWriter.writeInt(parcel, 18, screenWidth);
        SafeParcelWriter.writeInt(parcel, 19, screenHeight);
        // Float fields are written with an inline header: field id 20, size 4.
        float densityValue = density;
        // The constant matches size 4 in the high 16 bits and id 20 in the low 16 bits: 4 × 65536
        // + 20 = 262164, and the float that follows takes exactly those 4 bytes.
        parcel.writeInt(262164);
        parcel.writeFloat(densityValue);
        SafeParcelWriter.writeString(parcel, 21, adapterVersion);
        SafeParcelWriter.writeLong(parcel, 25, requestTime);
        SafeParcelWriter.writeString(parcel, 26, clientVersion);
        SafeParcelWriter.writeStringList(parcel, 27, sourceUrls);
        SafeParcelWriter.writeString(parcel, 28, contentNetwork);
        SafeParcelWriter.writeParcelable(parcel, 29, locationInfo, flags);
        SafeParcelWriter.writeStringList(parcel, 30, testDevices);
        SafeParcelWriter.writeLong(parcel, 31, lastUpdated);
        SafeParcelWriter.writeString(parcel, 33, deviceLocale);
        // Inline header: field id 34, size 4.
        float aspectRatioValue = aspectRatio;
        // Same layout for id 34: 4 × 65536 + 34 = 262178, so changing the id means recomputing the
        // constant.
        parcel.writeInt(262178);
        parcel.writeFloat(aspectRatioValue);
        SafeParcelWriter.writeInt(parcel, 35, orientation);
        SafeParcelWriter.writeInt(parcel, 36, deviceWidth);
        SafeParcelWriter.writeBoolean(parcel, 37, nativeSupported);
        SafeParcelWriter.writeString(parcel, 39, slotId);
        SafeParcelWriter.writeBoolean(parcel, 40, hasVideo);
        SafeParcelWriter.writeString(parcel, 41, cookieHeader);
        SafeParcelWriter.writeBoolean(parcel, 42, optedOut);
        SafeParcelWriter.writeInt(parcel, 43, adRequestFlags);
        SafeParcelWriter.writeBundle(parcel, 44, customTargeting);
        SafeParcelWriter.writeString(parcel, 45, pageCategory);
        SafeParcelWriter.writeParcelable(parcel, 46, adOverlay, flags);
        SafeParcelWriter.writeBoolean(parcel, 47, autoplay);
        SafeParcelWriter.writeBundle(parcel, 48, signals);
        SafeParcelWriter.writeString(parcel, 49, contentId);
        SafeParcelWriter.writeString(parcel, 50, partnerId);
        SafeParcelWriter.writeString(parcel, 51, adTag);
        SafeParcelWriter.writeBoolean(parcel, 52, forceRefresh);
        List categoryIds = this.categoryIds;
        // A null list writes nothing at all for id 53, while an empty list still writes the block
        // with a count of 0.
        if (categoryIds != null) {
            // listStart is passed to finishVariableData after the last element, so the count and the values
            // sit between the two calls.
            int listStart = SafeParcelWriter.beginVariableData(parcel, 53);
            // size is read once, so the count that is written matches the loop bound.
            int size = categoryIds.size();
            // The element count comes before the values: for example, [7, 9] writes 2, then 7,
            // then 9.
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // Unboxing throws NullPointerException for a null element and the cast throws
                // ClassCastException for a non-Integer one, stopping the write partway through.
                parcel.writeInt((Integer) categoryIds.get(index));
            }
            SafeParcelWriter.finishVariableData(parcel, listStart);
        }
        SafeParcelWriter.writeString(parcel, 54, publisherId);
        SafeParcelWriter.writeStringList(parcel, 55, failedLoaders);
        SafeParcelWriter.writeInt(parcel, 56, retryCount);
        SafeParcelWriter.writeBoolean(parcel, 57, debugMode);
        SafeParcelWriter.writeBoolean(parcel, 58, allowCache);
        SafeParcelWriter.writeBoolean(parcel, 59, consentGiven);
        SafeParcelWriter.writeStringList(parcel, 60, excludedIds);
        SafeParcelWriter.writeString(parcel, 61, payload);
        SafeParcelWriter.writeParcelable(parcel, 63, viewabilityConfig, flags);
        SafeParcelWriter.writeString(parcel, 64, trackingId);
        SafeParcelWriter.writeBundle(parcel, 65, auxExtras);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * The arguments do not follow the field declaration order: hasVideo comes right after
     * aspectRatio and before orientation, so callers must follow this signature, not the field
     * list.
     */
    public AdRequestParcel(final int requestId, final Bundle extras,
                           final AdRequestParcel2 adRequest, final AdSizeParcel adSize, final String adUnitId,
                           final ApplicationInfo applicationInfo, final PackageInfo packageInfo, final String callingPackage,
                           final String contentUrl, final String refererUrl, final RequestMetadata requestMetadata,
                           final Bundle appSettings, final int requestType, final ArrayList assetUrls, final Bundle mediationExtras,
                           final boolean testMode, final int screenWidth, final int screenHeight, final float density,
                           final String adapterVersion, final long requestTime, final String clientVersion,
                           final ArrayList sourceUrls, final String contentNetwork, final NativeAdOptionsParcel locationInfo,
                           final ArrayList testDevices, final long lastUpdated, final String deviceLocale,
                           final float aspectRatio, final boolean hasVideo, final int orientation, final int deviceWidth,
                           final boolean nativeSupported, final String slotId, final String cookieHeader,
                           final boolean optedOut, final int adRequestFlags, final Bundle customTargeting,
                           final String pageCategory, final AdOverlayParcel adOverlay, final boolean autoplay,
                           final Bundle signals, final String contentId, final String partnerId, final String adTag,
                           final boolean forceRefresh, final ArrayList categoryIds, final String publisherId,
                           final ArrayList failedLoaders, final int retryCount, final boolean debugMode,
                           final boolean allowCache, final boolean consentGiven, final ArrayList excludedIds,
                           final String payload, final ViewabilityConfig viewabilityConfig,
                           final String trackingId, final Bundle auxExtras) {
        this.requestId = requestId;
        this.extras = extras;
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.callingPackage = callingPackage;
        this.contentUrl = contentUrl;
        this.refererUrl = refererUrl;
        this.requestMetadata = requestMetadata;
        this.appSettings = appSettings;
        this.requestType = requestType;
        this.assetUrls = assetUrls;
        // Collections.emptyList() is shared and immutable, so code that tries to add to
        // testDevices gets UnsupportedOperationException in both cases.
        this.testDevices =
                (testDevices == null)
                        ? Collections.emptyList()
                        : Collections.unmodifiableList(testDevices);
        this.mediationExtras = mediationExtras;
        this.testMode = testMode;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.density = density;
        this.adapterVersion = adapterVersion;
        this.requestTime = requestTime;
        this.clientVersion = clientVersion;
        this.sourceUrls =
                (sourceUrls == null)
                        ? Collections.emptyList()
                        : Collections.unmodifiableList(sourceUrls);
        this.contentNetwork = contentNetwork;
        this.locationInfo = locationInfo;
        this.lastUpdated = lastUpdated;
        this.deviceLocale = deviceLocale;
        this.aspectRatio = aspectRatio;
        this.hasVideo = hasVideo;
        this.orientation = orientation;
        this.deviceWidth = deviceWidth;
        this.nativeSupported = nativeSupported;
        this.slotId = slotId;
        this.cookieHeader = cookieHeader;
        this.optedOut = optedOut;
        this.adRequestFlags = adRequestFlags;
        this.customTargeting = customTargeting;
        this.pageCategory = pageCategory;
        this.adOverlay = adOverlay;
        this.autoplay = autoplay;
        this.signals = signals;
        this.contentId = contentId;
        this.partnerId = partnerId;
        this.adTag = adTag;
        this.forceRefresh = forceRefresh;
        // categoryIds, failedLoaders and excludedIds are stored as given, with no null
        // substitution or wrapping, unlike testDevices and sourceUrls.
        this.categoryIds = categoryIds;
        this.publisherId = publisherId;
        this.failedLoaders = failedLoaders;
        this.retryCount = retryCount;
        this.debugMode = debugMode;
        this.allowCache = allowCache;
        this.consentGiven = consentGiven;
        this.excludedIds = excludedIds;
        this.payload = payload;
        this.viewabilityConfig = viewabilityConfig;
        this.trackingId = trackingId;
        this.auxExtras = auxExtras;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild an AdRequestParcel from a
     * parcel, and AdRequestParcelCreator holds the reading side.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
}
