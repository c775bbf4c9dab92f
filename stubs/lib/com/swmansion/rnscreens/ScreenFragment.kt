// Stands in for react-native-screens' ScreenFragment (an npm package, not served as a Maven artifact): only the type.
package com.swmansion.rnscreens

import androidx.fragment.app.Fragment

/** The fragment that hosts one native screen of a screen stack. */
open class ScreenFragment : Fragment()
