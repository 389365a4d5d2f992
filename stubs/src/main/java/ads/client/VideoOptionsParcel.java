// Stands in for the ads SDK's VideoOptionsParcel (l3_2 is it under its obfuscated name; a parcelable that carries no fields here).
package ads.client;

public class VideoOptionsParcel extends parcels.EmptyParcel {
    public static final Creator<VideoOptionsParcel> CREATOR = creator(VideoOptionsParcel::new, VideoOptionsParcel[]::new);
}
