/*
 * Holds shared constants for the modal presenter: a prebuilt "UM Page Closed" analytics event with
 * an empty property map, and a modal count limit of 8.
 */
package ui.modal;

import app.modal.VelbeVoAnalyticsEvent;

import kotlin.collections.MapsKt;

public final class ModalPresenters {
    public static final ModalPresenters instance = new ModalPresenters();
    private static final VelbeVoAnalyticsEvent closedPage = new VelbeVoAnalyticsEvent(
            "UM Page Closed",
            "core_modal_presenter",
            "core_modal_presenter",
            MapsKt.emptyMap()
    );
    public static final int maxModalCount = 8;

    private ModalPresenters() {
    }

    public final VelbeVoAnalyticsEvent getClosedPage() {
        return closedPage;
    }
}
