/*
 * Shows the result of comparing a face capture with a document photo. newInstance stores the face
 * image file, the document image file and the results on a new fragment, and onCreateView later
 * reads those fields to fill an inflated binding. When the results carry an overall score and
 * status, onCreateView sets the status icon, a coloured score, and a match or mismatch message. It
 * also loads both images through Glide with caching turned off, and a listener on the document
 * image hides an overlay once that image is ready. Whether or not a score is present, it also
 * fills an existing-user row, where "yes" carries a FAIL status and "no" an OK status.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.telrofen.welcome_obf.FacialResultsBinding;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.data.remote.beans.FacialRecognitionResults;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import util.ResultValue;

public class FacialRecognitionResultsFragment extends Fragment {

    /**
     * Assigned only in newInstance, not through fragment arguments. A fragment that the framework
     * recreates with its no-argument constructor would hold null here and return an unfilled
     * layout.
     */
    private FacialRecognitionResults results;
    /**
     * The face capture goes into faceImage and documentFile goes into documentImage.
     */
    private File faceFile;
    private File documentFile;
    private static int cycleSeed;
    private static int cycleCounter = 1;

    public static FacialRecognitionResultsFragment newInstance(File faceImgFile, File documentImgFile, FacialRecognitionResults results) {
        FacialRecognitionResultsFragment fragment = new FacialRecognitionResultsFragment();
        fragment.faceFile = faceImgFile;
        fragment.documentFile = documentImgFile;
        fragment.results = results;
        int step = cycleCounter + 35;
        cycleSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FacialResultsBinding b = FacialResultsBinding.inflate(inflater, container);
        // With null results the bare inflated layout is returned and no view is touched.
        if (results != null) {
            // The icon, score, match text and both images need the overall score and status to be
            // present, while the existing-user row below is filled even when they are missing.
            if (results.getOverallScoreAndResultStatus() != null) {
                b.statusIcon.setImageResource(results.getOverallStatusIconResId());
                b.scoreText.setTextColor(ContextCompat.getColor(inflater.getContext(), results.getOverallStatusColorResId()));
                b.scoreText.setText(results.getOverallScore());
                int matchText;
                // A positive overall status selects the match string, and any other status selects
                // the mismatch string.
                if (results.getOverallStatusIsPositive()) {
                    cycleCounter = (cycleSeed + 73) % 128;
                    matchText = R.string.onboard_sdk_facial_recognition_match;
                    cycleSeed = (cycleCounter + 27) % 128;
                } else {
                    matchText = R.string.onboard_sdk_facial_recognition_mismatch;
                }
                b.matchText.setText(matchText);
                // skipMemoryCache and DiskCacheStrategy.NONE make Glide decode the file on each
                // load instead of reusing a cached copy kept for the same path.
                Glide.with(this).load(faceFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.onboard_sdk_placeholder_face).into(b.faceImage);
                // The overlay is hidden once the second image has been loaded.
                Glide.with(this).load(documentFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
                    private static int loadSeed = 1;
                    private static int loadCounter;
                    // Only onResourceReady hides the overlay, so the overlay stays visible when
                    // the document image fails to load.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        int step = loadSeed + 51;
                        loadCounter = step % 128;
                        return step % 2 != 0;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int step = loadSeed + 25;
                        loadCounter = step % 128;
                        if (step % 2 != 0) {
                            hideOverlay();
                            throw null;
                        }
                        return hideOverlay();
                    }

                    // Uses INVISIBLE, which keeps the overlay's space in the layout. It returns
                    // false so Glide still delivers the drawable to documentImage after the
                    // overlay is hidden.
                    private boolean hideOverlay() {
                        loadCounter = (loadSeed + 23) % 128;
                        b.overlay.setVisibility(View.INVISIBLE);
                        loadSeed = (loadCounter + 25) % 128;
                        return false;
                    }
                }).into(b.documentImage);
            }
            // Read whether or not the score block ran, so this row is set for any non-null
            // results.
            boolean existingUser = results.isExistingUser();
            int answer;
            if (existingUser) {
                int step = cycleSeed + 29;
                cycleCounter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                answer = R.string.onboard_sdk_results_yes;
            } else {
                answer = R.string.onboard_sdk_results_no;
            }
            String answerText = getString(answer);
            // The status is the reverse of the answer: an existing user pairs "yes" with FAIL, and
            // a new user pairs "no" with OK.
            ResultsStatus status;
            if (existingUser) {
                status = ResultsStatus.FAIL;
                cycleSeed = (cycleCounter + 3) % 128;
            } else {
                status = ResultsStatus.OK;
            }
            // ResultValue pairs the translated answer text with the status chosen above.
            b.existingUserResult.setValue(new ResultValue(answerText, status));
        }
        return b.root;
    }
}
