/*
 * Implements ClipDao over a RoomDatabase by preparing one SQL statement per operation in the
 * constructor and running them later. Writes bind a TClip's fields to positional parameters,
 * converting its TClipType to an integer through the shared converter, and each runs in its own
 * transaction that commits only if the statement succeeds. Reads build one TClip per cursor row by
 * reading columns by name and converting the stored integer back to a TClipType. deleteById reuses
 * a single compiled statement, acquired and released around each call.
 */
package com.melvozo.pic2video.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvozo.pic2video.db.converter.TClipTypeConverter;
import com.melvozo.pic2video.db.entity.TClip;
import com.melvozo.pic2video.db.entity.TClipType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for table clips. Blocking writes run on the caller's thread, deleteById
 * suspends, and the reads are Flows that re-query on every change to clips.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClipDao_Impl implements ClipDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TClip> __insertionAdapterOfTClip;

  // Converts between TClipType and the integer stored in column type, in both directions. The raw
  // filters type=0 in getDraft and type=1 in getTemplate compare against this encoding, so
  // changing typeToInt changes which rows those queries return.
  private final TClipTypeConverter __tClipTypeConverter = new TClipTypeConverter();

  private final EntityDeletionOrUpdateAdapter<TClip> __deletionAdapterOfTClip;

  private final EntityDeletionOrUpdateAdapter<TClip> __updateAdapterOfTClip;

  // One compiled DELETE shared by all deleteById calls; each call acquires it, binds its id and
  // releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ClipDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTClip = new EntityInsertionAdapter<TClip>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite generates a new id. Any other id is used as
        // given, and OR ABORT throws if a row with that id exists.
        return "INSERT OR ABORT INTO `clips` (`id`,`clips`,`type`,`createTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull TClip entity) {
        statement.bindLong(1, entity.getId());
        // A null clips string is stored as SQL NULL, and the reads map NULL back to null.
        if (entity.getClips() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClips());
        }
        statement.bindLong(3, __tClipTypeConverter.typeToInt(entity.getType()));
        statement.bindLong(4, entity.getCreateTime());
      }
    };
    this.__deletionAdapterOfTClip = new EntityDeletionOrUpdateAdapter<TClip>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `clips` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull TClip entity) {
        // Only the id is bound, so the row removed is whichever has that id, whatever the entity's
        // other fields hold; with no such row nothing is deleted.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTClip = new EntityDeletionOrUpdateAdapter<TClip>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // WHERE matches by id and SET writes that id back, so the row keeps its key; OR ABORT
        // makes a constraint violation fail the statement instead of being ignored or replaced.
        return "UPDATE OR ABORT `clips` SET `id` = ?,`clips` = ?,`type` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull TClip entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getClips() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClips());
        }
        statement.bindLong(3, __tClipTypeConverter.typeToInt(entity.getType()));
        statement.bindLong(4, entity.getCreateTime());
        // Parameter 5 is the WHERE id; binding the same getId() as parameter 1 keeps the key
        // unchanged. Example: an entity with id 7 gives SET id = 7 ... WHERE id = 7.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM clips WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TClip... clip) {
    // Room check that throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction: if one fails, for instance a nonzero id that
      // already exists and trips OR ABORT, setTransactionSuccessful is skipped and endTransaction
      // rolls back the rows inserted before it. Example: insert(a with id 0, b with an existing
      // id) leaves neither in the table.
      __insertionAdapterOfTClip.insert(clip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TClip clip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTClip.handle(clip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TClip clip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row updates nothing and raises no error, since the affected
      // count from handle is discarded.
      __updateAdapterOfTClip.handle(clip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    // true runs the callable as a transaction on Room's transaction dispatcher, so callers suspend
    // instead of blocking their thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The id is the only parameter; an id with no row deletes nothing and still returns Unit.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally so the shared statement goes back for reuse even
          // when the delete or the transaction throws.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<TClip>> getAll() {
    final String _sql = "SELECT * from clips";
    // Zero bound arguments, as the query is fixed. The pooled statement is returned in finalize
    // below rather than after each emission, because every re-run of the callable reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow re-runs the callable each time clips is invalidated, emitting a fresh list per
    // change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"clips"}, new Callable<List<TClip>>() {
      @Override
      public List<TClip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * gives no fixed order; getColumnIndexOrThrow
          // throws if the table lacks one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClips = CursorUtil.getColumnIndexOrThrow(_cursor, "clips");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          // An empty table yields an empty list, never null.
          final List<TClip> _result = new ArrayList<TClip>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TClip _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpClips;
            if (_cursor.isNull(_cursorIndexOfClips)) {
              _tmpClips = null;
            } else {
              _tmpClips = _cursor.getString(_cursorIndexOfClips);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            final TClipType _tmpType;
            // fromInt turns the stored integer back into the TClipType that the writes encoded
            // with typeToInt.
            _tmpType = __tClipTypeConverter.fromInt(_tmp);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new TClip(_tmpId,_tmpClips,_tmpType,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the Flow's callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TClip>> getDraft() {
    // The subquery takes the largest id in the whole table, so a row comes back only when that
    // newest row has type 0. Example: rows id 3 type 0 and id 4 type 1 give an empty list, even
    // though a type 0 row exists.
    final String _sql = "SELECT * FROM clips where type=0 and id = (select max(id) from clips)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"clips"}, new Callable<List<TClip>>() {
      @Override
      public List<TClip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClips = CursorUtil.getColumnIndexOrThrow(_cursor, "clips");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<TClip> _result = new ArrayList<TClip>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TClip _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpClips;
            if (_cursor.isNull(_cursorIndexOfClips)) {
              _tmpClips = null;
            } else {
              _tmpClips = _cursor.getString(_cursorIndexOfClips);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            final TClipType _tmpType;
            _tmpType = __tClipTypeConverter.fromInt(_tmp);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new TClip(_tmpId,_tmpClips,_tmpType,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TClip>> getTemplate() {
    // Returns every row with type 1, in whatever order SQLite yields, since the query has no ORDER
    // BY.
    final String _sql = "SELECT * FROM clips where type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"clips"}, new Callable<List<TClip>>() {
      @Override
      public List<TClip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClips = CursorUtil.getColumnIndexOrThrow(_cursor, "clips");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<TClip> _result = new ArrayList<TClip>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TClip _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpClips;
            if (_cursor.isNull(_cursorIndexOfClips)) {
              _tmpClips = null;
            } else {
              _tmpClips = _cursor.getString(_cursorIndexOfClips);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            final TClipType _tmpType;
            _tmpType = __tClipTypeConverter.fromInt(_tmp);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new TClip(_tmpId,_tmpClips,_tmpType,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter is constructed directly in this class, so no converter instance
    // has to be supplied to the database builder.
    return Collections.emptyList();
  }
}
