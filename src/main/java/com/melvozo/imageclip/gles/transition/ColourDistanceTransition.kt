/*
 * Binds the colour_distance.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class ColourDistanceTransition : ITransition("colour_distance.frag")
