package app.tabs;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.state.g_2;

import java.util.ArrayList;

/**
 * Each implementation returns fixed values for type, screen, states and level.
 */
public interface TabSpec {
    int getTabType();
    Fragment createFragment();
    ArrayList<g_2> getRequiredStates();
    int getMinLevel();
}
