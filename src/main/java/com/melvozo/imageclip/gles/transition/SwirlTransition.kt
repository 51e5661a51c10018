/*
 * Binds the swirl.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class SwirlTransition : ITransition("swirl.frag")
