/*
 * Pager adapter that shows one drawable resource per page, named by a key in imageKeys, and keeps
 * decoded bitmaps in an LruCache bounded by bytes. On a cache miss in instantiateItem, the cache's
 * create hook looks up the drawable by name and decodes it. Evicted bitmaps are left alone.
 * destroyItem recycles a page's bitmap only when the cache no longer holds it and no remaining
 * child of the pager shows it.
 */
package com.jalnedor.core.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnedor.core.R;

import java.util.List;

/**
 * A simple {@link ViewPager} adapter based on an {@link LruCache} that
 * caches the pager bitmaps in memory to speed up view creation.
 */
public class LruPageAdapter extends PagerAdapter {

    private int totalMemory;

    private List<String> imageKeys;

    private ViewPager viewPager;

    private LruCache<String, Bitmap> bitmapCache;

    public LruPageAdapter(final ViewPager viewPager, final List<String> imageKeys) {
        this.totalMemory = (int) Runtime.getRuntime().totalMemory();
        this.imageKeys = imageKeys;
        this.viewPager = viewPager;
        // The byte limit is a fifth of the heap the runtime currently holds (totalMemory), not the
        // most it may grow to. sizeOf counts each bitmap's getByteCount, so both the limit and the
        // sizes are in bytes.
        this.bitmapCache = new LruCache<String,Bitmap>(totalMemory / 5) {
            @Override
            protected Bitmap create(String key) {
                return loadBitmap(key);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // Removed bitmaps are not recycled here, because a page may still show them or a
                // caller of get may be about to; destroyItem recycles them once no page shows them.
            };

            protected Bitmap loadBitmap(String key) {
                // LruCache does not store a null result from create, so for a key that yields no
                // bitmap, get returns null and the page shows no image.
                int resId = viewPager.getResources().getIdentifier(key, "drawable", viewPager.getContext().getPackageName());
                return BitmapFactory.decodeResource(viewPager.getResources(), resId);
            }

            protected int sizeOfBitmap(String key, Bitmap value) {
                return value.getByteCount();
            };
        };
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The item is inflated without a parent, so layout params on its root are not applied, and
        // the view is added to the container by hand below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ala__view_pager_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_view_pager_item);
        Bitmap bitmap = bitmapCache.get(imageKeys.get(position));
        imageView.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed first so that isShown scans only the pages that stay. The snapshot
        // test keeps any bitmap the cache may still hand out to a later page.
        container.removeView((View) object);
        // A bitmap the cache no longer holds is recycled once no live page shows it.
        Bitmap bitmap = bitmapOf((View) object);
        if(bitmap != null && !bitmapCache.snapshot().containsValue(bitmap) && !isShown(container, bitmap)) {
            bitmap.recycle();
        }
    }

    private static Bitmap bitmapOf(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.id_view_pager_item);
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static boolean isShown(ViewGroup container, Bitmap bitmap) {
        for(int i = 0; i < container.getChildCount(); i++) {
            if(bitmapOf(container.getChildAt(i)) == bitmap) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return imageKeys.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
