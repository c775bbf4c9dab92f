package com.cylanix.libs.prirovo.contactdetails;

import java.util.List;

public interface ContactDetailsValidator {

    void clear();

    /**
     * Takes a raw List, so the compiler does not check element types.
     */
    boolean isValid(List list);
}
