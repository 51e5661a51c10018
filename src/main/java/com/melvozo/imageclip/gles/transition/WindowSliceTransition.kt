/*
 * Window slice transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WindowSliceTransition : ITransition("window_slice.frag")
