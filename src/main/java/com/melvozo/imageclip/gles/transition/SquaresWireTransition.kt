/*
 * Binds the squareswire.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class SquaresWireTransition : ITransition("squareswire.frag")
