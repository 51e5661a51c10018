/*
 * Subclasses the SDK file provider with no changes, inheriting all of its behavior under a class
 * in this package.
 */
package com.syrirel.adlingu.gdt.adapter.provider;

import com.qq.e.comm.GDTFileProvider;

public class GdtFileProvider extends GDTFileProvider {
}
