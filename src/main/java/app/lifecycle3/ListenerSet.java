/*
 * Keeps weakly held Glide targets and forwards the host's start, stop and destroy callbacks to
 * each one. Targets join with add and leave with remove or clear. Because the set is backed by a
 * WeakHashMap, a target that nothing else strongly references drops out even if remove is never
 * called.
 */
package app.lifecycle3;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class ListenerSet implements LifecycleListener {
    /**
     * Keys are weak, so being in this set does not keep a target alive.
     */
    private final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    public final void clear() {
        this.listeners.clear();
    }

    public final List snapshot() {
        return Util.getSnapshot(this.listeners);
    }

    public void add(Target listener) {
        this.listeners.add(listener);
    }

    public void remove(Target listener) {
        this.listeners.remove(listener);
    }

    @Override // com.bumptech.glide.manager.LifecycleListener
    public void onDestroy() {
        // Iterating a snapshot instead of the live set lets a target's callback add or remove
        // targets without a ConcurrentModificationException.
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onDestroy();
        }
    }

    @Override // com.bumptech.glide.manager.LifecycleListener
    public void onStart() {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStart();
        }
    }

    @Override // com.bumptech.glide.manager.LifecycleListener
    public void onStop() {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStop();
        }
    }
}
