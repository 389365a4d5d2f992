/*
 * Reads a VersionInfoParcel by walking field headers up to the end given by the object header. Id
 * 1 is the client version, 2 the remote version and 3 the name; any other id is skipped. Missing
 * ids leave 0, 0 and null.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class VersionInfoParcelCreator implements Parcelable.Creator<VersionInfoParcel> {
	public final VersionInfoParcel createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		int remoteVersion = 0;
		String versionName = null;
		int clientVersion = 0;
		while(parcel.dataPosition() < end) {
			int field = parcel.readInt();
			switch((char)field) {
			case 1:
				clientVersion = ParcelReader.readInt(parcel, field);
				break;
			case 2:
				remoteVersion = ParcelReader.readInt(parcel, field);
				break;
			case 3:
				versionName = ParcelReader.createString(parcel, field);
				break;
			default:
				ParcelReader.skipUnknownField(parcel, field);
			}
		}

		// Checks the position against end before building the result; the constructor receives the
		// values in its parameter order.
		ParcelReader.ensureAtEnd(parcel, end);
		return new VersionInfoParcel(clientVersion, remoteVersion, versionName);
	}

	public final VersionInfoParcel[] newArray(int size) {
		return new VersionInfoParcel[size];
	}
}
