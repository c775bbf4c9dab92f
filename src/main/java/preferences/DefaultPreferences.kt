package preferences

import android.content.Context
import android.content.SharedPreferences

object DefaultPreferences {
    /** The app's default shared preferences file (`<package>_preferences`). */
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
