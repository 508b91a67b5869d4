package unnamed;

/** Stand-in for the UI framework's intrinsic measurable: a child a layout asks for its sizes. */
public interface IntrinsicSizeSource {
    int maxIntrinsicWidth(int height);
}
