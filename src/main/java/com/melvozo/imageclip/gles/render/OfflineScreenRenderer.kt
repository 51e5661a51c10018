package com.melvozo.imageclip.gles.render

class OfflineScreenRenderer : IRenderer {
    override fun onSurfaceCreated() {
        TODO("Not yet implemented")
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        TODO("Not yet implemented")
    }

    override fun onDrawFrame(times: Long) {
        TODO("Not yet implemented")
    }
}
