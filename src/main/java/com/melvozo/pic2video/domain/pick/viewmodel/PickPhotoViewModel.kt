/*
 * Loads the device's image albums and the images of a chosen album from MediaStore and exposes
 * each result as a Flow. The album list is queried once on the IO dispatcher when the view model
 * is created, sorted by size and emitted. Image lists are queried on the caller's thread each time
 * loadImage is called, and each call replaces the list that new collectors receive.
 */
package com.melvozo.pic2video.domain.pick.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvozo.pic2video.App
import com.melvozo.pic2video.domain.pick.model.AlbumCatalog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private const val TAG = "PickPhotoViewModel"

class PickPhotoViewModel : ViewModel() {
    private val _albumCatalog = mutableListOf<AlbumCatalog>()
    /**
     * Replay 1 lets a collector that subscribes after the IO query still get the catalog; the
     * extra buffer slot keeps tryEmit from dropping the value.
     */
    private val _albumCatalogFlow = MutableSharedFlow<List<AlbumCatalog>>(1, 1)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            retrieveCatalog()
            // Runs even when retrieveCatalog returns early on an empty cursor, so collectors then
            // get an empty list; the mutable list itself is what gets emitted.
            _albumCatalogFlow.tryEmit(_albumCatalog)
        }
    }

    fun fetchCatalog(): Flow<List<AlbumCatalog>> {
        return _albumCatalogFlow
    }

    private fun retrieveCatalog() {
        val bundle = Bundle().apply {
            // Grouping by album name makes each cursor row one album, with the COUNT column
            // holding how many images share that name.
            putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, COLUMN_NAME_ALBUM)
        }
        val cursor = App.context().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                "COUNT(${MediaStore.Images.Media.BUCKET_ID})",
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
            ),
            bundle,
            null
        )
        cursor?.let {
            cursor.run {
                // This return leaves retrieveCatalog entirely, because let and run are inline.
                if (count <= 0) {
                    close()
                    return
                }
                moveToFirst()
                do {
                    // Column 0 is the COUNT expression from the projection; a null count is stored
                    // as 0 below.
                    val count = if (isNull(0)) null else getInt(0)
                    val album = getString(getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    // Rows whose album name is null are skipped, so the catalog can hold fewer
                    // entries than the cursor has rows.
                    album?.let {
                        _albumCatalog.add(AlbumCatalog(album, count ?: 0))
                    }
                    Log.i(TAG, "search: $album count: $count")
                } while (moveToNext())
                cursor.close()
                // Largest album first: counts 3, 10, 5 become 10, 5, 3.
                if (_albumCatalog.size > 1)
                    _albumCatalog.sortByDescending { it.count }
            }
        }
    }

    /**
     * Runs the query synchronously on whatever thread calls it.
     */
    fun loadImage(bucket: String) {
        retrieveImage(bucket)
    }

    private val _imageFlow = MutableSharedFlow<List<ImageMedia>>(1,1)

    fun images(): Flow<List<ImageMedia>> {
        return _imageFlow
    }

    /**
     * Matches on display name, so albums in different buckets that share a name are merged into
     * one list; a null cursor emits nothing.
     */
    private fun retrieveImage(bucket: String) {
        val cursor = App.context().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME),
            // 查找album下所有媒体库
            "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?",
            arrayOf(bucket),
            null
        )

        cursor?.let {
            cursor.run {
                val images = mutableListOf<ImageMedia>()
                // An album with no rows left emits an empty list.
                if (moveToFirst()) do {
                    val id = getString(0)
                    val path = getString(1)
                    val name = getString(2)
                    Log.i(TAG, "searchImage: id: $id imagePath: $path name: $name")
                    // Builds the item's content URI from its _ID, so id 42 gives the external
                    // images URI with /42 appended.
                    val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    images.add(ImageMedia(uri, path, name))
                } while (moveToNext())
                cursor.close()
                // Each call replaces the replayed list.
                _imageFlow.tryEmit(images)
            }
        }
    }

    companion object {
        private const val COLUMN_NAME_ALBUM = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    }
}
