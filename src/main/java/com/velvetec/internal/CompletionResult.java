package com.velvetec.internal;

/** What a WorkHandle's listener receives when the work has finished (no member of it is read in the tree). */
public final class CompletionResult {
}
