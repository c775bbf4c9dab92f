/*
 * Holds precompiled regular expressions behind static checks. Every check tests a whole-input
 * match except matchesPatternK, which accepts a match anywhere in the input, and isValidEmail,
 * which uses the platform address pattern. matchesPatternDOrH computes a value from its integer
 * arguments and uses it to pick pattern D or H for args[0].
 */
package com.telrofen.welcome_obf

import kotlin.text.Regex

object RegexValidators {

    /**
     * Each pattern is compiled once, when the object is first initialized, and is shared by every
     * later call.
     */
    private val patternB = Regex("")
    private val patternC = Regex("")
    private val patternE = Regex("")

    /**
     * Returns the compiled pattern E itself rather than a match result.
     */
    @JvmStatic
    fun getPatternE(): Regex = patternE

    @JvmStatic
    fun matchesPatternB(input: CharSequence): Boolean =
        patternB.matches(input)

    @JvmStatic
    fun matchesPatternC(input: CharSequence): Boolean =
        patternC.matches(input)

    @JvmStatic
    fun matchesPatternE(input: CharSequence): Boolean =
        patternE.matches(input)

    private val patternD = Regex("")

    /**
     * Reads its input from the first element of the packed array; an empty array throws
     * ArrayIndexOutOfBoundsException and a non-CharSequence throws ClassCastException.
     */
    private fun matchesPatternD(input: Array<Any?>): Boolean =
        patternD.matches(input[0] as CharSequence)

    // Obfuscated dispatcher: the key arithmetic selects between the D and H pattern checks.
    @JvmStatic
    fun matchesPatternDOrH(
        selector: Int,
        args: Array<Any?>,
        offset: Int,
        maskLow: Int,
        bias: Int,
        maskHigh: Int,
        factor: Int,
    ): Any {
        // All arithmetic below wraps on Int overflow, and only whether the final expression equals
        // 1 matters.
        val notMaskHigh = maskHigh.inv()
        val notMaskLow = maskLow.inv()
        val mixOne = (notMaskHigh or notMaskLow).inv() or (notMaskHigh or selector).inv() or (notMaskLow or selector).inv()
        val mixTwo = (maskLow or notMaskHigh).inv()
        val mixThree = selector or mixTwo or (notMaskLow or maskHigh).inv()
        val sum = selector + maskHigh + bias + 1997535707 * offset + 1930545336 * factor
        val square = sum * sum
        val inner = selector * -2054695253 + 138751921 + maskHigh * -2054693473 + mixOne * -890 + mixTwo * -890 +
            mixThree * 890 + bias * -2054694363 + offset * 1502648999 + factor * 931574424 + square * -2139684864
        // Any result other than exactly 1 falls through to pattern D, and exactly 1 selects
        // pattern H.
        if (-1352905585 * selector + 1468203008 + -417352845 * maskHigh + mixOne * 1679707278 + 1679707278 * mixTwo +
            -1679707278 * mixThree + 1262354432 * bias + -1408630784 * offset + -2070937600 * factor +
            392888320 * square + inner * inner * -174260224 != 1
        ) {
            return matchesPatternD(args)
        }
        // This uses the same first-element cast as matchesPatternD; the remaining integer
        // arguments only take part in the selection.
        val sequence = args[0] as CharSequence
        return patternH.matches(sequence)
    }

    private val patternF = Regex("")

    @JvmStatic
    fun matchesPatternF(input: CharSequence): Boolean =
        patternF.matches(input)

    private val patternG = Regex("")

    @JvmStatic
    fun matchesPatternG(input: CharSequence): Boolean =
        patternG.matches(input)

    private val patternH = Regex("")
    private val patternI = Regex("")
    private val patternJ = Regex("")
    private val patternK = Regex("")

    @JvmStatic
    fun matchesPatternI(input: CharSequence): Boolean =
        patternI.matches(input)

    @JvmStatic
    fun matchesPatternJ(input: CharSequence): Boolean =
        patternJ.matches(input)

    /**
     * Unlike the other checks, this succeeds when the pattern matches any substring rather than
     * the whole input.
     */
    @JvmStatic
    fun matchesPatternK(input: CharSequence): Boolean =
        patternK.containsMatchIn(input)

    /** A typed e-mail address in the platform's address format (EmailValidator checks an EditText). */
    @JvmStatic
    fun isValidEmail(email: CharSequence): Boolean =
        email.isNotEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
