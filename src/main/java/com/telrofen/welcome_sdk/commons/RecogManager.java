/*
 * Hands out the on-device recognition kits without loading any of them up front. Each getter
 * delegates to its own `Lazy` wrapper, built from the loader given to the constructor. The first
 * call to a getter runs that loader, and later calls return the stored result, so a kit never
 * asked for is never loaded. The wrappers lock only themselves, so loading one kit neither loads
 * nor blocks another.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.recogkit.AgeEstimatorKit;
import com.telrofen.recogkit.FaceAttributesDetectorKit;
import com.telrofen.recogkit.FaceOcclusionEstimatorKit;
import com.telrofen.recogkit.FacePadKit;
import com.telrofen.recogkit.IdFaceDetectorKit;
import com.telrofen.recogkit.RecogKit;
import com.telrofen.recogkit.SelfieFaceDetectorKit;
import com.telrofen.recogkit.SelfieFaceQualityKit;

import kotlin.jvm.functions.Function0;

/**
 * Holds the on-device recognition kits. Each kit is loaded by its loader on first use, once; a
 * loader that returns null (model missing or failed) leaves the kit null for good.
 */
public final class RecogManager {
    private final Lazy<RecogKit> recogKit;
    private final Lazy<FacePadKit> padKit;
    private final Lazy<FaceAttributesDetectorKit> faceAttributesDetectorKit;
    private final Lazy<IdFaceDetectorKit> idFaceDetectorKit;
    private final Lazy<SelfieFaceDetectorKit> selfieFaceDetectorKit;
    private final Lazy<SelfieFaceQualityKit> selfieFaceQualityKit;
    private final Lazy<FaceOcclusionEstimatorKit> faceOcclusionEstimatorKit;
    private final Lazy<AgeEstimatorKit> ageKit;

    /**
     * Only wraps the loaders and runs none of them. Each loader later runs on whichever thread
     * first calls the matching getter.
     */
    public RecogManager(
            Function0<? extends RecogKit> recogKit,
            Function0<? extends FacePadKit> padKit,
            Function0<? extends FaceAttributesDetectorKit> faceAttributesDetectorKit,
            Function0<? extends IdFaceDetectorKit> idFaceDetectorKit,
            Function0<? extends SelfieFaceDetectorKit> selfieFaceDetectorKit,
            Function0<? extends SelfieFaceQualityKit> selfieFaceQualityKit,
            Function0<? extends FaceOcclusionEstimatorKit> faceOcclusionEstimatorKit,
            Function0<? extends AgeEstimatorKit> ageKit) {
        this.recogKit = new Lazy<>(recogKit);
        this.padKit = new Lazy<>(padKit);
        this.faceAttributesDetectorKit = new Lazy<>(faceAttributesDetectorKit);
        this.idFaceDetectorKit = new Lazy<>(idFaceDetectorKit);
        this.selfieFaceDetectorKit = new Lazy<>(selfieFaceDetectorKit);
        this.selfieFaceQualityKit = new Lazy<>(selfieFaceQualityKit);
        this.faceOcclusionEstimatorKit = new Lazy<>(faceOcclusionEstimatorKit);
        this.ageKit = new Lazy<>(ageKit);
    }

    public RecogKit getRecogKit() {
        return recogKit.get();
    }

    public FacePadKit getPadKit() {
        return padKit.get();
    }

    public FaceAttributesDetectorKit getFaceAttributesDetectorKit() {
        return faceAttributesDetectorKit.get();
    }

    public IdFaceDetectorKit getIdFaceDetectorKit() {
        return idFaceDetectorKit.get();
    }

    public SelfieFaceDetectorKit getSelfieFaceDetectorKit() {
        return selfieFaceDetectorKit.get();
    }

    public SelfieFaceQualityKit getSelfieFaceQualityKit() {
        return selfieFaceQualityKit.get();
    }

    public FaceOcclusionEstimatorKit getFaceAttributesOcclusionEstimatorKit() {
        return faceOcclusionEstimatorKit.get();
    }

    public AgeEstimatorKit getAgeKit() {
        return ageKit.get();
    }

    /** Runs its loader once, on first get, and keeps the result (null included). */
    private static final class Lazy<T> {
        /**
         * Clearing the loader after it has run serves as the "already loaded" mark. The mark
         * cannot rely on `value`, which may legitimately stay null, and clearing it also drops the
         * reference to the loader.
         */
        private Function0<? extends T> loader;
        private T value;

        Lazy(Function0<? extends T> loader) {
            this.loader = loader;
        }

        /**
         * Synchronized, so two threads making the first call together run the loader once; the
         * second waits, then reads the stored value. If the loader throws, the exception reaches
         * the caller, the loader is kept, and the next `get` runs it again.
         */
        synchronized T get() {
            if (loader != null) {
                value = loader.invoke();
                // Cleared only after `invoke` returns, which is what lets a throwing loader be
                // retried.
                loader = null;
            }
            return value;
        }
    }
}
