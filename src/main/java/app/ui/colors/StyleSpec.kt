package app.ui.colors

import androidx.compose.ui.graphics.f0_2

/**
 * Every concrete subclass must override every member below, so adding a member here breaks each
 * implementation until it supplies a value. Declaration order makes no difference to subclasses or
 * callers.
 */
abstract class StyleSpec {
    /**
     * Uppercase groups A to Z each hold five numbered shades, 0 to 4, followed by one unnumbered
     * member named with the bare letter.
     */
    abstract val colorA0: Long
    abstract val colorA1: Long
    abstract val colorA2: Long
    abstract val colorA3: Long
    abstract val colorA4: Long
    /**
     * The unnumbered member closes its group and is a separate value. Nothing here derives it from
     * the numbered shades.
     */
    abstract val colorA: Long
    abstract val colorB0: Long
    abstract val colorB1: Long
    abstract val colorB2: Long
    abstract val colorB3: Long
    abstract val colorB4: Long
    abstract val colorB: Long
    abstract val colorC0: Long
    abstract val colorC1: Long
    abstract val colorC2: Long
    abstract val colorC3: Long
    abstract val colorC4: Long
    abstract val colorC: Long
    abstract val colorD0: Long
    abstract val colorD1: Long
    abstract val colorD2: Long
    abstract val colorD3: Long
    abstract val colorD4: Long
    abstract val colorD: Long
    abstract val colorE0: Long
    abstract val colorE1: Long
    abstract val colorE2: Long
    abstract val colorE3: Long
    abstract val colorE4: Long
    abstract val colorE: Long
    abstract val colorF0: Long
    abstract val colorF1: Long
    abstract val colorF2: Long
    abstract val colorF3: Long
    abstract val colorF4: Long
    abstract val colorF: Long
    abstract val colorG0: Long
    abstract val colorG1: Long
    abstract val colorG2: Long
    abstract val colorG3: Long
    abstract val colorG4: Long
    abstract val colorG: Long
    abstract val colorH0: Long
    abstract val colorH1: Long
    abstract val colorH2: Long
    abstract val colorH3: Long
    abstract val colorH4: Long
    abstract val colorH: Long
    abstract val colorI0: Long
    abstract val colorI1: Long
    abstract val colorI2: Long
    abstract val colorI3: Long
    abstract val colorI4: Long
    abstract val colorI: Long
    abstract val colorJ0: Long
    abstract val colorJ1: Long
    abstract val colorJ2: Long
    abstract val colorJ3: Long
    abstract val colorJ4: Long
    abstract val colorJ: Long
    abstract val colorK0: Long
    abstract val colorK1: Long
    abstract val colorK2: Long
    abstract val colorK3: Long
    abstract val colorK4: Long
    abstract val colorK: Long
    abstract val colorL0: Long
    abstract val colorL1: Long
    abstract val colorL2: Long
    abstract val colorL3: Long
    abstract val colorL4: Long
    abstract val colorL: Long
    abstract val colorM0: Long
    abstract val colorM1: Long
    abstract val colorM2: Long
    abstract val colorM3: Long
    abstract val colorM4: Long
    abstract val colorM: Long
    abstract val colorN0: Long
    abstract val colorN1: Long
    abstract val colorN2: Long
    abstract val colorN3: Long
    abstract val colorN4: Long
    abstract val colorN: Long
    abstract val colorO0: Long
    abstract val colorO1: Long
    abstract val colorO2: Long
    abstract val colorO3: Long
    abstract val colorO4: Long
    abstract val colorO: Long
    abstract val colorP0: Long
    abstract val colorP1: Long
    abstract val colorP2: Long
    abstract val colorP3: Long
    abstract val colorP4: Long
    abstract val colorP: Long
    abstract val colorQ0: Long
    abstract val colorQ1: Long
    abstract val colorQ2: Long
    abstract val colorQ3: Long
    abstract val colorQ4: Long
    abstract val colorQ: Long
    abstract val colorR0: Long
    abstract val colorR1: Long
    abstract val colorR2: Long
    abstract val colorR3: Long
    abstract val colorR4: Long
    abstract val colorR: Long
    abstract val colorS0: Long
    abstract val colorS1: Long
    abstract val colorS2: Long
    abstract val colorS3: Long
    abstract val colorS4: Long
    abstract val colorS: Long
    abstract val colorT0: Long
    abstract val colorT1: Long
    abstract val colorT2: Long
    abstract val colorT3: Long
    abstract val colorT4: Long
    abstract val colorT: Long
    abstract val colorU0: Long
    abstract val colorU1: Long
    abstract val colorU2: Long
    abstract val colorU3: Long
    abstract val colorU4: Long
    abstract val colorU: Long
    abstract val colorV0: Long
    abstract val colorV1: Long
    abstract val colorV2: Long
    abstract val colorV3: Long
    abstract val colorV4: Long
    abstract val colorV: Long
    abstract val colorW0: Long
    abstract val colorW1: Long
    abstract val colorW2: Long
    abstract val colorW3: Long
    abstract val colorW4: Long
    abstract val colorW: Long
    abstract val colorX0: Long
    abstract val colorX1: Long
    abstract val colorX2: Long
    abstract val colorX3: Long
    abstract val colorX4: Long
    abstract val colorX: Long
    abstract val colorY0: Long
    abstract val colorY1: Long
    abstract val colorY2: Long
    abstract val colorY3: Long
    abstract val colorY4: Long
    abstract val colorY: Long
    abstract val colorZ0: Long
    abstract val colorZ1: Long
    abstract val colorZ2: Long
    abstract val colorZ3: Long
    abstract val colorZ4: Long
    abstract val colorZ: Long
    /**
     * Lowercase groups a to g hold six numbered shades, 0 to 5, before the bare-letter member.
     * That is one more shade than the uppercase groups.
     */
    abstract val colora0: Long
    abstract val colora1: Long
    abstract val colora2: Long
    abstract val colora3: Long
    abstract val colora4: Long
    abstract val colora5: Long
    abstract val colora: Long
    abstract val colorb0: Long
    abstract val colorb1: Long
    abstract val colorb2: Long
    abstract val colorb3: Long
    abstract val colorb4: Long
    abstract val colorb5: Long
    abstract val colorb: Long
    abstract val colorc0: Long
    abstract val colorc1: Long
    abstract val colorc2: Long
    abstract val colorc3: Long
    abstract val colorc4: Long
    abstract val colorc5: Long
    abstract val colorc: Long
    abstract val colord0: Long
    abstract val colord1: Long
    abstract val colord2: Long
    abstract val colord3: Long
    abstract val colord4: Long
    abstract val colord5: Long
    abstract val colord: Long
    abstract val colore0: Long
    abstract val colore1: Long
    abstract val colore2: Long
    abstract val colore3: Long
    abstract val colore4: Long
    abstract val colore5: Long
    abstract val colore: Long
    abstract val colorf0: Long
    abstract val colorf1: Long
    abstract val colorf2: Long
    abstract val colorf3: Long
    abstract val colorf4: Long
    abstract val colorf5: Long
    abstract val colorf: Long
    abstract val colorg0: Long
    abstract val colorg1: Long
    abstract val colorg2: Long
    abstract val colorg3: Long
    abstract val colorg4: Long
    abstract val colorg5: Long
    abstract val colorg: Long
    /**
     * Groups h and i have no colorh or colori. Instead, a member of type f0_2 is declared just
     * before each group's six shades.
     */
    abstract val brushH: f0_2
    abstract val colorh0: Long
    abstract val colorh1: Long
    abstract val colorh2: Long
    abstract val colorh3: Long
    abstract val colorh4: Long
    abstract val colorh5: Long
    /**
     * This is the same layout as group h: brushI, then colori0 to colori5, with no colori.
     */
    abstract val brushI: f0_2
    abstract val colori0: Long
    abstract val colori1: Long
    abstract val colori2: Long
    abstract val colori3: Long
    abstract val colori4: Long
    abstract val colori5: Long
    /**
     * From j to s, the lowercase groups go back to six shades plus the bare-letter member.
     */
    abstract val colorj0: Long
    abstract val colorj1: Long
    abstract val colorj2: Long
    abstract val colorj3: Long
    abstract val colorj4: Long
    abstract val colorj5: Long
    abstract val colorj: Long
    abstract val colork0: Long
    abstract val colork1: Long
    abstract val colork2: Long
    abstract val colork3: Long
    abstract val colork4: Long
    abstract val colork5: Long
    abstract val colork: Long
    abstract val colorl0: Long
    abstract val colorl1: Long
    abstract val colorl2: Long
    abstract val colorl3: Long
    abstract val colorl4: Long
    abstract val colorl5: Long
    abstract val colorl: Long
    abstract val colorm0: Long
    abstract val colorm1: Long
    abstract val colorm2: Long
    abstract val colorm3: Long
    abstract val colorm4: Long
    abstract val colorm5: Long
    abstract val colorm: Long
    abstract val colorn0: Long
    abstract val colorn1: Long
    abstract val colorn2: Long
    abstract val colorn3: Long
    abstract val colorn4: Long
    abstract val colorn5: Long
    abstract val colorn: Long
    abstract val coloro0: Long
    abstract val coloro1: Long
    abstract val coloro2: Long
    abstract val coloro3: Long
    abstract val coloro4: Long
    abstract val coloro5: Long
    abstract val coloro: Long
    abstract val colorp0: Long
    abstract val colorp1: Long
    abstract val colorp2: Long
    abstract val colorp3: Long
    abstract val colorp4: Long
    abstract val colorp5: Long
    abstract val colorp: Long
    abstract val colorq0: Long
    abstract val colorq1: Long
    abstract val colorq2: Long
    abstract val colorq3: Long
    abstract val colorq4: Long
    abstract val colorq5: Long
    abstract val colorq: Long
    abstract val colorr0: Long
    abstract val colorr1: Long
    abstract val colorr2: Long
    abstract val colorr3: Long
    abstract val colorr4: Long
    abstract val colorr5: Long
    abstract val colorr: Long
    abstract val colors0: Long
    abstract val colors1: Long
    abstract val colors2: Long
    abstract val colors3: Long
    abstract val colors4: Long
    abstract val colors5: Long
    abstract val colors: Long
    /**
     * Groups t to x drop to five shades, 0 to 4, like the uppercase groups. Each still ends with
     * its bare-letter member.
     */
    abstract val colort0: Long
    abstract val colort1: Long
    abstract val colort2: Long
    abstract val colort3: Long
    abstract val colort4: Long
    abstract val colort: Long
    abstract val coloru0: Long
    abstract val coloru1: Long
    abstract val coloru2: Long
    abstract val coloru3: Long
    abstract val coloru4: Long
    abstract val coloru: Long
    abstract val colorv0: Long
    abstract val colorv1: Long
    abstract val colorv2: Long
    abstract val colorv3: Long
    abstract val colorv4: Long
    abstract val colorv: Long
    abstract val colorw0: Long
    abstract val colorw1: Long
    abstract val colorw2: Long
    abstract val colorw3: Long
    abstract val colorw4: Long
    abstract val colorw: Long
    abstract val colorx0: Long
    abstract val colorx1: Long
    abstract val colorx2: Long
    abstract val colorx3: Long
    abstract val colorx4: Long
    abstract val colorx: Long
    /**
     * Group y repeats the h and i pattern with five shades: brushY comes before colory0 to
     * colory4, and there is no colory.
     */
    abstract val brushY: f0_2
    abstract val colory0: Long
    abstract val colory1: Long
    abstract val colory2: Long
    abstract val colory3: Long
    abstract val colory4: Long
    /**
     * Group z has five shades and a bare-letter member, so it follows the t to x layout.
     */
    abstract val colorz0: Long
    abstract val colorz1: Long
    abstract val colorz2: Long
    abstract val colorz3: Long
    abstract val colorz4: Long
    abstract val colorz: Long


    /**
     * The return value is whatever build() yields after the block has run once on a builder
     * created with this spec.
     */
    fun configure(block: ColorSchemeBuilder.() -> Unit): StyleSpec {
        val builder = ColorSchemeBuilder(this)
        // The block must finish before build() is called, so every setting it makes is in place
        // when the spec is built.
        builder.block()
        return builder.build()
    }
}
