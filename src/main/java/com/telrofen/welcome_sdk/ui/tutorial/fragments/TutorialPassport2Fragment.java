/*
 * A tutorial page with no fields: newInstance creates it without arguments and onCreateView
 * inflates one fixed layout, so the system can rebuild it with no saved data.
 */
package com.telrofen.welcome_sdk.ui.tutorial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrofen.welcome_sdk.R;

public class TutorialPassport2Fragment extends Fragment {

    public static TutorialPassport2Fragment newInstance() {
        return new TutorialPassport2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with false keeps the container only as a source of layout parameters, since
        // the fragment manager attaches the view and a second attach would duplicate it.
        return inflater.inflate(R.layout.onboard_sdk_fragment_tutorial_passport_2, container, false);
    }
}
