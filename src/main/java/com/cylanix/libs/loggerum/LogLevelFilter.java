/*
 * Lets a caller ask whether a log level is enabled and read the list of regex filters.
 */
package com.cylanix.libs.loggerum;

import com.cylanix.libs.loggerum.contract.LogLevel;

import java.util.List;

import kotlin.text.Regex;

public interface LogLevelFilter {

    boolean isEnabled(LogLevel level);

    List<Regex> getFilters();
}
