/*
 * A TabSpec that returns type 0, a new SettingsFragment, no required states and minimum level 0.
 */
package app.tabs;

import doctorview.SettingsFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public final class SettingsTabSpec implements TabSpec {

    @Override
    public final int getTabType() {
        return 0;
    }

    @Override
    public final Fragment createFragment() {
        // HelpTabSpec builds this same fragment type, so both tabs show a SettingsFragment.
        return new SettingsFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        return new ArrayList();
    }

    @Override
    public final int getMinLevel() {
        return 0;
    }
}
