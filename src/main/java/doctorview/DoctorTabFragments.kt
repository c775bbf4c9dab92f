/*
 * Gives every doctor tab the same layout and the same rounded-background styling; the tab classes
 * below differ only by type.
 */
package doctorview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cylanix.skillgames.R

/** A doctor tab's screen: its rounded panel (layout px_doctor_tab), styled by [RoundedBackgroundStyler]. */
open class DoctorTabFragment : Fragment(R.layout.px_doctor_tab) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling is applied each time the fragment's view is created.
        RoundedBackgroundStyler.applyRoundedBackground(view)
    }
}

/**
 * Adds nothing; only the class differs.
 */
class HomeFragment : DoctorTabFragment()

class SearchFragment : DoctorTabFragment()

class HistoryFragment : DoctorTabFragment()

class InboxFragment : DoctorTabFragment()

class NotesFragment : DoctorTabFragment()

class ProfileFragment : DoctorTabFragment()

class SettingsFragment : DoctorTabFragment()

class SdkReadyFragment : DoctorTabFragment()

class SdkReadyHomeFragment : DoctorTabFragment()
