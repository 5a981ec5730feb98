package com.zenvotor.jamaica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment_favorite_station layout; each field is a view from that layout, handed in by the
 * subclass constructor.
 */
public abstract class FragmentFavoriteStationBinding extends ViewDataBinding {
  /**
   * The RecyclerView is the layout's root view.
   */
  @NonNull
  public final RecyclerView stationRecyclerView;

  /**
   * Its only view parameter is that root.
   */
  protected FragmentFavoriteStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView stationRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationRecyclerView = stationRecyclerView;
  }
}
