/*
 * Produces a fresh unmodifiable set on each get. It merges the results of single-element providers
 * and the elements of collection providers into one HashSet, so duplicate values collapse. Builder
 * presizes its lists from the expected counts and build hands them to the private constructor.
 */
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
     * singleProviderCount is the expected number of single providers and collectionProviderCount
     * the expected number of collection providers.
     */
    public static final class Builder {
        private final List<Factory> collectionProviders;
        private final List<Factory> singleProviders;

        private Builder(int singleProviderCount, int collectionProviderCount) {
            this.singleProviders = DaggerCollections.presizedList(singleProviderCount);
            this.collectionProviders = DaggerCollections.presizedList(collectionProviderCount);
        }

        public Builder addProvider(Factory factory) {
            this.singleProviders.add(factory);
            return this;
        }

        public SetFactory build() {
            // The builder's lists are passed by reference, so providers added after build also
            // appear in the built factory.
            return new SetFactory(this.singleProviders, this.collectionProviders);
        }
    }

    public static Builder builder(int singleProviderCount, int collectionProviderCount) {
        return new Builder(singleProviderCount, collectionProviderCount);
    }

    @Override
    public Set get() {
        // The single-provider count starts the size estimate.
        int size = this.singleProviders.size();
        ArrayList providedCollections = new ArrayList(this.collectionProviders.size());
        int collectionProviderCount = this.collectionProviders.size();
        // Collection providers are called first so that their sizes can be added to the estimate.
        // For example, 2 single providers plus collections of 3 and 4 elements give an initial
        // capacity of 9.
        for (int i = 0; i < collectionProviderCount; i++) {
            Object collection = this.collectionProviders.get(i).get();
            size += ((Collection) collection).size();
            providedCollections.add(collection);
        }
        Set providedValues = new HashSet(size);
        int singleProviderCount = this.singleProviders.size();
        for (int i = 0; i < singleProviderCount; i++) {
            // A null from any single provider throws NullPointerException, and no set is returned.
            providedValues.add(Preconditions2.requireNonNullInstance(this.singleProviders.get(i).get()));
        }
        int providedCollectionCount = providedCollections.size();
        for (int i = 0; i < providedCollectionCount; i++) {
            Iterator it = ((Collection) providedCollections.get(i)).iterator();
            while (it.hasNext()) {
                // A null element inside a provided collection fails the same way.
                providedValues.add(Preconditions2.requireNonNullInstance(it.next()));
            }
        }
        // The set is wrapped rather than copied, and callers cannot modify it through the returned
        // view.
        return Collections.unmodifiableSet(providedValues);
    }

    private SetFactory(List<Factory> singleProviders, List<Factory> collectionProviders) {
        this.singleProviders = singleProviders;
        this.collectionProviders = collectionProviders;
    }
}
