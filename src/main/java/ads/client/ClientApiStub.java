/*
 * Receives client API binder transactions and turns each code into a factory call or an object
 * built in place, then writes the result back as a strong interface binder. Each case reads its
 * arguments in the exact order the caller wrote them. Most cases then call
 * ParcelHelper.enforceNoDataAvail before doing any work; cases 5, 8 and 11 instead read their last
 * wrapper with WrappedObjectReader.readFinal. Codes listed in ClientApiInterface go to the
 * abstract methods. Codes 6, 12 and 16 build services from an AdsComponent here, 11 wraps a view
 * and two maps directly, and 4 and 7 reply with a null interface. Unknown codes return false.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import app.request.AdOverlayManager;
import app.request.AdService;
import app.request.AdUnitService;
import app.request.AdViewDelegate;
import app.request.AdsComponent;
import app.request.AppOpenAdManager;
import app.request.BinderStub;
import app.request.ComponentGraph;
import app.request.H5AdsComponent;
import app.request.H5AdsEventListener;
import app.request.H5AdsEventListenerProxy;
import app.request.H5AdsManager;
import app.request.NativeAdViewService;
import app.request.NativeViewHolder;
import app.request.ParcelHelper;
import app.request.RemoteListener;
import app.request.RemoteListenerStub;
import app.request.RequestComponentBuilder;
import wrapper.ObjectWrappers;
import wrapper.WrappedObject;

public abstract class ClientApiStub extends BinderStub implements ClientApiInterface {
	public ClientApiStub() {
		super("com.google.android.gms.ads.internal.client.IClientApi");
	}

	/**
	 * In every case reply.writeNoException comes before the result, because the calling side reads
	 * the exception header first and only then the returned binder.
	 */
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
		// Only case 16 assigns this, and it stays null when that case's listener binder is null.
		H5AdsEventListener eventListener = null;
		switch(code) {
		case 1: {
			// The layout is the wrapper binder, an AdSizeParcel, the ad unit id, the listener
			// binder and then an int type. Cases 2 and 13 read the same layout, and case 10 reads
			// it without the listener.
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			AdSizeParcel adSize = ParcelHelper.createParcelable(data, AdSizeParcel.CREATOR);
			String adUnitId = data.readString();
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IAdManager manager = this.T2(wrapped, adSize, adUnitId, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 2: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			AdSizeParcel adSize = ParcelHelper.createParcelable(data, AdSizeParcel.CREATOR);
			String adUnitId = data.readString();
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IAdManager manager = this.v0(wrapped, adSize, adUnitId, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 3: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			String adUnitId = data.readString();
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IInAppPurchaseManager manager = this.createInAppPurchaseManager(wrapped, adUnitId, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 4: {
			// The wrapper is read and discarded; the reply carries no interface.
			WrappedObject.Stub.asInterface(data.readStrongBinder());
			ParcelHelper.enforceNoDataAvail(data);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, null);
			return true;
		}
		case 5: {
			WrappedObject first = WrappedObject.Stub.asInterface(data.readStrongBinder());
			// The second wrapper is read with readFinal, which receives data as both arguments;
			// this case makes no enforceNoDataAvail call.
			WrappedObject second = WrappedObjectReader.readFinal(data, data);
			AdViewDelegate delegate = this.createAdViewDelegate(first, second);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, delegate);
			return true;
		}
		case 6: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			// The wrapper must hold a Context, otherwise the cast throws ClassCastException.
			Context context = (Context)ObjectWrappers.unwrap(wrapped);
			RequestComponentBuilder builder = AdsComponent.create(context, listener, type).requestComponentBuilder();
			// This null check runs only after AdsComponent.create has already received the
			// context.
			Objects.requireNonNull(context);
			// The context is set on the request builder before build, and the AdService comes from
			// the built component's adServiceProvider.
			builder.context = context;
			AdService service = (AdService)builder.build().adServiceProvider.get();
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, service);
			return true;
		}
		case 7: {
			// The wrapper is read and discarded; the reply carries no interface.
			WrappedObject.Stub.asInterface(data.readStrongBinder());
			ParcelHelper.enforceNoDataAvail(data);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, null);
			return true;
		}
		case 8: {
			// The only argument is one wrapper, read through readFinal.
			WrappedObject wrapped = WrappedObjectReader.readFinal(data, data);
			NativeAdViewService service = this.createNativeAdViewService(wrapped);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, service);
			return true;
		}
		case 9: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IMobileAdsSettingManager manager = this.getMobileAdsSettingManager(wrapped, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 10: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			AdSizeParcel adSize = ParcelHelper.createParcelable(data, AdSizeParcel.CREATOR);
			String adUnitId = data.readString();
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IAdManager manager = this.B0(wrapped, adSize, adUnitId, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 11: {
			// Three wrappers are read: a view and two maps. Each cast throws ClassCastException if
			// the unwrapped object has another type. No abstract method is involved, because the
			// holder is built here and returned.
			WrappedObject viewWrapper = WrappedObject.Stub.asInterface(data.readStrongBinder());
			WrappedObject firstMapWrapper = WrappedObject.Stub.asInterface(data.readStrongBinder());
			WrappedObject secondMapWrapper = WrappedObjectReader.readFinal(data, data);
			View view = (View)ObjectWrappers.unwrap(viewWrapper);
			HashMap firstMap = (HashMap)ObjectWrappers.unwrap(firstMapWrapper);
			HashMap secondMap = (HashMap)ObjectWrappers.unwrap(secondMapWrapper);
			NativeViewHolder holder = new NativeViewHolder(view, firstMap, secondMap);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, holder);
			return true;
		}
		case 12: {
			// Same flow as case 6, plus an ad unit id read between the wrapper and the listener
			// and set on the builder before build.
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			String adUnitId = data.readString();
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			Context context = (Context)ObjectWrappers.unwrap(wrapped);
			RequestComponentBuilder builder = AdsComponent.create(context, listener, type).requestComponentBuilder();
			Objects.requireNonNull(context);
			builder.context = context;
			builder.adUnitId = adUnitId;
			AdUnitService service = (AdUnitService)builder.build().adUnitServiceProvider.get();
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, service);
			return true;
		}
		case 13: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			AdSizeParcel adSize = ParcelHelper.createParcelable(data, AdSizeParcel.CREATOR);
			String adUnitId = data.readString();
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			IAdManager manager = this.V1(wrapped, adSize, adUnitId, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 14: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			AdOverlayManager manager = this.createAdOverlayManager(wrapped, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 15: {
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			ParcelHelper.enforceNoDataAvail(data);
			AppOpenAdManager manager = this.createAppOpenAdManager(wrapped, listener, type);
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		case 16: {
			// Here type is read before a fourth binder, the H5 event listener, which must come
			// last in the caller's write order.
			WrappedObject wrapped = WrappedObject.Stub.asInterface(data.readStrongBinder());
			RemoteListener listener = RemoteListenerStub.asInterface(data.readStrongBinder());
			int type = data.readInt();
			IBinder binder = data.readStrongBinder();
			// A binder from this process is used as its local object; a remote one is wrapped in
			// H5AdsEventListenerProxy. A null binder leaves eventListener null, so requireNonNull
			// below throws.
			if(binder != null) {
				IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
				if(localInterface instanceof H5AdsEventListener) {
					eventListener = (H5AdsEventListener)localInterface;
				} else {
					eventListener = new H5AdsEventListenerProxy(binder);
				}
			}

			ParcelHelper.enforceNoDataAvail(data);
			Context context = (Context)ObjectWrappers.unwrap(wrapped);
			// This case takes the component's graph rather than its request builder, and passes it
			// with the context and listener into a new H5AdsComponent.
			ComponentGraph graph = AdsComponent.create(context, listener, type).graph;
			Objects.requireNonNull(context);
			Objects.requireNonNull(eventListener);
			H5AdsManager manager = (H5AdsManager)new H5AdsComponent(graph, context, eventListener).managerProvider.get();
			reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, manager);
			return true;
		}
		// Returning false reports the code as unhandled to BinderStub.
		default:
			return false;
		}
	}
}
