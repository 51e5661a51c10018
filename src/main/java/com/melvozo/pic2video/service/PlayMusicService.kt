/*
 * Plays a file from the "music" folder under the app file path, using one MediaPlayer that is kept
 * across calls. The first play creates and starts the player. Later calls stop, reset and reload
 * that same player asynchronously, and the prepared listener starts playback. Binding resumes an
 * existing player, and onDestroy stops it and releases it.
 */
package com.melvozo.pic2video.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import com.melvozo.pic2video.App
import com.dorvobex.common.Logger
import java.io.File
import java.io.IOException

class PlayMusicService : Service() {
    inner class PlayMusicBinder : Binder() {
        fun getService(): PlayMusicService {
            return this@PlayMusicService
        }
    }

    private var mediaPlayer: MediaPlayer? = null
    private val mBinder = PlayMusicBinder()

    override fun onBind(intent: Intent): IBinder {
        mediaPlayer?.start()
        return mBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.run {
            if (isPlaying) {
                pause()
                stop()
            }
            release()
        }
    }

    /**
     * The IOException can come from setDataSource when an existing player is reloaded.
     */
    @Throws(IOException::class)
    fun play(fileName: String) {
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
            }
            // reset returns the used player to the idle state, which setDataSource requires.
            reset()
            setDataSource(App.getAppFilePath() + "/music/" + fileName)
            prepareAsync()
        } ?: run {
            // MediaPlayer.create prepares synchronously, so this listener fires for later
            // prepareAsync calls and this first player is started here. If create returns null,
            // mediaPlayer stays null and the next play() tries create again.
            mediaPlayer = MediaPlayer.create(this@PlayMusicService, Uri.fromFile(File(App.getAppFilePath(), "/music/" + fileName)))?.apply {
                setOnPreparedListener {
                    start()
                }
                setOnSeekCompleteListener {
                }
                start()
            }
        }
    }

    fun seekTo(msec: Int) {
        mediaPlayer?.seekTo(msec)
    }

    fun sayHello() {
        Logger.e("Service: hello!")
    }
}
