package unnamed;

/** Stand-in for the UI framework's toggleable state. */
public enum ToggleState {
    On, Off, Indeterminate
}
