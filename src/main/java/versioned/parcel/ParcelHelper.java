/*
 * Stores a VersionedParcelable in a Bundle in three steps: it wraps it in a ParcelImpl, nests that
 * in its own Bundle under key "a", and puts the inner Bundle under the caller's key.
 * getVersionedParcel reverses those steps.
 */
package versioned.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public abstract class ParcelHelper {

    public static VersionedParcelable unwrapParcel(Parcelable parcelable) {
        // Only ParcelImpl carries a versioned parcel, so any other Parcelable, including null, is
        // rejected.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        } else {
            return ((ParcelImpl)parcelable).getVersionedParcel();
        }
    }

    public static VersionedParcelable getVersionedParcel(Bundle bundle, String key) {
        try {
            // A missing key gives null. A value that is not a Bundle throws ClassCastException,
            // and the catch turns that into null, as it does with the exception from unwrapParcel.
            Bundle parcelBundle = (Bundle)bundle.getParcelable(key);
            if (parcelBundle == null) {
                return null;
            } else {
                // Set before reading "a" so unparceling can load the ParcelImpl class through this
                // class's loader.
                parcelBundle.setClassLoader(ParcelHelper.class.getClassLoader());
                return unwrapParcel(parcelBundle.getParcelable("a"));
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putVersionedParcel(Bundle bundle, String key, VersionedParcelable parcelable) {
        // A null parcelable writes nothing, so any existing value under key stays unchanged.
        if (parcelable != null) {
            Bundle parcelBundle = new Bundle();
            parcelBundle.putParcelable("a", wrapParcel(parcelable));
            bundle.putParcelable(key, parcelBundle);
        }

    }

    public static Parcelable wrapParcel(VersionedParcelable parcelable) {
        return new ParcelImpl(parcelable);
    }

}
