package di;

import dagger.internal.DaggerCollections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SetFactory implements ReusableFactory {
    private static final ReusableFactory EMPTY = InstanceFactory.of(Collections.emptySet());
    private final List<Factory> collectionProviders;
    private final List<Factory> singleProviders;

    /**
     * i is the expected number of single providers and i2 the expected number of collection
     * providers.
     */
    public static final class Builder {
        private final List<Factory> collectionProviders;
        private final List<Factory> singleProviders;

        private Builder(int i, int i2) {
            this.singleProviders = DaggerCollections.presizedList(i);
            this.collectionProviders = DaggerCollections.presizedList(i2);
        }

        public Builder addProvider(Factory factory) {
            this.singleProviders.add(factory);
            return this;
        }

        public SetFactory build() {
            return new SetFactory(this.singleProviders, this.collectionProviders);
        }
    }

    public static Builder builder(int i, int i2) {
        return new Builder(i, i2);
    }

    /**
     * Collections are fetched first so their sizes can presize the set. For example, 2 single
     * providers and one 3-element collection give a capacity of 5. Each provider is called exactly
     * once.
     */
    @Override
    public Set get() {
        int size = this.singleProviders.size();
        ArrayList arrayList = new ArrayList(this.collectionProviders.size());
        int size2 = this.collectionProviders.size();
        for (int i = 0; i < size2; i++) {
            Object collection = this.collectionProviders.get(i).get();
            size += ((Collection) collection).size();
            arrayList.add(collection);
        }
        // Duplicates collapse, so the result can be smaller than size. A null element raises
        // NullPointerException.
        Set setNewSet = new HashSet(size);
        int size3 = this.singleProviders.size();
        for (int i2 = 0; i2 < size3; i2++) {
            setNewSet.add(Preconditions2.requireNonNullInstance(this.singleProviders.get(i2).get()));
        }
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            Iterator it = ((Collection) arrayList.get(i3)).iterator();
            while (it.hasNext()) {
                setNewSet.add(Preconditions2.requireNonNullInstance(it.next()));
            }
        }
        // The returned set is read-only. A new set is built on every call.
        return Collections.unmodifiableSet(setNewSet);
    }

    private SetFactory(List<Factory> list, List<Factory> list2) {
        this.singleProviders = list;
        this.collectionProviders = list2;
    }
}
