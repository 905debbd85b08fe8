/*
 * Holds attribute id arrays and integer positions within them, for reading styled attributes. An
 * index constant is only meaningful together with an array that has more entries than its value.
 * The aliases at the end copy the styleable fields that the widgets look up by name, and each
 * index alias addresses the array alias with the same prefix.
 */
package com.skt.nugumobilebase;

/**
 * Styleable attribute id arrays and the attribute indices within them.
 */
public final class NugumobileStyleableIds {

    /**
     * indexA to indexI run from 4 to 12. indexI = 12 is only in range for an array of at least 13
     * entries, such as styleableArrayV, and not for the 6-entry styleableArrayA.
     */
    public static final int indexA = 4;

    public static final int indexB = 5;

    public static final int indexC = 6;

    public static final int indexD = 7;

    public static final int indexE = 8;

    public static final int indexF = 9;

    public static final int indexG = 10;

    public static final int indexH = 11;

    public static final int indexI = 12;

    /**
     * The entries rise in value. Keep that order when editing, because the index constants address
     * entries by position and any reordering would shift them.
     */
    public static final int[] styleableArrayA = {2130968720, 2130968741, 2130968742, 2130968895, 2130969219,
            2130969380};

    /**
     * indexK to indexZ number 0 to 15, one for each position of a 16-entry array.
     */
    public static final int indexK = 0;

    public static final int indexL = 1;

    public static final int indexM = 2;

    public static final int indexN = 3;

    public static final int indexO = 4;

    public static final int indexP = 5;

    public static final int indexQ = 6;

    public static final int indexR = 7;

    public static final int indexS = 8;

    public static final int indexT = 9;

    public static final int indexU = 10;

    public static final int indexV = 11;

    public static final int indexW = 12;

    public static final int indexX = 13;

    public static final int indexY = 14;

    public static final int indexZ = 15;

    /**
     * Single-entry arrays accept only index 0.
     */
    public static final int[] styleableArrayT = {2130969339};

    public static final int[] styleableArrayH = {2130968894};

    /**
     * Has nine entries, so the valid positions are 0 to 8.
     */
    public static final int[] styleableArrayJ = {2130968936, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969328, 2130969329, 2130969363, 2130969406};

    /**
     * indexLowerB, indexLowerB0 and indexLowerD0 all equal 0. Duplicate values are expected,
     * because each index belongs to its own array.
     */
    public static final int indexLowerB = 0;

    public static final int indexLowerB0 = 0;

    public static final int indexLowerC = 1;

    public static final int indexLowerD = 2;

    public static final int indexLowerD0 = 0;

    public static final int indexLowerE = 3;

    public static final int indexLowerF = 4;

    public static final int indexLowerG = 5;

    /**
     * Has thirteen entries, so positions 0 to 12 are valid.
     */
    public static final int[] styleableArrayV = {2130968830, 2130968831, 2130968832, 2130968833, 2130968834,
            2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842};

    public static final int indexLowerI = 0;

    public static final int indexLowerK = 0;

    public static final int indexLowerL = 1;

    public static final int indexLowerM = 2;

    public static final int indexLowerN = 3;

    public static final int indexLowerO = 4;

    public static final int indexLowerP = 5;

    public static final int indexLowerQ = 6;

    public static final int indexLowerR = 7;

    public static final int indexLowerS = 8;

    /**
     * Has sixteen entries, so positions 0 to 15 are valid.
     */
    public static final int[] styleableArrayUpperJ = {2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379};

    public static final int[] styleableArrayA0 = {2130969220};

    public static final int indexLowerU = 0;

    public static final int indexLowerW = 0;

    public static final int indexLowerX = 1;

    public static final int indexLowerY = 2;

    public static final int indexLowerZ = 3;

    public static final int[] styleableArrayC0 = {2130969340};

    // The styleables that the widgets read, by the names they use (from R).
    public static final int[] ChipGroup = R.styleable.ChipGroup;
    /**
     * Each index alias takes the value of the matching styleable field, so ChipGroup_chipTextColor
     * gives the position within the ChipGroup array.
     */
    public static final int ChipGroup_chipBackgroundResId = R.styleable.ChipGroup_chipBackgroundResId;
    public static final int ChipGroup_chipTextColor = R.styleable.ChipGroup_chipTextColor;
    public static final int ChipGroup_chipTextSize = R.styleable.ChipGroup_chipTextSize;
    public static final int ChipGroup_iconResId = R.styleable.ChipGroup_iconResId;
    public static final int ChipGroup_maxChipsPerLine = R.styleable.ChipGroup_maxChipsPerLine;
    public static final int ChipGroup_showSettingIcon = R.styleable.ChipGroup_showSettingIcon;
    public static final int[] CommonEmptyView = R.styleable.CommonEmptyView;
    public static final int CommonEmptyView_notFoundInfo = R.styleable.CommonEmptyView_notFoundInfo;
    public static final int[] SAuthView = R.styleable.SAuthView;
    public static final int SAuthView_phoneNumberHint = R.styleable.SAuthView_phoneNumberHint;
    public static final int[] commonRadioGroup = R.styleable.commonRadioGroup;
    public static final int commonRadioGroupBgStyle = R.styleable.commonRadioGroup_bgStyle;
    public static final int commonRadioGroupButtonHeight = R.styleable.commonRadioGroup_buttonHeight;
    public static final int commonRadioGroupButtonWidth = R.styleable.commonRadioGroup_buttonWidth;
    public static final int commonRadioGroupColumns = R.styleable.commonRadioGroup_columns;
    public static final int commonRadioGroupItemSpacing = R.styleable.commonRadioGroup_itemSpacing;
    public static final int commonRadioGroupMatchParentHeight = R.styleable.commonRadioGroup_matchParentHeight;
    public static final int commonRadioGroupNames = R.styleable.commonRadioGroup_names;
    public static final int commonRadioGroupPaddingEnabled = R.styleable.commonRadioGroup_paddingEnabled;
    public static final int commonRadioGroupTextStyle = R.styleable.commonRadioGroup_radioTextStyle;
    public static final int[] emailAuthView = R.styleable.emailAuthView;
    public static final int emailAuthViewHint = R.styleable.emailAuthView_emailHint;
    public static final int[] maxHeightLinearLayout = R.styleable.maxHeightLinearLayout;
    public static final int maxHeightLinearLayoutMaxHeight = R.styleable.maxHeightLinearLayout_maxHeight;
}
