package unnamed;

/** Stand-in for the UI framework's progress range info: a value within a range. */
public final class ProgressRange {
    public static final ProgressRange INDETERMINATE = new ProgressRange(0F, new FloatRange(0F, 0F));

    public final float current;
    public final FloatRange range;

    public ProgressRange(float current, FloatRange range) {
        this.current = current;
        this.range = range;
    }
}
