package utils

import android.view.View

/** GONE for a null or empty text, else VISIBLE: a view shows only when it has something to say. */
val String?.visibilityForText: Int
    get() = if (isNullOrEmpty()) View.GONE else View.VISIBLE

/** GONE for no resource (0), else VISIBLE. */
val Int.visibilityForResource: Int
    get() = if (this == 0) View.GONE else View.VISIBLE
