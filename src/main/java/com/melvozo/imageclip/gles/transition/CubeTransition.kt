/*
 * Binds the cube.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CubeTransition : ITransition("cube.frag")
