/*
 * Maps layout ids and view tags to binding objects. A static table holds the one layout this
 * module binds, and getDataBinder looks a layout id up in it, checks the root view's tag and then
 * builds a TextBinding. collectDependencies names one more mapper, from the base adapters library,
 * for the data binding framework to consult as well.
 */
package com.skt.nugumobilebase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * The local code that the table gives the layout. getDataBinder switches on this code, and it
   * must stay above 0 because SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_HOLDERDUMMY = 1;

  /**
   * Sized for its single entry, which maps the holder_dummy layout resource id to
   * LAYOUT_HOLDERDUMMY.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(com.skt.nugumobilebase.R.layout.holder_dummy, LAYOUT_HOLDERDUMMY);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns a name for each of the three ids listed and null for any other id.
    switch (localId) {
      case BR._all: return "_all";
      case BR.item: return "item";
      case BR.viewModel: return "viewModel";
      default: return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // Only the exact tag string matches. Any other tag, including null, yields 0.
    return "layout/holder_dummy_databinding_0".equals(tag) ? com.skt.nugumobilebase.R.layout.holder_dummy : 0;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int localizedLayoutId) {
    // An unknown layout id reads 0 here, so the method returns null for it without touching the
    // view's tag.
    int localizedLayoutIdLayoutId = layoutIds.get(localizedLayoutId);
    if(localizedLayoutIdLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutIdLayoutId) {
        case  LAYOUT_HOLDERDUMMY: {
          // The tag must equal this string exactly. A view with the right layout id but a
          // different tag throws IllegalArgumentException instead of returning null.
          if("layout/holder_dummy_databinding_0".equals(tag)) {
            return new com.skt.nugumobilebase.databinding.TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for holder_dummy_databinding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int localizedLayoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutIdLayoutId = layoutIds.get(localizedLayoutId);
    // A known layout id still ends in null after the tag check, because the table has no entry for
    // a multi-root layout. A missing tag still throws.
    if(localizedLayoutIdLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
