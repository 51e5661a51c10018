/*
 * Holds a strategy name and an index, the same pair ListSelector reads.
 */
package com.syrirel.adlingu;

public class SelectorConfig {
    public String strategy;
    public Integer index;
}
