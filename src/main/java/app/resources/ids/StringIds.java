/*
 * Holds string resource ids as literal numbers, read by name at run time.
 */
package app.resources.ids;

public abstract class StringIds {

    // region "String ids"

    public static int accordionCollapsed = 2131886164;

    public static int accordionExpanded = 2131886249;

    /**
     * Unrelated to ViewIds.dateFieldLabel and StyleableIds.dateFieldLabel, which share this name.
     */
    public static int dateFieldLabel = 2131886302;

    public static int dateIconDescription = 2131886303;

    public static int defaultTagText = 2131886308;

    public static int invalidDateError = 2131886393;

    // endregion
}
