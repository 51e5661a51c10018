/*
 * Binds the doom_screen_transition.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DoomScreenTransition : ITransition("doom_screen_transition.frag")
