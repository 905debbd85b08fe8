/*
 * Resolves a data-binding layout resource id plus its inflated root view to the generated binding
 * object for that layout, for the layouts listed in one static table. The static initializer fills
 * layoutTagIndex, which maps each R.layout id to a local index. getDataBinder looks up that index,
 * returns null for layouts not in the table, and requires the root view to carry a tag. It then
 * divides the index by 50 to pick one of two helper methods. Each helper matches the tag to the
 * exact string expected for that layout and constructs the binding class. collectDependencies
 * names the other mappers that serve layouts outside this table, and convertBrIdToString turns the
 * BR variable ids used here into their names.
 */
package com.skt.aladdin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.databinding.ActivityRoutineServiceActionsBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainNotSupportBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineTypeBindingImpl;
import com.skt.aladdin.databinding.LayoutSettingVoiceItemNuguBindingImpl;
import com.skt.aladdin.databinding.LayoutSettingVoiceItemCelebBindingImpl;
import com.skt.aladdin.databinding.LayoutSettingVoiceGoTicketBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineRecommendBannerBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainAddRecommendBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineCreateEditListHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeEditListHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeActionsEmptyBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineCreateEditListItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineCreateEditHeaderBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineCreateEditBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineCreateEditFooterBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainListHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainListItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainCautionBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineMainBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineMainHeaderBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineRecommendBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineRecommendItemBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineScheduleCommandSettingBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeEditFooterBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineSmarthomeEditBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeEditListItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineServiceActionItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeActionsGroupHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeDeviceItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeGroupItemBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeEditHeaderBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineSmarthomeActionsBindingImpl;
import com.skt.aladdin.databinding.ActivityRoutineVoiceCommandSettingBindingImpl;
import com.skt.aladdin.databinding.HolderDoseReminderDetailAddTimeBindingImpl;
import com.skt.aladdin.databinding.HolderDoseReminderDetailInfoBindingImpl;
import com.skt.aladdin.databinding.HolderOpalDoseReminderHeaderBindingImpl;
import com.skt.aladdin.databinding.ActivityDoseReminderBindingImpl;
import com.skt.aladdin.databinding.ActivityDoseReminderDetailBindingImpl;
import com.skt.aladdin.databinding.HolderOpalDoseReminderListHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderDoseReminderDetailTimeBindingImpl;
import com.skt.aladdin.databinding.HolderOpalDoseReminderListItemBindingImpl;
import com.skt.aladdin.databinding.HolderOpalDoseReminderDescriptionBindingImpl;
import com.skt.aladdin.databinding.ActivityLifestyleGuideBindingImpl;
import com.skt.aladdin.databinding.HolderSeniorScheduleListItemBindingImpl;
import com.skt.aladdin.databinding.HolderSeniorScheduleDescriptionBindingImpl;
import com.skt.aladdin.databinding.HolderSeniorScheduleHeaderBindingImpl;
import com.skt.aladdin.databinding.HolderSeniorScheduleListHeaderBindingImpl;
import com.skt.aladdin.databinding.ActivitySeniorScheduleBindingImpl;
import com.skt.aladdin.databinding.ActivitySeniorScheduleDetailBindingImpl;
import com.skt.aladdin.databinding.HolderSeniorScheduleDetailInfoBindingImpl;
import com.skt.aladdin.databinding.HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl;
import com.skt.aladdin.databinding.SmarthomeActivityGroupDetailBindingImpl;
import com.skt.aladdin.databinding.SmarthomeGroupDeviceBindingImpl;
import com.skt.aladdin.databinding.SmarthomeHolderGroupDeviceBindingImpl;
import com.skt.aladdin.databinding.SmarthomeGroupSettingActivityBindingImpl;
import com.skt.aladdin.databinding.SmarthomeHolderGroupDetailDeviceEmptyBindingImpl;
import com.skt.aladdin.databinding.SmarthomePageEditNameBindingImpl;
import com.skt.aladdin.databinding.CelebHolderAlarmItemBindingImpl;
import com.skt.aladdin.databinding.CelebHolderVoiceItemBindingImpl;
import com.skt.aladdin.databinding.CelebHolderSettingsItemBindingImpl;
import com.skt.aladdin.databinding.CelebFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

// The layouts whose bindings are still parked (and the call feature's mapper) wait in
// src/parked/java/com/skt/aladdin/DataBinderMapperImpl.java and join this table as they build.
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds 61 entries with local indexes from 1 to 64; the indexes 4, 57 and 58 are not used. The
     * indexes run in alphabetical order of the layout names, but nothing in the code relies on
     * that order. Indexes start at 1 because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder treats 0 as "not in this table". The constructor argument is only an
     * initial capacity, so the array grows if more entries are added. The table is filled once in
     * the static initializer and is only read afterwards.
     */
    private static final SparseIntArray layoutTagIndex = new SparseIntArray(64);

    static {
        // Put order does not matter here. SparseIntArray keeps its keys sorted by layout id and
        // finds them by binary search, so an entry can go anywhere in this block. A second put for
        // the same layout id replaces the earlier index instead of adding a second entry. Each
        // index must equal the case label that checks this layout's tag in createFirstGroupBinding
        // or createSecondGroupBinding. For example, activity_routine_service_actions maps to 9,
        // and case 9 accepts only its tag and builds ActivityRoutineServiceActionsBindingImpl.
        layoutTagIndex.put(R.layout.activity_routine_service_actions, 9);
        layoutTagIndex.put(R.layout.activity_routine_type, 12);
        layoutTagIndex.put(R.layout.holder_routine_main_not_support, 36);
        layoutTagIndex.put(R.layout.layout_setting_voice_go_ticket, 54);
        layoutTagIndex.put(R.layout.layout_setting_voice_item_celeb, 55);
        layoutTagIndex.put(R.layout.layout_setting_voice_item_nugu, 56);
        // From here on, the entries are mostly in index order. The lines above hold indexes 9, 12,
        // 36 and 54 to 56, which are out of order, and that ordering has no effect on lookups.
        layoutTagIndex.put(R.layout.activity_dose_reminder, 1);
        layoutTagIndex.put(R.layout.activity_dose_reminder_detail, 2);
        layoutTagIndex.put(R.layout.activity_lifestyle_guide, 3);
        layoutTagIndex.put(R.layout.activity_routine_create_edit, 5);
        layoutTagIndex.put(R.layout.activity_routine_main, 6);
        layoutTagIndex.put(R.layout.activity_routine_recommend, 7);
        layoutTagIndex.put(R.layout.activity_routine_schedule_command_setting, 8);
        layoutTagIndex.put(R.layout.activity_routine_smarthome_actions, 10);
        layoutTagIndex.put(R.layout.activity_routine_smarthome_edit, 11);
        layoutTagIndex.put(R.layout.activity_routine_voice_command_setting, 13);
        layoutTagIndex.put(R.layout.activity_senior_schedule, 14);
        layoutTagIndex.put(R.layout.activity_senior_schedule_detail, 15);
        layoutTagIndex.put(R.layout.holder_dose_reminder_detail_add_time, 20);
        layoutTagIndex.put(R.layout.holder_dose_reminder_detail_info, 21);
        layoutTagIndex.put(R.layout.holder_dose_reminder_detail_time, 22);
        layoutTagIndex.put(R.layout.holder_opal_dose_reminder_description, 23);
        layoutTagIndex.put(R.layout.holder_opal_dose_reminder_header, 24);
        layoutTagIndex.put(R.layout.holder_opal_dose_reminder_list_header, 25);
        layoutTagIndex.put(R.layout.holder_opal_dose_reminder_list_item, 26);
        layoutTagIndex.put(R.layout.holder_routine_create_edit_footer, 27);
        layoutTagIndex.put(R.layout.holder_routine_create_edit_header, 28);
        layoutTagIndex.put(R.layout.holder_routine_create_edit_list_header, 29);
        layoutTagIndex.put(R.layout.holder_routine_create_edit_list_item, 30);
        layoutTagIndex.put(R.layout.holder_routine_main_add_recommend, 31);
        layoutTagIndex.put(R.layout.holder_routine_main_caution, 32);
        layoutTagIndex.put(R.layout.holder_routine_main_header, 33);
        layoutTagIndex.put(R.layout.holder_routine_main_list_header, 34);
        layoutTagIndex.put(R.layout.holder_routine_main_list_item, 35);
        layoutTagIndex.put(R.layout.holder_routine_recommend_banner, 37);
        layoutTagIndex.put(R.layout.holder_routine_recommend_item, 38);
        layoutTagIndex.put(R.layout.holder_routine_service_action_item, 39);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_actions_empty, 41);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_actions_group_header, 42);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_device_item, 43);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_edit_footer, 44);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_edit_header, 45);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_edit_list_header, 46);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_edit_list_item, 47);
        layoutTagIndex.put(R.layout.holder_routine_smarthome_group_item, 48);
        layoutTagIndex.put(R.layout.holder_senior_schedule_description, 49);
        layoutTagIndex.put(R.layout.holder_senior_schedule_detail_info, 50);
        layoutTagIndex.put(R.layout.holder_senior_schedule_header, 51);
        layoutTagIndex.put(R.layout.holder_senior_schedule_list_header, 52);
        layoutTagIndex.put(R.layout.holder_senior_schedule_list_item, 53);
        // Index 40 is put after 53, but it still resolves through case 40 in
        // createFirstGroupBinding, because (40 - 1) / 50 = 0.
        layoutTagIndex.put(R.layout.holder_routine_smarthome_actions_device_header, 40);
        // These smarthome entries are put in the order 59, 60, 63, 61, 62, 64, and all of them
        // reach createSecondGroupBinding. For example, index 63 gives (63 - 1) / 50 = 1. Only the
        // index value decides which helper and which case handle a layout.
        layoutTagIndex.put(R.layout.smarthome_activity_group_detail, 59);
        layoutTagIndex.put(R.layout.smarthome_group_device, 60);
        layoutTagIndex.put(R.layout.smarthome_holder_group_device, 63);
        layoutTagIndex.put(R.layout.smarthome_group_setting_activity, 61);
        layoutTagIndex.put(R.layout.smarthome_holder_group_detail_device_empty, 62);
        layoutTagIndex.put(R.layout.smarthome_page_edit_name, 64);
        // The celeb layouts get indexes 16 to 19, so they are handled by createFirstGroupBinding:
        // (16 - 1) / 50 through (19 - 1) / 50 all give 0.
        layoutTagIndex.put(R.layout.celeb_fragment, 16);
        layoutTagIndex.put(R.layout.celeb_holder_alarm_item, 17);
        layoutTagIndex.put(R.layout.celeb_holder_settings_item, 18);
        layoutTagIndex.put(R.layout.celeb_holder_voice_item, 19);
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
        // These mappers are written with full package names because each one is also called
        // DataBinderMapperImpl, the same simple name as this class, so they cannot be imported
        // here.
        result.add(new com.skt.nugumobilebase.DataBinderMapperImpl());
        result.add(new com.skt.nugumobilecall.DataBinderMapperImpl());
        return result;
    }

    /**
     * Gets its result in three steps: look up the local index, require a tag on the view, then
     * hand off to the helper that owns the index. For example, holder_routine_main_list_item maps
     * to 35, the tag check passes, and (35 - 1) / 50 = 0 sends it to createFirstGroupBinding,
     * which returns a HolderRoutineMainListItemBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that is not in the table returns 0, so the condition below fails and the
        // method returns null without reading the tag.
        int localizedLayoutId = layoutTagIndex.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for layouts in the table. A null tag on one of them throws
            // before any helper runs, while a null tag on a view for an unknown layout just leads
            // to the null return.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 per helper method
            switch((localizedLayoutId - 1) / 50) {
                // Integer division puts local indexes 1 to 50 in group 0. For example, index 50
                // gives 49 / 50 = 0.
                case 0: {
                    return createFirstGroupBinding(component, view, localizedLayoutId, tag);
                }
                // Indexes 51 to 100 give group 1. The table uses 51 to 64 of this range; for
                // example, 51 gives 50 / 50 = 1 and 64 gives 63 / 50 = 1. An index above 100 would
                // give 2, which has no case, and would fall through to the null return below.
                case 1: {
                    return createSecondGroupBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached when the layout is not in the table, or when a helper finds no case for the
        // index it receives.
        return null;
    }

    /**
     * Takes the same first steps as the single-view overload. The layout is looked up in
     * layoutTagIndex, and only the first view's tag is examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table is consulted, so views[0] below
        // always has an element to read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutTagIndex.get(layoutId);
        if(localizedLayoutId > 0) {
            // If the array itself holds a null first element, this call throws a
            // NullPointerException. The remaining elements of the array are not examined.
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
     * activity_routine_service_actions builds a ActivityRoutineServiceActionsBindingImpl.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        // The labels run from 1 to 50 with no case 4. An index without a label falls through to
        // the null return at the end, but layoutTagIndex never maps any layout to 4.
        switch(localizedLayoutId) {
            // Worked case: activity_dose_reminder maps to index 1, and (1 - 1) / 50 = 0 sends it
            // here. A view tagged exactly "layout/activity_dose_reminder_0" gets an
            // ActivityDoseReminderBindingImpl. Any other tag throws, including the String tag of
            // another layout.
            case 1: {
                if ("layout/activity_dose_reminder_0".equals(tag)) {
                    return new ActivityDoseReminderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dose_reminder is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_dose_reminder_detail_0".equals(tag)) {
                    return new ActivityDoseReminderDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dose_reminder_detail is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_lifestyle_guide_0".equals(tag)) {
                    return new ActivityLifestyleGuideBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lifestyle_guide is invalid. Received: " + tag);
            }
            // Case 5 comes directly after case 3, because index 4 has no layout in the table.
            case 5: {
                if ("layout/activity_routine_create_edit_0".equals(tag)) {
                    return new ActivityRoutineCreateEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_create_edit is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_routine_main_0".equals(tag)) {
                    return new ActivityRoutineMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_main is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_routine_recommend_0".equals(tag)) {
                    return new ActivityRoutineRecommendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_recommend is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_routine_schedule_command_setting_0".equals(tag)) {
                    return new ActivityRoutineScheduleCommandSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_schedule_command_setting is invalid. Received: " + tag);
            }
            // This layout is put first in the static block but is numbered 9. Only the index
            // stored in layoutTagIndex selects this case.
            case 9: {
                if ("layout/activity_routine_service_actions_0".equals(tag)) {
                    return new ActivityRoutineServiceActionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_service_actions is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_routine_smarthome_actions_0".equals(tag)) {
                    return new ActivityRoutineSmarthomeActionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_smarthome_actions is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_routine_smarthome_edit_0".equals(tag)) {
                    return new ActivityRoutineSmarthomeEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_smarthome_edit is invalid. Received: " + tag);
            }
            // Index 12 is put second in the static block. It still lands here because the case
            // label, not the put order, decides which branch runs.
            case 12: {
                if ("layout/activity_routine_type_0".equals(tag)) {
                    return new ActivityRoutineTypeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_type is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_routine_voice_command_setting_0".equals(tag)) {
                    return new ActivityRoutineVoiceCommandSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_routine_voice_command_setting is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/activity_senior_schedule_0".equals(tag)) {
                    return new ActivitySeniorScheduleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_senior_schedule is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/activity_senior_schedule_detail_0".equals(tag)) {
                    return new ActivitySeniorScheduleDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_senior_schedule_detail is invalid. Received: " + tag);
            }
            // The celeb layouts, indexes 16 to 19, sit between the activity layouts and the holder
            // layouts in this numbering. Each one has its own binding class, as with the others.
            case 16: {
                if ("layout/celeb_fragment_0".equals(tag)) {
                    return new CelebFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_fragment is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/celeb_holder_alarm_item_0".equals(tag)) {
                    return new CelebHolderAlarmItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_alarm_item is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/celeb_holder_settings_item_0".equals(tag)) {
                    return new CelebHolderSettingsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_settings_item is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/celeb_holder_voice_item_0".equals(tag)) {
                    return new CelebHolderVoiceItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for celeb_holder_voice_item is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/holder_dose_reminder_detail_add_time_0".equals(tag)) {
                    return new HolderDoseReminderDetailAddTimeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_dose_reminder_detail_add_time is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/holder_dose_reminder_detail_info_0".equals(tag)) {
                    return new HolderDoseReminderDetailInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_dose_reminder_detail_info is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/holder_dose_reminder_detail_time_0".equals(tag)) {
                    return new HolderDoseReminderDetailTimeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_dose_reminder_detail_time is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/holder_opal_dose_reminder_description_0".equals(tag)) {
                    return new HolderOpalDoseReminderDescriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_opal_dose_reminder_description is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/holder_opal_dose_reminder_header_0".equals(tag)) {
                    return new HolderOpalDoseReminderHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_opal_dose_reminder_header is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/holder_opal_dose_reminder_list_header_0".equals(tag)) {
                    return new HolderOpalDoseReminderListHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_opal_dose_reminder_list_header is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/holder_opal_dose_reminder_list_item_0".equals(tag)) {
                    return new HolderOpalDoseReminderListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_opal_dose_reminder_list_item is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/holder_routine_create_edit_footer_0".equals(tag)) {
                    return new HolderRoutineCreateEditFooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_create_edit_footer is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/holder_routine_create_edit_header_0".equals(tag)) {
                    return new HolderRoutineCreateEditHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_create_edit_header is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/holder_routine_create_edit_list_header_0".equals(tag)) {
                    return new HolderRoutineCreateEditListHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_create_edit_list_header is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/holder_routine_create_edit_list_item_0".equals(tag)) {
                    return new HolderRoutineCreateEditListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_create_edit_list_item is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/holder_routine_main_add_recommend_0".equals(tag)) {
                    return new HolderRoutineMainAddRecommendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_add_recommend is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/holder_routine_main_caution_0".equals(tag)) {
                    return new HolderRoutineMainCautionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_caution is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/holder_routine_main_header_0".equals(tag)) {
                    return new HolderRoutineMainHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_header is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/holder_routine_main_list_header_0".equals(tag)) {
                    return new HolderRoutineMainListHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_list_header is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/holder_routine_main_list_item_0".equals(tag)) {
                    return new HolderRoutineMainListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_list_item is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/holder_routine_main_not_support_0".equals(tag)) {
                    return new HolderRoutineMainNotSupportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_main_not_support is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/holder_routine_recommend_banner_0".equals(tag)) {
                    return new HolderRoutineRecommendBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_recommend_banner is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/holder_routine_recommend_item_0".equals(tag)) {
                    return new HolderRoutineRecommendItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_recommend_item is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/holder_routine_service_action_item_0".equals(tag)) {
                    return new HolderRoutineServiceActionItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_service_action_item is invalid. Received: " + tag);
            }
            // Reached by holder_routine_smarthome_actions_device_header, whose entry is put near
            // the end of the static block. Index 40 keeps it in this helper.
            case 40: {
                if ("layout/holder_routine_smarthome_actions_device_header_0".equals(tag)) {
                    return new HolderRoutineSmarthomeActionsDeviceHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_actions_device_header is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/holder_routine_smarthome_actions_empty_0".equals(tag)) {
                    return new HolderRoutineSmarthomeActionsEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_actions_empty is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/holder_routine_smarthome_actions_group_header_0".equals(tag)) {
                    return new HolderRoutineSmarthomeActionsGroupHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_actions_group_header is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/holder_routine_smarthome_device_item_0".equals(tag)) {
                    return new HolderRoutineSmarthomeDeviceItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_device_item is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/holder_routine_smarthome_edit_footer_0".equals(tag)) {
                    return new HolderRoutineSmarthomeEditFooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_edit_footer is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/holder_routine_smarthome_edit_header_0".equals(tag)) {
                    return new HolderRoutineSmarthomeEditHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_edit_header is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/holder_routine_smarthome_edit_list_header_0".equals(tag)) {
                    return new HolderRoutineSmarthomeEditListHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_edit_list_header is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/holder_routine_smarthome_edit_list_item_0".equals(tag)) {
                    return new HolderRoutineSmarthomeEditListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_edit_list_item is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/holder_routine_smarthome_group_item_0".equals(tag)) {
                    return new HolderRoutineSmarthomeGroupItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_routine_smarthome_group_item is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/holder_senior_schedule_description_0".equals(tag)) {
                    return new HolderSeniorScheduleDescriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_senior_schedule_description is invalid. Received: " + tag);
            }
            // Index 50 is the last one handled by this method. A label for 51 or higher here would
            // never be reached, because getDataBinder sends those indexes to
            // createSecondGroupBinding.
            case 50: {
                if ("layout/holder_senior_schedule_detail_info_0".equals(tag)) {
                    return new HolderSeniorScheduleDetailInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_senior_schedule_detail_info is invalid. Received: " + tag);
            }
        }
        // Returns null only for an index without a case label, such as 4. With the table as
        // filled, this line is not reached from getDataBinder.
        return null;
    }

    /**
     * Handles local indexes 51 to 64 with the same rules as createFirstGroupBinding. Each case
     * accepts one exact tag string and throws IllegalArgumentException with the layout name and
     * the received tag otherwise. There are no labels for 57 or 58, and layoutTagIndex maps no
     * layout to either index.
     */
    private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Worked case: holder_senior_schedule_header maps to 51, and (51 - 1) / 50 = 1 routes
            // it here. It is the first index in this helper's range.
            case 51: {
                if ("layout/holder_senior_schedule_header_0".equals(tag)) {
                    return new HolderSeniorScheduleHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_senior_schedule_header is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/holder_senior_schedule_list_header_0".equals(tag)) {
                    return new HolderSeniorScheduleListHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_senior_schedule_list_header is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/holder_senior_schedule_list_item_0".equals(tag)) {
                    return new HolderSeniorScheduleListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for holder_senior_schedule_list_item is invalid. Received: " + tag);
            }
            // The three layout_setting_voice layouts use indexes 54 to 56, even though their
            // entries are put near the top of the static block.
            case 54: {
                if ("layout/layout_setting_voice_go_ticket_0".equals(tag)) {
                    return new LayoutSettingVoiceGoTicketBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_go_ticket is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/layout_setting_voice_item_celeb_0".equals(tag)) {
                    return new LayoutSettingVoiceItemCelebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_item_celeb is invalid. Received: " + tag);
            }
            case 56: {
                if ("layout/layout_setting_voice_item_nugu_0".equals(tag)) {
                    return new LayoutSettingVoiceItemNuguBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting_voice_item_nugu is invalid. Received: " + tag);
            }
            // Case 59 comes directly after case 56, because indexes 57 and 58 have no layout in
            // the table.
            case 59: {
                if ("layout/smarthome_activity_group_detail_0".equals(tag)) {
                    return new SmarthomeActivityGroupDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_activity_group_detail is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/smarthome_group_device_0".equals(tag)) {
                    return new SmarthomeGroupDeviceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_group_device is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/smarthome_group_setting_activity_0".equals(tag)) {
                    return new SmarthomeGroupSettingActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_group_setting_activity is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/smarthome_holder_group_detail_device_empty_0".equals(tag)) {
                    return new SmarthomeHolderGroupDetailDeviceEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_holder_group_detail_device_empty is invalid. Received: " + tag);
            }
            // smarthome_holder_group_device is index 63, while
            // smarthome_holder_group_detail_device_empty is 62. The numbering follows the layout
            // names, not the order of the put calls.
            case 63: {
                if ("layout/smarthome_holder_group_device_0".equals(tag)) {
                    return new SmarthomeHolderGroupDeviceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_holder_group_device is invalid. Received: " + tag);
            }
            // Index 64 is the highest in the table, and (64 - 1) / 50 = 1 keeps it within this
            // helper.
            case 64: {
                if ("layout/smarthome_page_edit_name_0".equals(tag)) {
                    return new SmarthomePageEditNameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smarthome_page_edit_name is invalid. Received: " + tag);
            }
        }
        // Returns null only for an index without a label in 51 to 64, or for an index above 64.
        // getDataBinder never passes either kind, given the table's contents.
        return null;
    }

    /**
     * No layout of this table is included in another binding layout, so none is looked up by tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, including null. This class never calls getLayoutId itself.
        return 0;
    }

    /**
     * The name of a BR variable id, or null for an id that BR does not hold.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The case labels are BR fields, so Java requires them to be compile-time constants with
        // distinct values. Two BR ids sharing one value would stop this switch from compiling.
        // Five ids are named here, and any other id reaches the null return below.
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
