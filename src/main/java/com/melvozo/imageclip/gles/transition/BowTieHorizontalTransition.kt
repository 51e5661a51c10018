/*
 * Binds the bow_tie_horizontal.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class BowTieHorizontalTransition : ITransition("bow_tie_horizontal.frag")
