/*
 * A TabSpec for an SdkReadyHomeFragment tab of type 0 and minimum level 0. It lists
 * DoctorAppState.SDK_READY as its one required state.
 */
package app.tabs;

import doctorview.SdkReadyHomeFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * {@link TabSpec} whose screen requires the SDK to be ready.
 */
public final class SdkReadyHomeTabSpec implements TabSpec {

    @Override
    public final int getTabType() {
        return 0;
    }

    @Override
    public final Fragment createFragment() {
        return new SdkReadyHomeFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        // CollectionsKt.arrayListOf builds a new mutable ArrayList holding just SDK_READY on each
        // call, so callers may change it without affecting later calls.
        return CollectionsKt.arrayListOf(DoctorAppState.SDK_READY);
    }

    @Override
    public final int getMinLevel() {
        return 0;
    }
}
