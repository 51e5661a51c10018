/*
 * Window blinds transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WindowBlindsTransition : ITransition("window_blinds.frag")
