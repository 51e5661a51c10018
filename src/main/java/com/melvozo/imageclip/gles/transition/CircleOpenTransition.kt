/*
 * Binds the circleopen.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CircleOpenTransition : ITransition("circleopen.frag")
