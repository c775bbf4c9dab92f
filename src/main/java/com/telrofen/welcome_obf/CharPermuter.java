package com.telrofen.welcome_obf;

/**
 * Container for the permutation state.
 */
public final class CharPermuter {

    public int first;

    public int second;

    /**
     * Places up to four chars whose bit in {@code choice} equals {@code space}
     * in the first slots; the other chars fill the slots from index four on.
     *
     * @param choice bit mask selecting chars
     * @param perm   incoming chars
     * @param space  bit value that selects a char
     * @return permuted chars
     */
    public static char[] permute(long choice, char[] perm, int space) {
        // For example, choice 0b0101, space 1 and "abcdef" give "acefbd". a and c match and go
        // first, b and d go to slots 4 and 5, and once those slots are full e and f fill slots 2
        // and 3. With four or fewer chars the output equals the input. Shift counts wrap at 64.
        char[] out = new char[perm.length];

        int     staticPerm = 0;
        int     Perm = 4;

        for (int i = 0; i < perm.length; i++) {
            if ((((choice >>> i) & 1) == space) && (staticPerm < 4)) {
                out[staticPerm] = perm[i];
                staticPerm++;
            } else {
                if (Perm < out.length) {
                    out[Perm] = perm[i];
                    Perm++;
                } else {
                    out[staticPerm] = perm[i];
                    staticPerm++;
                }
            }
        }

        return out;
    }
}
