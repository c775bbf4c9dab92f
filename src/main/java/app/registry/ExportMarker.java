/*
 * Declares an empty marker annotation; with no retention given, reflection cannot read it at run
 * time.
 */
package app.registry;

public @interface ExportMarker {
}
