/*
 * Shared boxed Integer constants holding the values zero, one and eight.
 */
package com.syrirel.adlingu;

public class CodeConstants {
    public static final Integer CODE_ZERO = 0;
    public static final Integer CODE_ONE = 1;
    public static final Integer CODE_EIGHT = 8;
}
