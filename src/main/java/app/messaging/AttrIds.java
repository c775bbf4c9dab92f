/*
 * Holds two public, reassignable int ids that other classes read by field name.
 */
package app.messaging;

public abstract class AttrIds {
    public static int attrPrimaryId = 2130772066;

    public static int attrSecondaryId = 2130772068;
}
