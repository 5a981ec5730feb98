package com.zenvotor.jamaica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment_station_list layout; each field is a view from that layout, handed in by the
 * subclass constructor.
 */
public abstract class FragmentStationListBinding extends ViewDataBinding {
  /**
   * The RecyclerView is the layout's root view.
   */
  @NonNull
  public final RecyclerView stationRecyclerView;

  /**
   * Its only view parameter is that root.
   */
  protected FragmentStationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView stationRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationRecyclerView = stationRecyclerView;
  }
}
