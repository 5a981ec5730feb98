/*
 * Holds final references to the main screen's views, set once by the constructor and never
 * reassigned. ActivityMainBindingImpl finds the views and passes them in. The three
 * ViewDataBinding arguments go to the superclass unchanged.
 */
package com.zenvotor.jamaica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the activity_main layout; each field is a view from that layout, handed in by the
 * subclass constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  /**
   * The layout's root view: ActivityMainBindingImpl casts bindings[0], the root's slot, to it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageButton favoriteImageButton;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final AppCompatImageButton nextPlayImageButton;

  @NonNull
  public final AppCompatImageButton playPauseImageButton;

  @NonNull
  public final AppCompatImageButton previousImageButton;

  @NonNull
  public final AppCompatImageButton rateImageButton;

  @NonNull
  public final AppCompatImageButton shareImageButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the fields' alphabetical order, not the layout's, and
   * ActivityMainBindingImpl's casts must line up with them one by one. A mismatch either fails
   * with ClassCastException or, among the same-typed image buttons, silently swaps two buttons.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView,
      DrawerLayout drawerLayout,
      AppCompatImageButton favoriteImageButton,
      NavigationView navView,
      AppCompatImageButton nextPlayImageButton,
      AppCompatImageButton playPauseImageButton,
      AppCompatImageButton previousImageButton,
      AppCompatImageButton rateImageButton,
      AppCompatImageButton shareImageButton,
      Toolbar toolbar,
      ViewPager viewPager) {
    // ActivityMainBindingImpl passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.drawerLayout = drawerLayout;
    this.favoriteImageButton = favoriteImageButton;
    this.navView = navView;
    this.nextPlayImageButton = nextPlayImageButton;
    this.playPauseImageButton = playPauseImageButton;
    this.previousImageButton = previousImageButton;
    this.rateImageButton = rateImageButton;
    this.shareImageButton = shareImageButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
