package com.velvetec.core.diagnostic;

/** Listens to the SDK's diagnostics; DiagnosticListenerProvider hands it out (no member of it is called in the tree). */
public interface DiagnosticListener {
}
