/*
 * Holds the home page's four views, an image and three text views, each final and set once by the
 * constructor from FragmentHomeBindingImpl.
 */
package com.zenvotor.jamaica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment_home layout; each field is a view from that layout, handed in by the
 * subclass constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView animationImageView;

  @NonNull
  public final AppCompatTextView nowPlayingTextView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Parameters run in field-name order, so FragmentHomeBindingImpl passes slots 1, 4, 3 and 2 to
   * match; the root view goes to no field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView animationImageView,
      AppCompatTextView nowPlayingTextView,
      AppCompatTextView subTitleTextView,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationImageView = animationImageView;
    this.nowPlayingTextView = nowPlayingTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }
}
