/*
 * Binds the pinwheel.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class PinwheelTransition : ITransition("pinwheel.frag")
