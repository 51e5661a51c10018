/*
 * Binds the perlin.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class PerlinTransition : ITransition("perlin.frag")
