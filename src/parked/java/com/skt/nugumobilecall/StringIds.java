package com.skt.nugumobilecall;

/**
 * Every value is a compile-time constant that is copied into each caller when that caller
 * compiles, so editing one here has no effect on a caller until it is recompiled. All values are
 * distinct, so any set of them can serve as case labels in a single switch.
 */
public final class StringIds {
    /**
     * Spacing is irregular, so no value can be derived from the one beside it. For example,
     * strUpperA is 2131886233 and strUpperB is 2131886237, a step of 4, while strUpperB to
     * strUpperC is a step of 1. Within each letter the values rise from the base through the 0 and
     * 1 variants.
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
     * The groups fall in ascending, non-overlapping bands: lower-case bases, upper-case bases,
     * lower-case 0, upper-case 0, lower-case 1, upper-case 1, and then lower-case 2. Neighbouring
     * bands touch: strLowerZ is 2131886232 and strUpperA is 2131886233, strUpperZ0 is 2131886748
     * and strLowerA1 is 2131886749, and strUpperZ1 is 2131887551 and strLowerA2 is 2131887552.
     * Within each lower-case letter the order is base, 0, 1, 2.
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
     * From S onwards the lower-case letters have no 2 variant, so only A through R carry four
     * values.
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
}
