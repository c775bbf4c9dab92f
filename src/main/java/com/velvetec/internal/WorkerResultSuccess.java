/*
 * Success result carrying a CustomFields value, which starts as a new instance, so getFields is
 * non-null unless setFields passes null.
 */
package com.velvetec.internal;

import com.velvetec.core.CustomFields;

public class WorkerResultSuccess extends WorkerResult {
    private CustomFields fields = new CustomFields();

    public final void setFields(CustomFields fields) {
        this.fields = fields;
    }

    public final CustomFields getFields() {
        return this.fields;
    }
}
