/*
 * Implements the Room database, which holds one table, event_gifting, keyed by eventId.
 * createOpenHelper builds the callback that creates, validates and opens the schema at version 1.
 * createInvalidationTracker registers that table so observers hear of writes. eventGiftingDao
 * lazily hands out a single DAO bound to this database, and clearAllTables empties the table and
 * compacts the file. No auto-migrations or type converters are declared.
 */
package com.talrovo.android.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDatabase_Impl extends EventDatabase {
  // Marked volatile so the double-checked lock in eventGiftingDao publishes a fully built DAO to
  // other threads.
  private volatile EventGiftingDao _eventGiftingDao;

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM all block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `event_gifting`");
      // Marking success before endTransaction commits the delete; an exception skips this line and
      // the delete rolls back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the main file before VACUUM. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables and no views, so only
    // event_gifting is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event_gifting");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version, and a stored database at any other version
    // goes through migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_gifting` (`eventId` TEXT NOT NULL, `date_displayed` INTEGER NOT NULL, `can_display` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        // room_master_table stores the schema identity hash, which is compared on open to detect a
        // database built for a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '811b0352890aca67893dcdb62968ada8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `event_gifting`");
        // After a destructive reset, each registered callback receives onDestructiveMigration in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both see the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before any migration runs. This schema declares no FTS tables,
        // so none of its own are affected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEventGifting = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, type, not-null, primary-key position, default value and
        // origin. eventId is the only key column, at position 1; the others have 0.
        _columnsEventGifting.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
        _columnsEventGifting.put("date_displayed", new TableInfo.Column("date_displayed", "INTEGER", true, 0, null, 1));
        _columnsEventGifting.put("can_display", new TableInfo.Column("can_display", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventGifting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventGifting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventGifting = new TableInfo("event_gifting", _columnsEventGifting, _foreignKeysEventGifting, _indicesEventGifting);
        final TableInfo _existingEventGifting = TableInfo.read(_db, "event_gifting");
        // Any difference in columns, keys or indices between the expected table and the one on
        // disk fails validation, and both descriptions go in the message. A missing can_display
        // column is one example.
        if (!_infoEventGifting.equals(_existingEventGifting)) {
          return new RoomOpenHelper.ValidationResult(false, "event_gifting(com.talrovo.android.data.room.EventGiftingData).\n"
                  + " Expected:\n" + _infoEventGifting + "\n"
                  + " Found:\n" + _existingEventGifting);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "811b0352890aca67893dcdb62968ada8", "df164626dc76f662d005fd585420fe07");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The helper comes from the configuration's factory, so the SQLite implementation is whatever
    // the caller configured.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public EventGiftingDao eventGiftingDao() {
    // The fast path skips locking once the DAO exists. The second null check under the lock stops
    // two threads from each building a DAO.
    if (_eventGiftingDao != null) {
      return _eventGiftingDao;
    } else {
      synchronized(this) {
        if(_eventGiftingDao == null) {
          _eventGiftingDao = new EventGiftingDao_Impl(this);
        }
        return _eventGiftingDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no converters, so its entry maps to an empty list.
    _typeConvertersMap.put(EventGiftingDao.class, EventGiftingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so this list is empty, as is the spec set below.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
