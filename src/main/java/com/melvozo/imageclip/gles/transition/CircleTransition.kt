/*
 * Binds the circle.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CircleTransition : ITransition("circle.frag")
