/*
 * Contract each tab spec implements: a tab type, a Fragment factory, required DoctorAppState
 * values and a minimum level.
 */
package app.tabs;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState;

import java.util.ArrayList;

public interface TabSpec {
    int getTabType();
    Fragment createFragment();
    ArrayList<DoctorAppState> getRequiredStates();
    int getMinLevel();
}
