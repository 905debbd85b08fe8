/*
 * Holds int constants in two parts. The first part is letter-keyed literals written out in the
 * source: two for each upper-case letter, and two or three for each lower-case letter. The second
 * part is named aliases, each assigned from the R.id field with exactly the same name, so
 * ViewIds.x and R.id.x hold the same int and are interchangeable. The class has no methods.
 */
package com.skt.nugumobilecall;

/**
 * The class is final and has only static constants, so callers read its fields without creating an
 * instance.
 */
public final class ViewIds {
    /**
     * Each upper-case group holds the bare letter and suffix 0, and the 0 value is always the
     * larger one; for A these are 2131362114 and 2131362703. Each column rises from A to Z.
     */
    public static final int viewUpperA = 2131362114;
    public static final int viewUpperA0 = 2131362703;

    public static final int viewUpperB = 2131362115;
    public static final int viewUpperB0 = 2131362705;

    public static final int viewUpperC = 2131362116;
    public static final int viewUpperC0 = 2131362706;

    public static final int viewUpperD = 2131362117;
    public static final int viewUpperD0 = 2131362707;

    public static final int viewUpperE = 2131362118;
    public static final int viewUpperE0 = 2131362709;

    public static final int viewUpperF = 2131362119;
    public static final int viewUpperF0 = 2131362712;

    public static final int viewUpperG = 2131362120;
    public static final int viewUpperG0 = 2131362715;

    public static final int viewUpperH = 2131362121;
    public static final int viewUpperH0 = 2131362717;

    public static final int viewUpperI = 2131362122;
    public static final int viewUpperI0 = 2131362722;

    public static final int viewUpperJ = 2131362130;
    public static final int viewUpperJ0 = 2131362723;

    public static final int viewUpperK = 2131362134;
    public static final int viewUpperK0 = 2131362725;

    public static final int viewUpperL = 2131362159;
    public static final int viewUpperL0 = 2131362755;

    public static final int viewUpperM = 2131362180;
    public static final int viewUpperM0 = 2131362795;

    public static final int viewUpperN = 2131362195;
    public static final int viewUpperN0 = 2131362825;

    public static final int viewUpperO = 2131362202;
    public static final int viewUpperO0 = 2131362826;

    public static final int viewUpperP = 2131362203;
    public static final int viewUpperP0 = 2131362828;

    public static final int viewUpperQ = 2131362204;
    public static final int viewUpperQ0 = 2131362831;

    public static final int viewUpperR = 2131362206;
    public static final int viewUpperR0 = 2131362832;

    public static final int viewUpperS = 2131362215;
    public static final int viewUpperS0 = 2131362884;

    public static final int viewUpperT = 2131362234;
    public static final int viewUpperT0 = 2131362886;

    public static final int viewUpperU = 2131362235;
    public static final int viewUpperU0 = 2131362891;

    public static final int viewUpperV = 2131362255;
    public static final int viewUpperV0 = 2131362937;

    public static final int viewUpperW = 2131362272;
    public static final int viewUpperW0 = 2131362954;

    public static final int viewUpperX = 2131362275;
    public static final int viewUpperX0 = 2131362968;

    public static final int viewUpperY = 2131362276;
    public static final int viewUpperY0 = 2131362983;

    public static final int viewUpperZ = 2131362278;
    public static final int viewUpperZ0 = 2131363017;

    /**
     * Lower-case groups A through M hold three literals: the bare letter and suffixes 0 and 1,
     * rising in that order, and each column rises from A to Z. The columns never overlap. From
     * smallest to largest they run lower bare, upper bare, lower 0, upper 0, lower 1. For example,
     * viewLowerZ is 2131362113, one below viewUpperA at 2131362114.
     */
    public static final int viewLowerA = 2131361807;
    public static final int viewLowerA0 = 2131362285;
    public static final int viewLowerA1 = 2131363098;

    /**
     * In the bare column, B through G are consecutive, from 2131361842 to 2131361847. A sits at
     * 2131361807, and H skips to 2131361849.
     */
    public static final int viewLowerB = 2131361842;
    public static final int viewLowerB0 = 2131362376;
    public static final int viewLowerB1 = 2131363102;

    public static final int viewLowerC = 2131361843;
    public static final int viewLowerC0 = 2131362379;
    public static final int viewLowerC1 = 2131363114;

    public static final int viewLowerD = 2131361844;
    public static final int viewLowerD0 = 2131362380;
    public static final int viewLowerD1 = 2131363122;

    public static final int viewLowerE = 2131361845;
    public static final int viewLowerE0 = 2131362381;
    public static final int viewLowerE1 = 2131363147;

    public static final int viewLowerF = 2131361846;
    public static final int viewLowerF0 = 2131362384;
    public static final int viewLowerF1 = 2131363206;

    public static final int viewLowerG = 2131361847;
    public static final int viewLowerG0 = 2131362413;
    public static final int viewLowerG1 = 2131363207;

    public static final int viewLowerH = 2131361849;
    public static final int viewLowerH0 = 2131362414;
    public static final int viewLowerH1 = 2131363212;

    public static final int viewLowerI = 2131361854;
    public static final int viewLowerI0 = 2131362420;
    public static final int viewLowerI1 = 2131363214;

    public static final int viewLowerJ = 2131361876;
    public static final int viewLowerJ0 = 2131362422;
    public static final int viewLowerJ1 = 2131363217;

    public static final int viewLowerK = 2131361929;
    public static final int viewLowerK0 = 2131362427;
    public static final int viewLowerK1 = 2131363390;

    public static final int viewLowerL = 2131361943;
    public static final int viewLowerL0 = 2131362428;
    public static final int viewLowerL1 = 2131363395;

    public static final int viewLowerM = 2131361959;
    public static final int viewLowerM0 = 2131362429;
    public static final int viewLowerM1 = 2131363421;

    /**
     * N is the first lower-case group without a 1 suffix. N through Z stop at suffix 0, so
     * viewLowerN1 and later names do not exist.
     */
    public static final int viewLowerN = 2131361961;
    public static final int viewLowerN0 = 2131362430;

    public static final int viewLowerO = 2131361962;
    public static final int viewLowerO0 = 2131362508;

    public static final int viewLowerP = 2131361966;
    public static final int viewLowerP0 = 2131362554;

    public static final int viewLowerQ = 2131361977;
    public static final int viewLowerQ0 = 2131362576;

    public static final int viewLowerR = 2131362029;
    public static final int viewLowerR0 = 2131362622;

    public static final int viewLowerS = 2131362032;
    public static final int viewLowerS0 = 2131362624;

    public static final int viewLowerT = 2131362034;
    public static final int viewLowerT0 = 2131362625;

    public static final int viewLowerU = 2131362036;
    public static final int viewLowerU0 = 2131362626;

    public static final int viewLowerV = 2131362040;
    public static final int viewLowerV0 = 2131362627;

    public static final int viewLowerW = 2131362080;
    public static final int viewLowerW0 = 2131362635;

    public static final int viewLowerX = 2131362093;
    public static final int viewLowerX0 = 2131362655;

    public static final int viewLowerY = 2131362112;
    public static final int viewLowerY0 = 2131362656;

    public static final int viewLowerZ = 2131362113;
    public static final int viewLowerZ0 = 2131362699;

    // The names callers read, from R.
    public static final int accessiblePoliciesText = R.id.accessiblePoliciesText;
    /**
     * No alias renames its field; each one has exactly the R.id name, whereas StringIds turns most
     * field names into camelCase. Entries run in ASCII order, where capitals sort before lower
     * case, so confTitle comes before confirmButton.
     */
    public static final int activationDivider = R.id.activationDivider;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int audioModeButton = R.id.audioModeButton;
    public static final int blockDescriptionTextView = R.id.blockDescriptionTextView;
    public static final int blockLayout = R.id.blockLayout;
    public static final int blockSwitch = R.id.blockSwitch;
    public static final int blockTitleTextView = R.id.blockTitleTextView;
    public static final int bottomDivider = R.id.bottomDivider;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int buttonLayout = R.id.buttonLayout;
    public static final int callButton = R.id.callButton;
    public static final int callPermission = R.id.callPermission;
    /**
     * cancel, close, decline, icon, list and menu are one-word R.id names taken over unchanged.
     * None of them clashes with a letter-keyed field, because every letter-keyed field starts with
     * view.
     */
    public static final int cancel = R.id.cancel;
    public static final int close = R.id.close;
    /**
     * The conf-prefixed ids are separate from their plain counterparts: confAudioModeButton from
     * audioModeButton, confMicButton from micButton, confButtonLayout from buttonLayout and
     * confDurationTextView from durationTextView.
     */
    public static final int confAddParticipantButton = R.id.confAddParticipantButton;
    public static final int confAudioModeButton = R.id.confAudioModeButton;
    public static final int confButtonLayout = R.id.confButtonLayout;
    public static final int confDurationTextView = R.id.confDurationTextView;
    public static final int confLayout = R.id.confLayout;
    public static final int confMicButton = R.id.confMicButton;
    public static final int confTitle = R.id.confTitle;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contactsPermission = R.id.contactsPermission;
    public static final int container = R.id.container;
    public static final int contentGuideline = R.id.contentGuideline;
    public static final int decline = R.id.decline;
    public static final int deleteButton = R.id.deleteButton;
    public static final int descriptionTextView = R.id.descriptionTextView;
    public static final int detailFrame = R.id.detailFrame;
    public static final int detailList = R.id.detailList;
    public static final int deviceImageLayout = R.id.deviceImageLayout;
    /**
     * deviceImageLayout and deviceImageView are distinct from profileDeviceImageLayout and
     * profileDeviceImageView further down, which gives four separate ints.
     */
    public static final int deviceImageView = R.id.deviceImageView;
    public static final int deviceLayout = R.id.deviceLayout;
    public static final int deviceLocationInfo = R.id.deviceLocationInfo;
    public static final int deviceUniqueIdTextView = R.id.deviceUniqueIdTextView;
    public static final int divider = R.id.divider;
    public static final int durationTextView = R.id.durationTextView;
    public static final int emptyView = R.id.emptyView;
    public static final int endButton = R.id.endButton;
    public static final int extensionUpgrade = R.id.extensionUpgrade;
    public static final int externalNameGuideTextView = R.id.externalNameGuideTextView;
    public static final int externalNameWarningTextView = R.id.externalNameWarningTextView;
    public static final int frameText = R.id.frameText;
    public static final int guideImageView = R.id.guideImageView;
    public static final int hintView = R.id.hintView;
    public static final int historyList = R.id.historyList;
    public static final int icon = R.id.icon;
    public static final int improveInfo = R.id.improveInfo;
    public static final int incomingCallNotification = R.id.incomingCallNotification;
    /**
     * infoPane, infoPaneTop and infoPaneBottom are three separate ids. nullPaneTop and
     * nullPaneBottom further down are two more, not copies of the info pair.
     */
    public static final int infoPane = R.id.infoPane;
    public static final int infoPaneBottom = R.id.infoPaneBottom;
    public static final int infoPaneTop = R.id.infoPaneTop;
    public static final int initContext = R.id.initContext;
    public static final int introBackgroundImage = R.id.introBackgroundImage;
    public static final int introTextImage = R.id.introTextImage;
    public static final int inviteDivider = R.id.inviteDivider;
    public static final int inviteImage = R.id.inviteImage;
    public static final int inviteItemFrame = R.id.inviteItemFrame;
    public static final int itemFrame = R.id.itemFrame;
    public static final int layoutContactListView = R.id.layoutContactListView;
    public static final int layoutText = R.id.layoutText;
    public static final int list = R.id.list;
    public static final int listDivider = R.id.listDivider;
    public static final int listImage = R.id.listImage;
    public static final int location = R.id.location;
    public static final int locationDescriptionTextView = R.id.locationDescriptionTextView;
    public static final int locationDivider = R.id.locationDivider;
    public static final int locationIcon = R.id.locationIcon;
    public static final int locationTitleTextView = R.id.locationTitleTextView;
    public static final int mainLayout = R.id.mainLayout;
    public static final int menu = R.id.menu;
    public static final int menuIcon = R.id.menuIcon;
    public static final int micButton = R.id.micButton;
    public static final int micPermission = R.id.micPermission;
    public static final int nextButton = R.id.nextButton;
    public static final int nicknameEditView = R.id.nicknameEditView;
    public static final int nicknameGuideTextView = R.id.nicknameGuideTextView;
    public static final int nicknameLabel = R.id.nicknameLabel;
    public static final int nicknameTextView = R.id.nicknameTextView;
    public static final int nicknameTitle = R.id.nicknameTitle;
    public static final int noAnswer = R.id.noAnswer;
    public static final int nullPaneBottom = R.id.nullPaneBottom;
    public static final int nullPaneTop = R.id.nullPaneTop;
    public static final int operatorConnection = R.id.operatorConnection;
    public static final int operatorNumber = R.id.operatorNumber;
    public static final int operatorStatus = R.id.operatorStatus;
    /**
     * optionLeft and optionLeftIcon are separate ids, as are optionRight and optionRightIcon.
     */
    public static final int optionLeft = R.id.optionLeft;
    public static final int optionLeftIcon = R.id.optionLeftIcon;
    public static final int optionRight = R.id.optionRight;
    public static final int optionRightIcon = R.id.optionRightIcon;
    public static final int primaryButton = R.id.primaryButton;
    public static final int profileDeviceImageLayout = R.id.profileDeviceImageLayout;
    public static final int profileDeviceImageView = R.id.profileDeviceImageView;
    public static final int profileImageParentLayout = R.id.profileImageParentLayout;
    public static final int profileImageView = R.id.profileImageView;
    public static final int profileStatus = R.id.profileStatus;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int searchImage = R.id.searchImage;
    public static final int searchView = R.id.searchView;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int serialNumberTextView = R.id.serialNumberTextView;
    public static final int settingsIconImage = R.id.settingsIconImage;
    public static final int settingsSubtitleText = R.id.settingsSubtitleText;
    public static final int settingsTitleText = R.id.settingsTitleText;
    public static final int simpleText = R.id.simpleText;
    public static final int smsAuthView = R.id.smsAuthView;
    public static final int subtitleText = R.id.subtitleText;
    /**
     * swipeLayout, swipeMenuLayout and swipeRevealLayout are three separate ids.
     */
    public static final int swipeLayout = R.id.swipeLayout;
    public static final int swipeMenuLayout = R.id.swipeMenuLayout;
    public static final int swipeRevealLayout = R.id.swipeRevealLayout;
    public static final int tabLayout = R.id.tabLayout;
    public static final int titleLayout = R.id.titleLayout;
    /**
     * titleTextView, titleView, toolbarTitle, confTitle and nicknameTitle are all distinct ids.
     * TextBinding reaches its own titleView field through index 0 of its binding array, not
     * through this constant.
     */
    public static final int titleTextView = R.id.titleTextView;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int topDivider = R.id.topDivider;
    public static final int viewPager = R.id.viewPager;
    /**
     * This id is separate from detailFrame above, despite the shared ending.
     */
    public static final int voiceConferenceDetailFrame = R.id.voiceConferenceDetailFrame;
    public static final int voiceConferenceJoinText = R.id.voiceConferenceJoinText;
    public static final int webViewContainer = R.id.webViewContainer;
}
