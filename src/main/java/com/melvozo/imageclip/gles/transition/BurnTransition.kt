/*
 * Binds the burn.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class BurnTransition : ITransition("burn.frag")
