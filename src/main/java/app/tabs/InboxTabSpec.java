/*
 * A TabSpec that builds a new InboxFragment per call, with tab type 0, no required states and
 * minimum level 0.
 */
package app.tabs;

import doctorview.InboxFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public final class InboxTabSpec implements TabSpec {
    @Override
    public final int getTabType() {
        return 0;
    }

    @Override
    public final Fragment createFragment() {
        return new InboxFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        // A fresh list is returned each time, so a caller that adds to it affects no other call.
        return new ArrayList();
    }

    @Override
    public final int getMinLevel() {
        return 0;
    }
}
