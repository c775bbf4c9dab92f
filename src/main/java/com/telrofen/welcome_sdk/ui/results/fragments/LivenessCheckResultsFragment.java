/*
 * Shows liveness check results. newInstance stores the results on a new fragment. onCreateView
 * inflates the layout and, when results are present, sets the status icon, the score text and its
 * colour, and the liveness-score and photo-quality rows.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telrofen.welcome_obf.LivenessCheckResultsBinding;
import com.telrofen.welcome_sdk.data.remote.beans.LivenessCheckResults;

public class LivenessCheckResultsFragment extends Fragment {

    /**
     * Assigned only by newInstance. When it is null, onCreateView returns the inflated layout with
     * no values set.
     */
    private LivenessCheckResults results;
    private static int stepB = 1;
    private static int stepA;

    public static LivenessCheckResultsFragment newInstance(LivenessCheckResults results) { stepB = (stepA + 63) % 128;
        LivenessCheckResultsFragment fragment = new LivenessCheckResultsFragment();
        fragment.results = results;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stepA = (stepB + 41) % 128;
        LivenessCheckResultsBinding b = LivenessCheckResultsBinding.inflate(inflater, container);
        if (results != null) { stepB = (stepA + 61) % 128;
            b.statusIcon.setImageResource(results.getOverallStatusIconResId());
            b.scoreText.setTextColor(ContextCompat.getColor(inflater.getContext(), results.getOverallStatusColorResId()));
            b.scoreText.setText(results.getOverallScore());
            // Each row receives the value object exactly as the results return it, with no null
            // check at this level.
            b.livenessScore.setValue(results.getLivenessScore());
            b.photoQuality.setValue(results.getPhotoQuality());
            stepB = (stepA + 107) % 128;
        }
        return b.root;
    }
}
