package unnamed;

import com.facebook.react.runtime.ReactHostImpl;

/** Stand-in for React Native's surface interface: its React host and its layout constraints. */
public interface ReactSurfaceHandle {
    ReactHostImpl getReactHost();

    void updateLayoutConstraints(int widthSpec, int heightSpec, int offsetX, int offsetY);
}
