package com.syrirel.api;

/**
 * Width and height of an ad view, in the units the loader was given.
 */
public class IntPair {

    /**
     * Immutable and unchecked, so zero or negative sizes pass through as given.
     */
    public final int width;
    public final int height;

    public IntPair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
