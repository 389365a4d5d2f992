/*
 * Declares the factory methods that ClientApiStub calls after unpacking a transaction. Each
 * receives arguments decoded by the stub and returns an interface that the stub writes back as a
 * strong binder. Most take a WrappedObject plus an int type, and several also take an ad unit id
 * and a RemoteListener.
 */
package ads.client;

import android.os.IInterface;

import app.request.AdOverlayManager;
import app.request.AdViewDelegate;
import app.request.AppOpenAdManager;
import app.request.NativeAdViewService;
import app.request.RemoteListener;
import wrapper.WrappedObject;

/**
 * Reached through ClientApiStub codes: T2 1, v0 2, createInAppPurchaseManager 3, createAdViewDelegate
 * 5, createNativeAdViewService 8, getMobileAdsSettingManager 9, B0 10, V1 13, createAdOverlayManager
 * 14, createAppOpenAdManager 15. Keep those numbers in step when changing a method.
 */
public interface ClientApiInterface extends IInterface {
	/**
	 * Its single wrapper is read by the stub through WrappedObjectReader.readFinal instead of the
	 * usual binder read.
	 */
	public NativeAdViewService createNativeAdViewService(WrappedObject wrapper);

	public IAdManager T2(WrappedObject wrapper, AdSizeParcel adSize, String adUnitId, RemoteListener listener, int type);

	public IAdManager v0(WrappedObject wrapper, AdSizeParcel adSize, String adUnitId, RemoteListener listener, int type);

	public IInAppPurchaseManager createInAppPurchaseManager(WrappedObject wrapper, String adUnitId, RemoteListener listener, int type);

	public IAdManager V1(WrappedObject wrapper, AdSizeParcel adSize, String adUnitId, RemoteListener listener, int type);

	/**
	 * Takes no ad unit id, size or listener, only the wrapper and the type.
	 */
	public IMobileAdsSettingManager getMobileAdsSettingManager(WrappedObject wrapper, int type);

	public IAdManager B0(WrappedObject wrapper, AdSizeParcel adSize, String adUnitId, int type);

	public AdOverlayManager createAdOverlayManager(WrappedObject wrapper, RemoteListener listener, int type);

	/**
	 * Unlike the other factories, this takes two wrapped objects and no listener or type argument.
	 */
	public AdViewDelegate createAdViewDelegate(WrappedObject first, WrappedObject second);

	public AppOpenAdManager createAppOpenAdManager(WrappedObject wrapper, RemoteListener listener, int type);
}
