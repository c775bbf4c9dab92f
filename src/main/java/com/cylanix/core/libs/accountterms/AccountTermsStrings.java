/*
 * Holds four non-final static int ids, named title, body, accept and decline, for the terms
 * strings.
 */
package com.cylanix.core.libs.accountterms;

/**
 * Resource identifiers of this library.
 */
public abstract class AccountTermsStrings {
    public static int termsStringTitle = 2131886155;
    public static int termsStringBody = 2131886157;
    public static int termsStringAccept = 2131886158;
    public static int termsStringDecline = 2131886159;
}
