/*
 * Binds the heart.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class HeartTransition : ITransition("heart.frag")
