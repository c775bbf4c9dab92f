package com.velvetec.core.diagnostic;

/** A diagnostic event as OdinGrpc4 receives it (no member of it is read in the tree). */
public final class DiagnosticEventWorker {
}
