/*
 * Binds the inverted_page_curl.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class InvertedPageCurlTransition : ITransition("inverted_page_curl.frag")
