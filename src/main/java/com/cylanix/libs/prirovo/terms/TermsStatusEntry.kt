/*
 * Holds one jurisdiction and its last accepted terms version; either may be null.
 */
package com.cylanix.libs.prirovo.terms

data class TermsStatusEntry(val jurisdiction: String?, val lastAcceptedVersion: String?)
