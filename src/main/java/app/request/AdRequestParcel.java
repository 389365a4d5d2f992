package app.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ads.client.AdOverlayParcel;
import ads.client.AdRequestParcel2;
import ads.client.AdSizeParcel;
import androidx.lifecycle.c0_2;
import d5.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parcelable request data. writeToParcel fixes the wire layout by numeric field id, and CREATOR is
 * the Parcelable factory for this class.
 */
@ParametersAreNonnullByDefault
public final class AdRequestParcel extends a_2 {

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

    public final List assetUrls;

    public final Bundle mediationExtras;

    public final boolean testMode;

    public final int screenWidth;

    public final int screenHeight;

    public final float density;

    public final String adapterVersion;

    public final long requestTime;

    public final String clientVersion;

    public final List sourceUrls;

    public final String contentNetwork;

    public final NativeAdOptionsParcel locationInfo;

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

    public final List categoryIds;

    public final String publisherId;

    public final List failedLoaders;

    public final int retryCount;

    public final boolean debugMode;

    public final boolean allowCache;

    public final boolean consentGiven;

    public final ArrayList excludedIds;

    public final String payload;

    public final ViewabilityConfig viewabilityConfig;

    public final String trackingId;

    public final Bundle auxExtras;

    /**
     * Writes each field under a fixed numeric id. The ids are not contiguous: 17, 22 to 24, 32, 38
     * and 62 are never written. Changing an id, or the kind of value written under it, changes
     * what a reader finds for that id.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here goes to c0_2.t as the very last step. Every field write has to
        // stay between these two calls.
        int headerStart = c0_2.q(parcel, 20293);
        c0_2.g(parcel, 1, requestId);
        c0_2.d(parcel, 2, extras);
        c0_2.i(parcel, 3, adRequest, flags);
        c0_2.i(parcel, 4, adSize, flags);
        c0_2.j(parcel, 5, adUnitId);
        c0_2.i(parcel, 6, applicationInfo, flags);
        c0_2.i(parcel, 7, packageInfo, flags);
        c0_2.j(parcel, 8, callingPackage);
        c0_2.j(parcel, 9, contentUrl);
        c0_2.j(parcel, 10, refererUrl);
        c0_2.i(parcel, 11, requestMetadata, flags);
        c0_2.d(parcel, 12, appSettings);
        c0_2.g(parcel, 13, requestType);
        c0_2.l(parcel, 14, assetUrls);
        c0_2.d(parcel, 15, mediationExtras);
        c0_2.b(parcel, 16, testMode);
        c0_2.g(parcel, 18, screenWidth);
        c0_2.g(parcel, 19, screenHeight);
        // Float fields are written with an inline header: field id 20, size 4.
        float densityValue = density;
        // 262164 is (4 << 16) | 20. The size 4 is in the upper 16 bits and the id 20 in the lower
        // 16, matching the 4 bytes writeFloat emits next.
        parcel.writeInt(262164);
        parcel.writeFloat(densityValue);
        c0_2.j(parcel, 21, adapterVersion);
        c0_2.h(parcel, 25, requestTime);
        c0_2.j(parcel, 26, clientVersion);
        c0_2.l(parcel, 27, sourceUrls);
        c0_2.j(parcel, 28, contentNetwork);
        c0_2.i(parcel, 29, locationInfo, flags);
        c0_2.l(parcel, 30, testDevices);
        c0_2.h(parcel, 31, lastUpdated);
        c0_2.j(parcel, 33, deviceLocale);
        // Inline header: field id 34, size 4.
        float aspectRatioValue = aspectRatio;
        // 262178 is (4 << 16) | 34, built the same way as the density header.
        parcel.writeInt(262178);
        parcel.writeFloat(aspectRatioValue);
        c0_2.g(parcel, 35, orientation);
        c0_2.g(parcel, 36, deviceWidth);
        c0_2.b(parcel, 37, nativeSupported);
        c0_2.j(parcel, 39, slotId);
        c0_2.b(parcel, 40, hasVideo);
        c0_2.j(parcel, 41, cookieHeader);
        c0_2.b(parcel, 42, optedOut);
        c0_2.g(parcel, 43, adRequestFlags);
        c0_2.d(parcel, 44, customTargeting);
        c0_2.j(parcel, 45, pageCategory);
        c0_2.i(parcel, 46, adOverlay, flags);
        c0_2.b(parcel, 47, autoplay);
        c0_2.d(parcel, 48, signals);
        c0_2.j(parcel, 49, contentId);
        c0_2.j(parcel, 50, partnerId);
        c0_2.j(parcel, 51, adTag);
        c0_2.b(parcel, 52, forceRefresh);
        // A null list writes nothing under id 53, while an empty list still writes a count of 0.
        List categoryIds = this.categoryIds;
        if (categoryIds != null) {
            // listStart is passed to c0_2.t after the last element, so the count and the values
            // sit between the two calls.
            int listStart = c0_2.q(parcel, 53);
            int size = categoryIds.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // Each element is unboxed. It must be an Integer: a null element throws
                // NullPointerException, and any other type throws ClassCastException.
                parcel.writeInt((Integer) categoryIds.get(index));
            }
            c0_2.t(parcel, listStart);
        }
        c0_2.j(parcel, 54, publisherId);
        c0_2.l(parcel, 55, failedLoaders);
        c0_2.g(parcel, 56, retryCount);
        c0_2.b(parcel, 57, debugMode);
        c0_2.b(parcel, 58, allowCache);
        c0_2.b(parcel, 59, consentGiven);
        c0_2.l(parcel, 60, excludedIds);
        c0_2.j(parcel, 61, payload);
        c0_2.i(parcel, 63, viewabilityConfig, flags);
        c0_2.j(parcel, 64, trackingId);
        c0_2.d(parcel, 65, auxExtras);
        c0_2.t(parcel, headerStart);
    }

    /**
     * Parameter order differs from field order. hasVideo comes before orientation, deviceWidth,
     * nativeSupported and slotId, so positional callers must follow this list, not the field
     * declarations.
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
        // Null becomes an empty list. Otherwise the field is a read-only view, so later changes to
        // the caller's list still show through here.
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
        // Same null and view handling as testDevices. The other list arguments are stored exactly
        // as given and may stay null.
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
     * Factory the Parcelable machinery uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
}
