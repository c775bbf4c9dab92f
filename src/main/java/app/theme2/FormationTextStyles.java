package app.theme2;

import app.ui.typography.CasedTextStyle;
import app.ui.typography.FontFamilyProvider;
import app.ui.typography.FormationTypography;
import app.ui.unit.UnsignedConverter;

import androidx.compose.ui.text.O_2;
import androidx.compose.ui.text.font.h_2;
import androidx.compose.ui.text.font.v_2;
import androidx.compose.ui.text.style.j_2;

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
        h_2 primaryFamily = FontFamilyProvider.getPrimary();
        // Each style comes from six locals in the same order: a font family, a larger sp value, a
        // v_2 companion result, a smaller sp value, a third sp value and a j_2 companion result.
        // In the O_2 call the smaller value is the second argument, the third value is the eighth
        // and the larger value is the eighteenth. Here 52.8 / 48 = 1.1.
        long sp = UnsignedConverter.getSp(52.8d);
        v_2 normal = v_2.Companion.a();
        long sp2 = UnsignedConverter.getSp(48);
        long sp3 = UnsignedConverter.getSp(0);
        j_2 none = j_2.Companion.c();
        // The trailing 16641881 and null are the same in every O_2 call in this block. Styles
        // differ only in the locals built just before each call.
        CasedTextStyle casedStyle = new CasedTextStyle(new O_2(0L, sp2, normal, null, null, primaryFamily, null, sp3, null, null, null, 0L, none, null, null, 0, 0, sp, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily2 = FontFamilyProvider.getPrimary();
        long sp4 = UnsignedConverter.getSp(44);
        v_2 normal2 = v_2.Companion.a();
        long sp5 = UnsignedConverter.getSp(40);
        long sp6 = UnsignedConverter.getSp(0);
        j_2 none2 = j_2.Companion.c();
        // 44 / 40 = 1.1, the same ratio as the first style. Only these two styles use 1.1.
        CasedTextStyle casedStyle2 = new CasedTextStyle(new O_2(0L, sp5, normal2, null, null, primaryFamily2, null, sp6, null, null, null, 0L, none2, null, null, 0, 0, sp4, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily3 = FontFamilyProvider.getPrimary();
        long sp7 = UnsignedConverter.getSp(40);
        v_2 normal3 = v_2.Companion.a();
        long sp8 = UnsignedConverter.getSp(32);
        long sp9 = UnsignedConverter.getSp(0);
        j_2 none3 = j_2.Companion.c();
        // 40 / 32 = 1.25. Every later pair keeps this factor: 35/28, 30/24, 27.5/22 and so on down
        // to 10/8. A size added below this point needs its larger value at 1.25 times the smaller
        // one to match its neighbours.
        CasedTextStyle casedStyle3 = new CasedTextStyle(new O_2(0L, sp8, normal3, null, null, primaryFamily3, null, sp9, null, null, null, 0L, none3, null, null, 0, 0, sp7, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily4 = FontFamilyProvider.getPrimary();
        long sp10 = UnsignedConverter.getSp(35);
        v_2 normal4 = v_2.Companion.a();
        long sp11 = UnsignedConverter.getSp(28);
        long sp12 = UnsignedConverter.getSp(0);
        j_2 none4 = j_2.Companion.c();
        CasedTextStyle casedStyle4 = new CasedTextStyle(new O_2(0L, sp11, normal4, null, null, primaryFamily4, null, sp12, null, null, null, 0L, none4, null, null, 0, 0, sp10, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily5 = FontFamilyProvider.getPrimary();
        long sp13 = UnsignedConverter.getSp(30);
        v_2 normal5 = v_2.Companion.a();
        long sp14 = UnsignedConverter.getSp(24);
        long sp15 = UnsignedConverter.getSp(0);
        j_2 none5 = j_2.Companion.c();
        CasedTextStyle casedStyle5 = new CasedTextStyle(new O_2(0L, sp14, normal5, null, null, primaryFamily5, null, sp15, null, null, null, 0L, none5, null, null, 0, 0, sp13, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily6 = FontFamilyProvider.getPrimary();
        long sp16 = UnsignedConverter.getSp(27.5d);
        v_2 normal6 = v_2.Companion.a();
        long sp17 = UnsignedConverter.getSp(22);
        long sp18 = UnsignedConverter.getSp(0);
        j_2 none6 = j_2.Companion.c();
        CasedTextStyle casedStyle6 = new CasedTextStyle(new O_2(0L, sp17, normal6, null, null, primaryFamily6, null, sp18, null, null, null, 0L, none6, null, null, 0, 0, sp16, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily7 = FontFamilyProvider.getPrimary();
        long sp19 = UnsignedConverter.getSp(25);
        v_2 normal7 = v_2.Companion.a();
        long sp20 = UnsignedConverter.getSp(20);
        long sp21 = UnsignedConverter.getSp(0);
        j_2 none7 = j_2.Companion.c();
        CasedTextStyle casedStyle7 = new CasedTextStyle(new O_2(0L, sp20, normal7, null, null, primaryFamily7, null, sp21, null, null, null, 0L, none7, null, null, 0, 0, sp19, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily8 = FontFamilyProvider.getPrimary();
        long sp22 = UnsignedConverter.getSp(22.5d);
        v_2 normal8 = v_2.Companion.a();
        long sp23 = UnsignedConverter.getSp(18);
        long sp24 = UnsignedConverter.getSp(0);
        j_2 none8 = j_2.Companion.c();
        CasedTextStyle casedStyle8 = new CasedTextStyle(new O_2(0L, sp23, normal8, null, null, primaryFamily8, null, sp24, null, null, null, 0L, none8, null, null, 0, 0, sp22, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily9 = FontFamilyProvider.getPrimary();
        long sp25 = UnsignedConverter.getSp(20);
        v_2 normal9 = v_2.Companion.a();
        long sp26 = UnsignedConverter.getSp(16);
        long sp27 = UnsignedConverter.getSp(0);
        j_2 none9 = j_2.Companion.c();
        // This style has the same inputs as casedStyle17 and casedStyle33 (16 and 20, a(), c()),
        // but it is built separately. A size change here does not reach those two slots, and the
        // reverse holds too. The same goes for casedStyle8 and casedStyle13, for casedStyle10 with
        // 21 and 35, and for casedStyle11 with 25 and 37.
        CasedTextStyle casedStyle9 = new CasedTextStyle(new O_2(0L, sp26, normal9, null, null, primaryFamily9, null, sp27, null, null, null, 0L, none9, null, null, 0, 0, sp25, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily10 = FontFamilyProvider.getPrimary();
        long sp28 = UnsignedConverter.getSp(17.5d);
        v_2 normal10 = v_2.Companion.a();
        long sp29 = UnsignedConverter.getSp(14);
        long sp30 = UnsignedConverter.getSp(0);
        j_2 none10 = j_2.Companion.c();
        CasedTextStyle casedStyle10 = new CasedTextStyle(new O_2(0L, sp29, normal10, null, null, primaryFamily10, null, sp30, null, null, null, 0L, none10, null, null, 0, 0, sp28, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily11 = FontFamilyProvider.getPrimary();
        long sp31 = UnsignedConverter.getSp(15);
        v_2 normal11 = v_2.Companion.a();
        long sp32 = UnsignedConverter.getSp(12);
        long sp33 = UnsignedConverter.getSp(0);
        j_2 none11 = j_2.Companion.c();
        CasedTextStyle casedStyle11 = new CasedTextStyle(new O_2(0L, sp32, normal11, null, null, primaryFamily11, null, sp33, null, null, null, 0L, none11, null, null, 0, 0, sp31, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        // Styles 12 to 31 come in groups of four that share one size pair (18/22.5, 16/20,
        // 14/17.5, 12/15, 10/12.5). Each group always runs e()/c(), then a()/c(), then e()/b(),
        // then a()/b() from the v_2 and j_2 companions. The position in this cycle decides which
        // FormationTypography slot gets which combination.
        h_2 primaryFamily12 = FontFamilyProvider.getPrimary();
        long sp34 = UnsignedConverter.getSp(22.5d);
        v_2 medium = v_2.Companion.e();
        long sp35 = UnsignedConverter.getSp(18);
        long sp36 = UnsignedConverter.getSp(0);
        j_2 none12 = j_2.Companion.c();
        CasedTextStyle casedStyle12 = new CasedTextStyle(new O_2(0L, sp35, medium, null, null, primaryFamily12, null, sp36, null, null, null, 0L, none12, null, null, 0, 0, sp34, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily13 = FontFamilyProvider.getPrimary();
        long sp37 = UnsignedConverter.getSp(22.5d);
        v_2 normal12 = v_2.Companion.a();
        long sp38 = UnsignedConverter.getSp(18);
        long sp39 = UnsignedConverter.getSp(0);
        j_2 none13 = j_2.Companion.c();
        CasedTextStyle casedStyle13 = new CasedTextStyle(new O_2(0L, sp38, normal12, null, null, primaryFamily13, null, sp39, null, null, null, 0L, none13, null, null, 0, 0, sp37, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily14 = FontFamilyProvider.getPrimary();
        long sp40 = UnsignedConverter.getSp(22.5d);
        v_2 medium2 = v_2.Companion.e();
        long sp41 = UnsignedConverter.getSp(18);
        long sp42 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration = j_2.Companion.b();
        CasedTextStyle casedStyle14 = new CasedTextStyle(new O_2(0L, sp41, medium2, null, null, primaryFamily14, null, sp42, null, null, null, 0L, defaultDecoration, null, null, 0, 0, sp40, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily15 = FontFamilyProvider.getPrimary();
        long sp43 = UnsignedConverter.getSp(22.5d);
        v_2 normal13 = v_2.Companion.a();
        long sp44 = UnsignedConverter.getSp(18);
        long sp45 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration2 = j_2.Companion.b();
        CasedTextStyle casedStyle15 = new CasedTextStyle(new O_2(0L, sp44, normal13, null, null, primaryFamily15, null, sp45, null, null, null, 0L, defaultDecoration2, null, null, 0, 0, sp43, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily16 = FontFamilyProvider.getPrimary();
        long sp46 = UnsignedConverter.getSp(20);
        v_2 medium3 = v_2.Companion.e();
        long sp47 = UnsignedConverter.getSp(16);
        long sp48 = UnsignedConverter.getSp(0);
        j_2 none14 = j_2.Companion.c();
        CasedTextStyle casedStyle16 = new CasedTextStyle(new O_2(0L, sp47, medium3, null, null, primaryFamily16, null, sp48, null, null, null, 0L, none14, null, null, 0, 0, sp46, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily17 = FontFamilyProvider.getPrimary();
        long sp49 = UnsignedConverter.getSp(20);
        v_2 normal14 = v_2.Companion.a();
        long sp50 = UnsignedConverter.getSp(16);
        long sp51 = UnsignedConverter.getSp(0);
        j_2 none15 = j_2.Companion.c();
        CasedTextStyle casedStyle17 = new CasedTextStyle(new O_2(0L, sp50, normal14, null, null, primaryFamily17, null, sp51, null, null, null, 0L, none15, null, null, 0, 0, sp49, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily18 = FontFamilyProvider.getPrimary();
        long sp52 = UnsignedConverter.getSp(20);
        v_2 medium4 = v_2.Companion.e();
        long sp53 = UnsignedConverter.getSp(16);
        long sp54 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration3 = j_2.Companion.b();
        CasedTextStyle casedStyle18 = new CasedTextStyle(new O_2(0L, sp53, medium4, null, null, primaryFamily18, null, sp54, null, null, null, 0L, defaultDecoration3, null, null, 0, 0, sp52, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily19 = FontFamilyProvider.getPrimary();
        long sp55 = UnsignedConverter.getSp(20);
        v_2 normal15 = v_2.Companion.a();
        long sp56 = UnsignedConverter.getSp(16);
        long sp57 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration4 = j_2.Companion.b();
        CasedTextStyle casedStyle19 = new CasedTextStyle(new O_2(0L, sp56, normal15, null, null, primaryFamily19, null, sp57, null, null, null, 0L, defaultDecoration4, null, null, 0, 0, sp55, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily20 = FontFamilyProvider.getPrimary();
        long sp58 = UnsignedConverter.getSp(17.5d);
        v_2 medium5 = v_2.Companion.e();
        long sp59 = UnsignedConverter.getSp(14);
        long sp60 = UnsignedConverter.getSp(0);
        j_2 none16 = j_2.Companion.c();
        CasedTextStyle casedStyle20 = new CasedTextStyle(new O_2(0L, sp59, medium5, null, null, primaryFamily20, null, sp60, null, null, null, 0L, none16, null, null, 0, 0, sp58, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily21 = FontFamilyProvider.getPrimary();
        long sp61 = UnsignedConverter.getSp(17.5d);
        v_2 normal16 = v_2.Companion.a();
        long sp62 = UnsignedConverter.getSp(14);
        long sp63 = UnsignedConverter.getSp(0);
        j_2 none17 = j_2.Companion.c();
        CasedTextStyle casedStyle21 = new CasedTextStyle(new O_2(0L, sp62, normal16, null, null, primaryFamily21, null, sp63, null, null, null, 0L, none17, null, null, 0, 0, sp61, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily22 = FontFamilyProvider.getPrimary();
        long sp64 = UnsignedConverter.getSp(17.5d);
        v_2 medium6 = v_2.Companion.e();
        long sp65 = UnsignedConverter.getSp(14);
        long sp66 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration5 = j_2.Companion.b();
        CasedTextStyle casedStyle22 = new CasedTextStyle(new O_2(0L, sp65, medium6, null, null, primaryFamily22, null, sp66, null, null, null, 0L, defaultDecoration5, null, null, 0, 0, sp64, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily23 = FontFamilyProvider.getPrimary();
        long sp67 = UnsignedConverter.getSp(17.5d);
        v_2 normal17 = v_2.Companion.a();
        long sp68 = UnsignedConverter.getSp(14);
        long sp69 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration6 = j_2.Companion.b();
        CasedTextStyle casedStyle23 = new CasedTextStyle(new O_2(0L, sp68, normal17, null, null, primaryFamily23, null, sp69, null, null, null, 0L, defaultDecoration6, null, null, 0, 0, sp67, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily24 = FontFamilyProvider.getPrimary();
        long sp70 = UnsignedConverter.getSp(15);
        v_2 medium7 = v_2.Companion.e();
        long sp71 = UnsignedConverter.getSp(12);
        long sp72 = UnsignedConverter.getSp(0);
        j_2 none18 = j_2.Companion.c();
        CasedTextStyle casedStyle24 = new CasedTextStyle(new O_2(0L, sp71, medium7, null, null, primaryFamily24, null, sp72, null, null, null, 0L, none18, null, null, 0, 0, sp70, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily25 = FontFamilyProvider.getPrimary();
        long sp73 = UnsignedConverter.getSp(15);
        v_2 normal18 = v_2.Companion.a();
        long sp74 = UnsignedConverter.getSp(12);
        long sp75 = UnsignedConverter.getSp(0);
        j_2 none19 = j_2.Companion.c();
        CasedTextStyle casedStyle25 = new CasedTextStyle(new O_2(0L, sp74, normal18, null, null, primaryFamily25, null, sp75, null, null, null, 0L, none19, null, null, 0, 0, sp73, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily26 = FontFamilyProvider.getPrimary();
        long sp76 = UnsignedConverter.getSp(15);
        v_2 medium8 = v_2.Companion.e();
        long sp77 = UnsignedConverter.getSp(12);
        long sp78 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration7 = j_2.Companion.b();
        CasedTextStyle casedStyle26 = new CasedTextStyle(new O_2(0L, sp77, medium8, null, null, primaryFamily26, null, sp78, null, null, null, 0L, defaultDecoration7, null, null, 0, 0, sp76, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily27 = FontFamilyProvider.getPrimary();
        long sp79 = UnsignedConverter.getSp(15);
        v_2 normal19 = v_2.Companion.a();
        long sp80 = UnsignedConverter.getSp(12);
        long sp81 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration8 = j_2.Companion.b();
        CasedTextStyle casedStyle27 = new CasedTextStyle(new O_2(0L, sp80, normal19, null, null, primaryFamily27, null, sp81, null, null, null, 0L, defaultDecoration8, null, null, 0, 0, sp79, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily28 = FontFamilyProvider.getPrimary();
        long sp82 = UnsignedConverter.getSp(12.5d);
        v_2 medium9 = v_2.Companion.e();
        long sp83 = UnsignedConverter.getSp(10);
        long sp84 = UnsignedConverter.getSp(0);
        j_2 none20 = j_2.Companion.c();
        CasedTextStyle casedStyle28 = new CasedTextStyle(new O_2(0L, sp83, medium9, null, null, primaryFamily28, null, sp84, null, null, null, 0L, none20, null, null, 0, 0, sp82, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily29 = FontFamilyProvider.getPrimary();
        long sp85 = UnsignedConverter.getSp(12.5d);
        v_2 normal20 = v_2.Companion.a();
        long sp86 = UnsignedConverter.getSp(10);
        long sp87 = UnsignedConverter.getSp(0);
        j_2 none21 = j_2.Companion.c();
        CasedTextStyle casedStyle29 = new CasedTextStyle(new O_2(0L, sp86, normal20, null, null, primaryFamily29, null, sp87, null, null, null, 0L, none21, null, null, 0, 0, sp85, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily30 = FontFamilyProvider.getPrimary();
        long sp88 = UnsignedConverter.getSp(12.5d);
        v_2 medium10 = v_2.Companion.e();
        long sp89 = UnsignedConverter.getSp(10);
        long sp90 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration9 = j_2.Companion.b();
        CasedTextStyle casedStyle30 = new CasedTextStyle(new O_2(0L, sp89, medium10, null, null, primaryFamily30, null, sp90, null, null, null, 0L, defaultDecoration9, null, null, 0, 0, sp88, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily31 = FontFamilyProvider.getPrimary();
        long sp91 = UnsignedConverter.getSp(12.5d);
        v_2 normal21 = v_2.Companion.a();
        long sp92 = UnsignedConverter.getSp(10);
        long sp93 = UnsignedConverter.getSp(0);
        j_2 defaultDecoration10 = j_2.Companion.b();
        CasedTextStyle casedStyle31 = new CasedTextStyle(new O_2(0L, sp92, normal21, null, null, primaryFamily31, null, sp93, null, null, null, 0L, defaultDecoration10, null, null, 0, 0, sp91, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        // Styles 32 to 39 repeat only the e()/c() and a()/c() pairs at 16, 14, 12 and 10, with no
        // b() variants. Their inputs match casedStyle16/17, 20/21, 24/25 and 28/29 one for one, so
        // a scale change has to be made in both places.
        h_2 primaryFamily32 = FontFamilyProvider.getPrimary();
        long sp94 = UnsignedConverter.getSp(20);
        v_2 medium11 = v_2.Companion.e();
        long sp95 = UnsignedConverter.getSp(16);
        long sp96 = UnsignedConverter.getSp(0);
        j_2 none22 = j_2.Companion.c();
        CasedTextStyle casedStyle32 = new CasedTextStyle(new O_2(0L, sp95, medium11, null, null, primaryFamily32, null, sp96, null, null, null, 0L, none22, null, null, 0, 0, sp94, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily33 = FontFamilyProvider.getPrimary();
        long sp97 = UnsignedConverter.getSp(20);
        v_2 normal22 = v_2.Companion.a();
        long sp98 = UnsignedConverter.getSp(16);
        long sp99 = UnsignedConverter.getSp(0);
        j_2 none23 = j_2.Companion.c();
        CasedTextStyle casedStyle33 = new CasedTextStyle(new O_2(0L, sp98, normal22, null, null, primaryFamily33, null, sp99, null, null, null, 0L, none23, null, null, 0, 0, sp97, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily34 = FontFamilyProvider.getPrimary();
        long sp100 = UnsignedConverter.getSp(17.5d);
        v_2 medium12 = v_2.Companion.e();
        long sp101 = UnsignedConverter.getSp(14);
        long sp102 = UnsignedConverter.getSp(0);
        j_2 none24 = j_2.Companion.c();
        CasedTextStyle casedStyle34 = new CasedTextStyle(new O_2(0L, sp101, medium12, null, null, primaryFamily34, null, sp102, null, null, null, 0L, none24, null, null, 0, 0, sp100, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily35 = FontFamilyProvider.getPrimary();
        long sp103 = UnsignedConverter.getSp(17.5d);
        v_2 normal23 = v_2.Companion.a();
        long sp104 = UnsignedConverter.getSp(14);
        long sp105 = UnsignedConverter.getSp(0);
        j_2 none25 = j_2.Companion.c();
        CasedTextStyle casedStyle35 = new CasedTextStyle(new O_2(0L, sp104, normal23, null, null, primaryFamily35, null, sp105, null, null, null, 0L, none25, null, null, 0, 0, sp103, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily36 = FontFamilyProvider.getPrimary();
        long sp106 = UnsignedConverter.getSp(15);
        v_2 medium13 = v_2.Companion.e();
        long sp107 = UnsignedConverter.getSp(12);
        long sp108 = UnsignedConverter.getSp(0);
        j_2 none26 = j_2.Companion.c();
        CasedTextStyle casedStyle36 = new CasedTextStyle(new O_2(0L, sp107, medium13, null, null, primaryFamily36, null, sp108, null, null, null, 0L, none26, null, null, 0, 0, sp106, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily37 = FontFamilyProvider.getPrimary();
        long sp109 = UnsignedConverter.getSp(15);
        v_2 normal24 = v_2.Companion.a();
        long sp110 = UnsignedConverter.getSp(12);
        long sp111 = UnsignedConverter.getSp(0);
        j_2 none27 = j_2.Companion.c();
        CasedTextStyle casedStyle37 = new CasedTextStyle(new O_2(0L, sp110, normal24, null, null, primaryFamily37, null, sp111, null, null, null, 0L, none27, null, null, 0, 0, sp109, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily38 = FontFamilyProvider.getPrimary();
        long sp112 = UnsignedConverter.getSp(12.5d);
        v_2 medium14 = v_2.Companion.e();
        long sp113 = UnsignedConverter.getSp(10);
        long sp114 = UnsignedConverter.getSp(0);
        j_2 none28 = j_2.Companion.c();
        CasedTextStyle casedStyle38 = new CasedTextStyle(new O_2(0L, sp113, medium14, null, null, primaryFamily38, null, sp114, null, null, null, 0L, none28, null, null, 0, 0, sp112, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        h_2 primaryFamily39 = FontFamilyProvider.getPrimary();
        long sp115 = UnsignedConverter.getSp(12.5d);
        v_2 normal25 = v_2.Companion.a();
        long sp116 = UnsignedConverter.getSp(10);
        long sp117 = UnsignedConverter.getSp(0);
        j_2 none29 = j_2.Companion.c();
        CasedTextStyle casedStyle39 = new CasedTextStyle(new O_2(0L, sp116, normal25, null, null, primaryFamily39, null, sp117, null, null, null, 0L, none29, null, null, 0, 0, sp115, null, null, null, 0, 0, null, 16641881, null), FDTextCase.NONE);
        // From here on, getSecondary() replaces getPrimary(), and every style uses e() and c().
        // The sizes run 12, 10, 16, 14, 12, 10, 8, so slot order here does not follow size order.
        h_2 secondaryFamily = FontFamilyProvider.getSecondary();
        long sp118 = UnsignedConverter.getSp(15);
        v_2 medium15 = v_2.Companion.e();
        long sp119 = UnsignedConverter.getSp(12);
        // Only these seven styles pass getSp(1) as the eighth O_2 argument. Every primary-family
        // style passes getSp(0) there.
        long sp120 = UnsignedConverter.getSp(1);
        j_2 none30 = j_2.Companion.c();
        // The casing is carried on the CasedTextStyle wrapper next to the O_2 value, not inside
        // it. Code that unwraps the O_2 alone loses the UPPERCASE setting.
        CasedTextStyle casedStyle40 = new CasedTextStyle(new O_2(0L, sp119, medium15, null, null, secondaryFamily, null, sp120, null, null, null, 0L, none30, null, null, 0, 0, sp118, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily2 = FontFamilyProvider.getSecondary();
        long sp121 = UnsignedConverter.getSp(12.5d);
        v_2 medium16 = v_2.Companion.e();
        long sp122 = UnsignedConverter.getSp(10);
        long sp123 = UnsignedConverter.getSp(1);
        j_2 none31 = j_2.Companion.c();
        CasedTextStyle casedStyle41 = new CasedTextStyle(new O_2(0L, sp122, medium16, null, null, secondaryFamily2, null, sp123, null, null, null, 0L, none31, null, null, 0, 0, sp121, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily3 = FontFamilyProvider.getSecondary();
        long sp124 = UnsignedConverter.getSp(20);
        v_2 medium17 = v_2.Companion.e();
        long sp125 = UnsignedConverter.getSp(16);
        long sp126 = UnsignedConverter.getSp(1);
        j_2 none32 = j_2.Companion.c();
        CasedTextStyle casedStyle42 = new CasedTextStyle(new O_2(0L, sp125, medium17, null, null, secondaryFamily3, null, sp126, null, null, null, 0L, none32, null, null, 0, 0, sp124, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily4 = FontFamilyProvider.getSecondary();
        long sp127 = UnsignedConverter.getSp(17.5d);
        v_2 medium18 = v_2.Companion.e();
        long sp128 = UnsignedConverter.getSp(14);
        long sp129 = UnsignedConverter.getSp(1);
        j_2 none33 = j_2.Companion.c();
        CasedTextStyle casedStyle43 = new CasedTextStyle(new O_2(0L, sp128, medium18, null, null, secondaryFamily4, null, sp129, null, null, null, 0L, none33, null, null, 0, 0, sp127, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily5 = FontFamilyProvider.getSecondary();
        long sp130 = UnsignedConverter.getSp(15);
        v_2 medium19 = v_2.Companion.e();
        long sp131 = UnsignedConverter.getSp(12);
        long sp132 = UnsignedConverter.getSp(1);
        j_2 none34 = j_2.Companion.c();
        CasedTextStyle casedStyle44 = new CasedTextStyle(new O_2(0L, sp131, medium19, null, null, secondaryFamily5, null, sp132, null, null, null, 0L, none34, null, null, 0, 0, sp130, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily6 = FontFamilyProvider.getSecondary();
        long sp133 = UnsignedConverter.getSp(12.5d);
        v_2 medium20 = v_2.Companion.e();
        long sp134 = UnsignedConverter.getSp(10);
        long sp135 = UnsignedConverter.getSp(1);
        j_2 none35 = j_2.Companion.c();
        CasedTextStyle casedStyle45 = new CasedTextStyle(new O_2(0L, sp134, medium20, null, null, secondaryFamily6, null, sp135, null, null, null, 0L, none35, null, null, 0, 0, sp133, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
        h_2 secondaryFamily7 = FontFamilyProvider.getSecondary();
        // This is the smallest size in the scale: 8, with 10 as the eighteenth argument (10 / 8 =
        // 1.25).
        long sp136 = UnsignedConverter.getSp(10);
        v_2 medium21 = v_2.Companion.e();
        long sp137 = UnsignedConverter.getSp(8);
        long sp138 = UnsignedConverter.getSp(1);
        j_2 none36 = j_2.Companion.c();
        CasedTextStyle casedStyle46 = new CasedTextStyle(new O_2(0L, sp137, medium21, null, null, secondaryFamily7, null, sp138, null, null, null, 0L, none36, null, null, 0, 0, sp136, null, null, null, 0, 0, null, 16641881, null), FDTextCase.UPPERCASE);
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
