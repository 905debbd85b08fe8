/*
 * Resolves Android data binding classes for this module's layouts. A layout resource id is first
 * turned into a local index from 1 to 72 through LAYOUT_ID_MAP. getDataBinder splits that index
 * into blocks of 50, and one of two switch methods checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the matching binding class. getLayoutId does the
 * reverse lookup from tag to resource id, convertBrIdToString names three BR variable ids, and
 * collectDependencies returns the mappers of two other packages. The static tables are filled once
 * during class initialization and are only read afterwards.
 */
package com.skt.nugumobilecall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.skt.nugumobilecall.binding.FragmentCallParticipantListBindingImpl;
import com.skt.nugumobilecall.binding.HolderCallParticipantBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsFriendEmptyBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsDeviceEntryBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsFriendSectionBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsFriendEntryBindingImpl;
import com.skt.nugumobilecall.binding.FragmentRecentCallsBindingImpl;
import com.skt.nugumobilecall.binding.FragmentContactsBindingImpl;
import com.skt.nugumobilecall.binding.FragmentCallHomeT114BindingImpl;
import com.skt.nugumobilecall.binding.ActivityFriendDetailBindingImpl;
import com.skt.nugumobilecall.binding.HolderFriendHeaderBinding;
import com.skt.nugumobilecall.binding.HolderBlockedFriendMdnSubBindingImpl;
import com.skt.nugumobilecall.binding.FragmentVoiceConferenceBindingImpl;
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceJoinBindingImpl;
import com.skt.nugumobilecall.binding.HolderDatabindingProgressBindingImpl;
import com.skt.nugumobilecall.binding.HolderGroupDetailCheckBoxRowBindingImpl;
import com.skt.nugumobilecall.binding.ActivityRecentVoiceConferenceDetailBindingImpl;
import com.skt.nugumobilecall.binding.HolderGroupDetailMemberEmptyBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactsHeaderNoBottomPaddingBindingImpl;
import com.skt.nugumobilecall.binding.HolderPhoneNumberSectionBindingImpl;
import com.skt.nugumobilecall.binding.HolderCallLogEmptyBindingImpl;
import com.skt.nugumobilecall.binding.HolderRecentVoiceConferenceDetailCallHistoryHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceRoomEmptyBindingImpl;
import com.skt.nugumobilecall.binding.HolderCallLogSectionBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSearchNoResultBindingImpl;
import com.skt.nugumobilecall.binding.HolderGrayBar10dpBindingImpl;
import com.skt.nugumobilecall.binding.FragmentCallRingingBindingImpl;
import com.skt.nugumobilecall.binding.ActivityBlockedFriendListBindingImpl;
import com.skt.nugumobilecall.binding.ActivityCallSettingsBindingImpl;
import com.skt.nugumobilecall.binding.ActivityContactInviteBindingImpl;
import com.skt.nugumobilecall.binding.ActivityContactSearchBindingImpl;
import com.skt.nugumobilecall.binding.ActivityFriendEditBindingImpl;
import com.skt.nugumobilecall.binding.ActivityGroupDetailBindingImpl;
import com.skt.nugumobilecall.binding.ActivityHiddenContactListBindingImpl;
import com.skt.nugumobilecall.binding.ActivityProfileEditBindingImpl;
import com.skt.nugumobilecall.binding.ActivityRoomDetailBindingImpl;
import com.skt.nugumobilecall.binding.ActivityT114DetailBindingImpl;
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceContactPickerBindingImpl;
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceGroupNameSettingBindingImpl;
import com.skt.nugumobilecall.binding.HolderBlockedFriendBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactInviteListItemBindingImpl;
import com.skt.nugumobilecall.binding.HolderContactSearchEntryBindingImpl;
import com.skt.nugumobilecall.binding.HolderFriendCallLogBindingImpl;
import com.skt.nugumobilecall.binding.HolderFriendEditHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderGroupDetailEditControlRowBindingImpl;
import com.skt.nugumobilecall.binding.HolderGroupDetailHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderGroupDetailMemberBindingImpl;
import com.skt.nugumobilecall.binding.HolderHiddenContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderPhoneNumberBindingImpl;
import com.skt.nugumobilecall.binding.HolderRecentCallEntryBindingImpl;
import com.skt.nugumobilecall.binding.HolderRecentVoiceConferenceDetailCallHistoryEntryBindingImpl;
import com.skt.nugumobilecall.binding.HolderRecentVoiceConferenceDetailHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderRecentVoiceConferenceDetailParticipantBindingImpl;
import com.skt.nugumobilecall.binding.HolderRoomDetailHeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderRoomDetailMemberBindingImpl;
import com.skt.nugumobilecall.binding.HolderT114CallLogBindingImpl;
import com.skt.nugumobilecall.binding.HolderT114HeaderBindingImpl;
import com.skt.nugumobilecall.binding.HolderT114ListEntryBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceEntryCompanyContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceEntryPeronalContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceGroupBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceNewGroupBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceRoomBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderCompanyContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderCompanyContactNoBottomPaddingBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderGroupsBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderPersonalContactBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionHeaderRoomsBindingImpl;
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionSubheaderChannelStatusBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers from the same static tables. A result of
 * null from getDataBinder or convertBrIdToString, or 0 from getLayoutId, means this mapper does
 * not know the given layout, tag or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to local indices 1..72.
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(72);
  static {
    // Insertion order does not matter, because SparseIntArray keeps its keys sorted. Each value
    // must equal a case label in the range method chosen by (value - 1) / 50, so changing a number
    // here means moving its case as well. Example: 24 gives (24 - 1) / 50 = 0, the first range,
    // where case 24 builds HolderCallLogEmptyBindingImpl.
    LAYOUT_ID_MAP.put(R.layout.holder_call_log_empty, 24);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_device_entry, 29);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_friend_section, 32);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_friend_entry, 31);
    LAYOUT_ID_MAP.put(R.layout.fragment_recent_calls, 20);
    LAYOUT_ID_MAP.put(R.layout.fragment_contacts, 19);
    LAYOUT_ID_MAP.put(R.layout.fragment_call_home_t114, 16);
    LAYOUT_ID_MAP.put(R.layout.activity_friend_detail, 5);
    LAYOUT_ID_MAP.put(R.layout.holder_friend_header, 38);
    LAYOUT_ID_MAP.put(R.layout.holder_blocked_friend_mdn_sub, 23);
    LAYOUT_ID_MAP.put(R.layout.fragment_voice_conference, 21);
    LAYOUT_ID_MAP.put(R.layout.holder_group_detail_check_box_row, 40);
    LAYOUT_ID_MAP.put(R.layout.holder_databinding_progress, 35);
    LAYOUT_ID_MAP.put(R.layout.activity_voice_conference_join, 15);
    LAYOUT_ID_MAP.put(R.layout.activity_recent_voice_conference_detail, 10);
    LAYOUT_ID_MAP.put(R.layout.holder_call_log_section, 25);
    LAYOUT_ID_MAP.put(R.layout.fragment_call_participant_list, 17);
    LAYOUT_ID_MAP.put(R.layout.holder_call_participant, 26);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_friend_empty, 30);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_header, 33);
    LAYOUT_ID_MAP.put(R.layout.holder_contacts_header_no_bottom_padding, 34);
    LAYOUT_ID_MAP.put(R.layout.holder_gray_bar_10dp, 39);
    LAYOUT_ID_MAP.put(R.layout.holder_group_detail_member_empty, 44);
    LAYOUT_ID_MAP.put(R.layout.holder_phone_number_section, 47);
    // Index 50 is the highest one the first range takes: (50 - 1) / 50 = 0, so its case is in
    // createBindingFromFirstRange and not in the second method.
    LAYOUT_ID_MAP.put(R.layout.holder_recent_voice_conference_detail_call_history_header, 50);
    // Although 63 is listed among low indices, (63 - 1) / 50 = 1, so createBindingFromSecondRange
    // handles it. An entry's position in this block says nothing about which range method builds
    // its binding.
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_room_empty, 63);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_search_no_result, 64);
    // 72 is the highest index in the table: (72 - 1) / 50 = 1. An index of 101 or above would give
    // block 2, for which getDataBinder has no case, so such a layout would get a null binding.
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_subheader_company_contact, 72);
    LAYOUT_ID_MAP.put(R.layout.fragment_call_ringing, 18);
    LAYOUT_ID_MAP.put(R.layout.activity_blocked_friend_list, 1);
    LAYOUT_ID_MAP.put(R.layout.activity_call_settings, 2);
    LAYOUT_ID_MAP.put(R.layout.activity_contact_invite, 3);
    LAYOUT_ID_MAP.put(R.layout.activity_contact_search, 4);
    LAYOUT_ID_MAP.put(R.layout.activity_friend_edit, 6);
    LAYOUT_ID_MAP.put(R.layout.activity_group_detail, 7);
    LAYOUT_ID_MAP.put(R.layout.activity_hidden_contact_list, 8);
    LAYOUT_ID_MAP.put(R.layout.activity_profile_edit, 9);
    LAYOUT_ID_MAP.put(R.layout.activity_room_detail, 11);
    LAYOUT_ID_MAP.put(R.layout.activity_t114_detail, 12);
    LAYOUT_ID_MAP.put(R.layout.activity_voice_conference_contact_picker, 13);
    LAYOUT_ID_MAP.put(R.layout.activity_voice_conference_group_name_setting, 14);
    LAYOUT_ID_MAP.put(R.layout.holder_blocked_friend, 22);
    LAYOUT_ID_MAP.put(R.layout.holder_contact_invite_list_item, 27);
    LAYOUT_ID_MAP.put(R.layout.holder_contact_search_entry, 28);
    LAYOUT_ID_MAP.put(R.layout.holder_friend_call_log, 36);
    LAYOUT_ID_MAP.put(R.layout.holder_friend_edit_header, 37);
    LAYOUT_ID_MAP.put(R.layout.holder_group_detail_edit_control_row, 41);
    LAYOUT_ID_MAP.put(R.layout.holder_group_detail_header, 42);
    LAYOUT_ID_MAP.put(R.layout.holder_group_detail_member, 43);
    LAYOUT_ID_MAP.put(R.layout.holder_hidden_contact, 45);
    LAYOUT_ID_MAP.put(R.layout.holder_phone_number, 46);
    LAYOUT_ID_MAP.put(R.layout.holder_recent_call_entry, 48);
    LAYOUT_ID_MAP.put(R.layout.holder_recent_voice_conference_detail_call_history_entry, 49);
    // 51 is the lowest index of the second range: (51 - 1) / 50 = 1.
    LAYOUT_ID_MAP.put(R.layout.holder_recent_voice_conference_detail_header, 51);
    LAYOUT_ID_MAP.put(R.layout.holder_recent_voice_conference_detail_participant, 52);
    LAYOUT_ID_MAP.put(R.layout.holder_room_detail_header, 53);
    LAYOUT_ID_MAP.put(R.layout.holder_room_detail_member, 54);
    LAYOUT_ID_MAP.put(R.layout.holder_t114_call_log, 55);
    LAYOUT_ID_MAP.put(R.layout.holder_t114_header, 56);
    LAYOUT_ID_MAP.put(R.layout.holder_t114_list_entry, 57);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_entry_company_contact, 58);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_entry_peronal_contact, 59);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_group, 60);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_new_group, 61);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_room, 62);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_company_contact, 65);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_company_contact_no_bottom_padding, 66);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_groups, 67);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_personal_contact, 68);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_personal_contact_no_bottom_padding, 69);
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_header_rooms, 70);
    // After this put the table holds 72 entries, which matches its initial capacity.
    // SparseIntArray grows past that if more are added, but each new index also needs a case in
    // the right range method and a tag entry in TAG_LAYOUT_IDS.
    LAYOUT_ID_MAP.put(R.layout.holder_voice_conference_section_subheader_channel_status, 71);
  }

  /**
   * Maps the tag found on a layout's root view back to its resource id through TAG_LAYOUT_IDS.
   * Example: "layout/fragment_contacts_0" yields R.layout.fragment_contacts, while a tag from
   * another module's layout, or any other string, yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The tags of the layouts in the table, "layout/<name>_0"; 0 for any other.
    if (tag == null) {
      // A null tag returns 0 at once, before any lookup is made in the map.
      return 0;
    }
    // The map returns null for an unknown tag. Returning that straight from an int method would
    // unbox it and throw NullPointerException, which is why the next line turns null into 0.
    Integer layoutId = TAG_LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Names a BR variable id by looking it up in BR_NAMES. Only _all, item and viewModel are
   * registered, so any other id, including ids from other modules, returns the null default passed
   * to SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId, null);
  }

  /**
   * Reverse table for getLayoutId. Its keys are the same strings the range methods compare with
   * the view tag, so a renamed layout has to change in both places. It and BR_NAMES are declared
   * above the static block that fills them, because Java rejects a static initializer that reads a
   * field by simple name before the field's declaration.
   */
  private static final java.util.HashMap<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<String, Integer>();
  /**
   * Keyed by BR integer ids; the values are the names convertBrIdToString returns.
   */
  private static final android.util.SparseArray<String> BR_NAMES = new android.util.SparseArray<String>();
  static {
    // Each layout in LAYOUT_ID_MAP gets one entry here, formed as "layout/" plus the layout name
    // plus "_0". The 72 puts run in the same order as the index table above, which makes a layout
    // missing from one table easy to spot.
    TAG_LAYOUT_IDS.put("layout/holder_call_log_empty_0", R.layout.holder_call_log_empty);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_device_entry_0", R.layout.holder_contacts_device_entry);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_friend_section_0", R.layout.holder_contacts_friend_section);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_friend_entry_0", R.layout.holder_contacts_friend_entry);
    TAG_LAYOUT_IDS.put("layout/fragment_recent_calls_0", R.layout.fragment_recent_calls);
    TAG_LAYOUT_IDS.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
    TAG_LAYOUT_IDS.put("layout/fragment_call_home_t114_0", R.layout.fragment_call_home_t114);
    TAG_LAYOUT_IDS.put("layout/activity_friend_detail_0", R.layout.activity_friend_detail);
    TAG_LAYOUT_IDS.put("layout/holder_friend_header_0", R.layout.holder_friend_header);
    TAG_LAYOUT_IDS.put("layout/holder_blocked_friend_mdn_sub_0", R.layout.holder_blocked_friend_mdn_sub);
    TAG_LAYOUT_IDS.put("layout/fragment_voice_conference_0", R.layout.fragment_voice_conference);
    TAG_LAYOUT_IDS.put("layout/holder_group_detail_check_box_row_0", R.layout.holder_group_detail_check_box_row);
    TAG_LAYOUT_IDS.put("layout/holder_databinding_progress_0", R.layout.holder_databinding_progress);
    TAG_LAYOUT_IDS.put("layout/activity_voice_conference_join_0", R.layout.activity_voice_conference_join);
    TAG_LAYOUT_IDS.put("layout/activity_recent_voice_conference_detail_0", R.layout.activity_recent_voice_conference_detail);
    TAG_LAYOUT_IDS.put("layout/holder_call_log_section_0", R.layout.holder_call_log_section);
    TAG_LAYOUT_IDS.put("layout/fragment_call_participant_list_0", R.layout.fragment_call_participant_list);
    TAG_LAYOUT_IDS.put("layout/holder_call_participant_0", R.layout.holder_call_participant);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_friend_empty_0", R.layout.holder_contacts_friend_empty);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_header_0", R.layout.holder_contacts_header);
    TAG_LAYOUT_IDS.put("layout/holder_contacts_header_no_bottom_padding_0", R.layout.holder_contacts_header_no_bottom_padding);
    TAG_LAYOUT_IDS.put("layout/holder_gray_bar_10dp_0", R.layout.holder_gray_bar_10dp);
    TAG_LAYOUT_IDS.put("layout/holder_group_detail_member_empty_0", R.layout.holder_group_detail_member_empty);
    TAG_LAYOUT_IDS.put("layout/holder_phone_number_section_0", R.layout.holder_phone_number_section);
    TAG_LAYOUT_IDS.put("layout/holder_recent_voice_conference_detail_call_history_header_0", R.layout.holder_recent_voice_conference_detail_call_history_header);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_room_empty_0", R.layout.holder_voice_conference_room_empty);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_search_no_result_0", R.layout.holder_voice_conference_search_no_result);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_subheader_company_contact_0", R.layout.holder_voice_conference_section_subheader_company_contact);
    TAG_LAYOUT_IDS.put("layout/fragment_call_ringing_0", R.layout.fragment_call_ringing);
    TAG_LAYOUT_IDS.put("layout/activity_blocked_friend_list_0", R.layout.activity_blocked_friend_list);
    TAG_LAYOUT_IDS.put("layout/activity_call_settings_0", R.layout.activity_call_settings);
    TAG_LAYOUT_IDS.put("layout/activity_contact_invite_0", R.layout.activity_contact_invite);
    TAG_LAYOUT_IDS.put("layout/activity_contact_search_0", R.layout.activity_contact_search);
    TAG_LAYOUT_IDS.put("layout/activity_friend_edit_0", R.layout.activity_friend_edit);
    TAG_LAYOUT_IDS.put("layout/activity_group_detail_0", R.layout.activity_group_detail);
    TAG_LAYOUT_IDS.put("layout/activity_hidden_contact_list_0", R.layout.activity_hidden_contact_list);
    TAG_LAYOUT_IDS.put("layout/activity_profile_edit_0", R.layout.activity_profile_edit);
    TAG_LAYOUT_IDS.put("layout/activity_room_detail_0", R.layout.activity_room_detail);
    TAG_LAYOUT_IDS.put("layout/activity_t114_detail_0", R.layout.activity_t114_detail);
    TAG_LAYOUT_IDS.put("layout/activity_voice_conference_contact_picker_0", R.layout.activity_voice_conference_contact_picker);
    TAG_LAYOUT_IDS.put("layout/activity_voice_conference_group_name_setting_0", R.layout.activity_voice_conference_group_name_setting);
    TAG_LAYOUT_IDS.put("layout/holder_blocked_friend_0", R.layout.holder_blocked_friend);
    TAG_LAYOUT_IDS.put("layout/holder_contact_invite_list_item_0", R.layout.holder_contact_invite_list_item);
    TAG_LAYOUT_IDS.put("layout/holder_contact_search_entry_0", R.layout.holder_contact_search_entry);
    TAG_LAYOUT_IDS.put("layout/holder_friend_call_log_0", R.layout.holder_friend_call_log);
    TAG_LAYOUT_IDS.put("layout/holder_friend_edit_header_0", R.layout.holder_friend_edit_header);
    TAG_LAYOUT_IDS.put("layout/holder_group_detail_edit_control_row_0", R.layout.holder_group_detail_edit_control_row);
    TAG_LAYOUT_IDS.put("layout/holder_group_detail_header_0", R.layout.holder_group_detail_header);
    TAG_LAYOUT_IDS.put("layout/holder_group_detail_member_0", R.layout.holder_group_detail_member);
    TAG_LAYOUT_IDS.put("layout/holder_hidden_contact_0", R.layout.holder_hidden_contact);
    TAG_LAYOUT_IDS.put("layout/holder_phone_number_0", R.layout.holder_phone_number);
    TAG_LAYOUT_IDS.put("layout/holder_recent_call_entry_0", R.layout.holder_recent_call_entry);
    TAG_LAYOUT_IDS.put("layout/holder_recent_voice_conference_detail_call_history_entry_0", R.layout.holder_recent_voice_conference_detail_call_history_entry);
    TAG_LAYOUT_IDS.put("layout/holder_recent_voice_conference_detail_header_0", R.layout.holder_recent_voice_conference_detail_header);
    TAG_LAYOUT_IDS.put("layout/holder_recent_voice_conference_detail_participant_0", R.layout.holder_recent_voice_conference_detail_participant);
    TAG_LAYOUT_IDS.put("layout/holder_room_detail_header_0", R.layout.holder_room_detail_header);
    TAG_LAYOUT_IDS.put("layout/holder_room_detail_member_0", R.layout.holder_room_detail_member);
    TAG_LAYOUT_IDS.put("layout/holder_t114_call_log_0", R.layout.holder_t114_call_log);
    TAG_LAYOUT_IDS.put("layout/holder_t114_header_0", R.layout.holder_t114_header);
    TAG_LAYOUT_IDS.put("layout/holder_t114_list_entry_0", R.layout.holder_t114_list_entry);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_entry_company_contact_0", R.layout.holder_voice_conference_entry_company_contact);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_entry_peronal_contact_0", R.layout.holder_voice_conference_entry_peronal_contact);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_group_0", R.layout.holder_voice_conference_group);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_new_group_0", R.layout.holder_voice_conference_new_group);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_room_0", R.layout.holder_voice_conference_room);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_company_contact_0", R.layout.holder_voice_conference_section_header_company_contact);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_company_contact_no_bottom_padding_0", R.layout.holder_voice_conference_section_header_company_contact_no_bottom_padding);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_groups_0", R.layout.holder_voice_conference_section_header_groups);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_personal_contact_0", R.layout.holder_voice_conference_section_header_personal_contact);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_personal_contact_no_bottom_padding_0", R.layout.holder_voice_conference_section_header_personal_contact_no_bottom_padding);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_header_rooms_0", R.layout.holder_voice_conference_section_header_rooms);
    TAG_LAYOUT_IDS.put("layout/holder_voice_conference_section_subheader_channel_status_0", R.layout.holder_voice_conference_section_subheader_channel_status);
    // SparseArray keeps these sorted by id whatever the put order, and a later put with an equal
    // id would replace the earlier name.
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.item, "item");
    BR_NAMES.put(BR.viewModel, "viewModel");
  }

  /**
   * Returns a new list holding two newly constructed mappers on every call, so callers never share
   * one list or mapper instance through this method.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the androidx data binding library comes first in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second entry is the DataBinderMapperImpl of the com.skt.nugumobilebase package.
    result.add(new com.skt.nugumobilebase.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding for a single root view in four steps: resource id to local index, a non-null
   * tag check, choice of range by block of 50, then an exact tag check inside the range method. An
   * unknown layout id returns null rather than throwing, while a known layout with a missing or
   * mismatched tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is never stored as an index, so a 0
    // here marks a layout id this table does not hold.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the range method compares the same object that
      // was checked for null.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the range dispatch, so an untagged root of a known layout fails with
        // RuntimeException, whereas a tag with the wrong text reaches the range method and fails
        // there with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Local indices are handled in blocks of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Covers indices 1 to 50. Example: index 38 gives (38 - 1) / 50 = 0 and lands here.
        case 0: {
          return createBindingFromFirstRange(component, view, localizedLayoutId, tag);
        }
        // Covers indices 51 to 100. Example: index 64 gives (64 - 1) / 50 = 1. Only 51 to 72 have
        // cases in that method.
        case 1: {
          return createBindingFromSecondRange(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id absent from LAYOUT_ID_MAP. Since every stored index lies from 1 to
    // 72, the block is always 0 or 1 and the switch above has a case for both.
    return null;
  }

  /**
   * Overload for layouts whose content is several root views; only the tag of views[0] is read.
   * After the tag check this method returns null for every input, so no layout in this table gets
   * a binding through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null here, before views[0] would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: a 0 marks a layout id outside this table.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view overload, a known layout whose first view has no tag throws instead
      // of returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Each path through this method that does not throw ends here with null.
    return null;
  }

  /**
   * Handles local indices 1 to 50 by switching on the exact index. Each case compares the tag with
   * one expected string and passes the same component and view to the binding constructor; a
   * mismatch throws IllegalArgumentException naming the layout and the tag it received. Cases
   * appear in no numeric order, and that order does not change which case a value selects.
   */
  private ViewDataBinding createBindingFromFirstRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 29: {
        // Calling equals on the literal lets the tag stay an Object: a tag that is not a String,
        // such as an Integer, is simply unequal and leads to the exception below rather than to a
        // ClassCastException.
        if ("layout/holder_contacts_device_entry_0".equals(tag)) {
          return new HolderContactsDeviceEntryBindingImpl(component, view);
        }
        // String concatenation prints the tag through String.valueOf, so a tag of any type appears
        // in the message with its toString text.
        throw new IllegalArgumentException("The tag for holder_contacts_device_entry is invalid. Received: " + tag);
      }
      // Cases 32 and 31 are listed out of order; a switch matches on labels, so their position has
      // no effect.
      case 32: {
        if ("layout/holder_contacts_friend_section_0".equals(tag)) {
          return new HolderContactsFriendSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contacts_friend_section is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/holder_contacts_friend_entry_0".equals(tag)) {
          return new HolderContactsFriendEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contacts_friend_entry is invalid. Received: " + tag);
      }
      // Example: index 17 comes from R.layout.fragment_call_participant_list. A view tagged
      // "layout/fragment_call_participant_list_0" gets FragmentCallParticipantListBindingImpl,
      // while a view tagged "layout/fragment_contacts_0" reaching this case throws, even though
      // that tag is valid for index 19.
      case 17: {
        if ("layout/fragment_call_participant_list_0".equals(tag)) {
          return new FragmentCallParticipantListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_participant_list is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/holder_call_participant_0".equals(tag)) {
          return new HolderCallParticipantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_call_participant is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_recent_calls_0".equals(tag)) {
          return new FragmentRecentCallsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_calls is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new FragmentContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_call_home_t114_0".equals(tag)) {
          return new FragmentCallHomeT114BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_home_t114 is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_friend_detail_0".equals(tag)) {
          return new ActivityFriendDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_detail is invalid. Received: " + tag);
      }
      // Case 38 constructs HolderFriendHeaderBinding, and whatever class a case names is exactly
      // what the caller receives as its ViewDataBinding.
      case 38: {
        if ("layout/holder_friend_header_0".equals(tag)) {
          return new HolderFriendHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_friend_header is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/holder_blocked_friend_mdn_sub_0".equals(tag)) {
          return new HolderBlockedFriendMdnSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_blocked_friend_mdn_sub is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_voice_conference_0".equals(tag)) {
          return new FragmentVoiceConferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_conference is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/holder_group_detail_check_box_row_0".equals(tag)) {
          return new HolderGroupDetailCheckBoxRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_group_detail_check_box_row is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/holder_databinding_progress_0".equals(tag)) {
          return new HolderDatabindingProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_databinding_progress is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_voice_conference_join_0".equals(tag)) {
          return new ActivityVoiceConferenceJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_conference_join is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_recent_voice_conference_detail_0".equals(tag)) {
          return new ActivityRecentVoiceConferenceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recent_voice_conference_detail is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/holder_call_log_empty_0".equals(tag)) {
          return new HolderCallLogEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_call_log_empty is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/holder_call_log_section_0".equals(tag)) {
          return new HolderCallLogSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_call_log_section is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/holder_contacts_friend_empty_0".equals(tag)) {
          return new HolderContactsFriendEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contacts_friend_empty is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/holder_contacts_header_0".equals(tag)) {
          return new HolderContactsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contacts_header is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/holder_contacts_header_no_bottom_padding_0".equals(tag)) {
          return new HolderContactsHeaderNoBottomPaddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contacts_header_no_bottom_padding is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/holder_gray_bar_10dp_0".equals(tag)) {
          return new HolderGrayBar10dpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_gray_bar_10dp is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/holder_group_detail_member_empty_0".equals(tag)) {
          return new HolderGroupDetailMemberEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_group_detail_member_empty is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/holder_phone_number_section_0".equals(tag)) {
          return new HolderPhoneNumberSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_phone_number_section is invalid. Received: " + tag);
      }
      // Index 50 is the highest this method handles; index 51 belongs to
      // createBindingFromSecondRange.
      case 50: {
        if ("layout/holder_recent_voice_conference_detail_call_history_header_0".equals(tag)) {
          return new HolderRecentVoiceConferenceDetailCallHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recent_voice_conference_detail_call_history_header is invalid. Received: " + tag);
      }
      // The activity layouts hold indices 1 to 15, the fragment layouts 16 to 21 and the holder
      // layouts 22 to 72, so every activity and fragment binding is built in this first range.
      case 1: {
        if ("layout/activity_blocked_friend_list_0".equals(tag)) {
          return new ActivityBlockedFriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blocked_friend_list is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_call_settings_0".equals(tag)) {
          return new ActivityCallSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_settings is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_contact_invite_0".equals(tag)) {
          return new ActivityContactInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_invite is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_contact_search_0".equals(tag)) {
          return new ActivityContactSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_search is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_friend_edit_0".equals(tag)) {
          return new ActivityFriendEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_edit is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_group_detail_0".equals(tag)) {
          return new ActivityGroupDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_hidden_contact_list_0".equals(tag)) {
          return new ActivityHiddenContactListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hidden_contact_list is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_profile_edit_0".equals(tag)) {
          return new ActivityProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_edit is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_room_detail_0".equals(tag)) {
          return new ActivityRoomDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_detail is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_t114_detail_0".equals(tag)) {
          return new ActivityT114DetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_t114_detail is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_voice_conference_contact_picker_0".equals(tag)) {
          return new ActivityVoiceConferenceContactPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_conference_contact_picker is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_voice_conference_group_name_setting_0".equals(tag)) {
          return new ActivityVoiceConferenceGroupNameSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_conference_group_name_setting is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/holder_blocked_friend_0".equals(tag)) {
          return new HolderBlockedFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_blocked_friend is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/holder_contact_invite_list_item_0".equals(tag)) {
          return new HolderContactInviteListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contact_invite_list_item is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/holder_contact_search_entry_0".equals(tag)) {
          return new HolderContactSearchEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_contact_search_entry is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/holder_friend_call_log_0".equals(tag)) {
          return new HolderFriendCallLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_friend_call_log is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/holder_friend_edit_header_0".equals(tag)) {
          return new HolderFriendEditHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_friend_edit_header is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/holder_group_detail_edit_control_row_0".equals(tag)) {
          return new HolderGroupDetailEditControlRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_group_detail_edit_control_row is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/holder_group_detail_header_0".equals(tag)) {
          return new HolderGroupDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_group_detail_header is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/holder_group_detail_member_0".equals(tag)) {
          return new HolderGroupDetailMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_group_detail_member is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/holder_hidden_contact_0".equals(tag)) {
          return new HolderHiddenContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_hidden_contact is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/holder_phone_number_0".equals(tag)) {
          return new HolderPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_phone_number is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/holder_recent_call_entry_0".equals(tag)) {
          return new HolderRecentCallEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recent_call_entry is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/holder_recent_voice_conference_detail_call_history_entry_0".equals(tag)) {
          return new HolderRecentVoiceConferenceDetailCallHistoryEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recent_voice_conference_detail_call_history_entry is invalid. Received: " + tag);
      }
      // Case 18 is the last label in this switch although its index is low; every value from 1 to
      // 50 has exactly one case here.
      case 18: {
        if ("layout/fragment_call_ringing_0".equals(tag)) {
          return new FragmentCallRingingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_ringing is invalid. Received: " + tag);
      }
    }
    // Reached only for an index from 1 to 50 without a case. Each of those indices currently has
    // one, so a call coming through getDataBinder with an id from LAYOUT_ID_MAP does not end here.
    return null;
  }

  /**
   * Handles local indices 51 to 72 in the same way as the first range: an exact index case, an
   * exact tag comparison, then either a new binding built from the given component and view or an
   * IllegalArgumentException that quotes the tag it received.
   */
  private ViewDataBinding createBindingFromSecondRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Cases 63, 64 and 72 come first here, in the same order those layouts appear near the top
      // of LAYOUT_ID_MAP, rather than in numeric order.
      case 63: {
        if ("layout/holder_voice_conference_room_empty_0".equals(tag)) {
          return new HolderVoiceConferenceRoomEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_room_empty is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/holder_voice_conference_search_no_result_0".equals(tag)) {
          return new HolderVoiceConferenceSearchNoResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_search_no_result is invalid. Received: " + tag);
      }
      // 72 is the highest index stored, and (72 - 1) / 50 = 1 routes it here.
      case 72: {
        if ("layout/holder_voice_conference_section_subheader_company_contact_0".equals(tag)) {
          return new HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_subheader_company_contact is invalid. Received: " + tag);
      }
      // 51 is the lowest index this method takes, since (51 - 1) / 50 = 1.
      case 51: {
        if ("layout/holder_recent_voice_conference_detail_header_0".equals(tag)) {
          return new HolderRecentVoiceConferenceDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recent_voice_conference_detail_header is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/holder_recent_voice_conference_detail_participant_0".equals(tag)) {
          return new HolderRecentVoiceConferenceDetailParticipantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_recent_voice_conference_detail_participant is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/holder_room_detail_header_0".equals(tag)) {
          return new HolderRoomDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_room_detail_header is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/holder_room_detail_member_0".equals(tag)) {
          return new HolderRoomDetailMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_room_detail_member is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/holder_t114_call_log_0".equals(tag)) {
          return new HolderT114CallLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_t114_call_log is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/holder_t114_header_0".equals(tag)) {
          return new HolderT114HeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_t114_header is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/holder_t114_list_entry_0".equals(tag)) {
          return new HolderT114ListEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_t114_list_entry is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/holder_voice_conference_entry_company_contact_0".equals(tag)) {
          return new HolderVoiceConferenceEntryCompanyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_entry_company_contact is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/holder_voice_conference_entry_peronal_contact_0".equals(tag)) {
          return new HolderVoiceConferenceEntryPeronalContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_entry_peronal_contact is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/holder_voice_conference_group_0".equals(tag)) {
          return new HolderVoiceConferenceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_group is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/holder_voice_conference_new_group_0".equals(tag)) {
          return new HolderVoiceConferenceNewGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_new_group is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/holder_voice_conference_room_0".equals(tag)) {
          return new HolderVoiceConferenceRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_room is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/holder_voice_conference_section_header_company_contact_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderCompanyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_company_contact is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/holder_voice_conference_section_header_company_contact_no_bottom_padding_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderCompanyContactNoBottomPaddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_company_contact_no_bottom_padding is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/holder_voice_conference_section_header_groups_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderGroupsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_groups is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/holder_voice_conference_section_header_personal_contact_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderPersonalContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_personal_contact is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/holder_voice_conference_section_header_personal_contact_no_bottom_padding_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_personal_contact_no_bottom_padding is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/holder_voice_conference_section_header_rooms_0".equals(tag)) {
          return new HolderVoiceConferenceSectionHeaderRoomsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_header_rooms is invalid. Received: " + tag);
      }
      // The cases from 51 to 71 run in numeric order apart from 63 and 64, which are listed at the
      // top.
      case 71: {
        if ("layout/holder_voice_conference_section_subheader_channel_status_0".equals(tag)) {
          return new HolderVoiceConferenceSectionSubheaderChannelStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for holder_voice_conference_section_subheader_channel_status is invalid. Received: " + tag);
      }
    }
    // An index from 51 to 100 without a case returns null here. Indices 73 to 100 have no case,
    // but LAYOUT_ID_MAP stores none of them, so getDataBinder does not pass them in.
    return null;
  }
}
