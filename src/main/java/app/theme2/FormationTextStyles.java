/*
 * Builds one fixed type scale of 46 text styles when the class is first initialized and hands it
 * out through getStyles. Each style is put together the same way. A font family comes from
 * FontFamilyProvider, three sizes are converted by UnsignedConverter.getSp, and a Compose
 * FontWeight and TextDecoration are added. FormationTextStyle.of combines them, and the result is
 * wrapped with an FDTextCase in an FDTextStyle. The 46 wrappers go by position into one
 * FormationTypography constructor, so construction order in the static block is also slot order.
 * After the block ends, nothing here writes the static field again.
 */
package app.theme2;

import app.ui.typography.FDTextStyle;
import app.ui.typography.FontFamilyProvider;
import app.ui.typography.FormationTextStyle;
import app.ui.typography.FormationTypography;
import app.ui.unit.UnsignedConverter;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import com.cylanix.formation.compose.theme.typography.FDTextCase;

/**
 * The class declares no instance members, and being abstract it cannot be created with new. All
 * access goes through the static getStyles method, and the first such access is what triggers the
 * whole build below.
 */
public abstract class FormationTextStyles {
    // Shared type scale; the last seven styles use the second font family and are upper-cased.
    private static final FormationTypography styles;

    static {
        // The JVM runs this block once, on first initialization of the class, and makes other
        // threads wait until it ends, so getStyles never sees a half-built scale. If any provider
        // or converter call here throws, initialization fails with ExceptionInInitializerError.
        // Later uses of the class then fail with NoClassDefFoundError, with no retry.
        FontFamily primaryFamily = FontFamilyProvider.getPrimary();
        // Each style comes from six locals in the same order: a font family, the line height, a
        // FontWeight, the font size, the letter spacing and a TextDecoration. Here 52.8 / 48 = 1.1.
        long lineHeight = UnsignedConverter.getSp(52.8d);
        // In Compose, FontWeight.Normal is weight 400 and FontWeight.Medium is weight 500. These
        // two are the only weights used anywhere in this scale.
        FontWeight normal = FontWeight.Companion.getNormal();
        // Size, letter spacing and line height are all plain longs, and FormationTextStyle.of
        // takes them in a different order from the one the locals are declared in: size first,
        // letter spacing fourth, line height last. Because the types match, swapping two of them
        // still compiles. For this style, passing lineHeight first would give text of 52.8 on a 48
        // line.
        long fontSize = UnsignedConverter.getSp(48);
        long letterSpacing = UnsignedConverter.getSp(0);
        // TextDecoration.None draws no underline or strike. The only other decoration used in this
        // block is LineThrough, in the four-way groups further down.
        TextDecoration none = TextDecoration.Companion.getNone();
        // Styles differ only in the locals built just before each FormationTextStyle.of call.
        FDTextStyle casedStyle = new FDTextStyle(FormationTextStyle.of(fontSize, normal, primaryFamily, letterSpacing, none, lineHeight), FDTextCase.NONE);
        // The second style keeps the ratio of the first: 44 / 40 = 1.1. Every later style uses
        // 1.25 instead, so the two largest sizes are set tighter than all the rest.
        FontFamily primaryFamily2 = FontFamilyProvider.getPrimary();
        long lineHeight2 = UnsignedConverter.getSp(44);
        FontWeight normal2 = FontWeight.Companion.getNormal();
        long fontSize2 = UnsignedConverter.getSp(40);
        long letterSpacing2 = UnsignedConverter.getSp(0);
        TextDecoration none2 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle2 = new FDTextStyle(FormationTextStyle.of(fontSize2, normal2, primaryFamily2, letterSpacing2, none2, lineHeight2), FDTextCase.NONE);
        FontFamily primaryFamily3 = FontFamilyProvider.getPrimary();
        // Here the ratio switches: 40 / 32 = 1.25. To keep a new style in line with its neighbours
        // from this point on, its line height is its size times 1.25; for example, size 26 would
        // need 32.5.
        long lineHeight3 = UnsignedConverter.getSp(40);
        FontWeight normal3 = FontWeight.Companion.getNormal();
        long fontSize3 = UnsignedConverter.getSp(32);
        long letterSpacing3 = UnsignedConverter.getSp(0);
        TextDecoration none3 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle3 = new FDTextStyle(FormationTextStyle.of(fontSize3, normal3, primaryFamily3, letterSpacing3, none3, lineHeight3), FDTextCase.NONE);
        FontFamily primaryFamily4 = FontFamilyProvider.getPrimary();
        // Sizes in the first eleven slots only go down: 48, 40, 32, 28, 24, 22, 20, 18, 16, 14,
        // 12. The steps shrink from 8 to 4 to 2 as the sizes fall.
        long lineHeight4 = UnsignedConverter.getSp(35);
        FontWeight normal4 = FontWeight.Companion.getNormal();
        long fontSize4 = UnsignedConverter.getSp(28);
        long letterSpacing4 = UnsignedConverter.getSp(0);
        TextDecoration none4 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle4 = new FDTextStyle(FormationTextStyle.of(fontSize4, normal4, primaryFamily4, letterSpacing4, none4, lineHeight4), FDTextCase.NONE);
        FontFamily primaryFamily5 = FontFamilyProvider.getPrimary();
        long lineHeight5 = UnsignedConverter.getSp(30);
        FontWeight normal5 = FontWeight.Companion.getNormal();
        long fontSize5 = UnsignedConverter.getSp(24);
        long letterSpacing5 = UnsignedConverter.getSp(0);
        TextDecoration none5 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle5 = new FDTextStyle(FormationTextStyle.of(fontSize5, normal5, primaryFamily5, letterSpacing5, none5, lineHeight5), FDTextCase.NONE);
        FontFamily primaryFamily6 = FontFamilyProvider.getPrimary();
        // A line height that is not whole, such as 27.5 for size 22 (22 x 1.25), is written as a
        // double literal. The same holds for 22.5, 17.5 and 12.5 further down.
        long lineHeight6 = UnsignedConverter.getSp(27.5d);
        FontWeight normal6 = FontWeight.Companion.getNormal();
        long fontSize6 = UnsignedConverter.getSp(22);
        long letterSpacing6 = UnsignedConverter.getSp(0);
        TextDecoration none6 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle6 = new FDTextStyle(FormationTextStyle.of(fontSize6, normal6, primaryFamily6, letterSpacing6, none6, lineHeight6), FDTextCase.NONE);
        // Slot 7 is 20 on 25 (25 / 20 = 1.25). Like every style in this block, it calls getPrimary
        // afresh rather than reusing an earlier family local.
        FontFamily primaryFamily7 = FontFamilyProvider.getPrimary();
        long lineHeight7 = UnsignedConverter.getSp(25);
        FontWeight normal7 = FontWeight.Companion.getNormal();
        long fontSize7 = UnsignedConverter.getSp(20);
        long letterSpacing7 = UnsignedConverter.getSp(0);
        TextDecoration none7 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle7 = new FDTextStyle(FormationTextStyle.of(fontSize7, normal7, primaryFamily7, letterSpacing7, none7, lineHeight7), FDTextCase.NONE);
        FontFamily primaryFamily8 = FontFamilyProvider.getPrimary();
        long lineHeight8 = UnsignedConverter.getSp(22.5d);
        FontWeight normal8 = FontWeight.Companion.getNormal();
        long fontSize8 = UnsignedConverter.getSp(18);
        long letterSpacing8 = UnsignedConverter.getSp(0);
        TextDecoration none8 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle8 = new FDTextStyle(FormationTextStyle.of(fontSize8, normal8, primaryFamily8, letterSpacing8, none8, lineHeight8), FDTextCase.NONE);
        FontFamily primaryFamily9 = FontFamilyProvider.getPrimary();
        long lineHeight9 = UnsignedConverter.getSp(20);
        FontWeight normal9 = FontWeight.Companion.getNormal();
        long fontSize9 = UnsignedConverter.getSp(16);
        long letterSpacing9 = UnsignedConverter.getSp(0);
        TextDecoration none9 = TextDecoration.Companion.getNone();
        // This style has the same inputs as casedStyle17 and casedStyle33 (16 and 20, normal, none),
        // but it is built separately. A size change here does not reach those two slots, and the
        // reverse holds too. The same goes for casedStyle8 and casedStyle13, for casedStyle10 with
        // 21 and 35, and for casedStyle11 with 25 and 37.
        FDTextStyle casedStyle9 = new FDTextStyle(FormationTextStyle.of(fontSize9, normal9, primaryFamily9, letterSpacing9, none9, lineHeight9), FDTextCase.NONE);
        FontFamily primaryFamily10 = FontFamilyProvider.getPrimary();
        long lineHeight10 = UnsignedConverter.getSp(17.5d);
        FontWeight normal10 = FontWeight.Companion.getNormal();
        long fontSize10 = UnsignedConverter.getSp(14);
        long letterSpacing10 = UnsignedConverter.getSp(0);
        TextDecoration none10 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle10 = new FDTextStyle(FormationTextStyle.of(fontSize10, normal10, primaryFamily10, letterSpacing10, none10, lineHeight10), FDTextCase.NONE);
        // casedStyle11 ends the first run of eleven styles, all normal weight with no decoration.
        // Within that run only the size and line height move, from 48 on 52.8 down to 12 on 15.
        FontFamily primaryFamily11 = FontFamilyProvider.getPrimary();
        long lineHeight11 = UnsignedConverter.getSp(15);
        FontWeight normal11 = FontWeight.Companion.getNormal();
        long fontSize11 = UnsignedConverter.getSp(12);
        long letterSpacing11 = UnsignedConverter.getSp(0);
        TextDecoration none11 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle11 = new FDTextStyle(FormationTextStyle.of(fontSize11, normal11, primaryFamily11, letterSpacing11, none11, lineHeight11), FDTextCase.NONE);
        // Styles 12 to 31 come in groups of four that share one size pair (18/22.5, 16/20,
        // 14/17.5, 12/15, 10/12.5). Each group always runs medium/none, then normal/none, then
        // medium/lineThrough, then normal/lineThrough for weight and decoration. The position in
        // this cycle decides which FormationTypography slot gets which combination.
        FontFamily primaryFamily12 = FontFamilyProvider.getPrimary();
        // Slot numbers in this part follow from the cycle. Count the size groups g from 0 for 18
        // up to 4 for 10, and the position p from 0 to 3; the style is then casedStyle(12 + 4g +
        // p). For 14 normal with lineThrough, g = 2 and p = 3, giving casedStyle23, which matches
        // the locals built for it below.
        long lineHeight12 = UnsignedConverter.getSp(22.5d);
        // Medium is the only thing that sets casedStyle12 apart from casedStyle13. Size, line
        // height, family, spacing and decoration are the same in both.
        FontWeight medium = FontWeight.Companion.getMedium();
        long fontSize12 = UnsignedConverter.getSp(18);
        long letterSpacing12 = UnsignedConverter.getSp(0);
        TextDecoration none12 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle12 = new FDTextStyle(FormationTextStyle.of(fontSize12, medium, primaryFamily12, letterSpacing12, none12, lineHeight12), FDTextCase.NONE);
        FontFamily primaryFamily13 = FontFamilyProvider.getPrimary();
        long lineHeight13 = UnsignedConverter.getSp(22.5d);
        // Local names drift from the style numbers they feed: normal12 goes into casedStyle13, and
        // none14 further down goes into casedStyle16. When editing a style, follow the arguments
        // of its FormationTextStyle.of call rather than the suffix on the local.
        FontWeight normal12 = FontWeight.Companion.getNormal();
        long fontSize13 = UnsignedConverter.getSp(18);
        long letterSpacing13 = UnsignedConverter.getSp(0);
        TextDecoration none13 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle13 = new FDTextStyle(FormationTextStyle.of(fontSize13, normal12, primaryFamily13, letterSpacing13, none13, lineHeight13), FDTextCase.NONE);
        FontFamily primaryFamily14 = FontFamilyProvider.getPrimary();
        long lineHeight14 = UnsignedConverter.getSp(22.5d);
        FontWeight medium2 = FontWeight.Companion.getMedium();
        long fontSize14 = UnsignedConverter.getSp(18);
        long letterSpacing14 = UnsignedConverter.getSp(0);
        // casedStyle14 differs from casedStyle12 in decoration alone, and casedStyle15 differs
        // from casedStyle13 the same way. Each style reads its own getSp calls, so changing one
        // size pair means editing all four styles of its group.
        TextDecoration lineThrough = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle14 = new FDTextStyle(FormationTextStyle.of(fontSize14, medium2, primaryFamily14, letterSpacing14, lineThrough, lineHeight14), FDTextCase.NONE);
        FontFamily primaryFamily15 = FontFamilyProvider.getPrimary();
        long lineHeight15 = UnsignedConverter.getSp(22.5d);
        FontWeight normal13 = FontWeight.Companion.getNormal();
        long fontSize15 = UnsignedConverter.getSp(18);
        long letterSpacing15 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough2 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle15 = new FDTextStyle(FormationTextStyle.of(fontSize15, normal13, primaryFamily15, letterSpacing15, lineThrough2, lineHeight15), FDTextCase.NONE);
        // The second group, 16 on 20, fills slots 16 to 19. Under the formula above g = 1, so its
        // first slot is 12 + 4 = 16.
        FontFamily primaryFamily16 = FontFamilyProvider.getPrimary();
        long lineHeight16 = UnsignedConverter.getSp(20);
        FontWeight medium3 = FontWeight.Companion.getMedium();
        long fontSize16 = UnsignedConverter.getSp(16);
        long letterSpacing16 = UnsignedConverter.getSp(0);
        TextDecoration none14 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle16 = new FDTextStyle(FormationTextStyle.of(fontSize16, medium3, primaryFamily16, letterSpacing16, none14, lineHeight16), FDTextCase.NONE);
        FontFamily primaryFamily17 = FontFamilyProvider.getPrimary();
        long lineHeight17 = UnsignedConverter.getSp(20);
        FontWeight normal14 = FontWeight.Companion.getNormal();
        long fontSize17 = UnsignedConverter.getSp(16);
        long letterSpacing17 = UnsignedConverter.getSp(0);
        TextDecoration none15 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle17 = new FDTextStyle(FormationTextStyle.of(fontSize17, normal14, primaryFamily17, letterSpacing17, none15, lineHeight17), FDTextCase.NONE);
        FontFamily primaryFamily18 = FontFamilyProvider.getPrimary();
        long lineHeight18 = UnsignedConverter.getSp(20);
        FontWeight medium4 = FontWeight.Companion.getMedium();
        long fontSize18 = UnsignedConverter.getSp(16);
        long letterSpacing18 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough3 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle18 = new FDTextStyle(FormationTextStyle.of(fontSize18, medium4, primaryFamily18, letterSpacing18, lineThrough3, lineHeight18), FDTextCase.NONE);
        FontFamily primaryFamily19 = FontFamilyProvider.getPrimary();
        long lineHeight19 = UnsignedConverter.getSp(20);
        FontWeight normal15 = FontWeight.Companion.getNormal();
        long fontSize19 = UnsignedConverter.getSp(16);
        long letterSpacing19 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough4 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle19 = new FDTextStyle(FormationTextStyle.of(fontSize19, normal15, primaryFamily19, letterSpacing19, lineThrough4, lineHeight19), FDTextCase.NONE);
        // The third group, 14 on 17.5, fills slots 20 to 23. Its third member, casedStyle22, is
        // the medium style with lineThrough.
        FontFamily primaryFamily20 = FontFamilyProvider.getPrimary();
        long lineHeight20 = UnsignedConverter.getSp(17.5d);
        FontWeight medium5 = FontWeight.Companion.getMedium();
        long fontSize20 = UnsignedConverter.getSp(14);
        long letterSpacing20 = UnsignedConverter.getSp(0);
        TextDecoration none16 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle20 = new FDTextStyle(FormationTextStyle.of(fontSize20, medium5, primaryFamily20, letterSpacing20, none16, lineHeight20), FDTextCase.NONE);
        FontFamily primaryFamily21 = FontFamilyProvider.getPrimary();
        long lineHeight21 = UnsignedConverter.getSp(17.5d);
        FontWeight normal16 = FontWeight.Companion.getNormal();
        long fontSize21 = UnsignedConverter.getSp(14);
        long letterSpacing21 = UnsignedConverter.getSp(0);
        TextDecoration none17 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle21 = new FDTextStyle(FormationTextStyle.of(fontSize21, normal16, primaryFamily21, letterSpacing21, none17, lineHeight21), FDTextCase.NONE);
        FontFamily primaryFamily22 = FontFamilyProvider.getPrimary();
        long lineHeight22 = UnsignedConverter.getSp(17.5d);
        FontWeight medium6 = FontWeight.Companion.getMedium();
        long fontSize22 = UnsignedConverter.getSp(14);
        long letterSpacing22 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough5 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle22 = new FDTextStyle(FormationTextStyle.of(fontSize22, medium6, primaryFamily22, letterSpacing22, lineThrough5, lineHeight22), FDTextCase.NONE);
        FontFamily primaryFamily23 = FontFamilyProvider.getPrimary();
        long lineHeight23 = UnsignedConverter.getSp(17.5d);
        FontWeight normal17 = FontWeight.Companion.getNormal();
        long fontSize23 = UnsignedConverter.getSp(14);
        long letterSpacing23 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough6 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle23 = new FDTextStyle(FormationTextStyle.of(fontSize23, normal17, primaryFamily23, letterSpacing23, lineThrough6, lineHeight23), FDTextCase.NONE);
        // The fourth group, 12 on 15, fills slots 24 to 27. Here 15 / 12 = 1.25, as for every
        // style after the second.
        FontFamily primaryFamily24 = FontFamilyProvider.getPrimary();
        long lineHeight24 = UnsignedConverter.getSp(15);
        FontWeight medium7 = FontWeight.Companion.getMedium();
        long fontSize24 = UnsignedConverter.getSp(12);
        long letterSpacing24 = UnsignedConverter.getSp(0);
        TextDecoration none18 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle24 = new FDTextStyle(FormationTextStyle.of(fontSize24, medium7, primaryFamily24, letterSpacing24, none18, lineHeight24), FDTextCase.NONE);
        FontFamily primaryFamily25 = FontFamilyProvider.getPrimary();
        long lineHeight25 = UnsignedConverter.getSp(15);
        FontWeight normal18 = FontWeight.Companion.getNormal();
        long fontSize25 = UnsignedConverter.getSp(12);
        long letterSpacing25 = UnsignedConverter.getSp(0);
        TextDecoration none19 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle25 = new FDTextStyle(FormationTextStyle.of(fontSize25, normal18, primaryFamily25, letterSpacing25, none19, lineHeight25), FDTextCase.NONE);
        FontFamily primaryFamily26 = FontFamilyProvider.getPrimary();
        long lineHeight26 = UnsignedConverter.getSp(15);
        FontWeight medium8 = FontWeight.Companion.getMedium();
        long fontSize26 = UnsignedConverter.getSp(12);
        long letterSpacing26 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough7 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle26 = new FDTextStyle(FormationTextStyle.of(fontSize26, medium8, primaryFamily26, letterSpacing26, lineThrough7, lineHeight26), FDTextCase.NONE);
        FontFamily primaryFamily27 = FontFamilyProvider.getPrimary();
        long lineHeight27 = UnsignedConverter.getSp(15);
        FontWeight normal19 = FontWeight.Companion.getNormal();
        long fontSize27 = UnsignedConverter.getSp(12);
        long letterSpacing27 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough8 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle27 = new FDTextStyle(FormationTextStyle.of(fontSize27, normal19, primaryFamily27, letterSpacing27, lineThrough8, lineHeight27), FDTextCase.NONE);
        // The last group, 10 on 12.5, fills slots 28 to 31. Size 10 is the smallest given the
        // primary family; only the secondary family goes lower, to 8.
        FontFamily primaryFamily28 = FontFamilyProvider.getPrimary();
        long lineHeight28 = UnsignedConverter.getSp(12.5d);
        FontWeight medium9 = FontWeight.Companion.getMedium();
        long fontSize28 = UnsignedConverter.getSp(10);
        long letterSpacing28 = UnsignedConverter.getSp(0);
        TextDecoration none20 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle28 = new FDTextStyle(FormationTextStyle.of(fontSize28, medium9, primaryFamily28, letterSpacing28, none20, lineHeight28), FDTextCase.NONE);
        FontFamily primaryFamily29 = FontFamilyProvider.getPrimary();
        long lineHeight29 = UnsignedConverter.getSp(12.5d);
        FontWeight normal20 = FontWeight.Companion.getNormal();
        long fontSize29 = UnsignedConverter.getSp(10);
        long letterSpacing29 = UnsignedConverter.getSp(0);
        TextDecoration none21 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle29 = new FDTextStyle(FormationTextStyle.of(fontSize29, normal20, primaryFamily29, letterSpacing29, none21, lineHeight29), FDTextCase.NONE);
        FontFamily primaryFamily30 = FontFamilyProvider.getPrimary();
        long lineHeight30 = UnsignedConverter.getSp(12.5d);
        FontWeight medium10 = FontWeight.Companion.getMedium();
        long fontSize30 = UnsignedConverter.getSp(10);
        long letterSpacing30 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough9 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle30 = new FDTextStyle(FormationTextStyle.of(fontSize30, medium10, primaryFamily30, letterSpacing30, lineThrough9, lineHeight30), FDTextCase.NONE);
        FontFamily primaryFamily31 = FontFamilyProvider.getPrimary();
        long lineHeight31 = UnsignedConverter.getSp(12.5d);
        FontWeight normal21 = FontWeight.Companion.getNormal();
        long fontSize31 = UnsignedConverter.getSp(10);
        long letterSpacing31 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough10 = TextDecoration.Companion.getLineThrough();
        // casedStyle31 closes the four-way groups: twenty styles in five groups of four, so the
        // next slot is 32.
        FDTextStyle casedStyle31 = new FDTextStyle(FormationTextStyle.of(fontSize31, normal21, primaryFamily31, letterSpacing31, lineThrough10, lineHeight31), FDTextCase.NONE);
        // Styles 32 to 39 repeat only the medium/none and normal/none pairs at 16, 14, 12 and 10,
        // with no lineThrough variants. Their inputs match casedStyle16/17, 20/21, 24/25 and 28/29 one for one, so
        // a scale change has to be made in both places.
        FontFamily primaryFamily32 = FontFamilyProvider.getPrimary();
        // casedStyle32 is built from the same values as casedStyle16: 16 on 20, medium, no
        // decoration, spacing 0. Each new FDTextStyle is a distinct object, so the two slots hold
        // different instances even though their inputs match.
        long lineHeight32 = UnsignedConverter.getSp(20);
        FontWeight medium11 = FontWeight.Companion.getMedium();
        long fontSize32 = UnsignedConverter.getSp(16);
        long letterSpacing32 = UnsignedConverter.getSp(0);
        TextDecoration none22 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle32 = new FDTextStyle(FormationTextStyle.of(fontSize32, medium11, primaryFamily32, letterSpacing32, none22, lineHeight32), FDTextCase.NONE);
        FontFamily primaryFamily33 = FontFamilyProvider.getPrimary();
        long lineHeight33 = UnsignedConverter.getSp(20);
        FontWeight normal22 = FontWeight.Companion.getNormal();
        long fontSize33 = UnsignedConverter.getSp(16);
        long letterSpacing33 = UnsignedConverter.getSp(0);
        TextDecoration none23 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle33 = new FDTextStyle(FormationTextStyle.of(fontSize33, normal22, primaryFamily33, letterSpacing33, none23, lineHeight33), FDTextCase.NONE);
        // Within this run each size appears twice, medium first. casedStyle(32 + 2k) is medium and
        // casedStyle(33 + 2k) is normal for k from 0 to 3; here k = 1 gives slots 34 and 35 at
        // size 14.
        FontFamily primaryFamily34 = FontFamilyProvider.getPrimary();
        long lineHeight34 = UnsignedConverter.getSp(17.5d);
        FontWeight medium12 = FontWeight.Companion.getMedium();
        long fontSize34 = UnsignedConverter.getSp(14);
        long letterSpacing34 = UnsignedConverter.getSp(0);
        TextDecoration none24 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle34 = new FDTextStyle(FormationTextStyle.of(fontSize34, medium12, primaryFamily34, letterSpacing34, none24, lineHeight34), FDTextCase.NONE);
        FontFamily primaryFamily35 = FontFamilyProvider.getPrimary();
        long lineHeight35 = UnsignedConverter.getSp(17.5d);
        FontWeight normal23 = FontWeight.Companion.getNormal();
        long fontSize35 = UnsignedConverter.getSp(14);
        long letterSpacing35 = UnsignedConverter.getSp(0);
        TextDecoration none25 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle35 = new FDTextStyle(FormationTextStyle.of(fontSize35, normal23, primaryFamily35, letterSpacing35, none25, lineHeight35), FDTextCase.NONE);
        // For k = 2, the size is 12 on 15.
        FontFamily primaryFamily36 = FontFamilyProvider.getPrimary();
        long lineHeight36 = UnsignedConverter.getSp(15);
        FontWeight medium13 = FontWeight.Companion.getMedium();
        long fontSize36 = UnsignedConverter.getSp(12);
        long letterSpacing36 = UnsignedConverter.getSp(0);
        TextDecoration none26 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle36 = new FDTextStyle(FormationTextStyle.of(fontSize36, medium13, primaryFamily36, letterSpacing36, none26, lineHeight36), FDTextCase.NONE);
        FontFamily primaryFamily37 = FontFamilyProvider.getPrimary();
        long lineHeight37 = UnsignedConverter.getSp(15);
        FontWeight normal24 = FontWeight.Companion.getNormal();
        long fontSize37 = UnsignedConverter.getSp(12);
        long letterSpacing37 = UnsignedConverter.getSp(0);
        TextDecoration none27 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle37 = new FDTextStyle(FormationTextStyle.of(fontSize37, normal24, primaryFamily37, letterSpacing37, none27, lineHeight37), FDTextCase.NONE);
        // k = 3 closes the run at size 10. casedStyle39 is the last of the 39 styles that take the
        // primary family.
        FontFamily primaryFamily38 = FontFamilyProvider.getPrimary();
        long lineHeight38 = UnsignedConverter.getSp(12.5d);
        FontWeight medium14 = FontWeight.Companion.getMedium();
        long fontSize38 = UnsignedConverter.getSp(10);
        long letterSpacing38 = UnsignedConverter.getSp(0);
        TextDecoration none28 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle38 = new FDTextStyle(FormationTextStyle.of(fontSize38, medium14, primaryFamily38, letterSpacing38, none28, lineHeight38), FDTextCase.NONE);
        FontFamily primaryFamily39 = FontFamilyProvider.getPrimary();
        long lineHeight39 = UnsignedConverter.getSp(12.5d);
        FontWeight normal25 = FontWeight.Companion.getNormal();
        long fontSize39 = UnsignedConverter.getSp(10);
        long letterSpacing39 = UnsignedConverter.getSp(0);
        TextDecoration none29 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle39 = new FDTextStyle(FormationTextStyle.of(fontSize39, normal25, primaryFamily39, letterSpacing39, none29, lineHeight39), FDTextCase.NONE);
        // From here on, getSecondary() replaces getPrimary(), and every style is medium with none.
        // The sizes run 12, 10, 16, 14, 12, 10, 8, so slot order here does not follow size order.
        FontFamily secondaryFamily = FontFamilyProvider.getSecondary();
        // The secondary styles keep the 1.25 ratio, from 15 / 12 here down to 10 / 8 for the last
        // one.
        long lineHeight40 = UnsignedConverter.getSp(15);
        FontWeight medium15 = FontWeight.Companion.getMedium();
        // Size 12 medium here differs from casedStyle24 in family, spacing and casing, not in
        // size, weight or line height.
        long fontSize40 = UnsignedConverter.getSp(12);
        // Only these seven styles pass getSp(1) as the letter spacing. Every primary-family style
        // passes getSp(0) there.
        long letterSpacing40 = UnsignedConverter.getSp(1);
        TextDecoration none30 = TextDecoration.Companion.getNone();
        // The casing is carried on the FDTextStyle wrapper next to the TextStyle, not inside it.
        // Code that unwraps the TextStyle alone loses the UPPERCASE setting.
        FDTextStyle casedStyle40 = new FDTextStyle(FormationTextStyle.of(fontSize40, medium15, secondaryFamily, letterSpacing40, none30, lineHeight40), FDTextCase.UPPERCASE);
        // casedStyle41 and casedStyle45 share every input: 10 on 12.5, medium, spacing 1, upper
        // case. Each is its own new FDTextStyle, so editing one leaves the other unchanged.
        FontFamily secondaryFamily2 = FontFamilyProvider.getSecondary();
        long lineHeight41 = UnsignedConverter.getSp(12.5d);
        FontWeight medium16 = FontWeight.Companion.getMedium();
        long fontSize41 = UnsignedConverter.getSp(10);
        long letterSpacing41 = UnsignedConverter.getSp(1);
        TextDecoration none31 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle41 = new FDTextStyle(FormationTextStyle.of(fontSize41, medium16, secondaryFamily2, letterSpacing41, none31, lineHeight41), FDTextCase.UPPERCASE);
        // 16 on 20 is the largest secondary size. It is placed third rather than first, in slot
        // 42.
        FontFamily secondaryFamily3 = FontFamilyProvider.getSecondary();
        long lineHeight42 = UnsignedConverter.getSp(20);
        FontWeight medium17 = FontWeight.Companion.getMedium();
        long fontSize42 = UnsignedConverter.getSp(16);
        long letterSpacing42 = UnsignedConverter.getSp(1);
        TextDecoration none32 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle42 = new FDTextStyle(FormationTextStyle.of(fontSize42, medium17, secondaryFamily3, letterSpacing42, none32, lineHeight42), FDTextCase.UPPERCASE);
        // From casedStyle43 to casedStyle46 the secondary sizes only go down: 14, 12, 10, 8.
        FontFamily secondaryFamily4 = FontFamilyProvider.getSecondary();
        long lineHeight43 = UnsignedConverter.getSp(17.5d);
        FontWeight medium18 = FontWeight.Companion.getMedium();
        long fontSize43 = UnsignedConverter.getSp(14);
        long letterSpacing43 = UnsignedConverter.getSp(1);
        TextDecoration none33 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle43 = new FDTextStyle(FormationTextStyle.of(fontSize43, medium18, secondaryFamily4, letterSpacing43, none33, lineHeight43), FDTextCase.UPPERCASE);
        // casedStyle44 repeats every input of casedStyle40: 12 on 15, medium, spacing 1, no
        // decoration, upper case.
        FontFamily secondaryFamily5 = FontFamilyProvider.getSecondary();
        long lineHeight44 = UnsignedConverter.getSp(15);
        FontWeight medium19 = FontWeight.Companion.getMedium();
        long fontSize44 = UnsignedConverter.getSp(12);
        long letterSpacing44 = UnsignedConverter.getSp(1);
        TextDecoration none34 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle44 = new FDTextStyle(FormationTextStyle.of(fontSize44, medium19, secondaryFamily5, letterSpacing44, none34, lineHeight44), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily6 = FontFamilyProvider.getSecondary();
        long lineHeight45 = UnsignedConverter.getSp(12.5d);
        FontWeight medium20 = FontWeight.Companion.getMedium();
        long fontSize45 = UnsignedConverter.getSp(10);
        long letterSpacing45 = UnsignedConverter.getSp(1);
        TextDecoration none35 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle45 = new FDTextStyle(FormationTextStyle.of(fontSize45, medium20, secondaryFamily6, letterSpacing45, none35, lineHeight45), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily7 = FontFamilyProvider.getSecondary();
        // This is the smallest size in the scale: 8, with 10 as the line height (10 / 8 = 1.25).
        long lineHeight46 = UnsignedConverter.getSp(10);
        FontWeight medium21 = FontWeight.Companion.getMedium();
        long fontSize46 = UnsignedConverter.getSp(8);
        long letterSpacing46 = UnsignedConverter.getSp(1);
        TextDecoration none36 = TextDecoration.Companion.getNone();
        // casedStyle46 is the last of the 46 styles and the last argument of the constructor call
        // below.
        FDTextStyle casedStyle46 = new FDTextStyle(FormationTextStyle.of(fontSize46, medium21, secondaryFamily7, letterSpacing46, none36, lineHeight46), FDTextCase.UPPERCASE);
        // Every argument is an FDTextStyle, so the constructor cannot tell them apart by type, and
        // swapping two wrappers still compiles while moving styles into each other's slots. The
        // count is 11 size-only styles, 20 in the four-way groups, 8 in the medium and normal
        // pairs and 7 secondary ones, 46 in all.
        styles = new FormationTypography(casedStyle, casedStyle2, casedStyle3, casedStyle4, casedStyle5, casedStyle6, casedStyle7, casedStyle8, casedStyle9, casedStyle10, casedStyle11, casedStyle12, casedStyle13, casedStyle14, casedStyle15, casedStyle16, casedStyle17, casedStyle18, casedStyle19, casedStyle20, casedStyle21, casedStyle22, casedStyle23, casedStyle24, casedStyle25, casedStyle26, casedStyle27, casedStyle28, casedStyle29, casedStyle30, casedStyle31, casedStyle32, casedStyle33, casedStyle34, casedStyle35, casedStyle36, casedStyle37, casedStyle38, casedStyle39, casedStyle40, casedStyle41, casedStyle42, casedStyle43, casedStyle44, casedStyle45, casedStyle46);
    }

    /**
     * Declared final, this static method cannot be hidden by a method of the same signature in a
     * subclass. Calling it is enough to trigger the static block if the class has not been
     * initialized yet.
     */
    public static final FormationTypography getStyles() {
        // Returns the reference stored by the static block, so every caller gets the same
        // FormationTypography object. No building or copying happens per call.
        return styles;
    }
}
