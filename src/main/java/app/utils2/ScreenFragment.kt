package app.utils2

import androidx.fragment.app.Fragment
import com.swmansion.rnscreens.ScreenFragment

/**
 * Unchecked cast: throws ClassCastException when the fragment is not a ScreenFragment.
 */
internal fun Fragment.toScreenFragment(): ScreenFragment {
    return this as ScreenFragment
}
