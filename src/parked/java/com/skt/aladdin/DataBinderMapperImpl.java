/*
 * Resolves data binding classes for the layouts listed here. A static table turns a layout
 * resource id into a small local index. getDataBinder checks that the root view carries a tag,
 * then sends the index, by ranges of 50, to one of two group methods. Each group method compares
 * the tag with the layout's expected string and constructs its binding. The table is filled once
 * when the class loads and is only read afterwards, while collectDependencies names further
 * mappers and convertBrIdToString names BR variable ids.
 */
package com.skt.aladdin;

// The rest of the app mapper (src/main/java/com/skt/aladdin/DataBinderMapperImpl.java): the imports,
// layoutTagIndex puts and group-method cases of the bindings still parked. Each moves there, at the same place, once its binding builds; this file goes
// when no entry is left.

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.databinding.HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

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
        layoutTagIndex.put(R.layout.holder_routine_smarthome_actions_device_header, 40);
        // Index 4 falls in the first group: (4 - 1) / 50 = 0.
        layoutTagIndex.put(R.layout.activity_moodlight_default, 4);
        // 57 gives (57 - 1) / 50 = 1, so createSecondGroupBinding handles this layout.
        layoutTagIndex.put(R.layout.mood_default_holder_circle_color, 57);
        // 58 gives 57 / 50 = 1, also the second group; the matching case builds
        // RadioOptionBinding2.
        layoutTagIndex.put(R.layout.mood_default_holder_color_button, 58);
        // Highest index; it must equal the number of entries for the indexes to stay contiguous.
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below. getDataBinder here returns null for
        // any layout not in layoutTagIndex, so bindings for layouts outside this table have to
        // come from these mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // This and the two mappers below are all the dependencies this class reports; the list is
        // built anew on each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The nugumobilebase module's mapper, reported alongside the data binding library's base
        // adapters mapper.
        result.add(new com.skt.nugumobilebase.DataBinderMapperImpl());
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
                // A root view of a known layout that has no tag stops here, before any binding is
                // constructed.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 per helper method
            switch((localizedLayoutId - 1) / 50) {
                // Worked numbers for the split: index 1 gives (1 - 1) / 50 = 0 and index 50 gives
                // 49 / 50 = 0, so 1 to 50 go to the first method. Index 51 gives 50 / 50 = 1 and
                // index 64 gives 63 / 50 = 1. An index above 100 would give 2, which has no case
                // and falls through to return null.
                case 0: {
                    // Passes the local index, not layoutId, so the group method's cases use the
                    // table's numbers.
                    return createFirstGroupBinding(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    // Same arguments as the first group; only the index range differs.
                    return createSecondGroupBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Also reached when a group method returns null, which happens only for an index it has no
        // case for.
        return null;
    }

    /**
     * For a list of root views the method returns null for every layout. For a known layout it
     * only adds the check that the first view has a tag.
     */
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
            // Only the first view's tag is checked; the other views are not inspected.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached by every call that did not throw, whether the layout is known or not.
        return null;
    }

    /**
     * Handles local indexes 1 to 50. Each case accepts exactly one tag string and compares it with
     * String.equals. A tag that is not a String, or that names another layout, throws
     * IllegalArgumentException with the layout name and the tag that was received. The binding
     * class for each layout is fixed here and need not follow the layout name; for example,
     * activity_routine_service_actions builds a ActivityRoutineServiceActionsBindingImpl.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        // Cases are matched by value, so their order in the switch has no effect.
        switch(localizedLayoutId) {
            case 40: {
                // Putting the literal first makes equals return false for a non-String tag instead
                // of failing on a cast.
                if ("layout/holder_routine_smarthome_actions_device_header_0".equals(tag)) {
                    // A new binding object is built on each call, bound to the given view and
                    // component.
                    return new HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl(component, view);
                }
                // The message uses the tag's string form, so a mismatch shows which tag actually
                // arrived.
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_actions_device_header is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_moodlight_default_0".equals(tag)) {
                    return new MoodLightSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_moodlight_default is invalid. Received: " + tag);
            }
            // Last index of the first group. Indexes from 51 are handled in
            // createSecondGroupBinding. Moving a case between the two methods also requires
            // changing the divisor in getDataBinder, or that case stops being reached.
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
            // First index of the second group: (51 - 1) / 50 = 1 routes it here.
            case 57: {
                // Same literal-first comparison as the first group, so any tag that does not match
                // ends in the exception below.
                if ("layout/mood_default_holder_circle_color_0".equals(tag)) {
                    // mood_default_holder_circle_color is bound through RadioOptionBinding.
                    return new RadioOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mood_default_holder_circle_color is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/mood_default_holder_color_button_0".equals(tag)) {
                    // The sibling layout mood_default_holder_color_button uses the separate
                    // RadioOptionBinding2 class.
                    return new RadioOptionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for mood_default_holder_color_button is invalid. Received: " + tag);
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
        // Returns 0 for every tag, the same value layoutTagIndex uses for an unknown layout.
        return 0;
    }

    /**
     * The name of a BR variable id, or null for an id that BR does not hold.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Case labels must be compile-time constants, so the BR ids here are distinct constants;
        // two equal ids would not compile.
        switch (localId) {
            case BR._all: return "_all";
            case BR.option: return "option";
            case BR.item: return "item";
            case BR.status: return "status";
            case BR.viewModel: return "viewModel";
        }
        // Any id without a case gives null.
        return null;
    }

    // createSecondGroupBinding, between case 54 and case 56:
    private ViewDataBinding voiceSettingItemCase(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // With no case labels, every index reaches the null return.
        switch(localizedLayoutId) {
        }
        return null;
    }
}
