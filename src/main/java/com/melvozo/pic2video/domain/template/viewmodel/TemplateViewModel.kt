/*
 * Keeps the stored templates as a flow the UI can observe. On creation it watches the clip DAO's
 * template query, parses each entity's clips JSON into a Template and emits each resulting list to
 * a replaying flow, so new collectors get the latest list at once.
 */
package com.melvozo.pic2video.domain.template.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvozo.pic2video.App
import com.melvozo.pic2video.db.DbManager
import com.melvozo.pic2video.domain.template.model.Template
import com.dorvobex.common.util.GsonUtil
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TemplateViewModel : ViewModel(){


    private val dbManager = DbManager.db(App.context())

    /**
     * Replay of 1 keeps the newest list for late collectors; with DROP_LATEST a full buffer
     * discards the new list instead of suspending, so tryEmit never waits.
     */
    private val _template = MutableSharedFlow<List<Template>>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    val template: SharedFlow<List<Template>> get() = _template


    init {
        getTemplate()
    }
    private fun getTemplate() {
        viewModelScope.launch {

            // Skips re-parsing when the query re-emits an equal entity list.
            dbManager.clipDao().getTemplate().distinctUntilChanged()
                .map { entities ->
                    entities.mapTo(ArrayList<Template>()) {
                        GsonUtil.strToObj(it.clips, Template::class.java)
                    } }

                .collectLatest {
                    _template.tryEmit(it)
                }
        }

    }
}
