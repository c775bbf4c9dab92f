package app.style

import com.facebook.react.uimanager.LengthPercentage

/** A gradient stop as the style gives it: a null color marks a hint, a null position is left to resolve. */
class RawColorStop(val color: Int? = null, val position: LengthPercentage? = null)
