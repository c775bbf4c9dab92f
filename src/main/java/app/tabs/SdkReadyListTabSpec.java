/*
 * Returns the same four values as SdkReadyTabSpec: type 1, a new SdkReadyFragment, a one-element
 * list holding DoctorAppState.SDK_READY, and minimum level 1.
 */
package app.tabs;

import doctorview.SdkReadyFragment;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * {@link TabSpec} whose screen requires the SDK to be ready.
 */
public final class SdkReadyListTabSpec implements TabSpec {

    @Override
    public final int getTabType() {
        // Type 1 is shared with SdkReadyTabSpec and SearchTabSpec; every other spec shown returns
        // 0.
        return 1;
    }

    @Override
    public final Fragment createFragment() {
        return new SdkReadyFragment();
    }

    @Override
    public final ArrayList<DoctorAppState> getRequiredStates() {
        return CollectionsKt.arrayListOf(DoctorAppState.SDK_READY);
    }

    @Override
    public final int getMinLevel() {
        return 1;
    }
}
