package com.melvozo.imageclip.gles

import android.app.Application
import java.io.File

/**
 * The engine's start: copies the bundled music (assets/music) into the app's files, where
 * [musicPath] points, and the template pictures (assets/templates) to [imagePath]; keeps the
 * application for GLESUtils (images in files/clips/images, shaders in assets).
 */
object GLESManager {

    /**
     * Set by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    /**
     * Computed from application on each read, so it also needs init first.
     */
    val imagePath: File
        get() = File(application.filesDir, "clips/images")

    lateinit var musicPath: String
        private set

    @JvmStatic
    fun init(application: Application) {
        // Assigned first because imagePath, used below, reads application.
        this.application = application
        val dir = File(application.filesDir, "music")
        musicPath = dir.absolutePath
        copyAssets(application, "music", dir)
        copyAssets(application, "templates", imagePath)
    }

    private fun copyAssets(application: Application, assetDir: String, target: File) {
        // When list gives null, nothing is copied and no directory is made.
        val names = application.assets.list(assetDir) ?: return
        target.mkdirs()
        names.forEach { name ->
            val out = File(target, name)
            // Existing files are kept, so a bundled file later changed under the same name is not
            // copied again.
            if (!out.exists()) {
                application.assets.open("$assetDir/$name").use { input ->
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
