/*
 * Binds the pixelize.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class PixelizeTransition : ITransition("pixelize.frag")
