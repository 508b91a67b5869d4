package com.facebook.react.fabric;

import com.facebook.react.bridge.NativeMap;

/**
 * Stand-in for React Native's surface handler binding (native in React Native): keeps the module
 * name, the props and the layout constraints it is given.
 */
public class SurfaceHandlerBinding {
    public final String moduleName;
    public NativeMap props;
    public int widthSpec;
    public int heightSpec;
    public int offsetX;
    public int offsetY;
    public boolean doLeftAndRightSwapInRTL;
    public boolean isRTL;
    public float pixelDensity;
    public float fontScale;

    public SurfaceHandlerBinding(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setProps(NativeMap props) {
        this.props = props;
    }

    public void setLayoutConstraints(int widthSpec, int heightSpec, int offsetX, int offsetY,
            boolean doLeftAndRightSwapInRTL, boolean isRTL, float pixelDensity, float fontScale) {
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.doLeftAndRightSwapInRTL = doLeftAndRightSwapInRTL;
        this.isRTL = isRTL;
        this.pixelDensity = pixelDensity;
        this.fontScale = fontScale;
    }
}
