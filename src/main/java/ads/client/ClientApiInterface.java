package ads.client;

import android.os.IInterface;

import app.request.AdOverlayManager;
import app.request.AdViewDelegate;
import app.request.AppOpenAdManager;
import app.request.NativeAdViewService;
import app.request.RemoteListener;
import wrapper.WrappedObject;

/**
 * Reached through ClientApiStub codes: T2 1, v0 2, m1 3, f3 5, S 8, T 9, B0 10, V1 13, p3 14, z3
 * 15. Keep those numbers in step when changing a method.
 */
public interface ClientApiInterface extends IInterface {
	public NativeAdViewService S(WrappedObject iwpr);

	public IAdManager T2(WrappedObject iwpr, AdSizeParcel advs, String adUnitId, RemoteListener listener, int type);

	public IAdManager v0(WrappedObject iwpr, AdSizeParcel advs, String adUnitId, RemoteListener listener, int type);

	public IInAppPurchaseManager m1(WrappedObject iwpr, String adUnitId, RemoteListener listener, int type);

	public IAdManager V1(WrappedObject iwpr, AdSizeParcel advs, String adUnitId, RemoteListener listener, int type);

	public IMobileAdsSettingManager T(WrappedObject iwpr, int type);

	public IAdManager B0(WrappedObject iwpr, AdSizeParcel advs, String adUnitId, int type);

	public AdOverlayManager p3(WrappedObject iwpr, RemoteListener listener, int type);

	public AdViewDelegate f3(WrappedObject iwpr_con, WrappedObject iwpr_tar);

	public AppOpenAdManager z3(WrappedObject iwpr, RemoteListener listener, int type);
}
