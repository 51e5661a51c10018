/*
 * Wind transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WindTransition : ITransition("wind.frag")
