/*
 * Holds styleable data for reading view attributes: int arrays of attribute ids, and int indices
 * that pick a slot in those arrays. The first regions give arrays as literal numbers with their
 * index fields beside them; the Formation region copies both from
 * com.cylanix.skillgames.R.styleable when the class initializes. An index only has meaning against
 * the array it is named for, because the same attribute id sits at different slots in different
 * arrays. All fields are public and non-final, and each array is one shared object seen by every
 * reader.
 */
package app.resources.ids;

/**
 * Abstract with only static members, so the arrays and indices are read through the class name.
 */
public abstract class StyleableIds {

    // region "Styleable ids"

    public static int[] styleable_7f04014e = new int[]{
            2130968910
    };

    /**
     * Twenty-three attribute ids. The index fields named after this array cover every slot from 0
     * to 22, so index 1 reads 2130969198 and index 22 reads 2130970705. Inserting or removing an
     * id shifts every later slot, so those index values would have to change with it.
     */
    public static int[] styleable_7f040148_7f040851 = new int[]{
            2130968904,
            2130969198,
            2130969411,
            2130969522,
            2130969523,
            2130969524,
            2130969525,
            2130969526,
            2130969605,
            2130969656,
            2130969663,
            2130969664,
            2130969744,
            2130969745,
            2130969746,
            2130970069,
            2130970070,
            2130970403,
            2130970404,
            2130970405,
            2130970703,
            2130970704,
            2130970705
    };

    /**
     * Four ids. Its named indices point at slots 0, 2 and 3, so the index set to 3 reads
     * 2130970337.
     */
    public static int[] styleable_7f040061_7f0406e1 = new int[]{
            2130968673,
            2130968676,
            2130969437,
            2130970337
    };

    /**
     * Starts with 2130968676, the id that sits at slot 1 of the array above. Here it is slot 0,
     * which is why an index must be used only with its own array.
     */
    public static int[] styleable_7f040064_7f0407a4 = new int[]{
            2130968676,
            2130969304,
            2130969305,
            2130970532
    };

    /**
     * Six ids. The first four are consecutive, 2130969289 to 2130969292, and 2130969566 and
     * 2130969568 follow at slots 4 and 5.
     */
    public static int[] styleable_7f0402c9_7f0403e0 = new int[]{
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969566,
            2130969568
    };

    /**
     * Two consecutive ids, 2130968811 at slot 0 and 2130968812 at slot 1.
     */
    public static int[] styleable_7f0400eb_7f0400ec = new int[]{
            2130968811,
            2130968812
    };

    /**
     * Eight ids ending with 2130970403, 2130970404 and 2130970405 at slots 5 to 7. The same three
     * ids end styleable_7f04063c_7f040725 at slots 1 to 3 and sit at slots 17 to 19 of
     * styleable_7f040148_7f040851.
     */
    public static int[] styleable_7f040066_7f040725 = new int[]{
            2130968678,
            2130968685,
            2130968690,
            2130968839,
            2130969594,
            2130970403,
            2130970404,
            2130970405
    };

    /**
     * Seven ids: one at slot 0, then two consecutive triples, 2130969662 to 2130969664 at slots 1
     * to 3 and 2130970728 to 2130970730 at slots 4 to 6.
     */
    public static int[] styleable_7f040038_7f04086a = new int[]{
            2130968632,
            2130969662,
            2130969663,
            2130969664,
            2130970728,
            2130970729,
            2130970730
    };

    /**
     * Twenty-three ids whose first thirteen slots, 2130968747 through 2130969530, match
     * styleable_7f0400ab_7f0405f1 exactly. After that the two arrays part: 2130969656 is slot 17
     * here but slot 16 there.
     */
    public static int[] styleable_7f0400ab_7f0406c3 = new int[]{
            2130968747,
            2130969191,
            2130969374,
            2130969382,
            2130969383,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969512,
            2130969528,
            2130969529,
            2130969530,
            2130969559,
            2130969562,
            2130969607,
            2130969608,
            2130969656,
            2130969658,
            2130969663,
            2130969664,
            2130970097,
            2130970307
    };

    /**
     * Twenty-nine ids, the longest array in the file. The extra 2130968848 at slot 1 pushes the
     * ids it shares with styleable_7f0400ab_7f0406c3 to later slots, so 2130969191 is slot 2 here
     * and slot 1 there.
     */
    public static int[] styleable_7f0400ab_7f0406bb = new int[]{
            2130968747,
            2130968848,
            2130969191,
            2130969192,
            2130969370,
            2130969371,
            2130969374,
            2130969382,
            2130969383,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969512,
            2130969528,
            2130969529,
            2130969530,
            2130969656,
            2130969658,
            2130969663,
            2130969664,
            2130969665,
            2130969892,
            2130969893,
            2130969894,
            2130969895,
            2130970095,
            2130970097,
            2130970299
    };

    /**
     * Fourteen ids. Slot 13 holds 2130970649, the same id that closes styleable_7f040064_7f040819
     * at slot 7.
     */
    public static int[] styleable_7f040010_7f040819 = new int[]{
            2130968592,
            2130968614,
            2130968676,
            2130969196,
            2130969262,
            2130969276,
            2130969559,
            2130969759,
            2130969760,
            2130969761,
            2130969896,
            2130970297,
            2130970334,
            2130970649
    };

    /**
     * One id, 2130968746, so slot 0 is its only slot.
     */
    public static int[] styleable_7f0400aa = new int[]{
            2130968746
    };

    /**
     * Two ids: 2130969569 at slot 0 and 2130970646 at slot 1.
     */
    public static int[] styleable_7f0403e1_7f040816 = new int[]{
            2130969569,
            2130970646
    };

    /**
     * One id, 2130968655, at slot 0.
     */
    public static int[] styleable_7f04004f = new int[]{
            2130968655
    };

    /**
     * Eight ids. Each one also appears in styleable_7f040010_7f040819 in the same order but at a
     * later slot; for example 2130969196 is slot 1 here and slot 3 there.
     */
    public static int[] styleable_7f040064_7f040819 = new int[]{
            2130968676,
            2130969196,
            2130969262,
            2130969276,
            2130969559,
            2130969896,
            2130970297,
            2130970649
    };

    /**
     * Two consecutive ids, 2130968871 and 2130968872, at slots 0 and 1.
     */
    public static int[] styleable_7f040127_7f040128 = new int[]{
            2130968871,
            2130968872
    };

    /**
     * Twenty-three ids whose first sixteen slots, through 2130969664, match
     * styleable_7f0400ab_7f040440 exactly. Seven more ids follow, from 2130970071 to 2130970312.
     */
    public static int[] styleable_7f0400ab_7f0406c8 = new int[]{
            2130968747,
            2130969191,
            2130969374,
            2130969382,
            2130969383,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969512,
            2130969607,
            2130969608,
            2130969656,
            2130969658,
            2130969663,
            2130969664,
            2130970071,
            2130970072,
            2130970073,
            2130970074,
            2130970305,
            2130970311,
            2130970312
    };

    /**
     * Five ids. Slot 4 holds 2130969656, an id that the longer arrays above hold at slots 9 or
     * higher.
     */
    public static int[] styleable_7f040065_7f040438 = new int[]{
            2130968677,
            2130968715,
            2130969197,
            2130969558,
            2130969656
    };

    /**
     * Seven ids, with 2130970089 and 2130970090 consecutive at slots 3 and 4.
     */
    public static int[] styleable_7f040086_7f0406e0 = new int[]{
            2130968710,
            2130969556,
            2130969574,
            2130970089,
            2130970090,
            2130970246,
            2130970336
    };

    /**
     * Three ids at slots 0 to 2, the last being 2130970393.
     */
    public static int[] styleable_7f04030c_7f040719 = new int[]{
            2130969356,
            2130969444,
            2130970393
    };

    /**
     * Four ids: 2130970172 at slot 0, then the consecutive 2130970403 to 2130970405 at slots 1 to
     * 3.
     */
    public static int[] styleable_7f04063c_7f040725 = new int[]{
            2130970172,
            2130970403,
            2130970404,
            2130970405
    };

    /**
     * Sixteen ids. Slot 4 holds 2130969884, slot 6 holds 2130969905, and slot 15 holds the closing
     * 2130970732.
     */
    public static int[] styleable_7f040369_7f04086c = new int[]{
            2130969449,
            2130969535,
            2130969537,
            2130969881,
            2130969884,
            2130969902,
            2130969905,
            2130969907,
            2130970390,
            2130970606,
            2130970619,
            2130970680,
            2130970726,
            2130970727,
            2130970731,
            2130970732
    };

    /**
     * Twelve ids. Two consecutive runs, 2130969747 to 2130969751 at slots 0 to 4 and 2130970198 to
     * 2130970201 at slots 5 to 8, are followed by three more ids ending with 2130970526 at slot
     * 11.
     */
    public static int[] styleable_7f040493_7f04079e = new int[]{
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130970198,
            2130970199,
            2130970200,
            2130970201,
            2130970302,
            2130970308,
            2130970526
    };

    /**
     * Seventeen ids. 2130969559 to 2130969561 are consecutive at slots 3 to 5, and slot 16 holds
     * the closing 2130970521.
     */
    public static int[] styleable_7f040064_7f040799 = new int[]{
            2130968676,
            2130969276,
            2130969309,
            2130969559,
            2130969560,
            2130969561,
            2130970296,
            2130970301,
            2130970489,
            2130970490,
            2130970492,
            2130970500,
            2130970501,
            2130970508,
            2130970511,
            2130970512,
            2130970521
    };

    /**
     * Five ids, with the consecutive 2130970524 and 2130970525 at slots 2 and 3 and 2130970301 at
     * slot 1.
     */
    public static int[] styleable_7f0402ae_7f0407e0 = new int[]{
            2130969262,
            2130970301,
            2130970524,
            2130970525,
            2130970592
    };

    /**
     * Twenty-four ids sharing their first thirteen slots with styleable_7f0400ab_7f0406c3. Slot 15
     * holds 2130969616, which no other array in this file contains.
     */
    public static int[] styleable_7f0400ab_7f0405f1 = new int[]{
            2130968747,
            2130969191,
            2130969374,
            2130969382,
            2130969383,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969512,
            2130969528,
            2130969529,
            2130969530,
            2130969607,
            2130969608,
            2130969616,
            2130969656,
            2130969658,
            2130969663,
            2130969664,
            2130970049,
            2130970050,
            2130970095,
            2130970097
    };

    /**
     * One id, 2130970595, at slot 0.
     */
    public static int[] styleable_7f0407e3 = new int[]{
            2130970595
    };

    /**
     * Seven ids. The first, 2130969262, also opens styleable_7f0402ae_7f0407e0, and the array
     * closes with 2130970403 to 2130970405, the same triple that ends styleable_7f040066_7f040725.
     */
    public static int[] styleable_7f0402ae_7f040725 = new int[]{
            2130969262,
            2130969289,
            2130969292,
            2130969293,
            2130970403,
            2130970404,
            2130970405
    };

    /**
     * Sixteen ids. 2130969607 and 2130969608 sit at slots 10 and 11 here, whereas
     * styleable_7f0400ab_7f0406c3 holds them at slots 15 and 16.
     */
    public static int[] styleable_7f0400ab_7f040440 = new int[]{
            2130968747,
            2130969191,
            2130969374,
            2130969382,
            2130969383,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969512,
            2130969607,
            2130969608,
            2130969656,
            2130969658,
            2130969663,
            2130969664
    };

    // endregion

    // region "Styleable indices"

    // Each index is named after its array and the attribute id found at that index.

    public static int styleable_7f04014e_7f04014e;

    /**
     * Has no initializer, so Java gives this static int the value 0, the first slot. Every array's
     * first index in this region is declared the same way.
     */
    public static int styleable_7f040148_7f040851_7f040148;

    /**
     * Slot 1 of styleable_7f040148_7f040851 is 2130969198, so an attribute set read with that
     * array answers this index with the value of that attribute.
     */
    public static int styleable_7f040148_7f040851_7f04026e = 1;

    public static int styleable_7f040148_7f040851_7f040343 = 2;

    public static int styleable_7f040148_7f040851_7f0403b2 = 3;

    public static int styleable_7f040148_7f040851_7f0403b3 = 4;

    public static int styleable_7f040148_7f040851_7f0403b4 = 5;

    public static int styleable_7f040148_7f040851_7f0403b5 = 6;

    public static int styleable_7f040148_7f040851_7f0403b6 = 7;

    public static int styleable_7f040148_7f040851_7f040405 = 8;

    public static int styleable_7f040148_7f040851_7f040438 = 9;

    public static int styleable_7f040148_7f040851_7f04043f = 10;

    public static int styleable_7f040148_7f040851_7f040440 = 11;

    public static int styleable_7f040148_7f040851_7f040490 = 12;

    public static int styleable_7f040148_7f040851_7f040491 = 13;

    public static int styleable_7f040148_7f040851_7f040492 = 14;

    public static int styleable_7f040148_7f040851_7f0405d5 = 15;

    public static int styleable_7f040148_7f040851_7f0405d6 = 16;

    public static int styleable_7f040148_7f040851_7f040723 = 17;

    public static int styleable_7f040148_7f040851_7f040724 = 18;

    public static int styleable_7f040148_7f040851_7f040725 = 19;

    public static int styleable_7f040148_7f040851_7f04084f = 20;

    public static int styleable_7f040148_7f040851_7f040850 = 21;

    /**
     * 22 is the last slot of the twenty-three-id array. Adding an id anywhere before it would
     * leave this and other later indices pointing one slot short.
     */
    public static int styleable_7f040148_7f040851_7f040851 = 22;

    /**
     * Index 0 of styleable_7f040061_7f0406e1, which holds 2130968673.
     */
    public static int styleable_7f040061_7f0406e1_7f040061;

    /**
     * Set to 2, so it reads 2130969437. The next field, set to 3, reads 2130970337.
     */
    public static int styleable_7f040061_7f0406e1_7f04035d = 2;

    public static int styleable_7f040061_7f0406e1_7f0406e1 = 3;

    /**
     * The four indices of styleable_7f040064_7f0407a4 run from 0 to 3 in slot order.
     */
    public static int styleable_7f040064_7f0407a4_7f040064;

    public static int styleable_7f040064_7f0407a4_7f0402d8 = 1;

    public static int styleable_7f040064_7f0407a4_7f0402d9 = 2;

    /**
     * Index 3 reads 2130970532, the array's last id.
     */
    public static int styleable_7f040064_7f0407a4_7f0407a4 = 3;

    /**
     * Six indices for styleable_7f0402c9_7f0403e0. The ones set to 4 and 5 read 2130969566 and
     * 2130969568.
     */
    public static int styleable_7f0402c9_7f0403e0_7f0402c9;

    public static int styleable_7f0402c9_7f0403e0_7f0402ca = 1;

    public static int styleable_7f0402c9_7f0403e0_7f0402cb = 2;

    public static int styleable_7f0402c9_7f0403e0_7f0402cc = 3;

    public static int styleable_7f0402c9_7f0403e0_7f0403de = 4;

    public static int styleable_7f0402c9_7f0403e0_7f0403e0 = 5;

    /**
     * Both slots of the two-id array: 0 reads 2130968811 and 1 reads 2130968812.
     */
    public static int styleable_7f0400eb_7f0400ec_7f0400eb;

    public static int styleable_7f0400eb_7f0400ec_7f0400ec = 1;

    /**
     * Indices 0 to 7. Those set to 5, 6 and 7 read the closing triple 2130970403 to 2130970405,
     * which other arrays hold at different slots.
     */
    public static int styleable_7f040066_7f040725_7f040066;

    public static int styleable_7f040066_7f040725_7f04006d = 1;

    public static int styleable_7f040066_7f040725_7f040072 = 2;

    public static int styleable_7f040066_7f040725_7f040107 = 3;

    public static int styleable_7f040066_7f040725_7f0403fa = 4;

    public static int styleable_7f040066_7f040725_7f040723 = 5;

    public static int styleable_7f040066_7f040725_7f040724 = 6;

    public static int styleable_7f040066_7f040725_7f040725 = 7;

    /**
     * Indices 0 to 6 follow the array's layout: 1 to 3 read 2130969662 to 2130969664, and 4 to 6
     * read 2130970728 to 2130970730.
     */
    public static int styleable_7f040038_7f04086a_7f040038;

    public static int styleable_7f040038_7f04086a_7f04043e = 1;

    public static int styleable_7f040038_7f04086a_7f04043f = 2;

    public static int styleable_7f040038_7f04086a_7f040440 = 3;

    public static int styleable_7f040038_7f04086a_7f040868 = 4;

    public static int styleable_7f040038_7f04086a_7f040869 = 5;

    public static int styleable_7f040038_7f04086a_7f04086a = 6;

    /**
     * Start of the twenty-three indices for styleable_7f0400ab_7f0406c3, running 0 to 22.
     */
    public static int styleable_7f0400ab_7f0406c3_7f0400ab;

    public static int styleable_7f0400ab_7f0406c3_7f040267 = 1;

    public static int styleable_7f0400ab_7f0406c3_7f04031e = 2;

    public static int styleable_7f0400ab_7f0406c3_7f040326 = 3;

    public static int styleable_7f0400ab_7f0406c3_7f040327 = 4;

    public static int styleable_7f0400ab_7f0406c3_7f040365 = 5;

    public static int styleable_7f0400ab_7f0406c3_7f040366 = 6;

    public static int styleable_7f0400ab_7f0406c3_7f040367 = 7;

    public static int styleable_7f0400ab_7f0406c3_7f040368 = 8;

    /**
     * Index 9 reads 2130969512. Up to index 12, these values equal the styleable_7f0400ab_7f0405f1
     * indices with the same suffix, because both arrays start with the same thirteen ids.
     */
    public static int styleable_7f0400ab_7f0406c3_7f0403a8 = 9;

    public static int styleable_7f0400ab_7f0406c3_7f0403b8 = 10;

    public static int styleable_7f0400ab_7f0406c3_7f0403b9 = 11;

    public static int styleable_7f0400ab_7f0406c3_7f0403ba = 12;

    /**
     * From index 13 the arrays part: 13 reads 2130969559 here, while slot 13 of
     * styleable_7f0400ab_7f0405f1 holds 2130969607.
     */
    public static int styleable_7f0400ab_7f0406c3_7f0403d7 = 13;

    public static int styleable_7f0400ab_7f0406c3_7f0403da = 14;

    public static int styleable_7f0400ab_7f0406c3_7f040407 = 15;

    public static int styleable_7f0400ab_7f0406c3_7f040408 = 16;

    /**
     * Index 17 reads 2130969656. The index of the same id in styleable_7f0400ab_7f0405f1 is 16, so
     * indices cannot be reused across the two arrays.
     */
    public static int styleable_7f0400ab_7f0406c3_7f040438 = 17;

    public static int styleable_7f0400ab_7f0406c3_7f04043a = 18;

    public static int styleable_7f0400ab_7f0406c3_7f04043f = 19;

    public static int styleable_7f0400ab_7f0406c3_7f040440 = 20;

    public static int styleable_7f0400ab_7f0406c3_7f0405f1 = 21;

    /**
     * Index 22 reads 2130970307, the array's last id.
     */
    public static int styleable_7f0400ab_7f0406c3_7f0406c3 = 22;

    /**
     * Start of the twenty-nine indices for styleable_7f0400ab_7f0406bb, running 0 to 28.
     */
    public static int styleable_7f0400ab_7f0406bb_7f0400ab;

    /**
     * Index 1 reads 2130968848, which no other array in the file holds. That extra slot moves each
     * id this array shares with styleable_7f0400ab_7f0406c3 to a later slot.
     */
    public static int styleable_7f0400ab_7f0406bb_7f040110 = 1;

    public static int styleable_7f0400ab_7f0406bb_7f040267 = 2;

    public static int styleable_7f0400ab_7f0406bb_7f040268 = 3;

    public static int styleable_7f0400ab_7f0406bb_7f04031a = 4;

    public static int styleable_7f0400ab_7f0406bb_7f04031b = 5;

    /**
     * Index 6 reads 2130969374, which is slot 2 of styleable_7f0400ab_7f0406c3.
     */
    public static int styleable_7f0400ab_7f0406bb_7f04031e = 6;

    public static int styleable_7f0400ab_7f0406bb_7f040326 = 7;

    public static int styleable_7f0400ab_7f0406bb_7f040327 = 8;

    public static int styleable_7f0400ab_7f0406bb_7f040365 = 9;

    public static int styleable_7f0400ab_7f0406bb_7f040366 = 10;

    public static int styleable_7f0400ab_7f0406bb_7f040367 = 11;

    public static int styleable_7f0400ab_7f0406bb_7f040368 = 12;

    public static int styleable_7f0400ab_7f0406bb_7f0403a8 = 13;

    public static int styleable_7f0400ab_7f0406bb_7f0403b8 = 14;

    public static int styleable_7f0400ab_7f0406bb_7f0403b9 = 15;

    public static int styleable_7f0400ab_7f0406bb_7f0403ba = 16;

    public static int styleable_7f0400ab_7f0406bb_7f040438 = 17;

    public static int styleable_7f0400ab_7f0406bb_7f04043a = 18;

    public static int styleable_7f0400ab_7f0406bb_7f04043f = 19;

    public static int styleable_7f0400ab_7f0406bb_7f040440 = 20;

    /**
     * Index 21 reads 2130969665. The consecutive 2130969892 to 2130969895 follow at 22 to 25.
     */
    public static int styleable_7f0400ab_7f0406bb_7f040441 = 21;

    public static int styleable_7f0400ab_7f0406bb_7f040524 = 22;

    public static int styleable_7f0400ab_7f0406bb_7f040525 = 23;

    public static int styleable_7f0400ab_7f0406bb_7f040526 = 24;

    public static int styleable_7f0400ab_7f0406bb_7f040527 = 25;

    public static int styleable_7f0400ab_7f0406bb_7f0405ef = 26;

    public static int styleable_7f0400ab_7f0406bb_7f0405f1 = 27;

    /**
     * Index 28 reads 2130970299, the array's last id.
     */
    public static int styleable_7f0400ab_7f0406bb_7f0406bb = 28;

    /**
     * Fourteen indices for styleable_7f040010_7f040819, running 0 to 13.
     */
    public static int styleable_7f040010_7f040819_7f040010;

    public static int styleable_7f040010_7f040819_7f040026 = 1;

    public static int styleable_7f040010_7f040819_7f040064 = 2;

    public static int styleable_7f040010_7f040819_7f04026c = 3;

    public static int styleable_7f040010_7f040819_7f0402ae = 4;

    public static int styleable_7f040010_7f040819_7f0402bc = 5;

    public static int styleable_7f040010_7f040819_7f0403d7 = 6;

    /**
     * Indices 7 to 9 read the consecutive 2130969759 to 2130969761.
     */
    public static int styleable_7f040010_7f040819_7f04049f = 7;

    public static int styleable_7f040010_7f040819_7f0404a0 = 8;

    public static int styleable_7f040010_7f040819_7f0404a1 = 9;

    public static int styleable_7f040010_7f040819_7f040528 = 10;

    public static int styleable_7f040010_7f040819_7f0406b9 = 11;

    public static int styleable_7f040010_7f040819_7f0406de = 12;

    /**
     * Index 13 reads 2130970649. The index for the same id in styleable_7f040064_7f040819 is 7.
     */
    public static int styleable_7f040010_7f040819_7f040819 = 13;

    /**
     * Sole index of the one-id array, left at the default 0.
     */
    public static int styleable_7f0400aa_7f0400aa;

    /**
     * 0 and 1 read 2130969569 and 2130970646.
     */
    public static int styleable_7f0403e1_7f040816_7f0403e1;

    public static int styleable_7f0403e1_7f040816_7f040816 = 1;

    /**
     * Sole index of the one-id array, left at 0 to read 2130968655.
     */
    public static int styleable_7f04004f_7f04004f;

    /**
     * Eight indices, 0 to 7. The same ids carry larger indices in styleable_7f040010_7f040819; for
     * example 2130969262 is 2 here and 4 there.
     */
    public static int styleable_7f040064_7f040819_7f040064;

    public static int styleable_7f040064_7f040819_7f04026c = 1;

    public static int styleable_7f040064_7f040819_7f0402ae = 2;

    public static int styleable_7f040064_7f040819_7f0402bc = 3;

    public static int styleable_7f040064_7f040819_7f0403d7 = 4;

    public static int styleable_7f040064_7f040819_7f040528 = 5;

    public static int styleable_7f040064_7f040819_7f0406b9 = 6;

    public static int styleable_7f040064_7f040819_7f040819 = 7;

    /**
     * Five indices, 0 to 4. The one set to 4 reads 2130969656.
     */
    public static int styleable_7f040065_7f040438_7f040065;

    public static int styleable_7f040065_7f040438_7f04008b = 1;

    public static int styleable_7f040065_7f040438_7f04026d = 2;

    public static int styleable_7f040065_7f040438_7f0403d6 = 3;

    public static int styleable_7f040065_7f040438_7f040438 = 4;

    /**
     * Seven indices, 0 to 6. Those set to 3 and 4 read 2130970089 and 2130970090.
     */
    public static int styleable_7f040086_7f0406e0_7f040086;

    public static int styleable_7f040086_7f0406e0_7f0403d4 = 1;

    public static int styleable_7f040086_7f0406e0_7f0403e6 = 2;

    public static int styleable_7f040086_7f0406e0_7f0405e9 = 3;

    public static int styleable_7f040086_7f0406e0_7f0405ea = 4;

    public static int styleable_7f040086_7f0406e0_7f040686 = 5;

    public static int styleable_7f040086_7f0406e0_7f0406e0 = 6;

    /**
     * Three indices, 0 to 2. The one set to 2 reads 2130970393.
     */
    public static int styleable_7f04030c_7f040719_7f04030c;

    public static int styleable_7f04030c_7f040719_7f040364 = 1;

    public static int styleable_7f04030c_7f040719_7f040719 = 2;

    /**
     * Four indices. Those set to 1 to 3 read 2130970403 to 2130970405, the same ids that indices 5
     * to 7 of styleable_7f040066_7f040725 read.
     */
    public static int styleable_7f04063c_7f040725_7f04063c;

    public static int styleable_7f04063c_7f040725_7f040723 = 1;

    public static int styleable_7f04063c_7f040725_7f040724 = 2;

    public static int styleable_7f04063c_7f040725_7f040725 = 3;

    /**
     * Indices for the sixteen-id styleable_7f040369_7f04086c, starting at 0 for 2130969449.
     */
    public static int styleable_7f040369_7f04086c_7f040369;

    public static int styleable_7f040369_7f04086c_7f0403bf = 1;

    public static int styleable_7f040369_7f04086c_7f0403c1 = 2;

    /**
     * Set to 4, reading 2130969884. The values go from 2 to 4 and then to 6 because each index
     * field follows the slot of the id it is named for, not a running count.
     */
    public static int styleable_7f040369_7f04086c_7f04051c = 4;

    public static int styleable_7f040369_7f04086c_7f040531 = 6;

    public static int styleable_7f040369_7f04086c_7f040533 = 7;

    public static int styleable_7f040369_7f04086c_7f040716 = 8;

    public static int styleable_7f040369_7f04086c_7f0407ee = 9;

    public static int styleable_7f040369_7f04086c_7f0407fb = 10;

    public static int styleable_7f040369_7f04086c_7f040838 = 11;

    public static int styleable_7f040369_7f04086c_7f040866 = 12;

    public static int styleable_7f040369_7f04086c_7f040867 = 13;

    public static int styleable_7f040369_7f04086c_7f04086b = 14;

    /**
     * Index 15 reads 2130970732, the array's last id.
     */
    public static int styleable_7f040369_7f04086c_7f04086c = 15;

    /**
     * Indices for the twelve-id styleable_7f040493_7f04079e, starting at 0 for 2130969747.
     */
    public static int styleable_7f040493_7f04079e_7f040493;

    public static int styleable_7f040493_7f04079e_7f040494 = 1;

    public static int styleable_7f040493_7f04079e_7f040495 = 2;

    public static int styleable_7f040493_7f04079e_7f040496 = 3;

    public static int styleable_7f040493_7f04079e_7f040497 = 4;

    public static int styleable_7f040493_7f04079e_7f040656 = 5;

    public static int styleable_7f040493_7f04079e_7f040657 = 6;

    public static int styleable_7f040493_7f04079e_7f040658 = 7;

    public static int styleable_7f040493_7f04079e_7f040659 = 8;

    /**
     * Set to 11, the last slot, reading 2130970526. Slots 9 and 10 of the array hold 2130970302
     * and 2130970308.
     */
    public static int styleable_7f040493_7f04079e_7f04079e = 11;

    /**
     * Indices for the seventeen-id styleable_7f040064_7f040799, starting at 0 for 2130968676.
     */
    public static int styleable_7f040064_7f040799_7f040064;

    public static int styleable_7f040064_7f040799_7f0402bc = 1;

    public static int styleable_7f040064_7f040799_7f0402dd = 2;

    public static int styleable_7f040064_7f040799_7f0403d7 = 3;

    /**
     * Goes from 3 to 6: slot 6 reads 2130970296, while slots 4 and 5 hold 2130969560 and
     * 2130969561.
     */
    public static int styleable_7f040064_7f040799_7f0406b8 = 6;

    public static int styleable_7f040064_7f040799_7f0406bd = 7;

    public static int styleable_7f040064_7f040799_7f040779 = 8;

    public static int styleable_7f040064_7f040799_7f04077a = 9;

    public static int styleable_7f040064_7f040799_7f04077c = 10;

    public static int styleable_7f040064_7f040799_7f040784 = 11;

    public static int styleable_7f040064_7f040799_7f040785 = 12;

    public static int styleable_7f040064_7f040799_7f04078c = 13;

    public static int styleable_7f040064_7f040799_7f04078f = 14;

    public static int styleable_7f040064_7f040799_7f040790 = 15;

    /**
     * Index 16 reads 2130970521, the array's last id.
     */
    public static int styleable_7f040064_7f040799_7f040799 = 16;

    /**
     * Indices for styleable_7f0402ae_7f0407e0, with the values 0, 2, 3 and 4.
     */
    public static int styleable_7f0402ae_7f0407e0_7f0402ae;

    /**
     * Index 2 reads 2130970524. Slot 1 of the array holds 2130970301.
     */
    public static int styleable_7f0402ae_7f0407e0_7f04079c = 2;

    public static int styleable_7f0402ae_7f0407e0_7f04079d = 3;

    public static int styleable_7f0402ae_7f0407e0_7f0407e0 = 4;

    /**
     * Indices for styleable_7f0400ab_7f0405f1, running 0 to 23.
     */
    public static int styleable_7f0400ab_7f0405f1_7f0400ab;

    public static int styleable_7f0400ab_7f0405f1_7f040267 = 1;

    public static int styleable_7f0400ab_7f0405f1_7f04031e = 2;

    public static int styleable_7f0400ab_7f0405f1_7f040326 = 3;

    public static int styleable_7f0400ab_7f0405f1_7f040327 = 4;

    public static int styleable_7f0400ab_7f0405f1_7f040365 = 5;

    public static int styleable_7f0400ab_7f0405f1_7f040366 = 6;

    public static int styleable_7f0400ab_7f0405f1_7f040367 = 7;

    public static int styleable_7f0400ab_7f0405f1_7f040368 = 8;

    public static int styleable_7f0400ab_7f0405f1_7f0403a8 = 9;

    public static int styleable_7f0400ab_7f0405f1_7f0403b8 = 10;

    public static int styleable_7f0400ab_7f0405f1_7f0403b9 = 11;

    public static int styleable_7f0400ab_7f0405f1_7f0403ba = 12;

    public static int styleable_7f0400ab_7f0405f1_7f040407 = 13;

    public static int styleable_7f0400ab_7f0405f1_7f040408 = 14;

    /**
     * Index 15 reads 2130969616, the one id of this array found in no other array here.
     */
    public static int styleable_7f0400ab_7f0405f1_7f040410 = 15;

    public static int styleable_7f0400ab_7f0405f1_7f040438 = 16;

    public static int styleable_7f0400ab_7f0405f1_7f04043a = 17;

    public static int styleable_7f0400ab_7f0405f1_7f04043f = 18;

    public static int styleable_7f0400ab_7f0405f1_7f040440 = 19;

    /**
     * Indices 20 and 21 read the consecutive 2130970049 and 2130970050.
     */
    public static int styleable_7f0400ab_7f0405f1_7f0405c1 = 20;

    public static int styleable_7f0400ab_7f0405f1_7f0405c2 = 21;

    public static int styleable_7f0400ab_7f0405f1_7f0405ef = 22;

    /**
     * Index 23 reads 2130970097. styleable_7f0400ab_7f0406c3 holds the same id at 21 and
     * styleable_7f0400ab_7f0406bb holds it at 27.
     */
    public static int styleable_7f0400ab_7f0405f1_7f0405f1 = 23;

    // endregion

    // region "Formation view attributes"

    public static int[] button = com.cylanix.skillgames.R.styleable.FDButton;

    /**
     * Each index below comes from R.styleable and pairs with the button array above. The array and
     * its indices are both copied from the same generated class at class initialization, so they
     * stay in step only as long as neither field is reassigned.
     */
    public static int buttonIconLeft = com.cylanix.skillgames.R.styleable.FDButton_fdButtonIconLeft;

    public static int buttonIconRight = com.cylanix.skillgames.R.styleable.FDButton_fdButtonIconRight;

    public static int buttonPaddingBottom = com.cylanix.skillgames.R.styleable.FDButton_fdButtonPaddingBottom;

    public static int buttonPaddingTop = com.cylanix.skillgames.R.styleable.FDButton_fdButtonPaddingTop;

    public static int buttonSubtitle = com.cylanix.skillgames.R.styleable.FDButton_fdButtonSubtitle;

    public static int buttonSubtitleAppearance = com.cylanix.skillgames.R.styleable.FDButton_fdButtonSubtitleAppearance;

    /**
     * card pairs with cardElevation and cardRadius. Like many fields in this region, the names
     * drop the fd prefix of the R names they copy.
     */
    public static int[] card = com.cylanix.skillgames.R.styleable.FDCard;

    public static int cardElevation = com.cylanix.skillgames.R.styleable.FDCard_fdCardElevation;

    public static int cardRadius = com.cylanix.skillgames.R.styleable.FDCard_fdCardRadius;

    /**
     * This group keeps the FD prefix in its field names but renames the attributes:
     * FDRadioButton_buttonDrawable reads FDRadioButton_fdRadioButtonDrawable.
     */
    public static int[] FDRadioButton = com.cylanix.skillgames.R.styleable.FDRadioButton;

    public static int FDRadioButton_buttonDrawable = com.cylanix.skillgames.R.styleable.FDRadioButton_fdRadioButtonDrawable;

    public static int FDRadioButton_subtitle = com.cylanix.skillgames.R.styleable.FDRadioButton_fdRadioSubtitle;

    public static int FDRadioButton_subtitleColor = com.cylanix.skillgames.R.styleable.FDRadioButton_fdRadioSubtitleColor;

    public static int FDRadioButton_subtitleTextAppearance = com.cylanix.skillgames.R.styleable.FDRadioButton_fdRadioSubtitleTextAppearance;

    /**
     * fdImage pairs with a single index, fdImageRatio.
     */
    public static int[] fdImage = com.cylanix.skillgames.R.styleable.FDImage;

    public static int fdImageRatio = com.cylanix.skillgames.R.styleable.FDImage_fdImageRatio;

    /**
     * fdProgressBar pairs with three indices. These fields keep the fd prefix that the card and
     * icon fields drop, so search both forms when tracing an attribute.
     */
    public static int[] fdProgressBar = com.cylanix.skillgames.R.styleable.FDProgressBar;

    public static int fdProgressBarDrawable = com.cylanix.skillgames.R.styleable.FDProgressBar_fdProgressBarDrawable;

    public static int fdProgressBarEnabled = com.cylanix.skillgames.R.styleable.FDProgressBar_fdProgressBarEnabled;

    public static int fdProgressBarStyle = com.cylanix.skillgames.R.styleable.FDProgressBar_fdProgressBarStyle;

    public static int[] fdTag = com.cylanix.skillgames.R.styleable.FDTag;

    public static int fdTagBackgroundColor = com.cylanix.skillgames.R.styleable.FDTag_fdTagBackgroundColor;

    public static int fdTagIcon = com.cylanix.skillgames.R.styleable.FDTag_fdTagIcon;

    public static int fdTagStroke = com.cylanix.skillgames.R.styleable.FDTag_fdTagStroke;

    public static int fdTagTextColor = com.cylanix.skillgames.R.styleable.FDTag_fdTagTextColor;

    /**
     * icon pairs with iconSize and iconTint, copied from FDIcon_fdIconSize and FDIcon_fdIconTint.
     */
    public static int[] icon = com.cylanix.skillgames.R.styleable.FDIcon;

    public static int iconSize = com.cylanix.skillgames.R.styleable.FDIcon_fdIconSize;

    public static int iconTint = com.cylanix.skillgames.R.styleable.FDIcon_fdIconTint;

    /**
     * Has the same name as LayoutIds.dataChunk, but this field is the styleable array. The seven
     * indices after it point into it.
     */
    public static int[] dataChunk = com.cylanix.skillgames.R.styleable.FDDataChunk;

    public static int dataChunkGravity = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkGravity;

    public static int dataChunkLabelText = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkLabelText;

    public static int dataChunkValueText = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkValueText;

    public static int dataChunkLabelTextAppearance = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkLabelTextAppearance;

    public static int dataChunkValueTextAppearance = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkValueTextAppearance;

    public static int dataChunkLabelTextColor = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkLabelTextColor;

    public static int dataChunkValueTextColor = com.cylanix.skillgames.R.styleable.FDDataChunk_fdDataChunkValueTextColor;

    /**
     * Copies R.styleable.ColorSwatch, which has no FD prefix, unlike the other arrays here.
     * colorSwatchColor copies ColorSwatch_color.
     */
    public static int[] colorSwatch = com.cylanix.skillgames.R.styleable.ColorSwatch;

    public static int colorSwatchColor = com.cylanix.skillgames.R.styleable.ColorSwatch_color;

    /**
     * FDBadge_text reads FDBadge_fdBadgeText. The field names keep the array name and drop the
     * fdBadge prefix of the attribute.
     */
    public static int[] FDBadge = com.cylanix.skillgames.R.styleable.FDBadge;

    public static int FDBadge_text = com.cylanix.skillgames.R.styleable.FDBadge_fdBadgeText;

    public static int FDBadge_backgroundTint = com.cylanix.skillgames.R.styleable.FDBadge_fdBadgeBackgroundTint;

    public static int FDBadge_backgroundTintDisabled = com.cylanix.skillgames.R.styleable.FDBadge_fdBadgeBackgroundTintDisabled;

    public static int FDBadge_textColorDisabled = com.cylanix.skillgames.R.styleable.FDBadge_fdBadgeTextColorDisabled;

    /**
     * FDAvatar_size reads FDAvatar_fdAvatarSize, and FDAvatar_avatar reads FDAvatar_fdAvatar.
     */
    public static int[] FDAvatar = com.cylanix.skillgames.R.styleable.FDAvatar;

    public static int FDAvatar_avatar = com.cylanix.skillgames.R.styleable.FDAvatar_fdAvatar;

    public static int FDAvatar_defaultAvatar = com.cylanix.skillgames.R.styleable.FDAvatar_fdDefaultAvatar;

    public static int FDAvatar_size = com.cylanix.skillgames.R.styleable.FDAvatar_fdAvatarSize;

    /**
     * fixedBanner pairs with fourteen indices, from fixedBannerCardColor to fixedBannerSingleLine.
     */
    public static int[] fixedBanner = com.cylanix.skillgames.R.styleable.FDFixedBanner;

    public static int fixedBannerCardColor = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerCardColor;

    public static int fixedBannerTextColor = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerTextColor;

    public static int fixedBannerIconTint = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerIconTint;

    public static int fixedBannerActionColor = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerActionColor;

    public static int fixedBannerDefaultIcon = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerDefaultIcon;

    public static int fixedBannerShowIcon = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerShowIcon;

    public static int fixedBannerCustomIcon = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerCustomIcon;

    public static int fixedBannerActionIcon = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerActionIcon;

    public static int fixedBannerActionText = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerActionText;

    public static int fixedBannerTitle = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerTitle;

    public static int fixedBannerMessage = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerMessage;

    public static int fixedBannerLinkText = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerLinkText;

    public static int fixedBannerLinkUrl = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerLinkUrl;

    public static int fixedBannerSingleLine = com.cylanix.skillgames.R.styleable.FDFixedBanner_fdBannerSingleLine;

    /**
     * floatingBanner pairs with a single index, floatingBannerStrokeColor.
     */
    public static int[] floatingBanner = com.cylanix.skillgames.R.styleable.FDFloatingBanner;

    public static int floatingBannerStrokeColor = com.cylanix.skillgames.R.styleable.FDFloatingBanner_fdFloatingBannerStrokeColor;

    /**
     * fdInlineMessage pairs with eight indices, from fdInlineMessageCardColor to
     * fdInlineMessageMessage.
     */
    public static int[] fdInlineMessage = com.cylanix.skillgames.R.styleable.FDInlineMessage;

    public static int fdInlineMessageCardColor = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageCardColor;

    public static int fdInlineMessageTextColor = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageTextColor;

    public static int fdInlineMessageDefaultIcon = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageDefaultIcon;

    public static int fdInlineMessageIconColor = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageIconColor;

    public static int fdInlineMessageShowIcon = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageShowIcon;

    public static int fdInlineMessageCustomIcon = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageCustomIcon;

    public static int fdInlineMessageTitle = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageTitle;

    public static int fdInlineMessageMessage = com.cylanix.skillgames.R.styleable.FDInlineMessage_fdInlineMessageMessage;

    /**
     * checkbox pairs with eight indices. Although their names echo the DrawableIds checkbox
     * fields, these are attribute indices, not drawable ids.
     */
    public static int[] checkbox = com.cylanix.skillgames.R.styleable.FDCheckbox;

    public static int checkboxSubtitle = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxSubtitle;

    public static int checkboxSubtitleAppearance = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxSubtitleAppearance;

    public static int checkboxSubtitleColor = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxSubtitleColor;

    public static int checkboxUncheckedButton = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxUncheckedButton;

    public static int checkboxCheckedButton = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxCheckedButton;

    public static int checkboxDisabledButton = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxDisabledButton;

    public static int checkboxCheckedIcon = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxCheckedIcon;

    public static int checkboxIndeterminateIcon = com.cylanix.skillgames.R.styleable.FDCheckbox_fdCheckboxIndeterminateIcon;

    /**
     * fdPill pairs with five indices, from fdPillLabel to fdPillLabelColors.
     */
    public static int[] fdPill = com.cylanix.skillgames.R.styleable.FDPill;

    public static int fdPillLabel = com.cylanix.skillgames.R.styleable.FDPill_fdPillLabel;

    public static int fdPillIcon = com.cylanix.skillgames.R.styleable.FDPill_fdPillIcon;

    public static int fdPillBadgeText = com.cylanix.skillgames.R.styleable.FDPill_fdPillBadgeText;

    public static int fdPillBackgroundColors = com.cylanix.skillgames.R.styleable.FDPill_fdPillBackgroundColors;

    public static int fdPillLabelColors = com.cylanix.skillgames.R.styleable.FDPill_fdPillLabelColors;

    /**
     * fdPillGroup pairs with seven indices, from fdPillGroupSingleSelection to
     * fdPillGroupBadgePadding.
     */
    public static int[] fdPillGroup = com.cylanix.skillgames.R.styleable.FDPillGroup;

    public static int fdPillGroupSingleSelection = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupSingleSelection;

    public static int fdPillGroupSelectionRequired = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupSelectionRequired;

    public static int fdPillGroupPillStyle = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupPillStyle;

    public static int fdPillGroupLabelStyle = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupLabelStyle;

    public static int fdPillGroupContainerPadding = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupContainerPadding;

    public static int fdPillGroupIconPadding = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupIconPadding;

    public static int fdPillGroupBadgePadding = com.cylanix.skillgames.R.styleable.FDPillGroup_fdPillGroupBadgePadding;

    /**
     * FDSplitTag pairs with ten indices. Each FDSplitTag_x field reads the R index named
     * FDSplitTag_fdSplitTag followed by X.
     */
    public static int[] FDSplitTag = com.cylanix.skillgames.R.styleable.FDSplitTag;

    public static int FDSplitTag_leftText = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagLeftText;

    public static int FDSplitTag_rightText = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagRightText;

    public static int FDSplitTag_leftIcon = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagLeftIcon;

    public static int FDSplitTag_rightIcon = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagRightIcon;

    public static int FDSplitTag_compact = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagCompact;

    public static int FDSplitTag_leftTextColor = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagLeftTextColor;

    public static int FDSplitTag_rightTextColor = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagRightTextColor;

    public static int FDSplitTag_leftFillColor = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagLeftFillColor;

    public static int FDSplitTag_leftStrokeColor = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagLeftStrokeColor;

    public static int FDSplitTag_rightFillColor = com.cylanix.skillgames.R.styleable.FDSplitTag_fdSplitTagRightFillColor;

    /**
     * fdTabLayout pairs with fifteen indices, from fdTabLayoutIndicatorDrawable to
     * fdTabLayoutMarginEnd.
     */
    public static int[] fdTabLayout = com.cylanix.skillgames.R.styleable.FDTabLayout;

    public static int fdTabLayoutIndicatorDrawable = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutIndicatorDrawable;

    public static int fdTabLayoutIndicatorColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutIndicatorColor;

    public static int fdTabLayoutIndicatorAnimated = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutIndicatorAnimated;

    public static int fdTabLayoutIndicatorSticky = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutIndicatorSticky;

    public static int fdTabLayoutBackgroundColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutBackgroundColor;

    public static int fdTabLayoutTabTextAppearance = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutTabTextAppearance;

    public static int fdTabLayoutTabIconTint = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutTabIconTint;

    public static int fdTabLayoutTabTextColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutTabTextColor;

    public static int fdTabLayoutSelectedIndicatorColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutSelectedIndicatorColor;

    public static int fdTabLayoutUnselectedTabColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutUnselectedTabColor;

    public static int fdTabLayoutFadeColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutFadeColor;

    public static int fdTabLayoutDividerColor = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutDividerColor;

    public static int fdTabLayoutTabMode = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutTabMode;

    public static int fdTabLayoutMarginStart = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutMarginStart;

    public static int fdTabLayoutMarginEnd = com.cylanix.skillgames.R.styleable.FDTabLayout_fdTabLayoutMarginEnd;

    /**
     * FDRangeSlider pairs with fourteen indices, from FDRangeSlider_values to
     * FDRangeSlider_hideAllText.
     */
    public static int[] FDRangeSlider = com.cylanix.skillgames.R.styleable.FDRangeSlider;

    public static int FDRangeSlider_values = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderValues;

    public static int FDRangeSlider_valueFrom = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderValueFrom;

    public static int FDRangeSlider_valueTo = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderValueTo;

    public static int FDRangeSlider_stepSize = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderStepSize;

    public static int FDRangeSlider_minSeparation = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderMinSeparation;

    public static int FDRangeSlider_trackInactiveTint = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderTrackInactiveTint;

    public static int FDRangeSlider_trackActiveTint = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderTrackActiveTint;

    public static int FDRangeSlider_thumbTint = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderThumbTint;

    public static int FDRangeSlider_labelColor = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderLabelColor;

    public static int FDRangeSlider_disabledLabelColor = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderDisabledLabelColor;

    public static int FDRangeSlider_minTextLabel = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderMinTextLabel;

    public static int FDRangeSlider_maxTextLabel = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderMaxTextLabel;

    public static int FDRangeSlider_hideLabelText = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderHideLabelText;

    public static int FDRangeSlider_hideAllText = com.cylanix.skillgames.R.styleable.FDRangeSlider_fdRangeSliderHideAllText;

    /**
     * fdTextField pairs with twenty-four indices, from fdTextFieldShowTrailingIcon to
     * fdTextFieldHelperMessage.
     */
    public static int[] fdTextField = com.cylanix.skillgames.R.styleable.FDTextField;

    public static int fdTextFieldShowTrailingIcon = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldShowTrailingIcon;

    public static int fdTextFieldInputTextAppearance = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputTextAppearance;

    public static int fdTextFieldInputTextColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputTextColor;

    public static int fdTextFieldInputHintColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputHintColor;

    public static int fdTextFieldLabelTextAppearance = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldLabelTextAppearance;

    public static int fdTextFieldLabelColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldLabelColor;

    public static int fdTextFieldStrokeColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldStrokeColor;

    public static int fdTextFieldErrorTextAppearance = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldErrorTextAppearance;

    public static int fdTextFieldErrorTextColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldErrorTextColor;

    public static int fdTextFieldLabelErrorColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldLabelErrorColor;

    public static int fdTextFieldErrorStrokeColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldErrorStrokeColor;

    public static int fdTextFieldHelperTextAppearance = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldHelperTextAppearance;

    public static int fdTextFieldHelperTextColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldHelperTextColor;

    public static int fdTextFieldCounterTextAppearance = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldCounterTextAppearance;

    public static int fdTextFieldCounterTextColor = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldCounterTextColor;

    public static int fdTextFieldInputPaddingTop = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputPaddingTop;

    public static int fdTextFieldInputPaddingBottom = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputPaddingBottom;

    public static int fdTextFieldInputPaddingStart = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputPaddingStart;

    public static int fdTextFieldInputPaddingEnd = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldInputPaddingEnd;

    public static int fdTextFieldEditTextTopMargin = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldEditTextTopMargin;

    public static int fdTextFieldLabel = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldLabel;

    public static int fdTextFieldError = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldError;

    public static int fdTextFieldPlaceholder = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldPlaceholder;

    public static int fdTextFieldHelperMessage = com.cylanix.skillgames.R.styleable.FDTextField_fdTextFieldHelperMessage;

    /**
     * Has the same name as LayoutIds.dateField, but this field is the styleable array.
     * Twenty-three indices follow it.
     */
    public static int[] dateField = com.cylanix.skillgames.R.styleable.FDDateField;

    public static int dateFieldEditTextAppearance = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldEditTextAppearance;

    public static int dateFieldEditTextColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldEditTextColor;

    public static int dateFieldLabelAppearance = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldLabelAppearance;

    public static int dateFieldLabelColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldLabelColor;

    public static int dateFieldIconTint = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldIconTint;

    public static int dateFieldShowPlaceholder = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldShowPlaceholder;

    public static int dateFieldHintColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldHintColor;

    public static int dateFieldHelperAppearance = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldHelperAppearance;

    public static int dateFieldHelperColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldHelperColor;

    public static int dateFieldHelperMessage = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldHelperMessage;

    public static int dateFieldErrorAppearance = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldErrorAppearance;

    public static int dateFieldErrorColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldErrorColor;

    public static int dateFieldErrorLabelColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldErrorLabelColor;

    public static int dateFieldStrokeColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldStrokeColor;

    public static int dateFieldErrorStrokeColor = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldErrorStrokeColor;

    public static int dateFieldPaddingTop = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldPaddingTop;

    public static int dateFieldPaddingBottom = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldPaddingBottom;

    public static int dateFieldPaddingLeft = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldPaddingLeft;

    public static int dateFieldPaddingRight = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldPaddingRight;

    public static int dateFieldTopMargin = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldTopMargin;

    /**
     * dateFieldLabel here is an index. StringIds.dateFieldLabel and ViewIds.dateFieldLabel hold a
     * string id and a view id under the same name.
     */
    public static int dateFieldLabel = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldLabel;

    public static int dateFieldError = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldError;

    public static int dateFieldIconDescription = com.cylanix.skillgames.R.styleable.FDDateField_fdDateFieldIconDescription;

    /**
     * dropdownField pairs with twenty-nine indices, the most of any group in this region.
     */
    public static int[] dropdownField = com.cylanix.skillgames.R.styleable.FDDropdownField;

    public static int dropdownFieldLabelAppearance = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldLabelAppearance;

    public static int dropdownFieldLabelColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldLabelColor;

    public static int dropdownFieldActiveLabelColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldActiveLabelColor;

    public static int dropdownFieldStrokeColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldStrokeColor;

    public static int dropdownFieldActiveStrokeColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldActiveStrokeColor;

    public static int dropdownFieldErrorAppearance = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldErrorAppearance;

    public static int dropdownFieldErrorTextColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldErrorTextColor;

    public static int dropdownFieldHelperAppearance = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldHelperAppearance;

    public static int dropdownFieldHelperColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldHelperColor;

    public static int dropdownFieldErrorLabelColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldErrorLabelColor;

    public static int dropdownFieldErrorStrokeColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldErrorStrokeColor;

    public static int dropdownFieldValueAppearance = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldValueAppearance;

    public static int dropdownFieldValueColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldValueColor;

    public static int dropdownFieldHintColor = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldHintColor;

    public static int dropdownFieldPaddingTop = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldPaddingTop;

    public static int dropdownFieldPaddingBottom = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldPaddingBottom;

    public static int dropdownFieldPaddingStart = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldPaddingStart;

    public static int dropdownFieldPaddingEnd = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldPaddingEnd;

    public static int dropdownFieldItemMarginStart = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldItemMarginStart;

    public static int dropdownFieldItemMarginTop = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldItemMarginTop;

    public static int dropdownFieldItemMarginEnd = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldItemMarginEnd;

    public static int dropdownFieldItemMarginBottom = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldItemMarginBottom;

    public static int dropdownFieldFieldTopMargin = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldFieldTopMargin;

    public static int dropdownFieldLabel = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldLabel;

    public static int dropdownFieldError = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldError;

    public static int dropdownFieldPlaceholder = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldPlaceholder;

    public static int dropdownFieldHelperMessage = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldHelperMessage;

    public static int dropdownFieldIconTint = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldIconTint;

    public static int dropdownFieldShowCheckmarks = com.cylanix.skillgames.R.styleable.FDDropdownField_fdDropdownFieldShowCheckmarks;

    /**
     * FDAccordion pairs with twenty-three indices. Each FDAccordion_x field reads the R index
     * named FDAccordion_fdAccordion followed by X.
     */
    public static int[] FDAccordion = com.cylanix.skillgames.R.styleable.FDAccordion;

    public static int FDAccordion_label = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLabel;

    public static int FDAccordion_subtext = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionSubtext;

    public static int FDAccordion_contentPadding = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionContentPadding;

    public static int FDAccordion_leadingIcon = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLeadingIcon;

    public static int FDAccordion_leadingIconTint = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLeadingIconTint;

    public static int FDAccordion_outerBackground = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionOuterBackground;

    public static int FDAccordion_outerPadding = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionOuterPadding;

    public static int FDAccordion_headingBackground = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionHeadingBackground;

    public static int FDAccordion_headingPaddingStart = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionHeadingPaddingStart;

    public static int FDAccordion_headingPaddingEnd = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionHeadingPaddingEnd;

    public static int FDAccordion_headingPaddingTop = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionHeadingPaddingTop;

    public static int FDAccordion_headingPaddingBottom = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionHeadingPaddingBottom;

    public static int FDAccordion_leadingIconEndMargin = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLeadingIconEndMargin;

    public static int FDAccordion_labelAppearance = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLabelAppearance;

    public static int FDAccordion_labelColor = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionLabelColor;

    public static int FDAccordion_subtextAppearance = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionSubtextAppearance;

    public static int FDAccordion_subtextColor = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionSubtextColor;

    public static int FDAccordion_trailingIconEndMargin = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionTrailingIconEndMargin;

    public static int FDAccordion_trailingIconStartMargin = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionTrailingIconStartMargin;

    public static int FDAccordion_collapsedIcon = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionCollapsedIcon;

    public static int FDAccordion_expandedIcon = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionExpandedIcon;

    public static int FDAccordion_trailingIconTint = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionTrailingIconTint;

    /**
     * The last index of the file, read against FDAccordion like the rest of its group.
     */
    public static int FDAccordion_initiallyExpanded = com.cylanix.skillgames.R.styleable.FDAccordion_fdAccordionInitiallyExpanded;

    // endregion
}
