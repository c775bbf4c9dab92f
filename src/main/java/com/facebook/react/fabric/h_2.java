/*
 * Keeps running statistics over long samples passed to a: the mean in c, the largest value in e,
 * and a median from two heaps. a holds the upper half and b the lower half, and a never has fewer
 * elements than b. Zero samples raise the count and pull the mean down but never enter the heaps,
 * so the median ignores them. For example, after a(3) and a(8), b() is 5.5, c() is 8, and d() is
 * 5.
 */
package com.facebook.react.fabric;

import java.util.PriorityQueue;
import java.util.Queue;

public final class h_2 {
    private double c;
    private final Queue a;
    private final Queue b;
    private int d;
    private long e;

    public h_2() {
        super();
        // a holds the upper half (min-heap), b the lower half (max-heap)
        this.a = new PriorityQueue(11);
        this.b = new PriorityQueue(11, java.util.Comparator.reverseOrder());
    }

    public final void a(long value) {
        // A zero sample skips the heaps but still reaches the count and mean updates below.
        if(value != 0L) {
            // On equal sizes, the value passes through the max-heap first, so a gains the larger
            // of the new value and the lower half's maximum. This keeps both halves ordered, and a
            // one element larger than b.
            if(this.a.size() == this.b.size()) {
                this.b.offer(value);
                this.a.offer(this.b.poll());
            }
            else {
                this.a.offer(value);
                this.b.offer(this.a.poll());
            }
        }

        int previousCount = this.d;
        int count = previousCount + 1;
        this.d = count;
        if(count == 1) {
            this.c = ((double)value);
        }
        else {
            // Incremental mean: previous mean scaled by (n - 1) / n plus the new value's share
            this.c = this.c / (((double)count) / previousCount) + ((double)value) / count;
        }

        long currentMax = this.e;
        // e starts at 0, so if every sample is negative or zero, c() returns 0.
        if(value > currentMax) {
            currentMax = value;
        }

        this.e = currentMax;
    }

    public final double b() {
        return this.c;
    }

    public final long c() {
        return this.e;
    }

    public final double d() {
        if(this.a.isEmpty() && (this.b.isEmpty())) {
            return 0.0;
        }
        Long median;
        // Only a can be the larger heap, so with an odd count its minimum is the median.
        if(this.a.size() > this.b.size()) {
            median = (Long) this.a.peek();
        }
        else {
            Long upperMin = (Long) this.a.peek();
            long upperValue = upperMin != null ? upperMin.longValue() : 0L;
            Long lowerMax = (Long) this.b.peek();
            // Long division truncates, so halves are dropped: the tops 8 and 3 give 5, not 5.5.
            median = (upperValue + (lowerMax != null ? lowerMax.longValue() : 0L)) / 2;
        }

        return median.longValue();
    }
}
