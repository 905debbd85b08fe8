package com.skt.aladdin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.databinding.CelebItemBinding2;
import com.skt.aladdin.databinding.CelebItemBinding4;
import com.skt.aladdin.databinding.CelebItemBindingImpl;
import com.skt.aladdin.databinding.CelebListBinding;
import com.skt.aladdin.databinding.RecyclerViewBinding;
import com.skt.aladdin.databinding.SimpleLayoutBinding;
import com.skt.aladdin.databinding.VoiceScheduleRoutineBinding;
import com.skt.aladdin.databinding.VoiceSettingItemBinding2;
import com.skt.aladdin.databinding.VoiceSettingItemBindingImpl;
import com.skt.aladdin.databinding.VoiceGoTicketBindingImpl;

import java.util.ArrayList;
import java.util.List;

// The layouts whose bindings are still parked (and the call feature's mapper) wait in
// src/parked/java/com/skt/aladdin/DataBinderMapperImpl.java and join this table as they build.
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout resource id to a local index from 1 to 64. SparseIntArray.get returns 0 for
     * a missing key, so 0 means "not a layout of this class" and no entry may use it. The capacity
     * of 64 matches the number of entries, so the array does not grow while the static block runs.
     */
    private static final SparseIntArray layoutTagIndex = new SparseIntArray(64);

    static {
        // Indexes must stay unique and contiguous, because each one is a case label in
        // createFirstGroupBinding (1 to 50) or createSecondGroupBinding (51 and up). Adding a
        // layout takes three changes: a put here, a case in the matching group method, and an
        // import of the binding class. A put without a case makes getDataBinder return null for
        // that layout.
        layoutTagIndex.put(R.layout.activity_routine_service_actions, 9);
        layoutTagIndex.put(R.layout.activity_routine_type, 12);
        layoutTagIndex.put(R.layout.celeb_fragment, 16);
        layoutTagIndex.put(R.layout.celeb_holder_alarm_item, 17);
        layoutTagIndex.put(R.layout.celeb_holder_settings_item, 18);
        layoutTagIndex.put(R.layout.celeb_holder_voice_item, 19);
        layoutTagIndex.put(R.layout.holder_routine_main_not_support, 36);
        layoutTagIndex.put(R.layout.layout_setting_voice_go_ticket, 54);
        layoutTagIndex.put(R.layout.layout_setting_voice_item_celeb, 55);
        layoutTagIndex.put(R.layout.layout_setting_voice_item_nugu, 56);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added below. getDataBinder here returns null for
        // any layout not in layoutTagIndex, so bindings for layouts outside this table have to
        // come from these mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // This and the three mappers below are all the dependencies this class reports; the list is
        // built anew on each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.skt.nugumobilebase.DataBinderMapperImpl());
        result.add(new com.skt.nugumobilecall.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one root view. It returns null when layoutId is not in this class's
     * table. For a known layout, a null root tag throws RuntimeException, and a tag that does not
     * match the expected string throws IllegalArgumentException from the group method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A result of 0 means layoutId was never put in the table. The check below then skips all
        // tag handling and the method returns null.
        int localizedLayoutId = layoutTagIndex.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read and null-checked once here, before dispatch. The group methods then
            // only compare its value and never see null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 per helper method
            switch((localizedLayoutId - 1) / 50) {
                // Worked numbers for the split: index 1 gives (1 - 1) / 50 = 0 and index 50 gives
                // 49 / 50 = 0, so 1 to 50 go to the first method. Index 51 gives 50 / 50 = 1 and
                // index 64 gives 63 / 50 = 1. An index above 100 would give 2, which has no case
                // and falls through to return null.
                case 0: {
                    return createFirstGroupBinding(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createSecondGroupBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Also reached when a group method returns null, which happens only for an index it has no
        // case for.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards views[0] below against a null or empty array. Both return null before the layout
        // is looked up.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutTagIndex.get(layoutId);
        // Same lookup as the single-view variant: 0 means the layout is not in this table, and
        // then the tag is not read.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Handles local indexes 1 to 50. Each case accepts exactly one tag string and compares it with
     * String.equals. A tag that is not a String, or that names another layout, throws
     * IllegalArgumentException with the layout name and the tag that was received. The binding
     * class for each layout is fixed here and need not follow the layout name; for example,
     * activity_routine_service_actions builds a RecyclerViewBinding.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case 9: {
                if ("layout/activity_routine_service_actions_0".equals(tag)) {
                    return new RecyclerViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_service_actions is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_routine_type_0".equals(tag)) {
                    return new VoiceScheduleRoutineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_type is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/celeb_fragment_0".equals(tag)) {
                    return new CelebListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_fragment is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/celeb_holder_alarm_item_0".equals(tag)) {
                    return new CelebItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_alarm_item is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/celeb_holder_settings_item_0".equals(tag)) {
                    return new CelebItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_settings_item is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/celeb_holder_voice_item_0".equals(tag)) {
                    return new CelebItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_voice_item is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/holder_routine_main_not_support_0".equals(tag)) {
                    return new SimpleLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_not_support is invalid. Received: " + tag);
            }
        }
        // Reached only for an index outside 1 to 50, and getDataBinder routes only 1 to 50 here.
        return null;
    }

    /**
     * Handles local indexes 51 to 64, the part of the table past the first 50, with the same tag
     * rule as createFirstGroupBinding. New layouts with indexes 65 to 100 belong here. Index 101
     * and up needs a third method plus a matching case in getDataBinder.
     */
    private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case 54: {
                if ("layout/layout_setting_voice_go_ticket_0".equals(tag)) {
                    return new VoiceGoTicketBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_go_ticket is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/layout_setting_voice_item_celeb_0".equals(tag)) {
                    return new VoiceSettingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_item_celeb is invalid. Received: " + tag);
            }
            case 56: {
                if ("layout/layout_setting_voice_item_nugu_0".equals(tag)) {
                    return new VoiceSettingItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_item_nugu is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case here, and none of the indexes currently in the
        // table qualify.
        return null;
    }

    /**
     * No layout of this table is included in another binding layout, so none is looked up by tag.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * The name of a BR variable id, or null for an id that BR does not hold.
     */
    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all: return "_all";
            case BR.option: return "option";
            case BR.item: return "item";
            case BR.status: return "status";
            case BR.viewModel: return "viewModel";
        }
        return null;
    }
}
