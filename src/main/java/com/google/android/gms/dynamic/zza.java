/*
 * Defers calls meant for a lifecycle delegate until the subclass supplies one. While the delegate
 * is null, each call is wrapped as an action tagged with a level and queued, then a request goes
 * to the subclass through the abstract a(zzf); any saved-state bundle is merged into a pending
 * copy. When the listener receives the delegate, it stores it, runs the queue in order and clears
 * both the queue and the bundle. Teardown-style calls made before then do not run anything; they
 * only drop queued actions from the tail.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.zzg;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class zza<T extends LifecycleDelegate>
{
  private T a;
  /**
   * Stores the delegate before running actions, since each action calls through the field rather
   * than its parameter.
   */
  private final zzf<T> d = new zzf<T>()
  {
    @Override
    public void a(T delegate)
    {
      zza.this.a = delegate;
      Iterator iterator = zza.this.c.iterator();
      while (iterator.hasNext()) {
        ((zza_2)iterator.next()).a(zza.this.a);
      }
      zza.this.c.clear();
      zza.this.b = null;
    }
  };
  private LinkedList<zza_2> c;
  private Bundle b;
  
  // Drops queued actions whose lifecycle level is at or above the given one.
  private void a(int level)
  {
    // Stops at the first entry below level, so only a trailing run is removed; e.g. queue levels
    // 0, 2, 1, 5 trimmed at 2 leaves 0, 2, 1.
    while ((!this.c.isEmpty()) && (((zza_2)this.c.getLast()).a() >= level)) {
      this.c.removeLast();
    }
  }
  
  public static void b(final FrameLayout layout)
  {
    final Context context = layout.getContext();
    final int errorCode = GooglePlayServicesUtil.a(context);
    // The same int from GooglePlayServicesUtil.a picks both texts and, if a button is shown, the
    // intent it starts.
    String message = zzg.a(context, errorCode, GooglePlayServicesUtil.g(context));
    String buttonText = zzg.b(context, errorCode);
    LinearLayout linearLayout = new LinearLayout(layout.getContext());
    linearLayout.setOrientation(1);
    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    layout.addView(linearLayout);
    TextView textView = new TextView(layout.getContext());
    textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    textView.setText(message);
    linearLayout.addView(textView);
    // The button is added only when zzg.b returns text; otherwise the layout shows the message
    // alone.
    if (buttonText != null)
    {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      button.setText(buttonText);
      linearLayout.addView(button);
      button.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          context.startActivity(GooglePlayServicesUtil.b(errorCode));
        }
      });
    }
  }
  
  private void a(Bundle bundle, zza_2 action)
  {
    if (this.a != null)
    {
      action.a(this.a);
      return;
    }
    if (this.c == null) {
      this.c = new LinkedList<>();
    }
    this.c.add(action);
    // The first bundle is cloned and later ones merged with putAll, so a repeated key keeps its
    // latest value.
    if (bundle != null)
    {
      if (this.b == null) {
        this.b = ((Bundle)bundle.clone());
      } else {
        this.b.putAll(bundle);
      }
    }
    // Called again for every action queued while no delegate exists.
    a(this.d);
  }
  
  public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    // The frame is returned at once; the level-2 action later replaces its children with the
    // delegate's view.
    final FrameLayout frame = new FrameLayout(inflater.getContext());
    a(savedInstanceState, new zza_2()
    {
      @Override
      public int a()
      {
        return 2;
      }
      
      @Override
      public void a(LifecycleDelegate delegate)
      {
        frame.removeAllViews();
        frame.addView(zza.this.a.a(inflater, container, savedInstanceState));
      }
    });
    // When the action already ran above, this is skipped; otherwise the frame holds whatever
    // a(FrameLayout) adds, by default the message layout from b(FrameLayout), until the delegate
    // arrives.
    if (this.a == null) {
      a(frame);
    }
    return frame;
  }
  
  protected abstract void a(zzf<T> listener);
  
  public T a()
  {
    return this.a;
  }
  
  public void a(final Activity activity, final Bundle attrs, final Bundle savedInstanceState)
  {
    a(savedInstanceState, new zza_2()
    {
      @Override
      public int a()
      {
        return 0;
      }
      
      @Override
      public void a(LifecycleDelegate delegate)
      {
        zza.this.a.a(activity, attrs, savedInstanceState);
      }
    });
  }
  
  public void a(final Bundle savedInstanceState)
  {
    a(savedInstanceState, new zza_2()
    {
      @Override
      public int a()
      {
        return 1;
      }
      
      @Override
      public void a(LifecycleDelegate delegate)
      {
        zza.this.a.a(savedInstanceState);
      }
    });
  }
  
  protected void a(FrameLayout layout)
  {
    b(layout);
  }
  
  public void b()
  {
    a(null, new zza_2()
    {
      @Override
      public int a()
      {
        return 4;
      }
      
      @Override
      public void a(LifecycleDelegate delegate)
      {
        zza.this.a.a();
      }
    });
  }
  
  public void b(Bundle outState)
  {
    if (this.a != null) {
      this.a.b(outState);
    } else if (this.b != null) {
      outState.putAll(this.b);
    }
  }
  
  public void c()
  {
    a(null, new zza_2()
    {
      @Override
      public int a()
      {
        return 5;
      }
      
      @Override
      public void a(LifecycleDelegate delegate)
      {
        zza.this.a.b();
      }
    });
  }
  
  public void d()
  {
    if (this.a != null)
    {
      this.a.c();
      return;
    }
    // Removes queued actions at level 5 and above, which only the action queued by c() carries.
    a(5);
  }
  
  public void e()
  {
    if (this.a != null)
    {
      this.a.d();
      return;
    }
    a(4);
  }
  
  public void f()
  {
    if (this.a != null)
    {
      this.a.e();
      return;
    }
    a(2);
  }
  
  public void g()
  {
    if (this.a != null)
    {
      this.a.f();
      return;
    }
    a(1);
  }
  
  public void h()
  {
    // Unlike the other forwarding methods, nothing is trimmed from the queue when the delegate is
    // missing.
    if (this.a != null) {
      this.a.g();
    }
  }
  
  private static abstract interface zza_2
  {
    public abstract void a(LifecycleDelegate delegate);
    
    // Lifecycle level the action belongs to, used when trimming the queue.
    public abstract int a();
  }
}
