/*
 * Finds the main layout's views by id and hands them to ActivityMainBinding. sViewsWithIds gives
 * each id a slot, mapBindings fills an array of that many slots from the view tree, and the
 * private constructor casts each slot to its field's type.
 */
package com.zenvotor.jamaica.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.zenvotor.jamaica.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These are slots 1 to 10; slot 0 is kept for the root view, which has no entry here.
        // Example: R.id.view_pager goes to slot 2, which is later cast to ViewPager.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.previous_image_button, 3);
        sViewsWithIds.put(R.id.play_pause_image_button, 4);
        sViewsWithIds.put(R.id.next_play_image_button, 5);
        sViewsWithIds.put(R.id.favorite_image_button, 6);
        sViewsWithIds.put(R.id.share_image_button, 7);
        sViewsWithIds.put(R.id.rate_image_button, 8);
        sViewsWithIds.put(R.id.ad_view, 9);
        sViewsWithIds.put(R.id.nav_view, 10);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the root's slot 0 plus the ten ids above; a new id needs a new slot
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the superclass's parameter order, so the slots appear out of order: slot 9
        // for the ad view first, then slot 0 for the drawer.
        super(bindingComponent, root, 0
            , (AdView) bindings[9]
            , (DrawerLayout) bindings[0]
            , (AppCompatImageButton) bindings[6]
            , (NavigationView) bindings[10]
            , (AppCompatImageButton) bindings[5]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[3]
            , (AppCompatImageButton) bindings[8]
            , (AppCompatImageButton) bindings[7]
            , (Toolbar) bindings[1]
            , (ViewPager) bindings[2]
            );
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
    }
}
