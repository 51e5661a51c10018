/*
 * Binds the angular.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class AngularTransition : ITransition("angular.frag")
