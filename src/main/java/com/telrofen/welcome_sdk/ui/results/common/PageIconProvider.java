package com.telrofen.welcome_sdk.ui.results.common;

/**
 * Gives the icon of each page for {@link PersistentIconsTabLayout}.
 */
public interface PageIconProvider
{
    /**
     * @param position page index
     * @return drawable resource id of the page's tab icon
     */
    int getPageIcon(int position);
}
