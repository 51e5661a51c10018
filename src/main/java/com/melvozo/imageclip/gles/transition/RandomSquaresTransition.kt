/*
 * Binds the randomsquares.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class RandomSquaresTransition : ITransition("randomsquares.frag")
