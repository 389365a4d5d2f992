package ads.client;

import android.os.Bundle;

import i5.a_2;
import app.request.ol;
import app.request.p40;
import app.request.rq;
import app.request.s70;
import app.request.AdLog;
import ads.client.c4_2;
import ads.client.h0_2;
import ads.client.o0_2;
import ads.client.r3_2;
import ads.client.s1_2;
import ads.client.s_2;
import ads.client.u0;
import ads.client.v1_2;
import ads.client.v_2;
import ads.client.w3;
import ads.client.x0;
import ads.client.y;
import ads.client.y1_2;

/**
 * Service that loads nothing. Setters other than c2 ignore their argument, and getters return
 * null, false or an empty Bundle. No request ever succeeds.
 */
public final class LiteMobileAdsService extends h0_2 {

    public v_2 listener;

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
    public final void U0(final a_2 wrapper) {
    }

    @Override
    public final void b0() {
    }

    @Override
    public final void c0() {
    }

    @Override
    public final void c2(final v_2 listener) {
        // The only state this class keeps. h1 reports failures through this listener.
        this.listener = listener;
    }

    @Override
    public final void c3(final c4_2 value) {
    }

    @Override
    public final void e2(final boolean b) {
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
        // Callers get an empty Bundle rather than null.
        return new Bundle();
    }

    @Override
    public final v_2 h() {
        return null;
    }

    @Override
    public final boolean h1(final r3_2 request) {
        // Every request fails: this message is logged and false is returned.
        AdLog.e(
                "This app is using a lightweight version of the Google Mobile Ads SDK that " +
                        "requires the latest Google Play services to be installed, but Google " +
                        "Play services is either missing or out of date.");
        // The listener is read when the task runs, not now. A listener set after this call but
        // before the task runs is still notified.
        s70.b.post(new TaskRunnable(0, this));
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
    public final a_2 n() {
        return null;
    }

    @Override
    public final void n3(final r3_2 request, final y value) {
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
    public final void x3(final boolean b) {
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
