package app.lifecycle3;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import observer.LifecycleObserver;
import util.CollectionUtil;

public final class ListenerSet implements ObserverRegistry {
    /**
     * Backed by a WeakHashMap, so listeners are held weakly: one no longer referenced elsewhere
     * can drop out without remove(). Adding the same listener twice keeps one entry. The set is
     * not synchronized.
     */
    private final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    public final void clear() {
        this.listeners.clear();
    }

    public final List snapshot() {
        return CollectionUtil.snapshotOf(this.listeners);
    }

    public void add(LifecycleObserver listener) {
        this.listeners.add(listener);
    }

    public void remove(LifecycleObserver listener) {
        this.listeners.remove(listener);
    }

    @Override // app.lifecycle3.ObserverRegistry
    public void onDestroy() {
        // Dispatch order follows the set's iteration order, which is unspecified.
        Iterator it = CollectionUtil.snapshotOf(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onDestroy();
        }
    }

    @Override // app.lifecycle3.ObserverRegistry
    public void onStart() {
        Iterator it = CollectionUtil.snapshotOf(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStart();
        }
    }

    @Override // app.lifecycle3.ObserverRegistry
    public void onStop() {
        Iterator it = CollectionUtil.snapshotOf(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStop();
        }
    }
}
