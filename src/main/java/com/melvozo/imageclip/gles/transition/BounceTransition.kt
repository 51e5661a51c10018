/*
 * Binds the bounce.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class BounceTransition : ITransition("bounce.frag")
