/*
 * Binds the kaleidoscope.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class KaleidoscopeTransition : ITransition("kaleidoscope.frag")
