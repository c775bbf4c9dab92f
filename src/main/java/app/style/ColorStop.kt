/*
 * A gradient color stop whose color and position may both be unset.
 */
package app.style

class ColorStop(var color: Int? = null, val position: Float? = null)
