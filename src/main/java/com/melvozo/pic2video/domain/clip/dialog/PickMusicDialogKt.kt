/*
 * Builds a PickMusicDialog with the list as its arguments, lets the caller configure it through
 * settings, then shows it on the activity's fragment manager.
 */
@file:JvmName("PickMusicDialogKt")

package com.melvozo.pic2video.domain.clip.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvozo.pic2video.model.Music

fun AppCompatActivity.pickMusicDialog(
    list: ArrayList<Music>,
    settings: (dialog: PickMusicDialog) -> Unit
): PickMusicDialog {
    return PickMusicDialog().apply {
        arguments = Bundle().apply {
            putParcelableArrayList("list", list)
        }
        settings.invoke(this)
        show(supportFragmentManager, "pick_music")
    }
}
