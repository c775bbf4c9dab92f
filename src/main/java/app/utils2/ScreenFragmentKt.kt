package app.utils2

import androidx.fragment.app.Fragment
import com.swmansion.rnscreens.Q_2

/**
 * Unchecked cast: throws ClassCastException when the fragment is not a Q_2.
 */
internal fun Fragment.toScreenFragment(): Q_2 {
    return this as Q_2
}
