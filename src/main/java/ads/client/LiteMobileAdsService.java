/*
 * Ad manager whose only active behaviour is to fail. loadAd logs an error, posts a TaskRunnable of
 * kind 0 to the main thread handler and returns false. That task later calls onAdFailedToLoad(1)
 * on whatever listener setAdListener last stored. Every other method has an empty body or returns
 * a fixed value, so callers get no ad, unit id or settings from it.
 */
package ads.client;

import android.os.Bundle;

import wrapper.WrappedObject;
import app.request.ol;
import app.request.p40;
import app.request.rq;
import app.request.MainThread;
import app.request.AdLog;
import ads.client.c4_2;
import ads.client.o0_2;
import ads.client.s1_2;
import ads.client.s_2;
import ads.client.u0;
import ads.client.v1_2;
import ads.client.w3;
import ads.client.x0;
import ads.client.y;
import ads.client.y1_2;

/**
 * Service that loads nothing. Setters other than setAdListener ignore their argument, and getters return
 * null, false or an empty Bundle. No request ever succeeds.
 */
public final class LiteMobileAdsService extends AdManagerStub {

    /**
     * TaskRunnable reads this field when it runs, not when loadAd posts it, so a listener set
     * between those two moments still receives the failure. If the field is null at that point,
     * the failure is dropped.
     */
    public IAdListener listener;

    @Override
    public final void B() {
    }

    @Override
    public final void C1(final s1_2 adLoadListener) {
    }

    @Override
    public final void D() {
    }

    @Override
    public final boolean E2() {
        return false;
    }

    @Override
    public final void F() {
    }

    @Override
    public final void I3(final rq value) {
    }

    @Override
    public final void K1(final p40 value) {
    }

    @Override
    public final void L() {
    }

    @Override
    public final void M() {
    }

    @Override
    public final void M1(final s_2 adEventListener) {
    }

    @Override
    public final void O() {
    }

    @Override
    public final void P() {
    }

    @Override
    public final void Q() {
    }

    @Override
    public final void S0(final VideoOptionsParcel options) {
    }

    @Override
    public final void U0(final WrappedObject wrapper) {
    }

    @Override
    public final void b0() {
    }

    @Override
    public final void c0() {
    }

    @Override
    public final void setAdListener(final IAdListener listener) {
        // The only state this class keeps. loadAd reports failures through this listener.
        this.listener = listener;
    }

    @Override
    public final void c3(final c4_2 value) {
    }

    @Override
    public final void e2(final boolean value) {
    }

    @Override
    public final void e3(final ol value) {
    }

    @Override
    public final w3 f() {
        return null;
    }

    @Override
    public final Bundle g() {
        // A new empty Bundle is returned on each call, so a caller that changes it affects nothing
        // here.
        return new Bundle();
    }

    @Override
    public final IAdListener h() {
        return null;
    }

    /**
     * Failure is reported asynchronously: the error is logged at once, but the listener is told
     * only after the posted task runs on the main thread. Calling this twice posts two tasks and
     * produces two failure callbacks.
     */
    @Override
    public final boolean loadAd(final AdRequestParcel2 request) {
        AdLog.e(
                "This app is using a lightweight version of the Google Mobile Ads SDK that " +
                        "requires the latest Google Play services to be installed, but Google " +
                        "Play services is either missing or out of date.");
        MainThread.handler.post(new TaskRunnable(0, this));
        // The same false is returned on every call, whatever the request holds.
        return false;
    }

    @Override
    public final o0_2 i() {
        return null;
    }

    @Override
    public final boolean k0() {
        return false;
    }

    @Override
    public final void k2(final x0 value) {
    }

    @Override
    public final y1_2 l() {
        return null;
    }

    @Override
    public final WrappedObject n() {
        return null;
    }

    /**
     * Takes a request but, unlike loadAd, neither logs nor notifies the listener.
     */
    @Override
    public final void n3(final AdRequestParcel2 request, final y value) {
    }

    @Override
    public final v1_2 o() {
        return null;
    }

    @Override
    public final String q() {
        return null;
    }

    @Override
    public final void q1(final u0 value) {
    }

    @Override
    public final String v() {
        return null;
    }

    @Override
    public final void x3(final boolean value) {
    }

    @Override
    public final String y() {
        return null;
    }

    @Override
    public final void y0(final o0_2 value) {
    }

    @Override
    public final void y3(final w3 value) {
    }

    @Override
    public final void z() {
    }
}
