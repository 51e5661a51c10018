package com.melvozo.pic2video.db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.melvozo.pic2video.db.entity.TClip
import com.melvozo.pic2video.db.entity.TClipType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbManagerTest {

    /**
     * Without this, the next test would reuse this test's open database and its rows.
     */
    @After
    fun closeDb() = resetDb()

    /** The bundled asset database opens (schema and identity checked) and id-0 drafts don't collide. */
    @Test
    fun draftsSavedWithIdZeroEachGetTheirOwnRow() = runBlocking {
        val dao = DbManager.db(RuntimeEnvironment.getApplication()).clipDao()
        withContext(Dispatchers.IO) {
            // Id 0 lets the database assign a fresh id, so two inserts give two rows and the
            // second does not replace the first.
            dao.insert(TClip(0, "[{\"imageName\":\"a.jpg\"}]", TClipType.DRAFT))
            dao.insert(TClip(0, "[{\"imageName\":\"b.jpg\"}]", TClipType.DRAFT))
        }

        val drafts = dao.getAll().first().filter { it.type == TClipType.DRAFT }
        assertEquals(2, drafts.size)
        assertNotEquals(drafts[0].id, drafts[1].id)
        // getDraft returns only the newest draft, the one with the highest id.
        assertEquals(listOf(drafts.maxOf { it.id }), dao.getDraft().first().map { it.id })
    }
}

/** Closes and forgets the DbManager singleton, so the next test opens a fresh copy of the asset. */
fun resetDb() {
    // Reflection on the private static field dbManager, so renaming that field breaks this with
    // NoSuchFieldException.
    val field = DbManager::class.java.getDeclaredField("dbManager").apply { isAccessible = true }
    (field.get(null) as DbManager?)?.close()
    field.set(null, null)
}
