package com.valvovik.android.base.view.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.valvovik.android.base.rx.RxLive;
import com.uber.autodispose.android.lifecycle.b_2;

import kc.b0_2;

import request.ApiRequest;

import pb.c0_2;
import pb.h_2;

import p5.a_2;

/**
 * Base activity whose helpers bind request streams to this activity through RxLive and a scope
 * that ends at the activity's ON_DESTROY.
 */
public abstract class AutoDisposeActivity extends AppCompatActivity {

    public <T> c0_2<Throwable> autoDisposeErrors(ApiRequest<T> apiRequest) {

        return apiRequest.errorStream().C0(RxLive.bindTo(this))
                .t(onDestroyScope());
    }

    public <T> c0_2<Boolean> autoDisposeBooleans(ApiRequest<T> apiRequest) {

        return apiRequest.stateStream().C0(RxLive.bindTo(this))
                .t(onDestroyScope());
    }

    public <T> c0_2<T> autoDisposeSingle(b0_2<T> apiRequest) {

        return apiRequest.l4(a_2.c()).C0(RxLive.bindTo(this)).t(onDestroyScope());
    }

    public <T> c0_2<T> autoDisposeObservable(ApiRequest<T> apiRequest) {

        return apiRequest.dataStream().l4(a_2.c()).C0(RxLive.bindTo(this))
                .t(onDestroyScope());
    }

    /**
     * The scope always ends at ON_DESTROY. Use scopeProviderFor to end at a different event.
     */
    public <T> h_2<T> onDestroyScope() {

        return  pb.d_2.b(b_2.j(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Same as onDestroyScope, but the scope ends at the given event.
     */
    public <T> h_2<T> scopeProviderFor(Lifecycle.Event until) {
        return  pb.d_2.b(b_2.j(this, until));
    }
}
