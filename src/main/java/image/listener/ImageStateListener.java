/*
 * Receives changes to an image's load status and to its visibility, each reported together with
 * the image's current performance state.
 */
package image.listener;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfState;
import com.facebook.fresco.ui.common.VisibilityState;

public interface ImageStateListener {
    void onLoadStatusChanged(ImagePerfState composer, ImageLoadStatus status);

    void onVisibilityChanged(ImagePerfState composer, VisibilityState status);
}
