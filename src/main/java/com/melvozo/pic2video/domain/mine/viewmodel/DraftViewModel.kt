/*
 * Keeps the list of saved drafts for the screen and deletes drafts by id. On creation it collects
 * the clip DAO's draft flow in viewModelScope. It turns each row into a ClipV and republishes the
 * list through drafts.
 */
package com.melvozo.pic2video.domain.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.App
import com.melvozo.pic2video.db.DbManager
import com.dorvobex.common.util.GsonUtil
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DraftViewModel : ViewModel() {
    private val dbManager = DbManager.db(App.context())
    /**
     * replay keeps the latest list for new collectors. tryEmit never suspends; if the buffer is
     * full, the oldest list is dropped, so the newest always arrives.
     */
    private val _drafts = MutableSharedFlow<List<ClipV>>(
        replay = 1, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST
    )

    val drafts: SharedFlow<List<ClipV>> = _drafts

    init {
        observeDrafts()
    }

    private fun observeDrafts() {
        viewModelScope.launch {
            // distinctUntilChanged skips re-mapping when the DAO repeats an equal list.
            dbManager.clipDao().getDraft().distinctUntilChanged().map {
                val result = mutableListOf<ClipV>()
                for (tClip in it) {
                    val list = GsonUtil.strToList(tClip.clips, Clip::class.java)
                    // Each row's clips JSON must hold at least one clip; the first clip's image
                    // name becomes the cover.
                    result.add(ClipV(tClip.id, list[0].imageName, tClip))
                }
                result
            }.collectLatest { drafts -> _drafts.tryEmit(drafts) }
        }
    }

    fun deleteDraftsById(id: Int) {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { dbManager.clipDao().deleteById(id) }
    }
}
