/*
 * Binds the doorway.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DoorwayTransition : ITransition("doorway.frag")
