/*
 * A TabSpec for a SearchFragment tab of type 1 and minimum level 1.
 */
package app.tabs;

import doctorview.SearchFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public final class SearchTabSpec implements TabSpec {
    @Override
    public final int getTabType() {
        return 1;
    }

    @Override
    public final Fragment createFragment() {
        return new SearchFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        // Unlike the other two type-1 specs, Search requires no DoctorAppState, so this list is
        // empty.
        return new ArrayList();
    }

    @Override
    public final int getMinLevel() {
        return 1;
    }
}
