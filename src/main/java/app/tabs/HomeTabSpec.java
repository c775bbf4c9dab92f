/*
 * A TabSpec for a HomeFragment tab of type 0 with no required states.
 */
package app.tabs;

import doctorview.HomeFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public final class HomeTabSpec implements TabSpec {
    @Override
    public final int getTabType() {
        return 0;
    }

    @Override
    public final Fragment createFragment() {
        return new HomeFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        return new ArrayList();
    }

    @Override
    public final int getMinLevel() {
        // 3 is the highest minimum level of any TabSpec shown; every other spec returns 0, 1 or 2.
        return 3;
    }
}
