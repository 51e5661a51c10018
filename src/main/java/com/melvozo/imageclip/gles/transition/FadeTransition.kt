/*
 * Binds the fade.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class FadeTransition : ITransition("fade.frag")
