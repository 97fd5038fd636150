/*
 * Adapts an android.app.Fragment to zzc.zza by forwarding each call to the wrapped fragment.
 * Values such as the activity, resources and view are passed through zze.a before being returned.
 * Incoming wrapped views are unwrapped with zze.a and cast to View. Parent and target fragments
 * are wrapped through the same static factory.
 */
package com.google.android.gms.dynamic;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class zzb
  extends zzc.zza
{
  private Fragment a;
  
  /**
   * Private so the static factory is the only way to build one, which keeps the wrapped fragment
   * non-null.
   */
  private zzb(Fragment fragment)
  {
    this.a = fragment;
  }
  
  /**
   * Returns null for a null fragment, so d() and h() yield null when there is no parent or target
   * fragment.
   */
  public static zzb a(Fragment fragment)
  {
    if (fragment != null) {
      return new zzb(fragment);
    }
    return null;
  }
  
  @Override
  public zzd a()
  {
    return zze.a(this.a.getActivity());
  }
  
  @Override
  public void a(Intent intent)
  {
    this.a.startActivity(intent);
  }
  
  @Override
  public void a(Intent intent, int requestCode)
  {
    this.a.startActivityForResult(intent, requestCode);
  }
  
  @Override
  public void a(zzd wrappedView)
  {
    // The cast throws ClassCastException if the unwrapped object is not a View.
    View view = (View)zze.a(wrappedView);
    this.a.registerForContextMenu(view);
  }
  
  @Override
  public void a(boolean hasMenu)
  {
    this.a.setHasOptionsMenu(hasMenu);
  }
  
  @Override
  public Bundle b()
  {
    return this.a.getArguments();
  }
  
  @Override
  public void b(zzd wrappedView)
  {
    View view = (View)zze.a(wrappedView);
    this.a.unregisterForContextMenu(view);
  }
  
  @Override
  public void b(boolean menuVisible)
  {
    this.a.setMenuVisibility(menuVisible);
  }
  
  @Override
  public int c()
  {
    return this.a.getId();
  }
  
  @Override
  public void c(boolean retain)
  {
    this.a.setRetainInstance(retain);
  }
  
  @Override
  public zzc d()
  {
    // Each call builds a new wrapper rather than reusing one.
    return a(this.a.getParentFragment());
  }
  
  @Override
  public void d(boolean isVisibleToUser)
  {
    this.a.setUserVisibleHint(isVisibleToUser);
  }
  
  @Override
  public zzd e()
  {
    return zze.a(this.a.getResources());
  }
  
  @Override
  public boolean f()
  {
    return this.a.getRetainInstance();
  }
  
  @Override
  public String g()
  {
    return this.a.getTag();
  }
  
  @Override
  public zzc h()
  {
    return a(this.a.getTargetFragment());
  }
  
  @Override
  public int i()
  {
    return this.a.getTargetRequestCode();
  }
  
  @Override
  public boolean j()
  {
    return this.a.getUserVisibleHint();
  }
  
  @Override
  public zzd k()
  {
    return zze.a(this.a.getView());
  }
  
  @Override
  public boolean l()
  {
    return this.a.isAdded();
  }
  
  @Override
  public boolean m()
  {
    return this.a.isDetached();
  }
  
  @Override
  public boolean n()
  {
    return this.a.isHidden();
  }
  
  @Override
  public boolean o()
  {
    return this.a.isInLayout();
  }
  
  @Override
  public boolean p()
  {
    return this.a.isRemoving();
  }
  
  @Override
  public boolean q()
  {
    return this.a.isResumed();
  }
  
  @Override
  public boolean r()
  {
    return this.a.isVisible();
  }
}
