package unnamed;

/** Stand-in for the UI framework's semantics property keys. */
public final class SemanticsKeys {
    public static final SemanticsKey INVISIBLE_TO_USER = new SemanticsKey("InvisibleToUser", false);
    public static final SemanticsKey TOGGLEABLE_STATE = new SemanticsKey("ToggleableState", true);
    public static final SemanticsKey ROLE = new SemanticsKey("Role", true);
    public static final SemanticsKey SELECTED = new SemanticsKey("Selected", true);
    public static final SemanticsKey STATE_DESCRIPTION = new SemanticsKey("StateDescription", true);
    public static final SemanticsKey PROGRESS_RANGE = new SemanticsKey("ProgressBarRangeInfo", true);
    public static final SemanticsKey EDITABLE_TEXT = new SemanticsKey("EditableText", true);
    public static final SemanticsKey CONTENT_DESCRIPTION = new SemanticsKey("ContentDescription", true);
    public static final SemanticsKey TEXT = new SemanticsKey("Text", true);
}
