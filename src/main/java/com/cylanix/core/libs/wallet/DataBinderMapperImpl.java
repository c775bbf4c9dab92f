/*
 * Extends binding.BinderMapper and adds only a private SparseIntArray created empty with capacity
 * zero.
 */
package com.cylanix.core.libs.wallet;

import android.util.SparseIntArray;

public class DataBinderMapperImpl extends binding.BinderMapper {
    private static final SparseIntArray emptyIdMap = new SparseIntArray(0);
}
