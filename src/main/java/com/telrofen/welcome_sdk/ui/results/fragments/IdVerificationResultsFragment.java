/*
 * Shows document verification results built from front and back images. newInstance stores both
 * image files and the results, and onCreateView inflates a binding that is kept in a field for the
 * helper methods. Unless the results call for a manual check, populateResults sets the coloured
 * score and loads both images with rounded corners and no caching. It then fills two containers
 * with property rows, taken from the photo-security map and the document-specific map, through
 * addPropertyIcons and createPropertyIcon. When a manual check is needed, showManualCheck shows
 * the manual-check container instead.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.telrofen.welcome_obf.IdVerificationResultsBinding;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.utils.ResourceUtils;
import com.telrofen.welcome_sdk.data.remote.beans.IdVerificationResults;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewIcon;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import util.ResultValue;

public class IdVerificationResultsFragment extends Fragment {

    private IdVerificationResults results;
    private File frontFile;
    private File backFile;
    /**
     * Inflated in onCreateView; the helper methods write to it, so they must run only after
     * inflation.
     */
    private IdVerificationResultsBinding binding;
    private static int cycleSeed = 1;
    private static int cycleLength;

    public static IdVerificationResultsFragment newInstance(File frontFile, File backFile, IdVerificationResults results) {
        IdVerificationResultsFragment fragment = new IdVerificationResultsFragment();
        fragment.frontFile = frontFile;
        fragment.backFile = backFile;
        fragment.results = results;
        cycleSeed = (cycleLength + 111) % 128;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int step = cycleSeed + 97;
        cycleLength = step % 128;
        if (step % 2 != 0) {
            binding = IdVerificationResultsBinding.inflate(inflater, container);
            throw null;
        }
        binding = IdVerificationResultsBinding.inflate(inflater, container);
        View root = binding.root;
        if (results != null) {
            cycleSeed = (cycleLength + 83) % 128;
            binding.statusIcon.setImageResource(results.getOverallStatusIconResId());
            // The status icon is set on both paths. Only the score, the images and the property
            // rows depend on no manual check being needed.
            if (!results.isManualCheckNeeded()) {
                cycleSeed = (cycleLength + 91) % 128;
                populateResults(root.getContext());
                cycleSeed = (cycleLength + 1) % 128;
            } else {
                showManualCheck();
            }
        }
        int last = cycleLength + 119;
        cycleSeed = last % 128;
        if (last % 2 == 0) {
            int failure = 86 / 0;
        }
        return root;
    }

    /**
     * Called only for non-null results that do not need a manual check; it reads results without
     * checking it again.
     */
    private void populateResults(Context context) { cycleSeed = (cycleLength + 49) % 128;
        binding.scoreText.setTextColor(ContextCompat.getColor(context, results.getOverallStatusColorResId()));
        binding.scoreText.setText(results.getOverallScore());
        loadImage(frontFile, R.drawable.onboard_sdk_placeholder_id_front, binding.frontImage);
        loadImage(backFile, R.drawable.onboard_sdk_placeholder_id_back, binding.backImage);
        addPropertyIcons(binding.photoSecurityContainer, results.getPhotoSecurityAndQualityMap());
        addPropertyIcons(binding.idSpecificContainer, results.getIdSpecificMap());
        int step = cycleLength + 107;
        cycleSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates it, so 0.6 becomes 0 and
     * Math.max raises it to 1. Glide's RoundedCorners rejects a radius of 0.
     */
    private void loadImage(@NonNull File file, int placeholder, @NonNull ImageView output) {
        // The corner radius must be at least 1 pixel.
        Glide.with(this).load(file).transform(new RoundedCorners(Math.max((int) getResources().getDimension(R.dimen.onboard_sdk_id_corners_rounding_radius), 1))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholder).into(output);
        cycleSeed = (cycleLength + 3) % 128;
    }

    /**
     * Adds rows in the map's key iteration order. n is the running index passed to
     * createPropertyIcon, and it advances for every key even when that key produces no row.
     */
    private void addPropertyIcons(@NonNull LinearLayout container, @NonNull Map<String, ResultValue> propertyMap) {
        int n = 0;
        cycleLength = (cycleSeed + 121) % 128;
        for (String propKey : propertyMap.keySet()) {
            int step = cycleLength + 107;
            cycleSeed = step % 128;
            PropertyViewIcon propertyItem;
            if (step % 2 == 0) {
                n += 50;
                propertyItem = createPropertyIcon(propertyMap, n, propKey);
            } else {
                n++;
                propertyItem = createPropertyIcon(propertyMap, n, propKey);
            }

            // A null return, for a missing entry or a null value, means the key adds no row to the
            // container.
            if (propertyItem != null) {
                container.addView(propertyItem, -1, -2);
            }
        }
    }

    /**
     * Builds a row whose name is the translated key, looked up with the property prefix. Its value
     * is the lowercased result text, translated with the status prefix and paired with the entry's
     * original status.
     */
    @Nullable
    private PropertyViewIcon createPropertyIcon(Map<String, ResultValue> propertyMap, int index, String propKey) {
        int step = cycleLength + 55;
        cycleSeed = step % 128;
        if (step % 2 == 0) {
            propertyMap.get(propKey);
            throw null;
        }
        ResultValue result = propertyMap.get(propKey);
        if (result == null) {
            int next = cycleSeed + 51;
            cycleLength = next % 128;
            if (next % 2 != 0) {
                int failure = 90 / 0;
            }
            return null;
        }
        if (result.value != null) {
            PropertyViewIcon propertyItem = new PropertyViewIcon(getContext());
            propertyItem.setIndex(index);
            propertyItem.setName(ResourceUtils.getTranslatedString(getContext(), "onboard_sdk_property_", propKey));
            // result.value must be a String and result.status a ResultsStatus, or the casts throw
            // ClassCastException. Locale.US keeps the lowercased lookup key the same on every
            // device locale.
            propertyItem.setValue(new ResultValue(ResourceUtils.getTranslatedString(getContext(), "onboard_sdk_results_status_", ((String) result.value).toLowerCase(Locale.US)), (ResultsStatus) result.status));
            return propertyItem;
        }
        return null;
    }

    /**
     * Sets the visibility of the score text, the manual-check text and the indicator, then makes
     * the manual-check container VISIBLE.
     */
    private void showManualCheck() {
        int step = cycleSeed + 105;
        cycleLength = step % 128;
        int visibility;
        if (step % 2 != 0) {
            binding.scoreText.setVisibility(72);
            binding.manualCheckText.setVisibility(117);
            visibility = 6;
        } else {
            visibility = View.GONE;
            binding.scoreText.setVisibility(View.GONE);
            binding.manualCheckText.setVisibility(View.GONE);
        }
        binding.manualCheckIndicator.setVisibility(visibility);
        binding.manualCheckContainer.setVisibility(View.VISIBLE);
        cycleLength = (cycleSeed + 79) % 128;
    }
}
