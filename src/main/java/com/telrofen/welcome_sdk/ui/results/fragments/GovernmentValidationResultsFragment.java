/*
 * Shows the result of validating an identity document against a government check. newInstance
 * stores the document image file and the results, and onCreateView inflates a binding that is kept
 * in a field so that the helper methods can reach it. A numeric status code is read from the
 * results. Codes 2 to 9 route to showErrorState, which shows an error icon and a message for that
 * code. Any other code, including 0 when no status is present, routes to populateResults, which
 * fills the score, a face-match line, the document image, the confidence value, and one
 * PropertyViewIcon row per OCR validation entry.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.telrofen.welcome_obf.GovernmentValidationResultsBinding;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.utils.ResourceUtils;
import com.telrofen.welcome_sdk.data.remote.beans.GovernmentValidationResults;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewIcon;

import java.io.File;
import java.util.Locale;

import util.ResultValue;

public class GovernmentValidationResultsFragment extends Fragment {

    private GovernmentValidationResults results;
    private File documentFile;
    /**
     * Set in onCreateView before either helper runs; showErrorState and populateResults both write
     * to it and must not be called earlier.
     */
    private GovernmentValidationResultsBinding binding;
    private static int cycleSeed = 1;
    private static int cycleLength;

    public static GovernmentValidationResultsFragment newInstance(File documentImgFile, GovernmentValidationResults results) {
        GovernmentValidationResultsFragment fragment = new GovernmentValidationResultsFragment();
        fragment.documentFile = documentImgFile;
        fragment.results = results;
        int step = cycleLength + 115;
        cycleSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cycleLength = (cycleSeed + 27) % 128;
        binding = GovernmentValidationResultsBinding.inflate(inflater, container);
        View root = binding.root;
        if (results != null) {
            cycleSeed = (cycleLength + 117) % 128;
            // Defaults to 0, which falls to the default branch. So a missing status object, a null
            // status value or an empty string all show the full results.
            int status = 0;
            if (results.getStatus() != null) {
                cycleLength = (cycleSeed + 117) % 128;
                if (results.getStatus().status != null && !TextUtils.isEmpty((CharSequence) ((ResultValue) results.getStatus().status).value)) {
                    cycleLength = (cycleSeed + 79) % 128;
                    // The status value must be a ResultValue whose value is a String of digits. A
                    // non-numeric string makes Integer.parseInt throw NumberFormatException out of
                    // onCreateView.
                    status = Integer.parseInt((String) ((ResultValue) results.getStatus().status).value);
                }
            }
            // Status codes 2 to 9 replace the results with an error message.
            switch (status) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    showErrorState(status);
                    break;
                default:
                    populateResults(root.getContext());
                    break;
            }
        }
        cycleSeed = (cycleLength + 35) % 128;
        return root;
    }

    /**
     * Replaces the status icon with the small error drawable and makes errorText visible. It does
     * not touch the results header, score or property views, so they stay as inflated.
     */
    private void showErrorState(int status) {
        binding.statusIcon.setImageResource(R.drawable.onboard_sdk_ine_error_small);
        binding.errorText.setVisibility(View.VISIBLE);
        int errorText;
        switch (status) {
            case 2:
                errorText = R.string.onboard_sdk_ine_validation_connection_error;
                break;
            case 3:
                errorText = R.string.onboard_sdk_ine_validation_ine_infrastructure_error;
                cycleSeed = (cycleLength + 43) % 128;
                break;
            case 4:
                errorText = R.string.onboard_sdk_ine_validation_module_not_supported_error;
                break;
            case 5:
                errorText = R.string.onboard_sdk_ine_validation_missing_document_identifier_error;
                cycleLength = (cycleSeed + 109) % 128;
                break;
            case 6:
                errorText =  R.string.onboard_sdk_ine_validation_missing_selfie_error;
                break;
            case 7:
                errorText =  R.string.onboard_sdk_ine_validation_user_not_found_error;
                break;
            case 8:
                errorText =  R.string.onboard_sdk_ine_validation_user_not_in_database;
                break;
            case 9:
                errorText = R.string.onboard_sdk_ine_validation_insufficient_lookup_data;
                break;
            default:
                errorText =  R.string.onboard_sdk_ine_validation_failure;
                break;
        }
        binding.errorText.setText(errorText);
    }

    /**
     * Reads results without a null check, relying on onCreateView having checked it. It makes the
     * results header visible before filling the score and its colour.
     */
    private void populateResults(Context context) { cycleLength = (cycleSeed + 77) % 128;
        int i = 0;
        binding.resultsHeader.setVisibility(View.VISIBLE);
        binding.statusIcon.setImageResource(results.getOverallStatusIconResId());
        binding.scoreText.setTextColor(ContextCompat.getColor(context, results.getOverallStatusColorResId()));
        binding.scoreText.setText(results.getOverallScore());
        // The match line keeps its layout default when there is no recognition confidence.
        // Otherwise a positive status gives the match string, and a null or non-positive status
        // gives the mismatch string.
        if (results.getRecognitionConfidence() != null) {
            boolean isMatch;
            if (results.getRecognitionConfidence().status != null && ((ResultsStatus) results.getRecognitionConfidence().status).isPositive()) {
            	isMatch = true;
            } else {
                cycleLength = (cycleSeed + 99) % 128;
                isMatch = false;
            }
            binding.matchText.setText(isMatch ?  R.string.onboard_sdk_government_face_match :  R.string.onboard_sdk_government_face_mismatch);
        }
        // The document file is shown in faceImage under the face placeholder. With caching off,
        // each load reads the file rather than a cached copy.
        Glide.with(this).load(documentFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.onboard_sdk_placeholder_face).into(binding.faceImage);
        binding.confidenceValue.setValue(results.getRecognitionConfidence());
        // Each key gets a 1-based index counted before its value is checked, so three keys give
        // rows 1, 2 and 3. A key with a null entry or a null value still uses an index and still
        // keeps the section visible, but it adds no row.
        for (String key : results.getOcrValidationMap().keySet()) {
            PropertyViewIcon propertyIcon = new PropertyViewIcon(getContext());
            i++;
            propertyIcon.setIndex(i);
        	propertyIcon.setName(ResourceUtils.getTranslatedString(getContext(), "onboard_sdk_property_", key));
            ResultValue value = results.getOcrValidationMap().get(key);
            if (value != null) {
                cycleSeed = (cycleLength + 107) % 128;
                if (value.value != null) {
                    // The value is lowercased with Locale.US so the lookup key does not depend on
                    // the device locale, then passed with the status prefix to
                    // ResourceUtils.getTranslatedString. The original status is kept unchanged.
                    propertyIcon.setValue(new ResultValue(ResourceUtils.getTranslatedString(getContext(), "onboard_sdk_results_status_", ((String) value.value).toLowerCase(Locale.US)), (ResultsStatus) value.status));
                    // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so each
                    // row spans the container width and wraps its height.
                    binding.propertiesContainer.addView(propertyIcon, -1, -2);
                }
            }
        }
        // i stays 0 only when the OCR map has no keys, and in that case the title and the empty
        // container are removed from the layout with GONE.
        if (i == 0) {
            binding.propertiesTitle.setVisibility(View.GONE);
            binding.propertiesContainer.setVisibility(View.GONE);
        }
    }
}
