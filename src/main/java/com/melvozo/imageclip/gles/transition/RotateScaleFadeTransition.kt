/*
 * Binds the rotate_scale_fade.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class RotateScaleFadeTransition : ITransition("rotate_scale_fade.frag")
