/*
 * Immutable ad request record that serializes itself as a field-numbered safe parcel and supports
 * value comparison. The constructor replaces a null extras, networkExtras or testDevices with an
 * empty container; the other reference fields may stay null. writeToParcel writes each field under
 * a fixed id from 1 to 24 inside an object header, and AdRequestParcelCreator2 reads the same ids
 * back, so an id must stay matched on both sides.
 */
package ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.request.BundleUtils;
import parcels.ParcelableBase;
import util.Equality;

public final class AdRequestParcel2 extends ParcelableBase {
	/**
	 * Android's parcel machinery looks up this static field to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<AdRequestParcel2> CREATOR = new AdRequestParcelCreator2();
	public final int versionCode;
	@Deprecated
	public final long timestamp;
	public final Bundle extras;
	@Deprecated
	public final int gender;
	public final List keywords;
	public final boolean testMode;
	public final int orientation;
	public final boolean manualImpressions;
	public final String contentUrl;
	public final Bundle networkExtras;
	public final int targetingMode;
	@Deprecated
	public final boolean designedForFamilies;
	public final List testDevices;
	public final List categoryExclusions;
	public final String requestAgent;
	public final String applicationId;
	public final VideoOptionsParcel videoOptions;
	public final Location location;
	public final String adUnitId;
	public final Bundle mediationExtras;
	public final String contentId;
	public final ContentInfoParcel appInfo;
	public final int requestFlags;
	public final String sessionId;

	/**
	 * Argument position n matches parcel field id n, from versionCode at 1 to applicationId at 24,
	 * so a call can be checked against writeToParcel.
	 */
	public AdRequestParcel2(int versionCode, long timestamp, Bundle extras, int gender, List keywords, boolean testMode, int orientation, boolean manualImpressions, String contentUrl, ContentInfoParcel appInfo, Location location, String adUnitId, Bundle networkExtras, Bundle mediationExtras, List categoryExclusions, String requestAgent, String contentId, boolean designedForFamilies, VideoOptionsParcel videoOptions, int requestFlags, String sessionId, List testDevices, int targetingMode, String applicationId) {
		this.versionCode = versionCode;
		this.timestamp = timestamp;
		// With this default, writeToParcel writes a real bundle under id 3 for any instance built
		// here, even when the caller passed null.
		this.extras = extras == null ? new Bundle() : extras;
		this.gender = gender;
		this.keywords = keywords;
		this.testMode = testMode;
		this.orientation = orientation;
		this.manualImpressions = manualImpressions;
		this.contentUrl = contentUrl;
		this.appInfo = appInfo;
		this.location = location;
		this.adUnitId = adUnitId;
		this.networkExtras = networkExtras == null ? new Bundle() : networkExtras;
		// Unlike the other two bundles, mediationExtras is stored as given and may be null.
		this.mediationExtras = mediationExtras;
		this.categoryExclusions = categoryExclusions;
		this.requestAgent = requestAgent;
		this.contentId = contentId;
		this.designedForFamilies = designedForFamilies;
		this.videoOptions = videoOptions;
		this.requestFlags = requestFlags;
		this.sessionId = sessionId;
		// Of the three lists, only testDevices gets an empty default; keywords and
		// categoryExclusions keep a null argument.
		this.testDevices = testDevices == null ? new ArrayList() : testDevices;
		this.targetingMode = targetingMode;
		this.applicationId = applicationId;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// The position returned here is handed to finishObjectHeader after the last field so it
		// can record the object's length. The reader turns that length into the end position that
		// stops its loop and lets it skip ids it does not know.
		int header = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
		SafeParcelWriter.writeLong(parcel, 2, this.timestamp);
		SafeParcelWriter.writeBundle(parcel, 3, this.extras);
		SafeParcelWriter.writeInt(parcel, 4, this.gender);
		SafeParcelWriter.writeStringList(parcel, 5, this.keywords);
		SafeParcelWriter.writeBoolean(parcel, 6, this.testMode);
		SafeParcelWriter.writeInt(parcel, 7, this.orientation);
		SafeParcelWriter.writeBoolean(parcel, 8, this.manualImpressions);
		SafeParcelWriter.writeString(parcel, 9, this.contentUrl);
		SafeParcelWriter.writeParcelable(parcel, 10, this.appInfo, flags);
		SafeParcelWriter.writeParcelable(parcel, 11, this.location, flags);
		SafeParcelWriter.writeString(parcel, 12, this.adUnitId);
		SafeParcelWriter.writeBundle(parcel, 13, this.networkExtras);
		SafeParcelWriter.writeBundle(parcel, 14, this.mediationExtras);
		SafeParcelWriter.writeStringList(parcel, 15, this.categoryExclusions);
		SafeParcelWriter.writeString(parcel, 16, this.requestAgent);
		SafeParcelWriter.writeString(parcel, 17, this.contentId);
		SafeParcelWriter.writeBoolean(parcel, 18, this.designedForFamilies);
		SafeParcelWriter.writeParcelable(parcel, 19, this.videoOptions, flags);
		SafeParcelWriter.writeInt(parcel, 20, this.requestFlags);
		SafeParcelWriter.writeString(parcel, 21, this.sessionId);
		SafeParcelWriter.writeStringList(parcel, 22, this.testDevices);
		SafeParcelWriter.writeInt(parcel, 23, this.targetingMode);
		SafeParcelWriter.writeString(parcel, 24, this.applicationId);
		SafeParcelWriter.finishObjectHeader(parcel, header);
	}

	/**
	 * The instanceof check also rejects null, so no separate null test is needed.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AdRequestParcel2)) {
			return false;
		} else {
			AdRequestParcel2 that = (AdRequestParcel2)other;
			// Fields are compared in declaration order, and && stops at the first mismatch, so the
			// later reference comparisons run only when every earlier field matches.
			return this.versionCode == that.versionCode && this.timestamp == that.timestamp && BundleUtils.deepEquals(this.extras, that.extras) && this.gender == that.gender && Equality.equal(this.keywords, that.keywords) && this.testMode == that.testMode && this.orientation == that.orientation && this.manualImpressions == that.manualImpressions && Equality.equal(this.contentUrl, that.contentUrl) && Equality.equal(this.appInfo, that.appInfo) && Equality.equal(this.location, that.location) && Equality.equal(this.adUnitId, that.adUnitId) && BundleUtils.deepEquals(this.networkExtras, that.networkExtras) && BundleUtils.deepEquals(this.mediationExtras, that.mediationExtras) && Equality.equal(this.categoryExclusions, that.categoryExclusions) && Equality.equal(this.requestAgent, that.requestAgent) && Equality.equal(this.contentId, that.contentId) && this.designedForFamilies == that.designedForFamilies && this.requestFlags == that.requestFlags && Equality.equal(this.sessionId, that.sessionId) && Equality.equal(this.testDevices, that.testDevices) && this.targetingMode == that.targetingMode && Equality.equal(this.applicationId, that.applicationId);
		}
	}

	public int hashCode() {
		// Covers the fields equals compares, in the same order, except the three Bundles, which
		// equals compares by content and Bundle does not hash by content. videoOptions is left out
		// of both, so keep the two lists matched when adding a field.
		return Arrays.hashCode(new Object[]{this.versionCode, this.timestamp, this.gender, this.keywords, this.testMode, this.orientation, this.manualImpressions, this.contentUrl, this.appInfo, this.location, this.adUnitId, this.categoryExclusions, this.requestAgent, this.contentId, this.designedForFamilies, this.requestFlags, this.sessionId, this.testDevices, this.targetingMode, this.applicationId});
	}
}
