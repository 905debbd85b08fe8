/*
 * Holds int constants in two parts. The first part is letter-keyed literals: for each letter there
 * is an strUpper group of three and an strLower group of three or four, all written out in the
 * source, so they keep their values whatever R holds. The second part is named aliases, each
 * assigned from an R.string field, so an alias and its field always hold the same int and the two
 * are interchangeable. The class has no methods and only holds these values.
 */
package com.skt.nugumobilecall;

/**
 * The class is final and has only static constants, so it cannot be subclassed and callers read
 * its fields without creating an instance.
 */
public final class StringIds {
    /**
     * Each upper-case group holds the bare letter, then suffix 0, then suffix 1, with values
     * rising in that order; for A these are 2131886233, 2131886358 and 2131886866. Each of the
     * three columns also rises from A to Z.
     */
    public static final int strUpperA = 2131886233;
    public static final int strUpperA0 = 2131886358;
    public static final int strUpperA1 = 2131886866;

    public static final int strUpperB = 2131886237;
    public static final int strUpperB0 = 2131886359;
    public static final int strUpperB1 = 2131886867;

    public static final int strUpperC = 2131886238;
    public static final int strUpperC0 = 2131886360;
    public static final int strUpperC1 = 2131887019;

    public static final int strUpperD = 2131886239;
    public static final int strUpperD0 = 2131886365;
    public static final int strUpperD1 = 2131887099;

    public static final int strUpperE = 2131886240;
    public static final int strUpperE0 = 2131886377;
    public static final int strUpperE1 = 2131887100;

    public static final int strUpperF = 2131886241;
    public static final int strUpperF0 = 2131886383;
    public static final int strUpperF1 = 2131887119;

    /**
     * G's bare value is 2131886244, three above F's 2131886241. The bare values rise but are not
     * consecutive, so a new letter's value cannot be worked out from its neighbours.
     */
    public static final int strUpperG = 2131886244;
    public static final int strUpperG0 = 2131886391;
    public static final int strUpperG1 = 2131887120;

    public static final int strUpperH = 2131886245;
    public static final int strUpperH0 = 2131886392;
    public static final int strUpperH1 = 2131887121;

    public static final int strUpperI = 2131886246;
    public static final int strUpperI0 = 2131886393;
    public static final int strUpperI1 = 2131887448;

    public static final int strUpperJ = 2131886247;
    public static final int strUpperJ0 = 2131886394;
    public static final int strUpperJ1 = 2131887456;

    public static final int strUpperK = 2131886248;
    public static final int strUpperK0 = 2131886606;
    public static final int strUpperK1 = 2131887534;

    public static final int strUpperL = 2131886249;
    public static final int strUpperL0 = 2131886610;
    public static final int strUpperL1 = 2131887535;

    public static final int strUpperM = 2131886250;
    public static final int strUpperM0 = 2131886611;
    public static final int strUpperM1 = 2131887536;

    public static final int strUpperN = 2131886251;
    public static final int strUpperN0 = 2131886617;
    public static final int strUpperN1 = 2131887537;

    public static final int strUpperO = 2131886252;
    public static final int strUpperO0 = 2131886618;
    public static final int strUpperO1 = 2131887538;

    public static final int strUpperP = 2131886253;
    public static final int strUpperP0 = 2131886619;
    public static final int strUpperP1 = 2131887539;

    public static final int strUpperQ = 2131886254;
    public static final int strUpperQ0 = 2131886620;
    public static final int strUpperQ1 = 2131887540;

    /**
     * R's bare value of 2131886259 is five above Q's 2131886254, which is another gap in the same
     * column.
     */
    public static final int strUpperR = 2131886259;
    public static final int strUpperR0 = 2131886657;
    public static final int strUpperR1 = 2131887541;

    public static final int strUpperS = 2131886260;
    public static final int strUpperS0 = 2131886739;
    public static final int strUpperS1 = 2131887542;

    public static final int strUpperT = 2131886261;
    public static final int strUpperT0 = 2131886740;
    public static final int strUpperT1 = 2131887543;

    public static final int strUpperU = 2131886262;
    public static final int strUpperU0 = 2131886741;
    public static final int strUpperU1 = 2131887544;

    public static final int strUpperV = 2131886264;
    public static final int strUpperV0 = 2131886742;
    public static final int strUpperV1 = 2131887545;

    public static final int strUpperW = 2131886265;
    public static final int strUpperW0 = 2131886743;
    public static final int strUpperW1 = 2131887546;

    public static final int strUpperX = 2131886266;
    public static final int strUpperX0 = 2131886744;
    public static final int strUpperX1 = 2131887547;

    public static final int strUpperY = 2131886267;
    public static final int strUpperY0 = 2131886747;
    public static final int strUpperY1 = 2131887549;

    public static final int strUpperZ = 2131886269;
    public static final int strUpperZ0 = 2131886748;
    public static final int strUpperZ1 = 2131887551;

    /**
     * Lower-case groups A through R hold four literals: the bare letter and suffixes 0, 1 and 2,
     * rising in that order, and each column rises from A to Z. Across both cases the columns never
     * overlap. From smallest to largest they run lower bare, upper bare, lower 0, upper 0, lower
     * 1, upper 1, lower 2. For example, strLowerZ is 2131886232, one below strUpperA at
     * 2131886233.
     */
    public static final int strLowerA = 2131886109;
    public static final int strLowerA0 = 2131886272;
    public static final int strLowerA1 = 2131886749;
    public static final int strLowerA2 = 2131887552;

    public static final int strLowerB = 2131886111;
    public static final int strLowerB0 = 2131886273;
    public static final int strLowerB1 = 2131886750;
    public static final int strLowerB2 = 2131887553;

    public static final int strLowerC = 2131886112;
    public static final int strLowerC0 = 2131886274;
    public static final int strLowerC1 = 2131886751;
    public static final int strLowerC2 = 2131887554;

    public static final int strLowerD = 2131886113;
    public static final int strLowerD0 = 2131886275;
    public static final int strLowerD1 = 2131886752;
    public static final int strLowerD2 = 2131887556;

    public static final int strLowerE = 2131886114;
    public static final int strLowerE0 = 2131886276;
    public static final int strLowerE1 = 2131886753;
    public static final int strLowerE2 = 2131887559;

    public static final int strLowerF = 2131886115;
    public static final int strLowerF0 = 2131886277;
    public static final int strLowerF1 = 2131886754;
    public static final int strLowerF2 = 2131887561;

    public static final int strLowerG = 2131886119;
    public static final int strLowerG0 = 2131886278;
    public static final int strLowerG1 = 2131886755;
    public static final int strLowerG2 = 2131887562;

    public static final int strLowerH = 2131886120;
    public static final int strLowerH0 = 2131886279;
    public static final int strLowerH1 = 2131886756;
    public static final int strLowerH2 = 2131887563;

    public static final int strLowerI = 2131886122;
    public static final int strLowerI0 = 2131886280;
    public static final int strLowerI1 = 2131886757;
    public static final int strLowerI2 = 2131887564;

    public static final int strLowerJ = 2131886123;
    public static final int strLowerJ0 = 2131886281;
    public static final int strLowerJ1 = 2131886758;
    public static final int strLowerJ2 = 2131887573;

    public static final int strLowerK = 2131886124;
    public static final int strLowerK0 = 2131886282;
    public static final int strLowerK1 = 2131886759;
    public static final int strLowerK2 = 2131887574;

    public static final int strLowerL = 2131886127;
    public static final int strLowerL0 = 2131886283;
    public static final int strLowerL1 = 2131886760;
    public static final int strLowerL2 = 2131887575;

    public static final int strLowerM = 2131886128;
    public static final int strLowerM0 = 2131886284;
    public static final int strLowerM1 = 2131886762;
    public static final int strLowerM2 = 2131887576;

    public static final int strLowerN = 2131886131;
    public static final int strLowerN0 = 2131886285;
    public static final int strLowerN1 = 2131886763;
    public static final int strLowerN2 = 2131887579;

    public static final int strLowerO = 2131886134;
    public static final int strLowerO0 = 2131886287;
    public static final int strLowerO1 = 2131886765;
    public static final int strLowerO2 = 2131887581;

    /**
     * P's bare value jumps to 2131886186, far above O's 2131886134, while P0 at 2131886288 is only
     * one above O0 at 2131886287. Each column has its own spacing.
     */
    public static final int strLowerP = 2131886186;
    public static final int strLowerP0 = 2131886288;
    public static final int strLowerP1 = 2131886766;
    public static final int strLowerP2 = 2131887583;

    public static final int strLowerQ = 2131886187;
    public static final int strLowerQ0 = 2131886289;
    public static final int strLowerQ1 = 2131886767;
    public static final int strLowerQ2 = 2131887584;

    public static final int strLowerR = 2131886188;
    public static final int strLowerR0 = 2131886290;
    public static final int strLowerR1 = 2131886768;
    public static final int strLowerR2 = 2131887585;

    /**
     * S is the first lower-case group without a 2 suffix. S through Z stop at suffix 1, so names
     * such as strLowerS2 do not exist.
     */
    public static final int strLowerS = 2131886189;
    public static final int strLowerS0 = 2131886291;
    public static final int strLowerS1 = 2131886772;

    public static final int strLowerT = 2131886214;
    public static final int strLowerT0 = 2131886292;
    public static final int strLowerT1 = 2131886773;

    public static final int strLowerU = 2131886227;
    public static final int strLowerU0 = 2131886297;
    public static final int strLowerU1 = 2131886779;

    public static final int strLowerV = 2131886228;
    public static final int strLowerV0 = 2131886303;
    public static final int strLowerV1 = 2131886781;

    public static final int strLowerW = 2131886229;
    public static final int strLowerW0 = 2131886321;
    public static final int strLowerW1 = 2131886782;

    public static final int strLowerX = 2131886230;
    public static final int strLowerX0 = 2131886329;
    public static final int strLowerX1 = 2131886783;

    public static final int strLowerY = 2131886231;
    public static final int strLowerY0 = 2131886333;
    public static final int strLowerY1 = 2131886795;

    public static final int strLowerZ = 2131886232;
    public static final int strLowerZ0 = 2131886357;
    public static final int strLowerZ1 = 2131886796;

    // The names callers read, from R.
    public static final int addContactButton = R.string.add_contact_button;
    /**
     * Most aliases are the camelCase form of their R.string field name; for example,
     * addContactConfirmMessage comes from add_contact_confirm_message. Entries run in ASCII order
     * of name, where capitals sort before the underscore and the underscore sorts before
     * lower-case letters. That is why callUnavailableDescription comes ahead of
     * call_already_started.
     */
    public static final int addContactConfirmMessage = R.string.add_contact_confirm_message;
    public static final int addContactDoneMessage = R.string.add_contact_done_message;
    public static final int addContactTitle = R.string.add_contact_title;
    public static final int addParticipantNotAllowed = R.string.add_participant_not_allowed;
    public static final int alreadyInvitedToast = R.string.already_invited_toast;
    public static final int attendeeCount = R.string.attendee_count;
    public static final int autoSyncPopupDescription = R.string.auto_sync_popup_description;
    public static final int autoSyncPopupTitle = R.string.auto_sync_popup_title;
    public static final int backgroundDataMessage = R.string.background_data_message;
    /**
     * These three keep the R.string field names unchanged, underscores included, so callers write
     * battery_optimization_lg and not a camelCase form.
     */
    public static final int battery_optimization_ignore_never = R.string.battery_optimization_ignore_never;
    public static final int battery_optimization_lg = R.string.battery_optimization_lg;
    public static final int battery_optimization_samsung = R.string.battery_optimization_samsung;
    public static final int bothCallDescription = R.string.both_call_description;
    public static final int callAvailableDescription = R.string.call_available_description;
    public static final int callEnded = R.string.call_ended;
    public static final int callLogUnknownName = R.string.call_log_unknown_name;
    public static final int callUnavailableDescription = R.string.call_unavailable_description;
    /**
     * From call_already_started through clear_call_log_title, every alias keeps its R.string field
     * name unchanged, underscores and digits included.
     */
    public static final int call_already_started = R.string.call_already_started;
    public static final int call_intro_description_1 = R.string.call_intro_description_1;
    public static final int call_intro_description_2 = R.string.call_intro_description_2;
    public static final int call_intro_description_3 = R.string.call_intro_description_3;
    public static final int call_intro_description_4 = R.string.call_intro_description_4;
    /**
     * This is a separate R.string field from call_intro_description_4, so choosing between the two
     * gives a different int.
     */
    public static final int call_intro_description_4_outcall = R.string.call_intro_description_4_outcall;
    public static final int call_log_date_yesterday = R.string.call_log_date_yesterday;
    public static final int clear_call_log_confirm = R.string.clear_call_log_confirm;
    public static final int clear_call_log_title = R.string.clear_call_log_title;
    /**
     * confcall stays one word, matching confcall_popup_checkbox, so the alias is
     * confcallPopupCheckbox and not confCallPopupCheckbox.
     */
    public static final int confcallPopupCheckbox = R.string.confcall_popup_checkbox;
    public static final int conferenceRoomNotActiveMessage = R.string.conference_room_not_active_message;
    public static final int confirmPopupPositive = R.string.confirm_popup_positive;
    public static final int confirmPopupTitle = R.string.confirm_popup_title;
    public static final int deviceDescription = R.string.device_description;
    public static final int deviceTitle = R.string.device_title;
    public static final int duplicateNumberMessage = R.string.duplicate_number_message;
    public static final int editNicknameGuide = R.string.edit_nickname_guide;
    public static final int emptyListDescription = R.string.empty_list_description;
    /**
     * The four errorDevice aliases come from four distinct R.string fields, and callers pick
     * between them only by name.
     */
    public static final int errorDeviceDisconnected = R.string.error_device_disconnected;
    public static final int errorDeviceNotAlive = R.string.error_device_not_alive;
    public static final int errorDeviceNotConnected = R.string.error_device_not_connected;
    public static final int errorDeviceUnavailable = R.string.error_device_unavailable;
    public static final int errorHiddenCallLog = R.string.error_hidden_call_log;
    public static final int exitMessage = R.string.exit_message;
    /**
     * Paired toasts, favoriteOffToast with favoriteOnToast and hiddenOffToast with hiddenOnToast,
     * are separate R.string fields with separate values.
     */
    public static final int favoriteOffToast = R.string.favorite_off_toast;
    public static final int favoriteOnToast = R.string.favorite_on_toast;
    /**
     * This alias also keeps its underscored field name, as do recent_calls_empty and
     * select_device_message further down.
     */
    public static final int friend_uri_empty = R.string.friend_uri_empty;
    public static final int groupCallAvailable = R.string.group_call_available;
    public static final int groupCallNotAvailable = R.string.group_call_not_available;
    public static final int groupUpdatedMessage = R.string.group_updated_message;
    public static final int hiddenOffToast = R.string.hidden_off_toast;
    public static final int hiddenOnToast = R.string.hidden_on_toast;
    public static final int historyDefault = R.string.history_default;
    public static final int historyIncoming = R.string.history_incoming;
    public static final int historySend = R.string.history_send;
    public static final int inactiveDeviceGuide = R.string.inactive_device_guide;
    public static final int incomingCall = R.string.incoming_call;
    public static final int inviteContactButton = R.string.invite_contact_button;
    public static final int inviteContactConfirmMessage = R.string.invite_contact_confirm_message;
    public static final int maxGroupReached = R.string.max_group_reached;
    /**
     * memberCount and memberCountFormat come from two distinct fields, member_count and
     * member_count_format. participantCount and participantCountFormat below are split the same
     * way.
     */
    public static final int memberCount = R.string.member_count;
    public static final int memberCountFormat = R.string.member_count_format;
    public static final int missedCall = R.string.missed_call;
    public static final int missedCallDescription = R.string.missed_call_description;
    public static final int mobileDeviceDescription = R.string.mobile_device_description;
    public static final int mobileDeviceName = R.string.mobile_device_name;
    public static final int myNumberMessage = R.string.my_number_message;
    public static final int newGroupButton = R.string.new_group_button;
    /**
     * newGroupButton and newGroupCallButton, like newGroupTitle and newGroupCallTitle, are
     * separate fields despite their shared prefix.
     */
    public static final int newGroupCallButton = R.string.new_group_call_button;
    public static final int newGroupCallTitle = R.string.new_group_call_title;
    public static final int newGroupDoneMessage = R.string.new_group_done_message;
    public static final int newGroupTitle = R.string.new_group_title;
    public static final int nicknameChangeGuide = R.string.nickname_change_guide;
    public static final int noContactsMessage = R.string.no_contacts_message;
    public static final int noLocation = R.string.no_location;
    public static final int noParticipantSelected = R.string.no_participant_selected;
    public static final int notMobileNumberMessage = R.string.not_mobile_number_message;
    public static final int notificationConnecting = R.string.notification_connecting;
    public static final int nuguAppDeviceDescription = R.string.nugu_app_device_description;
    public static final int nuguAppDeviceTitle = R.string.nugu_app_device_title;
    public static final int nuguCall = R.string.nugu_call;
    public static final int outCallDescription = R.string.out_call_description;
    public static final int outcallErrorBusy = R.string.outcall_error_busy;
    /**
     * Digits inside a name stay attached in the alias: outcall_error_mobile3g becomes
     * outcallErrorMobile3g, and t114_description further down becomes t114Description.
     */
    public static final int outcallErrorMobile3g = R.string.outcall_error_mobile3g;
    public static final int outcallErrorNetwork = R.string.outcall_error_network;
    public static final int outcallErrorRoaming = R.string.outcall_error_roaming;
    public static final int outgoingCall = R.string.outgoing_call;
    public static final int overlayPermissionMessage = R.string.overlay_permission_message;
    public static final int participantCount = R.string.participant_count;
    public static final int participantCountFormat = R.string.participant_count_format;
    public static final int participantLimitMessage = R.string.participant_limit_message;
    public static final int permissionPopupMessage = R.string.permission_popup_message;
    public static final int permissionPopupPositive = R.string.permission_popup_positive;
    public static final int receivedCallDescription = R.string.received_call_description;
    public static final int recent_calls_empty = R.string.recent_calls_empty;
    public static final int requestHasAnotherCall = R.string.request_has_another_call;
    public static final int roomFullMessage = R.string.room_full_message;
    public static final int roomNotActiveMessage = R.string.room_not_active_message;
    public static final int roomNotAuthorizedMessage = R.string.room_not_authorized_message;
    public static final int select_device_message = R.string.select_device_message;
    public static final int sentCallDescription = R.string.sent_call_description;
    public static final int settingsButton = R.string.settings_button;
    public static final int settingsMessage = R.string.settings_message;
    /**
     * settings_message_v28 becomes settingsMessageV28, which is a field separate from
     * settings_message just above.
     */
    public static final int settingsMessageV28 = R.string.settings_message_v28;
    public static final int syncButton = R.string.sync_button;
    public static final int syncConfirmMessage = R.string.sync_confirm_message;
    public static final int syncRetryMessage = R.string.sync_retry_message;
    public static final int t114Description = R.string.t114_description;
    public static final int unblockSuccessMessage = R.string.unblock_success_message;
    public static final int warningMessage = R.string.warning_message;
}
