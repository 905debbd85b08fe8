package com.skt.nugumobilebase;

/** The base library's texts (labels, hints, notification channels) by name, from R. */
public final class ContentDescriptionIds {
    public static final int BUTTON_CERTIFICATION_APPROVAL = R.string.certification_approval;
    public static final int BUTTON_CERTIFICATION_INCORRECT = R.string.certification_incorrect;
    public static final int BUTTON_CERTIFICATION_INCORRECT_FIVE = R.string.certification_incorrect_five;
    public static final int BUTTON_CERTIFICATION_NEED_ALERT = R.string.certification_need_alert;
    public static final int BUTTON_CERTIFICATION_REQUEST = R.string.certification_request;
    public static final int BUTTON_CERTIFICATION_RE_REQUEST = R.string.certification_re_request;
    public static final int BUTTON_CERTIFICATION_TIME_OUT = R.string.certification_time_out;
    public static final int PLACEHOLDER_SMS_AUTHENTICATION = R.string.placeholder_sms_authentication;
    public static final int POPUP_CHECK_PHONE_NUMBER = R.string.popup_check_phone_number;
    public static final int callChannelId = R.string.channel_call_id;
    public static final int callChannelName = R.string.channel_call_name;
    public static final int defaultChannelId = R.string.channel_default_id;
    public static final int defaultChannelName = R.string.channel_default_name;
    public static final int deviceMessageChannelId = R.string.channel_device_message_id;
    public static final int deviceMessageChannelName = R.string.channel_device_message_name;
    public static final int eventChannelId = R.string.channel_event_id;
    public static final int eventChannelName = R.string.channel_event_name;
    public static final int headUpCallChannelId = R.string.channel_head_up_call_id;
    public static final int headUpCallChannelName = R.string.channel_head_up_call_name;
    public static final int headUpFindDeviceChannelId = R.string.channel_head_up_find_device_id;
    public static final int headUpFindDeviceChannelName = R.string.channel_head_up_find_device_name;
    public static final int missedCallChannelId = R.string.channel_missed_call_id;
    public static final int missedCallChannelName = R.string.channel_missed_call_name;
    public static final int noticeChannelId = R.string.channel_notice_id;
    public static final int noticeChannelName = R.string.channel_notice_name;
    public static final int emailAuthCompleted = R.string.email_auth_completed;
    public static final int emailAuthHint = R.string.email_auth_hint;
    public static final int emailAuthMsgAdvice = R.string.email_auth_msg_advice;
    public static final int emailAuthMsgErrorNumberNotMatch = R.string.email_auth_msg_error_number_not_match;
    public static final int emailAuthRequest = R.string.email_auth_request;
    public static final int emailAuthResend = R.string.email_auth_resend;
    public static final int group_chip_settings_description = R.string.group_chip_settings_description;
}
