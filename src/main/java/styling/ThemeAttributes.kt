package styling

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The colour the context's theme gives the attribute [attr] (a colour or a colour resource). */
fun Context.resolveColorAttr(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The drawable the context's theme gives the attribute [attr]; null when the theme sets none. */
fun resolveDrawableAttr(context: Context, attr: Int): Drawable? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return null
    return if (value.resourceId != 0) ContextCompat.getDrawable(context, value.resourceId) else android.graphics.drawable.ColorDrawable(value.data)
}
