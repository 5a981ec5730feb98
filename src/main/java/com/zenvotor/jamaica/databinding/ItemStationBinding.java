/*
 * Holds the views of the item_station layout as six final fields and offers static ways to get an
 * instance, either by inflating that layout or by attaching to a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default component to the matching
 * deprecated overload. Those overloads go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, always with R.layout.item_station. A subclass locates the views and passes
 * them to the protected constructor, which stores them.
 */
package com.zenvotor.jamaica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvotor.jamaica.R;

public abstract class ItemStationBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatImageView favoriteImageView;

  @NonNull
  public final AppCompatTextView genreTextView;

  @NonNull
  public final ConstraintLayout itemConstrainLayout;

  @NonNull
  public final AppCompatImageView itemStateImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Passes the component, root and count of observed fields up to ViewDataBinding, then keeps the
   * located views; all six are expected non-null.
   */
  protected ItemStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerGuideline, AppCompatImageView favoriteImageView,
      AppCompatTextView genreTextView, ConstraintLayout itemConstrainLayout,
      AppCompatImageView itemStateImageView, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.favoriteImageView = favoriteImageView;
    this.genreTextView = genreTextView;
    this.itemConstrainLayout = itemConstrainLayout;
    this.itemStateImageView = itemStateImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component first, so callers never pass one directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params, and the inflated view is added to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemStationBinding>inflateInternal(inflater, R.layout.item_station, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ItemStationBinding>inflateInternal(inflater, R.layout.item_station, null, false, component);
  }

  public static ItemStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_station instead of inflating a new one; the cast
    // assumes that layout.
    return (ItemStationBinding)bind(component, view, R.layout.item_station);
  }
}
