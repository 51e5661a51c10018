/*
 * Binds the hexagonalize.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class HexagonalizeTransition : ITransition("hexagonalize.frag")
