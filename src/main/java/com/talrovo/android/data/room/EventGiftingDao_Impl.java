/*
 * Runs the DAO's SQL against event_gifting and wraps each operation in an RxJava type. Inserts and
 * deletes are Completables whose work runs on subscription, inside a transaction. getForEvent
 * binds its argument when called and reads one row into EventGiftingData when the Single is
 * subscribed. The insertion adapter and the delete statement are built once in the constructor and
 * reused on every call.
 */
package com.talrovo.android.data.room;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


@SuppressWarnings({"unchecked", "deprecation"})
public final class EventGiftingDao_Impl implements EventGiftingDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<EventGiftingData> insertionAdapterOfEventGiftingData;

  private final SharedSQLiteStatement preparedStmtOfDeleteForEvent;

  public EventGiftingDao_Impl(RoomDatabase database) {
    db = database;
    this.insertionAdapterOfEventGiftingData = new EntityInsertionAdapter<EventGiftingData>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, EventGiftingData entity) {
        // A null id binds SQL NULL, which the NOT NULL eventId column rejects.
        if (entity.getEventId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEventId());
        }
        statement.bindLong(2, entity.getDateDisplayed());
        // The boolean is stored as 1 or 0, which getForEvent's nonzero test reads back.
        final int _tmp = entity.getCanDisplay() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes a second insert with the same eventId overwrite the earlier row instead
        // of failing.
        return "INSERT OR REPLACE INTO `event_gifting` (`eventId`,`date_displayed`,`can_display`) VALUES (?,?,?)";
      }
    };
    this.preparedStmtOfDeleteForEvent = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_gifting WHERE eventId = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertData(EventGiftingData eventGiftingData) {
    // fromCallable defers the work until subscription, so nothing is written if the Completable is
    // never subscribed.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfEventGiftingData.insert(eventGiftingData);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteForEvent(String eventId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The compiled statement is shared. acquire hands it out, and the outer finally releases
        // it even if the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteForEvent.acquire();
        if (eventId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, eventId);
        }
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return null;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteForEvent.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<EventGiftingData> getForEvent(String eventId) {
    final String _sql = "SELECT * FROM event_gifting WHERE eventId = ? LIMIT 1";
    // The query comes from a pool with one argument slot and is bound right away, so eventId is
    // fixed when getForEvent is called, not when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (eventId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, eventId);
    }
    return RxRoom.createSingle(new Callable<EventGiftingData>() {
      @Override
      public EventGiftingData call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfDateDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "date_displayed");
          final int _cursorIndexOfCanDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "can_display");
          final EventGiftingData _result;
          // LIMIT 1 returns at most one row, and an empty cursor leaves _result null.
          if(_cursor.moveToFirst()) {
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            final boolean _tmpCanDisplay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanDisplay);
            // Any nonzero stored value reads back as true.
            _tmpCanDisplay = _tmp != 0;
            _result = new EventGiftingData(_tmpEventId,_tmpDateDisplayed,_tmpCanDisplay);
          } else {
            _result = null;
          }
          // When no row matches, the Single fails with EmptyResultSetException rather than
          // emitting null, which a Single cannot carry.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because every
      // subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are used, so the list is empty.
    return Collections.emptyList();
  }
}
