package com.skt.nugumobilecall;

// The rest of the call feature's mapper (src/main/java/com/skt/nugumobilecall/DataBinderMapperImpl.java): the
// imports, LAYOUT_ID_MAP puts and range-method cases of the bindings still parked. Each moves there, at the same
// place (with its tag in TAG_LAYOUT_IDS), once its binding builds; this file goes when no entry is left.

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.skt.nugumobilecall.binding.HolderGroupDetailCheckBoxRowBinding;
import com.skt.nugumobilecall.binding.VoiceConferenceJoinBinding2;
import com.skt.nugumobilecall.binding.ActionListBinding;
import com.skt.nugumobilecall.binding.ContactItemBinding2;
import com.skt.nugumobilecall.binding.CallBindingImpl2;
import com.skt.nugumobilecall.binding.ContactRowBindingImpl;
import com.skt.nugumobilecall.binding.HomeContactsBinding;
import com.skt.nugumobilecall.binding.ProfileInitialBinding;
import com.skt.nugumobilecall.binding.RecentCallsLayoutBinding;
import com.skt.nugumobilecall.binding.FragmentHomeBinding;
import com.skt.nugumobilecall.binding.RecentCallsBannerBinding;
import com.skt.nugumobilecall.binding.HistoryScreenBinding;
import com.skt.nugumobilecall.binding.BlockItemRowBinding;
import com.skt.nugumobilecall.binding.HolderFriendHeaderBinding;
import com.skt.nugumobilecall.binding.CallLogListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The table maps layout resource ids from this package to local indices. Those indices then pick
 * one binding class per layout. Adding a layout needs three changes that must agree: a table
 * entry, a case in the range method for the index's block, and the tag string that case compares
 * against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to local indices 1..72.
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(72);
  static {
    // Each layout gets a distinct local index from 1 upward, and every index needs a matching case
    // in the range method for its block. Index 0 must never be used, because the lookup treats 0
    // as "not found". If two layouts shared an index, the second put would overwrite nothing but
    // both would reach the same case, and one of them would always fail its tag check.
    // Index 72 is the highest in use, and it matches the initial capacity given to the
    // SparseIntArray. Another entry still works, because the array grows. The next index, 73,
    // would go to the second range method.
  }

  /**
   * Returns the two mappers listed here. Nothing in this class reads the list itself.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is built fresh on each call and holds exactly two mappers in a fixed order: the
    // androidx base adapters mapper first, then the one from the com.skt.nugumobilebase package.
    // Both are new instances on every call, so nothing is shared between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.skt.nugumobilebase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so 0 means the layout id is not in
    // this table. This is why the local indices start at 1: a layout mapped to 0 would look the
    // same as an unknown one. A layout missing from the table gets null back from this method, not
    // an exception, and no tag check is done for it.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from a mapped layout with no tag cannot be matched to any binding. This throws
      // before the range methods are reached, so they can assume the tag is not null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Local indices are handled in blocks of 50.
      switch((localizedLayoutId - 1) / 50) {
        // The block is (index - 1) / 50, so indices 1..50 give block 0 and 51..100 give block 1.
        // For example, 50 gives 49 / 50 = 0 and goes to the first range method, while 51 gives 50
        // / 50 = 1 and goes to the second. The table now stops at 72, so block 1 is only partly
        // used. An index of 101 or more would give block 2, which has no case here, and the lookup
        // would quietly return null.
        case 0: {
          return createBindingFromFirstRange(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingFromSecondRange(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null comes back in three cases: the layout id is not in the table, the index falls in a
    // block with no case, or the range method found no case for the index.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below is never read from an array with no
    // elements.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // The tag is checked only when the layout is in the table. An unknown layout id skips the
    // check, and the method returns null.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      // This matches b: a mapped layout whose first view has no tag throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Handles local indices 1 to 50, which are block 0 in b. The caller has already checked that the
   * tag is not null. Each case either returns its binding or throws, so the null at the end is
   * only reached for an index outside 1..50.
   */
  private ViewDataBinding createBindingFromFirstRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case follows the same pattern: compare the tag, return the binding on a match, and
    // otherwise throw with the layout name. None of them falls through to the next case.
    switch(localizedLayoutId) {
      }
      case 18: {
        if ("layout/fragment_call_ringing_0".equals(tag)) {
          return new CallBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_ringing is invalid. Received: " + tag);
      }
      }
      // Index 50 is the last one this method handles. Moving a layout across the 50/51 boundary
      // means moving its case to the other range method too.
    }
    // Reached only for an index with no case in this method. With the block split in b, that
    // cannot happen for indices 1..50 as they stand.
    return null;
  }

  /**
   * Handles local indices 51 and up, which are block 1 in b. Only 51..72 have cases now. An entry
   * added to the table at 73..100 must also get a case here, or b will return null for it without
   * any error.
   */
  private ViewDataBinding createBindingFromSecondRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Same pattern as the first range method. The case labels here carry the full local index, not
    // an offset within the block.
    switch(localizedLayoutId) {
      // Index 51 is the first index in block 1. A case numbered 50 or below placed in this method
      // would never be reached.
    }
    // Reached for an index in block 1 that has no case. Today that means anything from 73 to 100.
    return null;
  }
}
