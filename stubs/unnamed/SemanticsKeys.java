/*
 * Shared semantics property keys, each a distinct instance.
 */
package unnamed;

/** Stand-in for the UI framework's semantics property keys. */
public final class SemanticsKeys {
    public static final SemanticsKey INVISIBLE_TO_USER = new SemanticsKey(), TOGGLEABLE_STATE = new SemanticsKey(),
            ROLE = new SemanticsKey(), SELECTED = new SemanticsKey(), STATE_DESCRIPTION = new SemanticsKey(),
            PROGRESS_RANGE = new SemanticsKey(), EDITABLE_TEXT = new SemanticsKey(),
            CONTENT_DESCRIPTION = new SemanticsKey(), TEXT = new SemanticsKey();
}
