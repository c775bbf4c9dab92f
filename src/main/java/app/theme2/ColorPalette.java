/*
 * Holds a fixed set of Compose colors, each built once from a packed ARGB literal when the class
 * initializes, and hands them out through getters on the single INSTANCE. Every getter returns its
 * stored value with no computation. Nothing here changes after class initialization, so all
 * callers share the same colors. The getters are declared in no numeric order.
 */
package app.theme2;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
	/**
	 * Static initializers run in source order, so INSTANCE is built before any tone field is
	 * assigned. The empty constructor reads none of them, so that order is harmless. A constructor
	 * that read a tone field would see 0L.
	 */
	public static final ColorPalette INSTANCE = new ColorPalette();

	// Colors built from packed ARGB values
	private static final long tone01 = ColorKt.Color(4293523695L);

	/**
	 * This literal is larger than Integer.MAX_VALUE (2147483647), so it needs the L suffix and
	 * calls the Long overload of ColorKt.Color. The stored long is Compose's packed Color value
	 * rather than the literal itself, so comparing a getter's result with one of these literals
	 * does not match.
	 */
	private static final long tone02 = ColorKt.Color(4290571214L);

	private static final long tone03 = ColorKt.Color(4286568865L);

	private static final long tone04 = ColorKt.Color(4281451112L);

	private static final long tone05 = ColorKt.Color(4280004946L);

	private static final long tone06 = ColorKt.Color(4279402496L);

	private static final long tone07 = ColorKt.Color(4278219564L);

	private static final long tone08 = ColorKt.Color(4278213923L);

	private static final long tone09 = ColorKt.Color(4278208796L);

	private static final long tone10 = ColorKt.Color(4278201873L);

	/**
	 * Each tone field is static final and is computed once, during class initialization. An
	 * exception thrown by ColorKt.Color at that point would surface as an
	 * ExceptionInInitializerError on the first use of ColorPalette.
	 */
	private static final long tone11 = ColorKt.Color(4293588223L);

	private static final long tone12 = ColorKt.Color(4291355391L);

	private static final long tone13 = ColorKt.Color(4288269055L);

	private static final long tone14 = ColorKt.Color(4284788479L);

	private static final long tone15 = ColorKt.Color(4281045247L);

	private static final long tone16 = ColorKt.Color(4278218987L);

	private static final long tone17 = ColorKt.Color(4278214600L);

	private static final long tone18 = ColorKt.Color(4278210211L);

	private static final long tone19 = ColorKt.Color(4278205825L);

	private static final long tone20 = ColorKt.Color(4278199888L);

	private static final long tone21 = ColorKt.Color(4293653242L);

	private static final long tone22 = ColorKt.Color(4291220449L);

	private static final long tone23 = ColorKt.Color(4288459211L);

	private static final long tone24 = ColorKt.Color(4286684347L);

	private static final long tone25 = ColorKt.Color(4284908194L);

	private static final long tone26 = ColorKt.Color(4279782539L);

	private static final long tone27 = ColorKt.Color(4279517562L);

	private static final long tone28 = ColorKt.Color(4279252073L);

	private static final long tone29 = ColorKt.Color(4278528090L);

	private static final long tone30 = ColorKt.Color(4278261304L);

	private static final long tone31 = ColorKt.Color(4294831341L);

	private static final long tone32 = ColorKt.Color(4294560206L);

	private static final long tone33 = ColorKt.Color(4294023329L);

	private static final long tone34 = ColorKt.Color(4293552245L);

	private static final long tone35 = ColorKt.Color(4293609304L);

	private static final long tone36 = ColorKt.Color(4291962937L);

	private static final long tone37 = ColorKt.Color(4291297323L);

	private static final long tone38 = ColorKt.Color(4288938019L);

	private static final long tone39 = ColorKt.Color(4286775324L);

	private static final long tone40 = ColorKt.Color(4282384909L);

	private static final long tone41 = ColorKt.Color(4294963686L);

	private static final long tone42 = ColorKt.Color(4294957241L);

	private static final long tone43 = ColorKt.Color(4294948734L);

	private static final long tone44 = ColorKt.Color(4294937649L);

	private static final long tone45 = ColorKt.Color(4294474270L);

	private static final long tone46 = ColorKt.Color(4290860032L);

	private static final long tone47 = ColorKt.Color(4288956416L);

	private static final long tone48 = ColorKt.Color(4286855936L);

	private static final long tone49 = ColorKt.Color(4285083136L);

	private static final long tone50 = ColorKt.Color(4282391808L);

	private static final long tone51 = ColorKt.Color(4294964925L);

	private static final long tone52 = ColorKt.Color(4294958126L);

	private static final long tone53 = ColorKt.Color(4293575424L);

	private static final long tone54 = ColorKt.Color(4291405824L);

	private static final long tone55 = ColorKt.Color(4289302016L);

	private static final long tone56 = ColorKt.Color(4287262720L);

	private static final long tone57 = ColorKt.Color(4285882624L);

	private static final long tone58 = ColorKt.Color(4284436224L);

	private static final long tone59 = ColorKt.Color(4283121408L);

	private static final long tone60 = ColorKt.Color(4281214464L);

	private static final long tone61 = ColorKt.Color(4294373886L);

	private static final long tone62 = ColorKt.Color(4293318398L);

	private static final long tone63 = ColorKt.Color(4292130558L);

	private static final long tone64 = ColorKt.Color(4290875390L);

	private static final long tone65 = ColorKt.Color(4289881598L);

	private static final long tone66 = ColorKt.Color(4289016051L);

	private static final long tone67 = ColorKt.Color(4287562465L);

	private static final long tone68 = ColorKt.Color(4285792695L);

	private static final long tone69 = ColorKt.Color(4284547483L);

	private static final long tone70 = ColorKt.Color(4281729115L);

	private static final long tone71 = ColorKt.Color(4292147954L);

	private static final long tone72 = ColorKt.Color(4288477156L);

	private static final long tone73 = ColorKt.Color(4285918162L);

	private static final long tone74 = ColorKt.Color(4278248884L);

	private static final long tone75 = ColorKt.Color(4278241432L);

	private static final long tone76 = ColorKt.Color(4278224232L);

	private static final long tone77 = ColorKt.Color(4278219610L);

	private static final long tone78 = ColorKt.Color(4278214472L);

	private static final long tone79 = ColorKt.Color(4278207541L);

	private static final long tone80 = ColorKt.Color(4278203176L);

	private static final long tone81 = ColorKt.Color(4294967295L);

	private static final long tone82 = ColorKt.Color(4294441983L);

	private static final long tone83 = ColorKt.Color(4293587190L);

	private static final long tone84 = ColorKt.Color(4291744987L);

	private static final long tone85 = ColorKt.Color(4289771455L);

	private static final long tone86 = ColorKt.Color(4288060835L);

	private static final long tone87 = ColorKt.Color(4285165427L);

	private static final long tone88 = ColorKt.Color(4283257171L);

	private static final long tone89 = ColorKt.Color(4282138176L);

	private static final long tone90 = ColorKt.Color(4281019694L);

	private static final long tone91 = ColorKt.Color(4280032541L);

	private static final long tone92 = ColorKt.Color(4278848010L);

	/**
	 * This literal fits in an int, so Java picks the Int overload of ColorKt.Color. Both overloads
	 * read the low 32 bits as ARGB, so adding an L suffix here would not change the resulting
	 * color.
	 */
	private static final long tone93 = ColorKt.Color(218761738);

	private static final long tone94 = ColorKt.Color(436865546);

	private static final long tone95 = ColorKt.Color(856295946);

	private static final long tone96 = ColorKt.Color(1292503562);

	private static final long tone97 = ColorKt.Color(1711933962);

	/**
	 * Unlike the int literals around it, this value exceeds Integer.MAX_VALUE. Removing its L
	 * suffix would be a compile error.
	 */
	private static final long tone98 = ColorKt.Color(2148141578L);

	private static final long tone99 = ColorKt.Color(2567571978L);

	private static final long tone100 = ColorKt.Color(3003779594L);

	private static final long tone101 = ColorKt.Color(3423209994L);

	private static final long tone102 = ColorKt.Color(3859417610L);

	/**
	 * Another int literal: it goes through the Int overload, as tone93 does.
	 */
	private static final long tone103 = ColorKt.Color(234881023);

	private static final long tone104 = ColorKt.Color(452984831);

	private static final long tone105 = ColorKt.Color(872415231);

	private static final long tone106 = ColorKt.Color(1308622847);

	private static final long tone107 = ColorKt.Color(1728053247);

	/**
	 * This value is above the int range, so the L suffix is required here as well.
	 */
	private static final long tone108 = ColorKt.Color(2164260863L);

	private static final long tone109 = ColorKt.Color(2583691263L);

	private static final long tone110 = ColorKt.Color(3019898879L);

	private static final long tone111 = ColorKt.Color(3439329279L);

	private static final long tone112 = ColorKt.Color(3875536895L);

	/**
	 * This small literal still goes through the same ARGB reading as every other field, so its top
	 * byte sets the alpha exactly as it does for the larger values.
	 */
	private static final long tone113 = ColorKt.Color(16777215);

	private static final long tone114 = ColorKt.Color(657930);

	/**
	 * The private constructor leaves INSTANCE as the only instance. Because the fields are static,
	 * any instance would return the same values anyway.
	 */
	private ColorPalette() {}

	/**
	 * Each getter returns its field unchanged as a raw long, which is Compose's packed color. Find
	 * a getter by the number in its name, not by its position, since the declaration order skips
	 * around.
	 */
	public final long getTone05() {
		return tone05;
	}

	public final long getTone33() {
		return tone33;
	}

	public final long getTone04() {
		return tone04;
	}

	public final long getTone32() {
		return tone32;
	}

	public final long getTone03() {
		return tone03;
	}

	public final long getTone31() {
		return tone31;
	}

	public final long getTone02() {
		return tone02;
	}

	public final long getTone76() {
		return tone76;
	}

	public final long getTone01() {
		return tone01;
	}

	public final long getTone77() {
		return tone77;
	}

	public final long getTone87() {
		return tone87;
	}

	public final long getTone78() {
		return tone78;
	}

	public final long getTone88() {
		return tone88;
	}

	public final long getTone79() {
		return tone79;
	}

	public final long getTone89() {
		return tone89;
	}

	public final long getTone80() {
		return tone80;
	}

	public final long getTone90() {
		return tone90;
	}

	public final long getTone75() {
		return tone75;
	}

	public final long getTone91() {
		return tone91;
	}

	public final long getTone74() {
		return tone74;
	}

	public final long getTone86() {
		return tone86;
	}

	public final long getTone73() {
		return tone73;
	}

	public final long getTone85() {
		return tone85;
	}

	public final long getTone72() {
		return tone72;
	}

	public final long getTone84() {
		return tone84;
	}

	public final long getTone71() {
		return tone71;
	}

	public final long getTone83() {
		return tone83;
	}

	public final long getTone114() {
		return tone114;
	}

	public final long getTone82() {
		return tone82;
	}

	public final long getTone113() {
		return tone113;
	}

	public final long getTone26() {
		return tone26;
	}

	public final long getTone81() {
		return tone81;
	}

	public final long getTone27() {
		return tone27;
	}

	public final long getTone103() {
		return tone103;
	}

	public final long getTone28() {
		return tone28;
	}

	public final long getTone104() {
		return tone104;
	}

	public final long getTone29() {
		return tone29;
	}

	public final long getTone105() {
		return tone105;
	}

	public final long getTone30() {
		return tone30;
	}

	public final long getTone106() {
		return tone106;
	}

	public final long getTone25() {
		return tone25;
	}

	public final long getTone107() {
		return tone107;
	}

	public final long getTone24() {
		return tone24;
	}

	public final long getTone108() {
		return tone108;
	}

	public final long getTone23() {
		return tone23;
	}

	public final long getTone109() {
		return tone109;
	}

	public final long getTone22() {
		return tone22;
	}

	public final long getTone110() {
		return tone110;
	}

	public final long getTone21() {
		return tone21;
	}

	public final long getTone111() {
		return tone111;
	}

	public final long getTone46() {
		return tone46;
	}

	public final long getTone112() {
		return tone112;
	}

	public final long getTone92() {
		return tone92;
	}

	public final long getTone47() {
		return tone47;
	}

	public final long getTone56() {
		return tone56;
	}

	public final long getTone93() {
		return tone93;
	}

	public final long getTone48() {
		return tone48;
	}

	public final long getTone57() {
		return tone57;
	}

	public final long getTone94() {
		return tone94;
	}

	public final long getTone49() {
		return tone49;
	}

	public final long getTone58() {
		return tone58;
	}

	public final long getTone95() {
		return tone95;
	}

	public final long getTone50() {
		return tone50;
	}

	public final long getTone59() {
		return tone59;
	}

	public final long getTone96() {
		return tone96;
	}

	public final long getTone45() {
		return tone45;
	}

	public final long getTone60() {
		return tone60;
	}

	public final long getTone97() {
		return tone97;
	}

	public final long getTone44() {
		return tone44;
	}

	public final long getTone55() {
		return tone55;
	}

	public final long getTone98() {
		return tone98;
	}

	public final long getTone43() {
		return tone43;
	}

	public final long getTone54() {
		return tone54;
	}

	public final long getTone99() {
		return tone99;
	}

	public final long getTone42() {
		return tone42;
	}

	public final long getTone53() {
		return tone53;
	}

	public final long getTone100() {
		return tone100;
	}

	public final long getTone41() {
		return tone41;
	}

	public final long getTone52() {
		return tone52;
	}

	public final long getTone101() {
		return tone101;
	}

	public final long getTone66() {
		return tone66;
	}

	public final long getTone51() {
		return tone51;
	}

	public final long getTone102() {
		return tone102;
	}

	public final long getTone67() {
		return tone67;
	}

	public final long getTone16() {
		return tone16;
	}

	public final long getTone68() {
		return tone68;
	}

	public final long getTone17() {
		return tone17;
	}

	public final long getTone69() {
		return tone69;
	}

	public final long getTone18() {
		return tone18;
	}

	public final long getTone70() {
		return tone70;
	}

	public final long getTone19() {
		return tone19;
	}

	public final long getTone65() {
		return tone65;
	}

	public final long getTone20() {
		return tone20;
	}

	public final long getTone64() {
		return tone64;
	}

	public final long getTone15() {
		return tone15;
	}

	public final long getTone63() {
		return tone63;
	}

	public final long getTone14() {
		return tone14;
	}

	public final long getTone62() {
		return tone62;
	}

	public final long getTone13() {
		return tone13;
	}

	public final long getTone61() {
		return tone61;
	}

	public final long getTone12() {
		return tone12;
	}

	public final long getTone36() {
		return tone36;
	}

	public final long getTone11() {
		return tone11;
	}

	public final long getTone37() {
		return tone37;
	}

	public final long getTone06() {
		return tone06;
	}

	public final long getTone38() {
		return tone38;
	}

	public final long getTone07() {
		return tone07;
	}

	public final long getTone39() {
		return tone39;
	}

	public final long getTone08() {
		return tone08;
	}

	public final long getTone40() {
		return tone40;
	}

	public final long getTone09() {
		return tone09;
	}

	public final long getTone35() {
		return tone35;
	}

	public final long getTone10() {
		return tone10;
	}

	public final long getTone34() {
		return tone34;
	}
}
