/*
 * Rebuilds an AdRequestParcel2 from a safe parcel by reading field headers until the end position
 * taken from the object header. Each field starts with an int header. The (char) cast keeps its
 * low 16 bits as the id. Ids 1 to 24 map to the same fields that writeToParcel writes, and any
 * other id is skipped.
 */
package ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcels.ParcelReader;

public final class AdRequestParcelCreator2 implements Parcelable.Creator<AdRequestParcel2> {
	public final AdRequestParcel2 createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		// An id absent from the parcel leaves its default of zero, false or null. The constructor
		// later replaces a null extras, networkExtras or testDevices with an empty container.
		int versionCode = 0;
		long timestamp = 0L;
		Bundle extras = null;
		int gender = 0;
		ArrayList keywords = null;
		boolean testMode = false;
		int orientation = 0;
		boolean manualImpressions = false;
		String contentUrl = null;
		ContentInfoParcel appInfo = null;
		Location location = null;
		String adUnitId = null;
		Bundle networkExtras = null;
		Bundle mediationExtras = null;
		ArrayList categoryExclusions = null;
		String requestAgent = null;
		String contentId = null;
		boolean designedForFamilies = false;
		VideoOptionsParcel videoOptions = null;
		int requestFlags = 0;
		String sessionId = null;
		ArrayList testDevices = null;
		int targetingMode = 0;
		String applicationId = null;

		// Each reader call consumes one field's payload and moves dataPosition forward; the loop
		// ends once the position reaches end.
		while(parcel.dataPosition() < end) {
			int field = parcel.readInt();
			// A header whose low 16 bits are 5 selects keywords, whatever its upper bits hold.
			switch((char)field) {
			case 1:
				versionCode = ParcelReader.readInt(parcel, field);
				break;
			case 2:
				timestamp = ParcelReader.readLong(parcel, field);
				break;
			case 3:
				extras = ParcelReader.createBundle(parcel, field);
				break;
			case 4:
				gender = ParcelReader.readInt(parcel, field);
				break;
			case 5:
				keywords = ParcelReader.createStringList(parcel, field);
				break;
			case 6:
				testMode = ParcelReader.readBoolean(parcel, field);
				break;
			case 7:
				orientation = ParcelReader.readInt(parcel, field);
				break;
			case 8:
				manualImpressions = ParcelReader.readBoolean(parcel, field);
				break;
			case 9:
				contentUrl = ParcelReader.createString(parcel, field);
				break;
			case 10:
				appInfo = ParcelReader.createParcelable(parcel, field, ContentInfoParcel.CREATOR);
				break;
			case 11:
				location = ParcelReader.createParcelable(parcel, field, Location.CREATOR);
				break;
			case 12:
				adUnitId = ParcelReader.createString(parcel, field);
				break;
			case 13:
				networkExtras = ParcelReader.createBundle(parcel, field);
				break;
			case 14:
				mediationExtras = ParcelReader.createBundle(parcel, field);
				break;
			case 15:
				categoryExclusions = ParcelReader.createStringList(parcel, field);
				break;
			case 16:
				requestAgent = ParcelReader.createString(parcel, field);
				break;
			case 17:
				contentId = ParcelReader.createString(parcel, field);
				break;
			case 18:
				designedForFamilies = ParcelReader.readBoolean(parcel, field);
				break;
			case 19:
				videoOptions = ParcelReader.createParcelable(parcel, field, VideoOptionsParcel.CREATOR);
				break;
			case 20:
				requestFlags = ParcelReader.readInt(parcel, field);
				break;
			case 21:
				sessionId = ParcelReader.createString(parcel, field);
				break;
			case 22:
				testDevices = ParcelReader.createStringList(parcel, field);
				break;
			case 23:
				targetingMode = ParcelReader.readInt(parcel, field);
				break;
			case 24:
				applicationId = ParcelReader.createString(parcel, field);
				break;
			default:
				// Moving past the payload of an unhandled id keeps the following fields aligned.
				ParcelReader.skipUnknownField(parcel, field);
			}
		}

		// Compares the final position with end after the loop, before any object is built.
		ParcelReader.ensureAtEnd(parcel, end);
		// Arguments go in id order, which is also the constructor's parameter order.
		return new AdRequestParcel2(versionCode, timestamp, extras, gender, keywords, testMode, orientation, manualImpressions, contentUrl, appInfo, location, adUnitId, networkExtras, mediationExtras, categoryExclusions, requestAgent, contentId, designedForFamilies, videoOptions, requestFlags, sessionId, testDevices, targetingMode, applicationId);
	}

	/**
	 * Required by Parcelable.Creator for reading arrays; the slots start as null.
	 */
	public final AdRequestParcel2[] newArray(int size) {
		return new AdRequestParcel2[size];
	}
}
