/*
 * Forwards pointer-events queries to a replaceable target view, falling back to NONE.
 */
package pointerevents;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;

public final class PointerEventsDelegate implements ReactPointerEventsView {
    private ReactPointerEventsView target;

    public PointerEventsDelegate(ReactPointerEventsView target) {
        this.target = target;
    }

    public final void setTarget(ReactPointerEventsView target) {
        this.target = target;
    }

    @Override
    public PointerEvents getPointerEvents() {
        // The field is read once into a local so the null check and the call use the same target;
        // a missing target or a null answer both give NONE.
        ReactPointerEventsView target = this.target;
        if (target != null) {
            PointerEvents pointerEvents = target.getPointerEvents();
            if (pointerEvents != null) {
                return pointerEvents;
            }
        }
        return PointerEvents.NONE;
    }
}
