/*
 * Holds seventy-one fixed int arrays, ATTRS_1 through ATTRS_71, and int constants of the form
 * ATTRS_n_k whose value is always k, naming a slot in array ATTRS_n. A reader pairs the two, as in
 * ATTRS_3[ATTRS_3_2], which yields 2130969545. Every constant shown lies within its array's
 * bounds, but not every slot has a constant, and some arrays have none at all. The values in every
 * array ascend strictly, with the eight-digit values before the ten-digit ones. The same value
 * often sits at different slots in different arrays, so a constant is meaningful only against the
 * array whose number it carries.
 */
package app.resources2;

/** Attribute sets for styled views, each followed by the positions of its attributes. */
public final class AttrIds {
    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * fields.
     */
    private AttrIds() {}

    /**
     * Nine values at slots 0 to 8, each with its own constant. ATTRS_1[ATTRS_1_8] reads the last
     * value, 2130970092. An index of 9 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_1 = new int[] { 16842964, 16843919, 16844096,
        2130969133, 2130969185, 2130969547, 2130969548,
        2130969549, 2130970092 };
    /**
     * Each constant equals the slot it names. Inserting a value before slot k moves the old value
     * at k to k + 1, so every constant from k onward would have to grow by one to keep naming the
     * same value. Appending at the end moves nothing, but it keeps the ascending order only if the
     * new value is the largest.
     */
    public static final int ATTRS_1_0 = 0;
    public static final int ATTRS_1_1 = 1;
    public static final int ATTRS_1_2 = 2;
    public static final int ATTRS_1_3 = 3;
    public static final int ATTRS_1_4 = 4;
    public static final int ATTRS_1_5 = 5;
    public static final int ATTRS_1_6 = 6;
    public static final int ATTRS_1_7 = 7;
    public static final int ATTRS_1_8 = 8;
    /**
     * Four values at slots 0 to 3, with no constants naming them.
     */
    public static final int[] ATTRS_2 = new int[] { 2130970083, 2130970084,
        2130970088, 2130970089 };
    /**
     * Three values, each named. ATTRS_3_0 reads 2130969543 and ATTRS_3_2 reads 2130969545.
     */
    public static final int[] ATTRS_3 = new int[] { 2130969543, 2130969544, 2130969545 };
    public static final int ATTRS_3_0 = 0;
    public static final int ATTRS_3_1 = 1;
    public static final int ATTRS_3_2 = 2;
    /**
     * Twenty-eight values with no constants, so the highest valid index is 27.
     */
    public static final int[] ATTRS_4 = new int[] { 2130968658, 2130968673,
        2130968689, 2130968690, 2130968691, 2130968693, 2130968694,
        2130968695, 2130968697, 2130968698, 2130968699, 2130968700,
        2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
        2130968706, 2130968707, 2130969351, 2130969352,
        2130969459, 2130969669, 2130969673, 2130969826, 2130969832,
        2130970370, 2130970371 };
    /**
     * Sixteen values. The constants cover slots 1 to 15, and no constant names slot 0, which holds
     * 16843065. ATTRS_5_15 reads the last value, 2130970407.
     */
    public static final int[] ATTRS_5 = new int[] { 16843065, 2130969333,
        2130969383, 2130969386, 2130969391, 2130969699,
        2130970014, 2130970016, 2130970316, 2130970319,
        2130970336, 2130970383, 2130970389, 2130970405,
        2130970406, 2130970407 };
    public static final int ATTRS_5_1 = 1;
    public static final int ATTRS_5_2 = 2;
    public static final int ATTRS_5_3 = 3;
    public static final int ATTRS_5_4 = 4;
    public static final int ATTRS_5_5 = 5;
    public static final int ATTRS_5_6 = 6;
    public static final int ATTRS_5_7 = 7;
    public static final int ATTRS_5_8 = 8;
    public static final int ATTRS_5_9 = 9;
    public static final int ATTRS_5_10 = 10;
    public static final int ATTRS_5_11 = 11;
    public static final int ATTRS_5_12 = 12;
    public static final int ATTRS_5_13 = 13;
    public static final int ATTRS_5_14 = 14;
    public static final int ATTRS_5_15 = 15;
    /**
     * Seventeen values with no constants. 2130969133 sits at slot 2 here but at slot 3 in ATTRS_1,
     * so ATTRS_1_3 used on this array would read 2130969219 instead.
     */
    public static final int[] ATTRS_6 = new int[] { 2130968626, 2130968681,
        2130969133, 2130969219, 2130969220, 2130969221,
        2130969222, 2130969223, 2130969224, 2130969225,
        2130969337, 2130969680, 2130969771, 2130969853,
        2130969855, 2130969856, 2130969936 };
    /**
     * Five values with no constants. 2130969990 is at slot 3 here, at slot 22 in ATTRS_8 and at
     * slot 0 in ATTRS_41.
     */
    public static final int[] ATTRS_7 = new int[] { 16843072, 2130968963,
        2130969405, 2130969990, 2130970001 };
    /**
     * Twenty-five values. The constants name slots 0 to 22 and 24, and slot 23, which holds
     * 2130970001, has none. The first five values match the first five of ATTRS_60, so their slots
     * agree there but no later ones do.
     */
    public static final int[] ATTRS_8 = new int[] { 16843039, 16843040,
        16843840, 2130968681, 2130968716, 2130968717,
        2130968718, 2130968719, 2130968720, 2130968721,
        2130968723, 2130968724, 2130968725, 2130968726,
        2130969308, 2130969602, 2130969603, 2130969604,
        2130969853, 2130969855, 2130969856, 2130969860,
        2130969990, 2130970001, 2130970013 };
    public static final int ATTRS_8_0 = 0;
    public static final int ATTRS_8_1 = 1;
    public static final int ATTRS_8_2 = 2;
    public static final int ATTRS_8_3 = 3;
    public static final int ATTRS_8_4 = 4;
    public static final int ATTRS_8_5 = 5;
    public static final int ATTRS_8_6 = 6;
    public static final int ATTRS_8_7 = 7;
    public static final int ATTRS_8_8 = 8;
    public static final int ATTRS_8_9 = 9;
    public static final int ATTRS_8_10 = 10;
    public static final int ATTRS_8_11 = 11;
    public static final int ATTRS_8_12 = 12;
    public static final int ATTRS_8_13 = 13;
    public static final int ATTRS_8_14 = 14;
    public static final int ATTRS_8_15 = 15;
    public static final int ATTRS_8_16 = 16;
    public static final int ATTRS_8_17 = 17;
    public static final int ATTRS_8_18 = 18;
    public static final int ATTRS_8_19 = 19;
    public static final int ATTRS_8_20 = 20;
    public static final int ATTRS_8_21 = 21;
    public static final int ATTRS_8_22 = 22;
    /**
     * 24 is length minus one, so this constant reads the final value, 2130970013.
     */
    public static final int ATTRS_8_24 = 24;
    /**
     * Eleven consecutive values from 2130968790 to 2130968800. Only slot 0 has a constant.
     */
    public static final int[] ATTRS_9 = new int[] { 2130968790, 2130968791,
        2130968792, 2130968793, 2130968794, 2130968795,
        2130968796, 2130968797, 2130968798, 2130968799,
        2130968800 };
    public static final int ATTRS_9_0 = 0;
    /**
     * Forty-two values, with constants for slots 0 to 37 and 39 to 41. Slot 38, which holds
     * 2130970001, has none. Slots 37 and 38 hold 2130969990 and 2130970001, the same pair that
     * fills ATTRS_41.
     */
    public static final int[] ATTRS_10 = new int[] { 16842804, 16842901,
        16842904, 16842923, 16843039, 16843087, 16843237,
        2130968816, 2130968817, 2130968821, 2130968822,
        2130968826, 2130968827, 2130968828, 2130968830,
        2130968831, 2130968832, 2130968833, 2130968834,
        2130968835, 2130968836, 2130968841, 2130968843,
        2130968844, 2130968846, 2130968869, 2130968870,
        2130968871, 2130968872, 2130968873, 2130968874,
        2130968875, 2130969170, 2130969334, 2130969356,
        2130969362, 2130969949, 2130969990, 2130970001,
        2130970020, 2130970223, 2130970238 };
    public static final int ATTRS_10_0 = 0;
    public static final int ATTRS_10_1 = 1;
    public static final int ATTRS_10_2 = 2;
    public static final int ATTRS_10_3 = 3;
    public static final int ATTRS_10_4 = 4;
    public static final int ATTRS_10_5 = 5;
    public static final int ATTRS_10_6 = 6;
    public static final int ATTRS_10_7 = 7;
    public static final int ATTRS_10_8 = 8;
    public static final int ATTRS_10_9 = 9;
    public static final int ATTRS_10_10 = 10;
    public static final int ATTRS_10_11 = 11;
    public static final int ATTRS_10_12 = 12;
    public static final int ATTRS_10_13 = 13;
    public static final int ATTRS_10_14 = 14;
    public static final int ATTRS_10_15 = 15;
    public static final int ATTRS_10_16 = 16;
    public static final int ATTRS_10_17 = 17;
    public static final int ATTRS_10_18 = 18;
    public static final int ATTRS_10_19 = 19;
    public static final int ATTRS_10_20 = 20;
    public static final int ATTRS_10_21 = 21;
    public static final int ATTRS_10_22 = 22;
    public static final int ATTRS_10_23 = 23;
    public static final int ATTRS_10_24 = 24;
    public static final int ATTRS_10_25 = 25;
    public static final int ATTRS_10_26 = 26;
    public static final int ATTRS_10_27 = 27;
    public static final int ATTRS_10_28 = 28;
    public static final int ATTRS_10_29 = 29;
    public static final int ATTRS_10_30 = 30;
    public static final int ATTRS_10_31 = 31;
    public static final int ATTRS_10_32 = 32;
    public static final int ATTRS_10_33 = 33;
    public static final int ATTRS_10_34 = 34;
    public static final int ATTRS_10_35 = 35;
    public static final int ATTRS_10_36 = 36;
    public static final int ATTRS_10_37 = 37;
    /**
     * Slot 39 holds 2130970020, the value just after the unnamed slot 38.
     */
    public static final int ATTRS_10_39 = 39;
    public static final int ATTRS_10_40 = 40;
    public static final int ATTRS_10_41 = 41;
    /**
     * Seven values, with constants for every slot from 0 to 6.
     */
    public static final int[] ATTRS_11 = new int[] { 2130968815,
        2130968837, 2130968838, 2130968839, 2130969987,
        2130970046, 2130970047 };
    public static final int ATTRS_11_0 = 0;
    public static final int ATTRS_11_1 = 1;
    public static final int ATTRS_11_2 = 2;
    public static final int ATTRS_11_3 = 3;
    public static final int ATTRS_11_4 = 4;
    public static final int ATTRS_11_5 = 5;
    public static final int ATTRS_11_6 = 6;
    /**
     * Five values with no constants.
     */
    public static final int[] ATTRS_12 = new int[] { 2130969382, 2130969385,
        2130969387, 2130969389, 2130969390 };
    /**
     * Two values, both named. ATTRS_13_1 reads 2130968868.
     */
    public static final int[] ATTRS_13 = new int[] { 2130968865, 2130968868 };
    public static final int ATTRS_13_0 = 0;
    public static final int ATTRS_13_1 = 1;
    /**
     * Three values, all named. Slot 1 holds 2130969641, which is also the only value of ATTRS_52,
     * where it sits at slot 0.
     */
    public static final int[] ATTRS_14 = new int[] { 2130968866, 2130969641,
        2130969988 };
    public static final int ATTRS_14_0 = 0;
    public static final int ATTRS_14_1 = 1;
    public static final int ATTRS_14_2 = 2;
    /**
     * Thirty-three values with no constants, so the highest valid index is 32.
     */
    public static final int[] ATTRS_15 = new int[] { 2130968882, 2130968883,
        2130968884, 2130968885, 2130968886, 2130968887,
        2130969005, 2130969196, 2130969197, 2130969198,
        2130969199, 2130969200, 2130969201, 2130969202,
        2130969203, 2130969204, 2130969205, 2130969206,
        2130969218, 2130969300, 2130969672, 2130969963,
        2130969965, 2130970093, 2130970104, 2130970106,
        2130970279, 2130970281, 2130970283, 2130970290,
        2130970291, 2130970294, 2130970299 };
    /**
     * Two values with no constants.
     */
    public static final int[] ATTRS_16 = new int[] { 2130969474, 2130969475 };
    /**
     * Three values with no constants. 2130969853 at slot 1 is also at slot 18 of ATTRS_8.
     */
    public static final int[] ATTRS_17 = new int[] { 2130968681, 2130969853,
        2130969860 };
    /**
     * Seven values with no constants.
     */
    public static final int[] ATTRS_18 = new int[] { 2130968881, 2130969133,
        2130969208, 2130969209, 2130969334, 2130970020,
        2130970033 };
    /**
     * Two values, both named. Slot 0 holds 2130968714, the single value of ATTRS_21.
     */
    public static final int[] ATTRS_19 = new int[] { 2130968714, 2130968715 };
    public static final int ATTRS_19_0 = 0;
    public static final int ATTRS_19_1 = 1;
    /**
     * Seventeen values. The constants name slots 0 to 12, 15 and 16, and slots 13 and 14, which
     * hold 2130969990 and 2130970001, have none. ATTRS_20_16 reads 2130970362.
     */
    public static final int[] ATTRS_20 = new int[] { 16842766, 2130968681,
        2130968682, 2130968732, 2130969133, 2130969170,
        2130969226, 2130969227, 2130969334, 2130969353,
        2130969671, 2130969911, 2130969949, 2130969990,
        2130970001, 2130970020, 2130970362 };
    public static final int ATTRS_20_0 = 0;
    public static final int ATTRS_20_1 = 1;
    public static final int ATTRS_20_2 = 2;
    public static final int ATTRS_20_3 = 3;
    public static final int ATTRS_20_4 = 4;
    public static final int ATTRS_20_5 = 5;
    public static final int ATTRS_20_6 = 6;
    public static final int ATTRS_20_7 = 7;
    public static final int ATTRS_20_8 = 8;
    public static final int ATTRS_20_9 = 9;
    public static final int ATTRS_20_10 = 10;
    public static final int ATTRS_20_11 = 11;
    public static final int ATTRS_20_12 = 12;
    public static final int ATTRS_20_15 = 15;
    public static final int ATTRS_20_16 = 16;
    /**
     * One value, equal to ATTRS_19[0]. ATTRS_21_0 and ATTRS_19_0 are both 0 but index different
     * arrays.
     */
    public static final int[] ATTRS_21 = new int[] { 2130968714 };
    public static final int ATTRS_21_0 = 0;
    /**
     * Five values with no constants.
     */
    public static final int[] ATTRS_22 = new int[] { 2130968681, 2130969600,
        2130969602, 2130969603, 2130969604 };
    /**
     * Eight values, and only the last two slots are named. ATTRS_23_6 reads 2130969348 and
     * ATTRS_23_7 reads 2130969552.
     */
    public static final int[] ATTRS_23 = new int[] { 2130969239, 2130969240,
        2130969241, 2130969242, 2130969243, 2130969244,
        2130969348, 2130969552 };
    public static final int ATTRS_23_6 = 6;
    public static final int ATTRS_23_7 = 7;
    /**
     * Three values, all named, two eight-digit values followed by 2130969302.
     */
    public static final int[] ATTRS_24 = new int[] { 16843017, 16843264,
        2130969302 };
    public static final int ATTRS_24_0 = 0;
    public static final int ATTRS_24_1 = 1;
    public static final int ATTRS_24_2 = 2;
    /**
     * Nine values with no constants.
     */
    public static final int[] ATTRS_25 = new int[] { 2130969600,
        2130969602, 2130969603, 2130969604, 2130969853, 2130969855,
        2130969856, 2130969858, 2130969860 };
    /**
     * Five values, all named, from 2130969381 at slot 0 to 2130970335 at slot 4.
     */
    public static final int[] ATTRS_26 = new int[] { 2130969381,
        2130969388, 2130970332, 2130970334, 2130970335 };
    public static final int ATTRS_26_0 = 0;
    public static final int ATTRS_26_1 = 1;
    public static final int ATTRS_26_2 = 2;
    public static final int ATTRS_26_3 = 3;
    public static final int ATTRS_26_4 = 4;
    /**
     * Five values with no constants.
     */
    public static final int[] ATTRS_27 = new int[] { 2130968972,
        2130968973, 2130968988, 2130969386, 2130969390 };
    /**
     * Five values with no constants.
     */
    public static final int[] ATTRS_28 = new int[] { 2130968674,
        2130968675, 2130968676, 2130968677, 2130968681 };
    /**
     * Six consecutive values from 2130969610 to 2130969615, with no constants.
     */
    public static final int[] ATTRS_29 = new int[] { 2130969610,
        2130969611, 2130969612, 2130969613, 2130969614, 2130969615 };
    /**
     * Seven values, with constants for every slot from 0 to 6.
     */
    public static final int[] ATTRS_30 = new int[] { 16843296, 16843916,
        2130969122, 2130970040, 2130970041, 2130970042,
        2130970043 };
    public static final int ATTRS_30_0 = 0;
    public static final int ATTRS_30_1 = 1;
    public static final int ATTRS_30_2 = 2;
    public static final int ATTRS_30_3 = 3;
    public static final int ATTRS_30_4 = 4;
    public static final int ATTRS_30_5 = 5;
    public static final int ATTRS_30_6 = 6;
    /**
     * Twenty-four values. The constants name slots 0 to 19 and 21 to 23, and slot 20, which holds
     * 2130970001, has none. ATTRS_31_19 reads 2130969990.
     */
    public static final int[] ATTRS_31 = new int[] { 16842964, 16843014,
        16843191, 16843192, 16843193, 16843194, 16843237,
        2130968681, 2130968682, 2130969017, 2130969133,
        2130969355, 2130969358, 2130969360, 2130969361,
        2130969363, 2130969364, 2130969848, 2130969949,
        2130969990, 2130970001, 2130970095, 2130970096,
        2130970297 };
    public static final int ATTRS_31_0 = 0;
    public static final int ATTRS_31_1 = 1;
    public static final int ATTRS_31_2 = 2;
    public static final int ATTRS_31_3 = 3;
    public static final int ATTRS_31_4 = 4;
    public static final int ATTRS_31_5 = 5;
    public static final int ATTRS_31_6 = 6;
    public static final int ATTRS_31_7 = 7;
    public static final int ATTRS_31_8 = 8;
    public static final int ATTRS_31_9 = 9;
    public static final int ATTRS_31_10 = 10;
    public static final int ATTRS_31_11 = 11;
    public static final int ATTRS_31_12 = 12;
    public static final int ATTRS_31_13 = 13;
    public static final int ATTRS_31_14 = 14;
    public static final int ATTRS_31_15 = 15;
    public static final int ATTRS_31_16 = 16;
    public static final int ATTRS_31_17 = 17;
    public static final int ATTRS_31_18 = 18;
    public static final int ATTRS_31_19 = 19;
    public static final int ATTRS_31_21 = 21;
    public static final int ATTRS_31_22 = 22;
    public static final int ATTRS_31_23 = 23;
    /**
     * Six values, all named. The first two values also open ATTRS_33, and 2130969394 is at slot 3
     * in both arrays.
     */
    public static final int[] ATTRS_32 = new int[] { 16842766, 16843027,
        2130968769, 2130969394, 2130969990, 2130970001 };
    public static final int ATTRS_32_0 = 0;
    public static final int ATTRS_32_1 = 1;
    public static final int ATTRS_32_2 = 2;
    public static final int ATTRS_32_3 = 3;
    public static final int ATTRS_32_4 = 4;
    public static final int ATTRS_32_5 = 5;
    /**
     * Eight values, with constants only for slots 0, 2, 4 and 7. These read 16842766, 2130968814,
     * 2130969987 and 2130970047.
     */
    public static final int[] ATTRS_33 = new int[] { 16842766, 16843027,
        2130968814, 2130969394, 2130969987, 2130969990,
        2130970001, 2130970047 };
    public static final int ATTRS_33_0 = 0;
    public static final int ATTRS_33_2 = 2;
    public static final int ATTRS_33_4 = 4;
    public static final int ATTRS_33_7 = 7;
    /**
     * Eleven values. The constants name slots 1 to 5 and 7 to 10. Slot 0 (16843277) and slot 6
     * (2130969783) have none.
     */
    public static final int[] ATTRS_34 = new int[] { 16843277, 2130968681,
        2130969047, 2130969048, 2130969049, 2130969050,
        2130969783, 2130969923, 2130970426, 2130970427,
        2130970428 };
    public static final int ATTRS_34_1 = 1;
    public static final int ATTRS_34_2 = 2;
    public static final int ATTRS_34_3 = 3;
    public static final int ATTRS_34_4 = 4;
    public static final int ATTRS_34_5 = 5;
    public static final int ATTRS_34_7 = 7;
    public static final int ATTRS_34_8 = 8;
    public static final int ATTRS_34_9 = 9;
    public static final int ATTRS_34_10 = 10;
    /**
     * Ten values, all named. The first four values, 16843191 to 16843194, also occupy slots 2 to 5
     * of ATTRS_31.
     */
    public static final int[] ATTRS_35 = new int[] { 16843191, 16843192,
        16843193, 16843194, 2130969402, 2130969418,
        2130969419, 2130969426, 2130969427, 2130969433 };
    public static final int ATTRS_35_0 = 0;
    public static final int ATTRS_35_1 = 1;
    public static final int ATTRS_35_2 = 2;
    public static final int ATTRS_35_3 = 3;
    public static final int ATTRS_35_4 = 4;
    public static final int ATTRS_35_5 = 5;
    public static final int ATTRS_35_6 = 6;
    public static final int ATTRS_35_7 = 7;
    public static final int ATTRS_35_8 = 8;
    public static final int ATTRS_35_9 = 9;
    /**
     * Thirteen values with no constants.
     */
    public static final int[] ATTRS_36 = new int[] { 16843237, 2130968784,
        2130968816, 2130968818, 2130968819, 2130968820,
        2130968821, 2130969949, 2130969990, 2130970001,
        2130970085, 2130970095, 2130970096 };
    /**
     * Eleven values, with constants for slots 0 to 4 and 6 to 10. Slot 5 holds 2130968772, which
     * has no constant here but is ATTRS_40[0]. Slot 10 holds 2130970365, which is ATTRS_40[1].
     */
    public static final int[] ATTRS_37 = new int[] { 16843015, 2130968761,
        2130968763, 2130968765, 2130968766, 2130968772,
        2130968801, 2130968823, 2130969172, 2130969179,
        2130970365 };
    public static final int ATTRS_37_0 = 0;
    public static final int ATTRS_37_1 = 1;
    public static final int ATTRS_37_2 = 2;
    public static final int ATTRS_37_3 = 3;
    public static final int ATTRS_37_4 = 4;
    public static final int ATTRS_37_6 = 6;
    public static final int ATTRS_37_7 = 7;
    public static final int ATTRS_37_8 = 8;
    public static final int ATTRS_37_9 = 9;
    public static final int ATTRS_37_10 = 10;
    /**
     * Two values with no constants.
     */
    public static final int[] ATTRS_38 = new int[] { 2130970086,
        2130970087 };
    /**
     * Five values, with constants for slots 0 to 3. Slot 4, which holds 2130969461, has none.
     */
    public static final int[] ATTRS_39 = new int[] { 2130969079, 2130969081,
        2130969082, 2130969085, 2130969461 };
    public static final int ATTRS_39_0 = 0;
    public static final int ATTRS_39_1 = 1;
    public static final int ATTRS_39_2 = 2;
    public static final int ATTRS_39_3 = 3;
    /**
     * Two values, both named, each also found in ATTRS_37.
     */
    public static final int[] ATTRS_40 = new int[] { 2130968772,
        2130970365 };
    public static final int ATTRS_40_0 = 0;
    public static final int ATTRS_40_1 = 1;
    /**
     * Two values, both named. This pair appears in many other arrays, always next to each other,
     * as in ATTRS_7 at slots 3 and 4.
     */
    public static final int[] ATTRS_41 = new int[] { 2130969990,
        2130970001 };
    public static final int ATTRS_41_0 = 0;
    public static final int ATTRS_41_1 = 1;
    /**
     * Two values, both named.
     */
    public static final int[] ATTRS_42 = new int[] { 2130969044,
        2130970094 };
    public static final int ATTRS_42_0 = 0;
    public static final int ATTRS_42_1 = 1;
    /**
     * Seven values with no constants.
     */
    public static final int[] ATTRS_43 = new int[] { 2130970253,
        2130970254, 2130970255, 2130970256, 2130970321, 2130970322, 2130970323 };
    /**
     * Five values, all named. 16844159 and 2130969551 also appear in ATTRS_45, but at slots 1 and
     * 2 there instead of 2 and 4 here.
     */
    public static final int[] ATTRS_44 = new int[] { 16843958, 16844144,
        16844159, 2130969295, 2130969551 };
    public static final int ATTRS_44_0 = 0;
    public static final int ATTRS_44_1 = 1;
    public static final int ATTRS_44_2 = 2;
    public static final int ATTRS_44_3 = 3;
    public static final int ATTRS_44_4 = 4;
    /**
     * Three values, all named. ATTRS_45_0 reads 16842804, the value that opens ATTRS_10 and
     * ATTRS_71 too.
     */
    public static final int[] ATTRS_45 = new int[] { 16842804, 16844159,
        2130969551 };
    public static final int ATTRS_45_0 = 0;
    public static final int ATTRS_45_1 = 1;
    public static final int ATTRS_45_2 = 2;
    /**
     * Three values with no constants.
     */
    public static final int[] ATTRS_46 = new int[] { 2130968681, 2130968867,
        2130969438 };
    /**
     * Five values, all named.
     */
    public static final int[] ATTRS_47 = new int[] { 2130969574,
        2130969576, 2130969771, 2130970105, 2130970280 };
    public static final int ATTRS_47_0 = 0;
    public static final int ATTRS_47_1 = 1;
    public static final int ATTRS_47_2 = 2;
    public static final int ATTRS_47_3 = 3;
    public static final int ATTRS_47_4 = 4;
    /**
     * Twelve values with no constants.
     */
    public static final int[] ATTRS_48 = new int[] { 16843093, 16843097,
        16843173, 2130969186, 2130969187, 2130969188, 2130969189,
        2130969190, 2130969193, 2130969207, 2130969601,
        2130969990 };
    /**
     * Twenty-four values with no constants.
     */
    public static final int[] ATTRS_49 = new int[] { 2130968619, 2130968681,
        2130969133, 2130969349, 2130969350, 2130969359,
        2130969400, 2130969401, 2130969403, 2130969407,
        2130969409, 2130969410, 2130969415, 2130969416,
        2130969417, 2130969430, 2130969431, 2130969432,
        2130969433, 2130969453, 2130969454, 2130969457,
        2130969676, 2130969679 };
    /**
     * Eighteen values with no constants.
     */
    public static final int[] ATTRS_50 = new int[] { 2130968880, 2130968997,
        2130969185, 2130969192, 2130969194, 2130969195,
        2130969326, 2130969327, 2130969412, 2130969425,
        2130969683, 2130969853, 2130969858, 2130969860,
        2130969967, 2130969990, 2130970001, 2130970102 };
    /**
     * Thirty-eight values with no constants, so the highest valid index is 37.
     */
    public static final int[] ATTRS_51 = new int[] { 16842931, 16842964,
        16842973, 16843039, 2130968736, 2130969081, 2130969082,
        2130969120, 2130969133, 2130969167, 2130969326, 2130969401,
        2130969404, 2130969408, 2130969409, 2130969410, 2130969411,
        2130969417, 2130969418, 2130969419, 2130969420,
        2130969421, 2130969422, 2130969423, 2130969424,
        2130969429, 2130969431, 2130969433, 2130969434,
        2130969679, 2130969990, 2130970001, 2130970080,
        2130970098, 2130970099, 2130970100, 2130970101, 2130970310 };
    /**
     * One value, with its only slot named.
     */
    public static final int[] ATTRS_52 = new int[] { 2130969641 };
    public static final int ATTRS_52_0 = 0;
    /**
     * Two values with no constants.
     */
    public static final int[] ATTRS_53 = new int[] { 2130969700, 2130970369 };
    public static final int[] ATTRS_54 = new int[] { 2130969395 };
    /**
     * One value, named by ATTRS_55_0. The same value is at slot 8 of ATTRS_8, where the constant
     * ATTRS_8_8 reaches it.
     */
    public static final int[] ATTRS_55 = new int[] { 2130968722 };
    public static final int ATTRS_55_0 = 0;
    /**
     * Seventeen values with no constants.
     */
    public static final int[] ATTRS_56 = new int[] { 16842804,
        16843039, 16843087, 16843088, 2130968681, 2130969052,
        2130969055, 2130969133, 2130969301, 2130969335,
        2130969547, 2130969548, 2130969771, 2130970095,
        2130970096, 2130970219, 2130970278 };
    /**
     * Twenty-nine values with no constants.
     */
    public static final int[] ATTRS_57 = new int[] { 16842804, 16842970,
        16843039, 16843087, 16843088, 16843296, 16843364,
        2130968640, 2130968641, 2130968661, 2130968671,
        2130968681, 2130968869, 2130968961, 2130969054,
        2130969309, 2130969326, 2130969335, 2130969369,
        2130969467, 2130969919, 2130969920, 2130969973,
        2130969974, 2130969975, 2130970103, 2130970115,
        2130970364, 2130970380 };
    /**
     * Ten values, all named. 2130969017 is skipped in the run, so ATTRS_58_4 reads 2130969016 and
     * ATTRS_58_5 reads 2130969018.
     */
    public static final int[] ATTRS_58 = new int[] { 2130969012, 2130969013,
        2130969014, 2130969015, 2130969016, 2130969018, 2130969019,
        2130969020, 2130969021, 2130969022 };
    public static final int ATTRS_58_0 = 0;
    public static final int ATTRS_58_1 = 1;
    public static final int ATTRS_58_2 = 2;
    public static final int ATTRS_58_3 = 3;
    public static final int ATTRS_58_4 = 4;
    public static final int ATTRS_58_5 = 5;
    public static final int ATTRS_58_6 = 6;
    public static final int ATTRS_58_7 = 7;
    public static final int ATTRS_58_8 = 8;
    public static final int ATTRS_58_9 = 9;
    /**
     * Eleven values. The constants name slots 0 to 6, 9 and 10. Slots 7 and 8, which hold
     * 2130969990 and 2130970001, have none.
     */
    public static final int[] ATTRS_59 = new int[] { 2130968998, 2130968999,
        2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
        2130969990, 2130970001, 2130970095, 2130970096 };
    public static final int ATTRS_59_0 = 0;
    public static final int ATTRS_59_1 = 1;
    public static final int ATTRS_59_2 = 2;
    public static final int ATTRS_59_3 = 3;
    public static final int ATTRS_59_4 = 4;
    public static final int ATTRS_59_5 = 5;
    public static final int ATTRS_59_6 = 6;
    public static final int ATTRS_59_9 = 9;
    public static final int ATTRS_59_10 = 10;
    /**
     * Eight values, with constants for slots 2 and 4 to 7. Slots 6 and 7 hold 2130969990 and
     * 2130970001, and both are named here.
     */
    public static final int[] ATTRS_60 = new int[] { 16843039, 16843040,
        16843840, 2130968681, 2130968716, 2130969011, 2130969990,
        2130970001 };
    public static final int ATTRS_60_2 = 2;
    public static final int ATTRS_60_4 = 4;
    public static final int ATTRS_60_5 = 5;
    public static final int ATTRS_60_6 = 6;
    public static final int ATTRS_60_7 = 7;
    /**
     * Forty-one values with no constants.
     */
    public static final int[] ATTRS_61 = new int[] { 16842766, 16842788,
        16842948, 16843078, 16843486, 16843487, 2130968802,
        2130969324, 2130969325, 2130969452, 2130969455,
        2130969701, 2130970250, 2130970251, 2130970252,
        2130970257, 2130970258, 2130970259, 2130970263,
        2130970264, 2130970265, 2130970266, 2130970267,
        2130970271, 2130970272, 2130970273, 2130970274,
        2130970316, 2130970317, 2130970318, 2130970320,
        2130970324, 2130970325, 2130970326, 2130970327,
        2130970328, 2130970329, 2130970330, 2130970331,
        2130970333, 2130970335 };
    /**
     * Three consecutive values with no constants.
     */
    public static final int[] ATTRS_62 = new int[] { 2130970050,
        2130970051, 2130970052 };
    /**
     * Ten values, all named. ATTRS_63_9 reads the last value, 2130970001.
     */
    public static final int[] ATTRS_63 = new int[] { 16843039,
        2130968617, 2130968643, 2130968678, 2130968681,
        2130968682, 2130969133, 2130969667, 2130969990,
        2130970001 };
    public static final int ATTRS_63_0 = 0;
    public static final int ATTRS_63_1 = 1;
    public static final int ATTRS_63_2 = 2;
    public static final int ATTRS_63_3 = 3;
    public static final int ATTRS_63_4 = 4;
    public static final int ATTRS_63_5 = 5;
    public static final int ATTRS_63_6 = 6;
    public static final int ATTRS_63_7 = 7;
    public static final int ATTRS_63_8 = 8;
    public static final int ATTRS_63_9 = 9;
    /**
     * One value, with its only slot named.
     */
    public static final int[] ATTRS_64 = new int[] { 2130970411 };
    public static final int ATTRS_64_0 = 0;
    /**
     * One value with no constant, equal to ATTRS_37[10].
     */
    public static final int[] ATTRS_65 = new int[] { 2130970365 };
    /**
     * Three values with no constants.
     */
    public static final int[] ATTRS_66 = new int[] { 16842754, 16842994,
        16843087 };
    /**
     * Twenty-seven values with no constants. The run from 2130970123 skips 2130970145 and
     * 2130970148.
     */
    public static final int[] ATTRS_67 = new int[] { 2130970123,
        2130970124, 2130970125, 2130970126, 2130970127, 2130970128,
        2130970129, 2130970130, 2130970131, 2130970132, 2130970133,
        2130970134, 2130970135, 2130970136, 2130970137, 2130970138,
        2130970139, 2130970140, 2130970141, 2130970142, 2130970143,
        2130970144, 2130970146, 2130970147, 2130970149, 2130970150,
        2130970151 };
    /**
     * One value, with its only slot named.
     */
    public static final int[] ATTRS_68 = new int[] { 2130970228 };
    public static final int ATTRS_68_0 = 0;
    /**
     * Seventy-five values, the longest array here. The constants name slots 0 to 62 and 65 to 74.
     * Slots 63 and 64, which hold 2130969990 and 2130970001, have none.
     */
    public static final int[] ATTRS_69 = new int[] { 16842766, 16842906,
        16843039, 16843071, 16843088, 16843095, 16843098,
        2130968741, 2130968742, 2130968743, 2130968744,
        2130968745, 2130968746, 2130968747, 2130968748,
        2130968749, 2130968750, 2130968751, 2130969023,
        2130969024, 2130969025, 2130969026, 2130969027,
        2130969028, 2130969031, 2130969032, 2130969159,
        2130969160, 2130969161, 2130969162, 2130969163,
        2130969164, 2130969165, 2130969166, 2130969173,
        2130969174, 2130969175, 2130969176, 2130969177,
        2130969178, 2130969181, 2130969182, 2130969191,
        2130969329, 2130969330, 2130969331, 2130969332,
        2130969341, 2130969342, 2130969343, 2130969344,
        2130969345, 2130969865, 2130969866, 2130969867,
        2130969868, 2130969869, 2130969885, 2130969886,
        2130969887, 2130969907, 2130969908, 2130969909,
        2130969990, 2130970001, 2130970073, 2130970074,
        2130970075, 2130970076, 2130970077, 2130970078,
        2130970079, 2130970112, 2130970113, 2130970114 };
    public static final int ATTRS_69_0 = 0;
    public static final int ATTRS_69_1 = 1;
    public static final int ATTRS_69_2 = 2;
    public static final int ATTRS_69_3 = 3;
    public static final int ATTRS_69_4 = 4;
    public static final int ATTRS_69_5 = 5;
    public static final int ATTRS_69_6 = 6;
    public static final int ATTRS_69_7 = 7;
    public static final int ATTRS_69_8 = 8;
    public static final int ATTRS_69_9 = 9;
    public static final int ATTRS_69_10 = 10;
    public static final int ATTRS_69_11 = 11;
    public static final int ATTRS_69_12 = 12;
    public static final int ATTRS_69_13 = 13;
    public static final int ATTRS_69_14 = 14;
    public static final int ATTRS_69_15 = 15;
    public static final int ATTRS_69_16 = 16;
    public static final int ATTRS_69_17 = 17;
    public static final int ATTRS_69_18 = 18;
    public static final int ATTRS_69_19 = 19;
    public static final int ATTRS_69_20 = 20;
    public static final int ATTRS_69_21 = 21;
    public static final int ATTRS_69_22 = 22;
    public static final int ATTRS_69_23 = 23;
    public static final int ATTRS_69_24 = 24;
    public static final int ATTRS_69_25 = 25;
    public static final int ATTRS_69_26 = 26;
    public static final int ATTRS_69_27 = 27;
    public static final int ATTRS_69_28 = 28;
    public static final int ATTRS_69_29 = 29;
    public static final int ATTRS_69_30 = 30;
    public static final int ATTRS_69_31 = 31;
    public static final int ATTRS_69_32 = 32;
    public static final int ATTRS_69_33 = 33;
    public static final int ATTRS_69_34 = 34;
    public static final int ATTRS_69_35 = 35;
    public static final int ATTRS_69_36 = 36;
    public static final int ATTRS_69_37 = 37;
    public static final int ATTRS_69_38 = 38;
    public static final int ATTRS_69_39 = 39;
    public static final int ATTRS_69_40 = 40;
    public static final int ATTRS_69_41 = 41;
    public static final int ATTRS_69_42 = 42;
    public static final int ATTRS_69_43 = 43;
    public static final int ATTRS_69_44 = 44;
    public static final int ATTRS_69_45 = 45;
    public static final int ATTRS_69_46 = 46;
    public static final int ATTRS_69_47 = 47;
    public static final int ATTRS_69_48 = 48;
    public static final int ATTRS_69_49 = 49;
    public static final int ATTRS_69_50 = 50;
    public static final int ATTRS_69_51 = 51;
    public static final int ATTRS_69_52 = 52;
    public static final int ATTRS_69_53 = 53;
    public static final int ATTRS_69_54 = 54;
    public static final int ATTRS_69_55 = 55;
    public static final int ATTRS_69_56 = 56;
    public static final int ATTRS_69_57 = 57;
    public static final int ATTRS_69_58 = 58;
    public static final int ATTRS_69_59 = 59;
    public static final int ATTRS_69_60 = 60;
    public static final int ATTRS_69_61 = 61;
    public static final int ATTRS_69_62 = 62;
    /**
     * Slot 65 holds 2130970073, the value just after the unnamed pair.
     */
    public static final int ATTRS_69_65 = 65;
    public static final int ATTRS_69_66 = 66;
    public static final int ATTRS_69_67 = 67;
    public static final int ATTRS_69_68 = 68;
    public static final int ATTRS_69_69 = 69;
    public static final int ATTRS_69_70 = 70;
    public static final int ATTRS_69_71 = 71;
    public static final int ATTRS_69_72 = 72;
    public static final int ATTRS_69_73 = 73;
    public static final int ATTRS_69_74 = 74;
    /**
     * Three values, all named, starting with 16842804.
     */
    public static final int[] ATTRS_70 = new int[] { 16842804,
        2130969168, 2130969169 };
    public static final int ATTRS_70_0 = 0;
    public static final int ATTRS_70_1 = 1;
    public static final int ATTRS_70_2 = 2;
    /**
     * Nine values with no constants. They run from 16842804 at slot 0 to 2130970019 at slot 8.
     */
    public static final int[] ATTRS_71 = new int[] { 16842804,
        16842904, 16842965, 16842998, 16843071, 16843072,
        16843087, 2130968681, 2130970019 };
}
