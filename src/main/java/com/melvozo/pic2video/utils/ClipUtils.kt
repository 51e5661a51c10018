/*
 * Saves the clips currently held by ClipManager as a JSON draft row in the database.
 */
package com.melvozo.pic2video.utils

import android.content.Context
import com.dorvobex.common.util.GsonUtil
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.db.DbManager
import com.melvozo.pic2video.db.entity.TClip
import com.melvozo.pic2video.db.entity.TClipType

object ClipUtils {

    /**
     * 保存草稿：数据存入到数据库中
     */
    fun saveDraft(context: Context) {
        // Only name, timing and transition fields are copied. The JSON string is built on the
        // calling thread before the insert thread starts.
        val clips = ArrayList<Clip>()
        ClipManager.getInstance().clips.forEach { drawable ->
            clips.add(Clip(
                    drawable.imageName,
                    drawable.startTime,
                    drawable.endTime,
                    drawable.duration,
                    drawable.transitionId,
                    drawable.mTransitionDuration
            ))
        }
        val clipsData = GsonUtil.objToStr(clips)
        Thread {
            // Runs on its own thread and reports neither completion nor failure to the caller.
            DbManager.db(context).clipDao().insert(TClip(0, clipsData, TClipType.DRAFT))
        }.start()
    }
}
