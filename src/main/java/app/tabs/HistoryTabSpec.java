/*
 * A TabSpec for a HistoryFragment tab of type 0 with no required states.
 */
package app.tabs;

import doctorview.HistoryFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public final class HistoryTabSpec implements TabSpec {
    @Override
    public final int getTabType() {
        return 0;
    }

    @Override
    public final Fragment createFragment() {
        return new HistoryFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        return new ArrayList();
    }

    @Override
    public final int getMinLevel() {
        // A minimum level of 2 is above the 0 or 1 that most specs return and below HomeTabSpec's
        // 3.
        return 2;
    }
}
