/*
 * Wraps a support-library Fragment so callers typed against zzc.zza can query and drive it, each
 * override forwarding to one Fragment method and returning its result. The private constructor and
 * null-rejecting factory mean every instance holds a non-null fragment. Methods that return other
 * fragments (d, h) go back through the same factory, so a missing parent or target comes out as
 * null rather than a wrapper. Activity, Resources and View results pass through zze.a before being
 * returned, and incoming zzd views pass through zze.a and are cast to View.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class zzh extends zzc.zza {
    /**
     * Set once by the constructor and never null, since the factory refuses a null fragment.
     */
    private Fragment a;

    private zzh(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null instead of wrapping null, which is what lets d() and h() report an absent
     * parent or target fragment as null.
     */
    public static zzh a(Fragment fragment) {
        return fragment != null ? new zzh(fragment) : null;
    }

    @Override
    public zzd a() {
        // getActivity is null while the fragment is not attached, so the value handed to zze.a may
        // be null.
        return zze.a(this.a.getActivity());
    }

    @Override
    public void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(zzd view) {
        // The zzd argument is turned back into an object by zze.a and cast to View; anything else
        // there fails with ClassCastException.
        this.a.registerForContextMenu((View) zze.a(view));
    }

    @Override
    public void a(boolean hasMenu) {
        this.a.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public void b(zzd view) {
        // Mirrors a(zzd) and needs the same kind of argument.
        this.a.unregisterForContextMenu((View) zze.a(view));
    }

    @Override
    public void b(boolean menuVisible) {
        this.a.setMenuVisibility(menuVisible);
    }

    @Override
    public int c() {
        return this.a.getId();
    }

    @Override
    public void c(boolean retain) {
        this.a.setRetainInstance(retain);
    }

    @Override
    public zzc d() {
        // A fragment added directly to an activity has no parent, so this returns null via the
        // factory.
        return a(this.a.getParentFragment());
    }

    @Override
    public void d(boolean isVisibleToUser) {
        this.a.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.getResources());
    }

    @Override
    public boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public String g() {
        return this.a.getTag();
    }

    @Override
    public zzc h() {
        // The target and the request code from i() are set together by setTargetFragment.
        return a(this.a.getTargetFragment());
    }

    @Override
    public int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public zzd k() {
        // getView is null before the view is created and after it is destroyed.
        return zze.a(this.a.getView());
    }

    @Override
    public boolean l() {
        return this.a.isAdded();
    }

    @Override
    public boolean m() {
        return this.a.isDetached();
    }

    @Override
    public boolean n() {
        return this.a.isHidden();
    }

    @Override
    public boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public boolean q() {
        return this.a.isResumed();
    }

    @Override
    public boolean r() {
        return this.a.isVisible();
    }
}
