/*
 * Abstract strategy that combines a list of input Data objects into one Data.
 */
package com.velvetec.internal;

import android.support.annotation.NonNull;

import java.util.List;

public abstract class DataMerger {
    public abstract Data mergeInputData(@NonNull List<Data> inputs);
}
