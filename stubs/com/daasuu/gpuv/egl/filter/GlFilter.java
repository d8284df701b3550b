// Stand-in for the GPUVideo library's filter type, which is not served here: there is no shader,
// a filter is only a name and a tint colour that the stand-in views can show.
package com.daasuu.gpuv.egl.filter;

import android.graphics.Color;

/**
 * A named video effect. The stand-in cannot render it; GPUPlayerView overlays its tint instead.
 */
public class GlFilter {

    private final String name;
    private final int tintColor;

    /** A filter that leaves the picture as it is. */
    public GlFilter() {
        this("Normal", Color.TRANSPARENT);
    }

    /**
     * @param tintColor ARGB colour laid over the preview; transparent for none
     */
    public GlFilter(String name, int tintColor) {
        // The second argument is a colour here, where the library's two-string constructor takes
        // vertex and fragment shader source.
        this.name = name;
        this.tintColor = tintColor;
    }

    public String getName() {
        return name;
    }

    public int getTintColor() {
        return tintColor;
    }

    @Override
    public String toString() {
        return name;
    }
}
