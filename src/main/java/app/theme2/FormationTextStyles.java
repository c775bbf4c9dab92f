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
 * This type holds only static members and is abstract, so it cannot be instantiated directly. The
 * styles are reached through getStyles().
 */
public abstract class FormationTextStyles {
    // Shared type scale; the last seven styles use the second font family and are upper-cased.
    private static final FormationTypography styles;

    static {
        // This block runs once, when the class is first initialized, and builds every style
        // eagerly. If any FontFamilyProvider or UnsignedConverter call here throws, initialization
        // fails with ExceptionInInitializerError. Every later use of FormationTextStyles then
        // fails with NoClassDefFoundError instead of trying again.
        FontFamily primaryFamily = FontFamilyProvider.getPrimary();
        // Each style comes from six locals in the same order: a font family, a larger sp value, a
        // FontWeight, a smaller sp value, a third sp value and a TextDecoration. The smaller value
        // is the font size, the third the letter spacing and the larger the line height. Here
        // 52.8 / 48 = 1.1.
        long sp = UnsignedConverter.getSp(52.8d);
        FontWeight normal = FontWeight.Companion.getNormal();
        long sp2 = UnsignedConverter.getSp(48);
        long sp3 = UnsignedConverter.getSp(0);
        TextDecoration none = TextDecoration.Companion.getNone();
        // Styles differ only in the locals built just before each FormationTextStyle.of call.
        FDTextStyle casedStyle = new FDTextStyle(FormationTextStyle.of(sp2, normal, primaryFamily, sp3, none, sp), FDTextCase.NONE);
        FontFamily primaryFamily2 = FontFamilyProvider.getPrimary();
        long sp4 = UnsignedConverter.getSp(44);
        FontWeight normal2 = FontWeight.Companion.getNormal();
        long sp5 = UnsignedConverter.getSp(40);
        long sp6 = UnsignedConverter.getSp(0);
        TextDecoration none2 = TextDecoration.Companion.getNone();
        // 44 / 40 = 1.1, the same ratio as the first style. Only these two styles use 1.1.
        FDTextStyle casedStyle2 = new FDTextStyle(FormationTextStyle.of(sp5, normal2, primaryFamily2, sp6, none2, sp4), FDTextCase.NONE);
        FontFamily primaryFamily3 = FontFamilyProvider.getPrimary();
        long sp7 = UnsignedConverter.getSp(40);
        FontWeight normal3 = FontWeight.Companion.getNormal();
        long sp8 = UnsignedConverter.getSp(32);
        long sp9 = UnsignedConverter.getSp(0);
        TextDecoration none3 = TextDecoration.Companion.getNone();
        // 40 / 32 = 1.25. Every later pair keeps this factor: 35/28, 30/24, 27.5/22 and so on down
        // to 10/8. A size added below this point needs its larger value at 1.25 times the smaller
        // one to match its neighbours.
        FDTextStyle casedStyle3 = new FDTextStyle(FormationTextStyle.of(sp8, normal3, primaryFamily3, sp9, none3, sp7), FDTextCase.NONE);
        FontFamily primaryFamily4 = FontFamilyProvider.getPrimary();
        long sp10 = UnsignedConverter.getSp(35);
        FontWeight normal4 = FontWeight.Companion.getNormal();
        long sp11 = UnsignedConverter.getSp(28);
        long sp12 = UnsignedConverter.getSp(0);
        TextDecoration none4 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle4 = new FDTextStyle(FormationTextStyle.of(sp11, normal4, primaryFamily4, sp12, none4, sp10), FDTextCase.NONE);
        FontFamily primaryFamily5 = FontFamilyProvider.getPrimary();
        long sp13 = UnsignedConverter.getSp(30);
        FontWeight normal5 = FontWeight.Companion.getNormal();
        long sp14 = UnsignedConverter.getSp(24);
        long sp15 = UnsignedConverter.getSp(0);
        TextDecoration none5 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle5 = new FDTextStyle(FormationTextStyle.of(sp14, normal5, primaryFamily5, sp15, none5, sp13), FDTextCase.NONE);
        FontFamily primaryFamily6 = FontFamilyProvider.getPrimary();
        long sp16 = UnsignedConverter.getSp(27.5d);
        FontWeight normal6 = FontWeight.Companion.getNormal();
        long sp17 = UnsignedConverter.getSp(22);
        long sp18 = UnsignedConverter.getSp(0);
        TextDecoration none6 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle6 = new FDTextStyle(FormationTextStyle.of(sp17, normal6, primaryFamily6, sp18, none6, sp16), FDTextCase.NONE);
        FontFamily primaryFamily7 = FontFamilyProvider.getPrimary();
        long sp19 = UnsignedConverter.getSp(25);
        FontWeight normal7 = FontWeight.Companion.getNormal();
        long sp20 = UnsignedConverter.getSp(20);
        long sp21 = UnsignedConverter.getSp(0);
        TextDecoration none7 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle7 = new FDTextStyle(FormationTextStyle.of(sp20, normal7, primaryFamily7, sp21, none7, sp19), FDTextCase.NONE);
        FontFamily primaryFamily8 = FontFamilyProvider.getPrimary();
        long sp22 = UnsignedConverter.getSp(22.5d);
        FontWeight normal8 = FontWeight.Companion.getNormal();
        long sp23 = UnsignedConverter.getSp(18);
        long sp24 = UnsignedConverter.getSp(0);
        TextDecoration none8 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle8 = new FDTextStyle(FormationTextStyle.of(sp23, normal8, primaryFamily8, sp24, none8, sp22), FDTextCase.NONE);
        FontFamily primaryFamily9 = FontFamilyProvider.getPrimary();
        long sp25 = UnsignedConverter.getSp(20);
        FontWeight normal9 = FontWeight.Companion.getNormal();
        long sp26 = UnsignedConverter.getSp(16);
        long sp27 = UnsignedConverter.getSp(0);
        TextDecoration none9 = TextDecoration.Companion.getNone();
        // This style has the same inputs as casedStyle17 and casedStyle33 (16 and 20, normal, none),
        // but it is built separately. A size change here does not reach those two slots, and the
        // reverse holds too. The same goes for casedStyle8 and casedStyle13, for casedStyle10 with
        // 21 and 35, and for casedStyle11 with 25 and 37.
        FDTextStyle casedStyle9 = new FDTextStyle(FormationTextStyle.of(sp26, normal9, primaryFamily9, sp27, none9, sp25), FDTextCase.NONE);
        FontFamily primaryFamily10 = FontFamilyProvider.getPrimary();
        long sp28 = UnsignedConverter.getSp(17.5d);
        FontWeight normal10 = FontWeight.Companion.getNormal();
        long sp29 = UnsignedConverter.getSp(14);
        long sp30 = UnsignedConverter.getSp(0);
        TextDecoration none10 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle10 = new FDTextStyle(FormationTextStyle.of(sp29, normal10, primaryFamily10, sp30, none10, sp28), FDTextCase.NONE);
        FontFamily primaryFamily11 = FontFamilyProvider.getPrimary();
        long sp31 = UnsignedConverter.getSp(15);
        FontWeight normal11 = FontWeight.Companion.getNormal();
        long sp32 = UnsignedConverter.getSp(12);
        long sp33 = UnsignedConverter.getSp(0);
        TextDecoration none11 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle11 = new FDTextStyle(FormationTextStyle.of(sp32, normal11, primaryFamily11, sp33, none11, sp31), FDTextCase.NONE);
        // Styles 12 to 31 come in groups of four that share one size pair (18/22.5, 16/20,
        // 14/17.5, 12/15, 10/12.5). Each group always runs medium/none, then normal/none, then
        // medium/lineThrough, then normal/lineThrough for weight and decoration. The position in
        // this cycle decides which FormationTypography slot gets which combination.
        FontFamily primaryFamily12 = FontFamilyProvider.getPrimary();
        long sp34 = UnsignedConverter.getSp(22.5d);
        FontWeight medium = FontWeight.Companion.getMedium();
        long sp35 = UnsignedConverter.getSp(18);
        long sp36 = UnsignedConverter.getSp(0);
        TextDecoration none12 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle12 = new FDTextStyle(FormationTextStyle.of(sp35, medium, primaryFamily12, sp36, none12, sp34), FDTextCase.NONE);
        FontFamily primaryFamily13 = FontFamilyProvider.getPrimary();
        long sp37 = UnsignedConverter.getSp(22.5d);
        FontWeight normal12 = FontWeight.Companion.getNormal();
        long sp38 = UnsignedConverter.getSp(18);
        long sp39 = UnsignedConverter.getSp(0);
        TextDecoration none13 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle13 = new FDTextStyle(FormationTextStyle.of(sp38, normal12, primaryFamily13, sp39, none13, sp37), FDTextCase.NONE);
        FontFamily primaryFamily14 = FontFamilyProvider.getPrimary();
        long sp40 = UnsignedConverter.getSp(22.5d);
        FontWeight medium2 = FontWeight.Companion.getMedium();
        long sp41 = UnsignedConverter.getSp(18);
        long sp42 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle14 = new FDTextStyle(FormationTextStyle.of(sp41, medium2, primaryFamily14, sp42, lineThrough, sp40), FDTextCase.NONE);
        FontFamily primaryFamily15 = FontFamilyProvider.getPrimary();
        long sp43 = UnsignedConverter.getSp(22.5d);
        FontWeight normal13 = FontWeight.Companion.getNormal();
        long sp44 = UnsignedConverter.getSp(18);
        long sp45 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough2 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle15 = new FDTextStyle(FormationTextStyle.of(sp44, normal13, primaryFamily15, sp45, lineThrough2, sp43), FDTextCase.NONE);
        FontFamily primaryFamily16 = FontFamilyProvider.getPrimary();
        long sp46 = UnsignedConverter.getSp(20);
        FontWeight medium3 = FontWeight.Companion.getMedium();
        long sp47 = UnsignedConverter.getSp(16);
        long sp48 = UnsignedConverter.getSp(0);
        TextDecoration none14 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle16 = new FDTextStyle(FormationTextStyle.of(sp47, medium3, primaryFamily16, sp48, none14, sp46), FDTextCase.NONE);
        FontFamily primaryFamily17 = FontFamilyProvider.getPrimary();
        long sp49 = UnsignedConverter.getSp(20);
        FontWeight normal14 = FontWeight.Companion.getNormal();
        long sp50 = UnsignedConverter.getSp(16);
        long sp51 = UnsignedConverter.getSp(0);
        TextDecoration none15 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle17 = new FDTextStyle(FormationTextStyle.of(sp50, normal14, primaryFamily17, sp51, none15, sp49), FDTextCase.NONE);
        FontFamily primaryFamily18 = FontFamilyProvider.getPrimary();
        long sp52 = UnsignedConverter.getSp(20);
        FontWeight medium4 = FontWeight.Companion.getMedium();
        long sp53 = UnsignedConverter.getSp(16);
        long sp54 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough3 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle18 = new FDTextStyle(FormationTextStyle.of(sp53, medium4, primaryFamily18, sp54, lineThrough3, sp52), FDTextCase.NONE);
        FontFamily primaryFamily19 = FontFamilyProvider.getPrimary();
        long sp55 = UnsignedConverter.getSp(20);
        FontWeight normal15 = FontWeight.Companion.getNormal();
        long sp56 = UnsignedConverter.getSp(16);
        long sp57 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough4 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle19 = new FDTextStyle(FormationTextStyle.of(sp56, normal15, primaryFamily19, sp57, lineThrough4, sp55), FDTextCase.NONE);
        FontFamily primaryFamily20 = FontFamilyProvider.getPrimary();
        long sp58 = UnsignedConverter.getSp(17.5d);
        FontWeight medium5 = FontWeight.Companion.getMedium();
        long sp59 = UnsignedConverter.getSp(14);
        long sp60 = UnsignedConverter.getSp(0);
        TextDecoration none16 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle20 = new FDTextStyle(FormationTextStyle.of(sp59, medium5, primaryFamily20, sp60, none16, sp58), FDTextCase.NONE);
        FontFamily primaryFamily21 = FontFamilyProvider.getPrimary();
        long sp61 = UnsignedConverter.getSp(17.5d);
        FontWeight normal16 = FontWeight.Companion.getNormal();
        long sp62 = UnsignedConverter.getSp(14);
        long sp63 = UnsignedConverter.getSp(0);
        TextDecoration none17 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle21 = new FDTextStyle(FormationTextStyle.of(sp62, normal16, primaryFamily21, sp63, none17, sp61), FDTextCase.NONE);
        FontFamily primaryFamily22 = FontFamilyProvider.getPrimary();
        long sp64 = UnsignedConverter.getSp(17.5d);
        FontWeight medium6 = FontWeight.Companion.getMedium();
        long sp65 = UnsignedConverter.getSp(14);
        long sp66 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough5 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle22 = new FDTextStyle(FormationTextStyle.of(sp65, medium6, primaryFamily22, sp66, lineThrough5, sp64), FDTextCase.NONE);
        FontFamily primaryFamily23 = FontFamilyProvider.getPrimary();
        long sp67 = UnsignedConverter.getSp(17.5d);
        FontWeight normal17 = FontWeight.Companion.getNormal();
        long sp68 = UnsignedConverter.getSp(14);
        long sp69 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough6 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle23 = new FDTextStyle(FormationTextStyle.of(sp68, normal17, primaryFamily23, sp69, lineThrough6, sp67), FDTextCase.NONE);
        FontFamily primaryFamily24 = FontFamilyProvider.getPrimary();
        long sp70 = UnsignedConverter.getSp(15);
        FontWeight medium7 = FontWeight.Companion.getMedium();
        long sp71 = UnsignedConverter.getSp(12);
        long sp72 = UnsignedConverter.getSp(0);
        TextDecoration none18 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle24 = new FDTextStyle(FormationTextStyle.of(sp71, medium7, primaryFamily24, sp72, none18, sp70), FDTextCase.NONE);
        FontFamily primaryFamily25 = FontFamilyProvider.getPrimary();
        long sp73 = UnsignedConverter.getSp(15);
        FontWeight normal18 = FontWeight.Companion.getNormal();
        long sp74 = UnsignedConverter.getSp(12);
        long sp75 = UnsignedConverter.getSp(0);
        TextDecoration none19 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle25 = new FDTextStyle(FormationTextStyle.of(sp74, normal18, primaryFamily25, sp75, none19, sp73), FDTextCase.NONE);
        FontFamily primaryFamily26 = FontFamilyProvider.getPrimary();
        long sp76 = UnsignedConverter.getSp(15);
        FontWeight medium8 = FontWeight.Companion.getMedium();
        long sp77 = UnsignedConverter.getSp(12);
        long sp78 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough7 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle26 = new FDTextStyle(FormationTextStyle.of(sp77, medium8, primaryFamily26, sp78, lineThrough7, sp76), FDTextCase.NONE);
        FontFamily primaryFamily27 = FontFamilyProvider.getPrimary();
        long sp79 = UnsignedConverter.getSp(15);
        FontWeight normal19 = FontWeight.Companion.getNormal();
        long sp80 = UnsignedConverter.getSp(12);
        long sp81 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough8 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle27 = new FDTextStyle(FormationTextStyle.of(sp80, normal19, primaryFamily27, sp81, lineThrough8, sp79), FDTextCase.NONE);
        FontFamily primaryFamily28 = FontFamilyProvider.getPrimary();
        long sp82 = UnsignedConverter.getSp(12.5d);
        FontWeight medium9 = FontWeight.Companion.getMedium();
        long sp83 = UnsignedConverter.getSp(10);
        long sp84 = UnsignedConverter.getSp(0);
        TextDecoration none20 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle28 = new FDTextStyle(FormationTextStyle.of(sp83, medium9, primaryFamily28, sp84, none20, sp82), FDTextCase.NONE);
        FontFamily primaryFamily29 = FontFamilyProvider.getPrimary();
        long sp85 = UnsignedConverter.getSp(12.5d);
        FontWeight normal20 = FontWeight.Companion.getNormal();
        long sp86 = UnsignedConverter.getSp(10);
        long sp87 = UnsignedConverter.getSp(0);
        TextDecoration none21 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle29 = new FDTextStyle(FormationTextStyle.of(sp86, normal20, primaryFamily29, sp87, none21, sp85), FDTextCase.NONE);
        FontFamily primaryFamily30 = FontFamilyProvider.getPrimary();
        long sp88 = UnsignedConverter.getSp(12.5d);
        FontWeight medium10 = FontWeight.Companion.getMedium();
        long sp89 = UnsignedConverter.getSp(10);
        long sp90 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough9 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle30 = new FDTextStyle(FormationTextStyle.of(sp89, medium10, primaryFamily30, sp90, lineThrough9, sp88), FDTextCase.NONE);
        FontFamily primaryFamily31 = FontFamilyProvider.getPrimary();
        long sp91 = UnsignedConverter.getSp(12.5d);
        FontWeight normal21 = FontWeight.Companion.getNormal();
        long sp92 = UnsignedConverter.getSp(10);
        long sp93 = UnsignedConverter.getSp(0);
        TextDecoration lineThrough10 = TextDecoration.Companion.getLineThrough();
        FDTextStyle casedStyle31 = new FDTextStyle(FormationTextStyle.of(sp92, normal21, primaryFamily31, sp93, lineThrough10, sp91), FDTextCase.NONE);
        // Styles 32 to 39 repeat only the medium/none and normal/none pairs at 16, 14, 12 and 10,
        // with no lineThrough variants. Their inputs match casedStyle16/17, 20/21, 24/25 and 28/29 one for one, so
        // a scale change has to be made in both places.
        FontFamily primaryFamily32 = FontFamilyProvider.getPrimary();
        long sp94 = UnsignedConverter.getSp(20);
        FontWeight medium11 = FontWeight.Companion.getMedium();
        long sp95 = UnsignedConverter.getSp(16);
        long sp96 = UnsignedConverter.getSp(0);
        TextDecoration none22 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle32 = new FDTextStyle(FormationTextStyle.of(sp95, medium11, primaryFamily32, sp96, none22, sp94), FDTextCase.NONE);
        FontFamily primaryFamily33 = FontFamilyProvider.getPrimary();
        long sp97 = UnsignedConverter.getSp(20);
        FontWeight normal22 = FontWeight.Companion.getNormal();
        long sp98 = UnsignedConverter.getSp(16);
        long sp99 = UnsignedConverter.getSp(0);
        TextDecoration none23 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle33 = new FDTextStyle(FormationTextStyle.of(sp98, normal22, primaryFamily33, sp99, none23, sp97), FDTextCase.NONE);
        FontFamily primaryFamily34 = FontFamilyProvider.getPrimary();
        long sp100 = UnsignedConverter.getSp(17.5d);
        FontWeight medium12 = FontWeight.Companion.getMedium();
        long sp101 = UnsignedConverter.getSp(14);
        long sp102 = UnsignedConverter.getSp(0);
        TextDecoration none24 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle34 = new FDTextStyle(FormationTextStyle.of(sp101, medium12, primaryFamily34, sp102, none24, sp100), FDTextCase.NONE);
        FontFamily primaryFamily35 = FontFamilyProvider.getPrimary();
        long sp103 = UnsignedConverter.getSp(17.5d);
        FontWeight normal23 = FontWeight.Companion.getNormal();
        long sp104 = UnsignedConverter.getSp(14);
        long sp105 = UnsignedConverter.getSp(0);
        TextDecoration none25 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle35 = new FDTextStyle(FormationTextStyle.of(sp104, normal23, primaryFamily35, sp105, none25, sp103), FDTextCase.NONE);
        FontFamily primaryFamily36 = FontFamilyProvider.getPrimary();
        long sp106 = UnsignedConverter.getSp(15);
        FontWeight medium13 = FontWeight.Companion.getMedium();
        long sp107 = UnsignedConverter.getSp(12);
        long sp108 = UnsignedConverter.getSp(0);
        TextDecoration none26 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle36 = new FDTextStyle(FormationTextStyle.of(sp107, medium13, primaryFamily36, sp108, none26, sp106), FDTextCase.NONE);
        FontFamily primaryFamily37 = FontFamilyProvider.getPrimary();
        long sp109 = UnsignedConverter.getSp(15);
        FontWeight normal24 = FontWeight.Companion.getNormal();
        long sp110 = UnsignedConverter.getSp(12);
        long sp111 = UnsignedConverter.getSp(0);
        TextDecoration none27 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle37 = new FDTextStyle(FormationTextStyle.of(sp110, normal24, primaryFamily37, sp111, none27, sp109), FDTextCase.NONE);
        FontFamily primaryFamily38 = FontFamilyProvider.getPrimary();
        long sp112 = UnsignedConverter.getSp(12.5d);
        FontWeight medium14 = FontWeight.Companion.getMedium();
        long sp113 = UnsignedConverter.getSp(10);
        long sp114 = UnsignedConverter.getSp(0);
        TextDecoration none28 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle38 = new FDTextStyle(FormationTextStyle.of(sp113, medium14, primaryFamily38, sp114, none28, sp112), FDTextCase.NONE);
        FontFamily primaryFamily39 = FontFamilyProvider.getPrimary();
        long sp115 = UnsignedConverter.getSp(12.5d);
        FontWeight normal25 = FontWeight.Companion.getNormal();
        long sp116 = UnsignedConverter.getSp(10);
        long sp117 = UnsignedConverter.getSp(0);
        TextDecoration none29 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle39 = new FDTextStyle(FormationTextStyle.of(sp116, normal25, primaryFamily39, sp117, none29, sp115), FDTextCase.NONE);
        // From here on, getSecondary() replaces getPrimary(), and every style is medium with none.
        // The sizes run 12, 10, 16, 14, 12, 10, 8, so slot order here does not follow size order.
        FontFamily secondaryFamily = FontFamilyProvider.getSecondary();
        long sp118 = UnsignedConverter.getSp(15);
        FontWeight medium15 = FontWeight.Companion.getMedium();
        long sp119 = UnsignedConverter.getSp(12);
        // Only these seven styles pass getSp(1) as the letter spacing. Every primary-family style
        // passes getSp(0) there.
        long sp120 = UnsignedConverter.getSp(1);
        TextDecoration none30 = TextDecoration.Companion.getNone();
        // The casing is carried on the FDTextStyle wrapper next to the TextStyle, not inside it.
        // Code that unwraps the TextStyle alone loses the UPPERCASE setting.
        FDTextStyle casedStyle40 = new FDTextStyle(FormationTextStyle.of(sp119, medium15, secondaryFamily, sp120, none30, sp118), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily2 = FontFamilyProvider.getSecondary();
        long sp121 = UnsignedConverter.getSp(12.5d);
        FontWeight medium16 = FontWeight.Companion.getMedium();
        long sp122 = UnsignedConverter.getSp(10);
        long sp123 = UnsignedConverter.getSp(1);
        TextDecoration none31 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle41 = new FDTextStyle(FormationTextStyle.of(sp122, medium16, secondaryFamily2, sp123, none31, sp121), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily3 = FontFamilyProvider.getSecondary();
        long sp124 = UnsignedConverter.getSp(20);
        FontWeight medium17 = FontWeight.Companion.getMedium();
        long sp125 = UnsignedConverter.getSp(16);
        long sp126 = UnsignedConverter.getSp(1);
        TextDecoration none32 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle42 = new FDTextStyle(FormationTextStyle.of(sp125, medium17, secondaryFamily3, sp126, none32, sp124), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily4 = FontFamilyProvider.getSecondary();
        long sp127 = UnsignedConverter.getSp(17.5d);
        FontWeight medium18 = FontWeight.Companion.getMedium();
        long sp128 = UnsignedConverter.getSp(14);
        long sp129 = UnsignedConverter.getSp(1);
        TextDecoration none33 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle43 = new FDTextStyle(FormationTextStyle.of(sp128, medium18, secondaryFamily4, sp129, none33, sp127), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily5 = FontFamilyProvider.getSecondary();
        long sp130 = UnsignedConverter.getSp(15);
        FontWeight medium19 = FontWeight.Companion.getMedium();
        long sp131 = UnsignedConverter.getSp(12);
        long sp132 = UnsignedConverter.getSp(1);
        TextDecoration none34 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle44 = new FDTextStyle(FormationTextStyle.of(sp131, medium19, secondaryFamily5, sp132, none34, sp130), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily6 = FontFamilyProvider.getSecondary();
        long sp133 = UnsignedConverter.getSp(12.5d);
        FontWeight medium20 = FontWeight.Companion.getMedium();
        long sp134 = UnsignedConverter.getSp(10);
        long sp135 = UnsignedConverter.getSp(1);
        TextDecoration none35 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle45 = new FDTextStyle(FormationTextStyle.of(sp134, medium20, secondaryFamily6, sp135, none35, sp133), FDTextCase.UPPERCASE);
        FontFamily secondaryFamily7 = FontFamilyProvider.getSecondary();
        // This is the smallest size in the scale: 8, with 10 as the line height (10 / 8 = 1.25).
        long sp136 = UnsignedConverter.getSp(10);
        FontWeight medium21 = FontWeight.Companion.getMedium();
        long sp137 = UnsignedConverter.getSp(8);
        long sp138 = UnsignedConverter.getSp(1);
        TextDecoration none36 = TextDecoration.Companion.getNone();
        FDTextStyle casedStyle46 = new FDTextStyle(FormationTextStyle.of(sp137, medium21, secondaryFamily7, sp138, none36, sp136), FDTextCase.UPPERCASE);
        // FormationTypography takes all 46 styles positionally, and every argument has the same
        // type. Swapping two of them still compiles but puts a style in the wrong slot. Argument n
        // is casedStyle n, so a new style has to go in at the matching constructor position, and
        // the later numbers move up.
        styles = new FormationTypography(casedStyle, casedStyle2, casedStyle3, casedStyle4, casedStyle5, casedStyle6, casedStyle7, casedStyle8, casedStyle9, casedStyle10, casedStyle11, casedStyle12, casedStyle13, casedStyle14, casedStyle15, casedStyle16, casedStyle17, casedStyle18, casedStyle19, casedStyle20, casedStyle21, casedStyle22, casedStyle23, casedStyle24, casedStyle25, casedStyle26, casedStyle27, casedStyle28, casedStyle29, casedStyle30, casedStyle31, casedStyle32, casedStyle33, casedStyle34, casedStyle35, casedStyle36, casedStyle37, casedStyle38, casedStyle39, casedStyle40, casedStyle41, casedStyle42, casedStyle43, casedStyle44, casedStyle45, casedStyle46);
    }

    /**
     * Every call returns the same FormationTypography reference, built once in the static block.
     * No call builds a new one.
     */
    public static final FormationTypography getStyles() {
        return styles;
    }
}
