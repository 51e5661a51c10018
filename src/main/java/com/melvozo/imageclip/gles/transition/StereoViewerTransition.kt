/*
 * Binds the stereo_viewer.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class StereoViewerTransition : ITransition("stereo_viewer.frag")
