// Stands in for the ads SDK's VideoOptionsParcel (a parcelable that carries no fields here).
package ads.client;

public class VideoOptionsParcel extends parcels.EmptyParcel {
    public static final Creator<VideoOptionsParcel> CREATOR = creator(VideoOptionsParcel::new, VideoOptionsParcel[]::new);

    public VideoOptionsParcel() {}

    public VideoOptionsParcel(com.google.android.gms.ads.VideoOptions options) {}
}
