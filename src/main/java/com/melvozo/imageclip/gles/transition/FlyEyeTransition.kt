/*
 * Binds the flyeye.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class FlyEyeTransition : ITransition("flyeye.frag")
