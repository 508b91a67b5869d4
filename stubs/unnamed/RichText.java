package unnamed;

/** Stand-in for the UI framework's annotated string: plain text. */
public final class RichText implements CharSequence {
    private final String text;

    public RichText(String text) {
        this.text = text;
    }

    public int length() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    /**
     * Returns a String; AnnotatedString's own returns an AnnotatedString.
     */
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    public String toString() {
        return text;
    }
}
