/*
 * Persists and reads rows of the permissions table, where each row pairs a role string with
 * seventeen boolean capability flags stored as 0 or 1 integers. Writes go through two adapters
 * built once in the constructor: an insert-or-replace adapter and an update adapter keyed on role.
 * Both writes run as suspending calls inside an explicit transaction. Reads either fetch one row
 * for a role as a suspending call, returning null when nothing matches, or expose the whole table
 * as a Flow that re-queries when the permissions table changes. All methods share the one
 * RoomDatabase passed in, and the column order in each SQL string, the bind positions and the
 * entity constructor argument order must stay in step.
 */
package com.dalvedex.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvedex.app.data.local.entity.PermissionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PermissionDao_Impl implements PermissionDao {
  // Shared by both adapters and all four methods; every query, transaction and Flow runs against
  // this one database.
  private final RoomDatabase __db;

  // Created once and reused for every insert; the adapter builds its statement from createQuery
  // and rebinds it for each entity.
  private final EntityInsertionAdapter<PermissionEntity> __insertionAdapterOfPermissionEntity;

  // Used only by update; no delete query is defined in this class.
  private final EntityDeletionOrUpdateAdapter<PermissionEntity> __updateAdapterOfPermissionEntity;

  // Building the adapters here means each write reuses the same adapter instead of creating a new
  // one per call.
  public PermissionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermissionEntity = new EntityInsertionAdapter<PermissionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a new row that would break a uniqueness constraint on the table
        // replaces the conflicting row instead of failing, so re-inserting an existing key
        // overwrites all its flags. The eighteen placeholders map by position to the column list.
        return "INSERT OR REPLACE INTO `permissions` (`role`,`canCreateJob`,`canEditJob`,`canDeleteJob`,`canAssignJob`,`canViewAllJobs`,`canViewStats`,`canManageUsers`,`canApproveProgress`,`canApproveForm`,`canApproveLeave`,`canViewCheckinDetails`,`canViewCheckinMap`,`canManageTriggers`,`canAssignTasks`,`canExportReports`,`canManageCalendars`,`canManageTemplates`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PermissionEntity entity) {
        // Positions follow the column list in createQuery: 1 is role and 2 to 18 are the flags in
        // that order. Each boolean is stored as 1 for true and 0 for false, so canViewStats true
        // binds 1 at position 7.
        statement.bindString(1, entity.getRole());
        statement.bindLong(2, entity.getCanCreateJob() ? 1L : 0L);
        statement.bindLong(3, entity.getCanEditJob() ? 1L : 0L);
        statement.bindLong(4, entity.getCanDeleteJob() ? 1L : 0L);
        statement.bindLong(5, entity.getCanAssignJob() ? 1L : 0L);
        statement.bindLong(6, entity.getCanViewAllJobs() ? 1L : 0L);
        statement.bindLong(7, entity.getCanViewStats() ? 1L : 0L);
        statement.bindLong(8, entity.getCanManageUsers() ? 1L : 0L);
        statement.bindLong(9, entity.getCanApproveProgress() ? 1L : 0L);
        statement.bindLong(10, entity.getCanApproveForm() ? 1L : 0L);
        statement.bindLong(11, entity.getCanApproveLeave() ? 1L : 0L);
        statement.bindLong(12, entity.getCanViewCheckinDetails() ? 1L : 0L);
        statement.bindLong(13, entity.getCanViewCheckinMap() ? 1L : 0L);
        // These last five flags pass through an int first, but bindLong widens it, so the stored
        // value is the same 0 or 1 as for the flags above.
        final int _tmp = entity.getCanManageTriggers() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getCanAssignTasks() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        final int _tmp_2 = entity.getCanExportReports() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.getCanManageCalendars() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final int _tmp_4 = entity.getCanManageTemplates() ? 1 : 0;
        statement.bindLong(18, _tmp_4);
      }
    };
    this.__updateAdapterOfPermissionEntity = new EntityDeletionOrUpdateAdapter<PermissionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Role appears twice, once in SET and once in WHERE, and both take the same entity's role.
        // An update can therefore only change the flags of an existing row and cannot rename a
        // role; if no row has that role, nothing changes. OR ABORT makes a constraint failure
        // throw and undo this statement.
        return "UPDATE OR ABORT `permissions` SET `role` = ?,`canCreateJob` = ?,`canEditJob` = ?,`canDeleteJob` = ?,`canAssignJob` = ?,`canViewAllJobs` = ?,`canViewStats` = ?,`canManageUsers` = ?,`canApproveProgress` = ?,`canApproveForm` = ?,`canApproveLeave` = ?,`canViewCheckinDetails` = ?,`canViewCheckinMap` = ?,`canManageTriggers` = ?,`canAssignTasks` = ?,`canExportReports` = ?,`canManageCalendars` = ?,`canManageTemplates` = ? WHERE `role` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PermissionEntity entity) {
        // Positions 1 to 18 match the SET list, in the same order as the insert binding.
        statement.bindString(1, entity.getRole());
        statement.bindLong(2, entity.getCanCreateJob() ? 1L : 0L);
        statement.bindLong(3, entity.getCanEditJob() ? 1L : 0L);
        statement.bindLong(4, entity.getCanDeleteJob() ? 1L : 0L);
        statement.bindLong(5, entity.getCanAssignJob() ? 1L : 0L);
        statement.bindLong(6, entity.getCanViewAllJobs() ? 1L : 0L);
        statement.bindLong(7, entity.getCanViewStats() ? 1L : 0L);
        statement.bindLong(8, entity.getCanManageUsers() ? 1L : 0L);
        statement.bindLong(9, entity.getCanApproveProgress() ? 1L : 0L);
        statement.bindLong(10, entity.getCanApproveForm() ? 1L : 0L);
        statement.bindLong(11, entity.getCanApproveLeave() ? 1L : 0L);
        statement.bindLong(12, entity.getCanViewCheckinDetails() ? 1L : 0L);
        statement.bindLong(13, entity.getCanViewCheckinMap() ? 1L : 0L);
        final int _tmp = entity.getCanManageTriggers() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getCanAssignTasks() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        final int _tmp_2 = entity.getCanExportReports() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.getCanManageCalendars() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final int _tmp_4 = entity.getCanManageTemplates() ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        // Position 19 fills the WHERE clause and selects the row to overwrite by the entity's
        // current role.
        statement.bindString(19, entity.getRole());
      }
    };
  }

  // Suspends until the write finishes; the true flag tells Room the work is a transaction, so it
  // runs on Room's transaction dispatcher.
  @Override
  public Object insert(final PermissionEntity permission,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPermissionEntity.insert(permission);
          // Marking success before returning is what makes endTransaction commit. If the insert
          // throws, this line is skipped and endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path, so a failed write never leaves a transaction open on the shared
          // database.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Follows the same transaction pattern as insert. The changed-row count that handle returns is
  // dropped, so callers cannot tell whether a row for the role existed.
  @Override
  public Object update(final PermissionEntity permission,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter and runs the UPDATE once.
          __updateAdapterOfPermissionEntity.handle(permission);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks up a single role. It suspends and then returns the entity, or null when no row has that
  // role.
  @Override
  public Object getByRole(final String role,
      final Continuation<? super PermissionEntity> $completion) {
    final String _sql = "SELECT * FROM permissions WHERE role = ?";
    // Acquired and bound before the callable runs, with one argument slot for the role. It is
    // released in the finally block below, so each call uses a fresh statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, role);
    // Passed to the query so that cancelling the calling coroutine can interrupt the SQL read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PermissionEntity>() {
      @Override
      @Nullable
      public PermissionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name rather than assumed. getColumnIndexOrThrow fails when a
          // column is absent, so a table missing any of these columns surfaces as an exception
          // here.
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCanCreateJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canCreateJob");
          final int _cursorIndexOfCanEditJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canEditJob");
          final int _cursorIndexOfCanDeleteJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canDeleteJob");
          final int _cursorIndexOfCanAssignJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canAssignJob");
          final int _cursorIndexOfCanViewAllJobs = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewAllJobs");
          final int _cursorIndexOfCanViewStats = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewStats");
          final int _cursorIndexOfCanManageUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageUsers");
          final int _cursorIndexOfCanApproveProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveProgress");
          final int _cursorIndexOfCanApproveForm = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveForm");
          final int _cursorIndexOfCanApproveLeave = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveLeave");
          final int _cursorIndexOfCanViewCheckinDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewCheckinDetails");
          final int _cursorIndexOfCanViewCheckinMap = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewCheckinMap");
          final int _cursorIndexOfCanManageTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageTriggers");
          final int _cursorIndexOfCanAssignTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "canAssignTasks");
          final int _cursorIndexOfCanExportReports = CursorUtil.getColumnIndexOrThrow(_cursor, "canExportReports");
          final int _cursorIndexOfCanManageCalendars = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageCalendars");
          final int _cursorIndexOfCanManageTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageTemplates");
          final PermissionEntity _result;
          // Only the first row is read; if more than one row matched, the rest are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final boolean _tmpCanCreateJob;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanCreateJob);
            // Any nonzero stored value reads as true, so 1 and 2 both give true and 0 gives false;
            // the same rule applies to every flag below.
            _tmpCanCreateJob = _tmp != 0;
            final boolean _tmpCanEditJob;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanEditJob);
            _tmpCanEditJob = _tmp_1 != 0;
            final boolean _tmpCanDeleteJob;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanDeleteJob);
            _tmpCanDeleteJob = _tmp_2 != 0;
            final boolean _tmpCanAssignJob;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCanAssignJob);
            _tmpCanAssignJob = _tmp_3 != 0;
            final boolean _tmpCanViewAllJobs;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanViewAllJobs);
            _tmpCanViewAllJobs = _tmp_4 != 0;
            final boolean _tmpCanViewStats;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCanViewStats);
            _tmpCanViewStats = _tmp_5 != 0;
            final boolean _tmpCanManageUsers;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanManageUsers);
            _tmpCanManageUsers = _tmp_6 != 0;
            final boolean _tmpCanApproveProgress;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCanApproveProgress);
            _tmpCanApproveProgress = _tmp_7 != 0;
            final boolean _tmpCanApproveForm;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanApproveForm);
            _tmpCanApproveForm = _tmp_8 != 0;
            final boolean _tmpCanApproveLeave;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCanApproveLeave);
            _tmpCanApproveLeave = _tmp_9 != 0;
            final boolean _tmpCanViewCheckinDetails;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfCanViewCheckinDetails);
            _tmpCanViewCheckinDetails = _tmp_10 != 0;
            final boolean _tmpCanViewCheckinMap;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanViewCheckinMap);
            _tmpCanViewCheckinMap = _tmp_11 != 0;
            final boolean _tmpCanManageTriggers;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCanManageTriggers);
            _tmpCanManageTriggers = _tmp_12 != 0;
            final boolean _tmpCanAssignTasks;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfCanAssignTasks);
            _tmpCanAssignTasks = _tmp_13 != 0;
            final boolean _tmpCanExportReports;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfCanExportReports);
            _tmpCanExportReports = _tmp_14 != 0;
            final boolean _tmpCanManageCalendars;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCanManageCalendars);
            _tmpCanManageCalendars = _tmp_15 != 0;
            final boolean _tmpCanManageTemplates;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfCanManageTemplates);
            _tmpCanManageTemplates = _tmp_16 != 0;
            // Arguments follow the same role-then-flags order as the bind positions. Reordering
            // the entity constructor would need the same change here and in getAll.
            _result = new PermissionEntity(_tmpRole,_tmpCanCreateJob,_tmpCanEditJob,_tmpCanDeleteJob,_tmpCanAssignJob,_tmpCanViewAllJobs,_tmpCanViewStats,_tmpCanManageUsers,_tmpCanApproveProgress,_tmpCanApproveForm,_tmpCanApproveLeave,_tmpCanViewCheckinDetails,_tmpCanViewCheckinMap,_tmpCanManageTriggers,_tmpCanAssignTasks,_tmpCanExportReports,_tmpCanManageCalendars,_tmpCanManageTemplates);
          } else {
            // A lookup with no matching row yields null, which is why call is marked Nullable.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally happens on success, on
          // exception and on cancellation.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and runs it again each time Room sees the
  // permissions table change, emitting a fresh list each time.
  @Override
  public Flow<List<PermissionEntity>> getAll() {
    final String _sql = "SELECT * FROM permissions";
    // There are no arguments, so there are zero bind slots. The same statement object serves every
    // re-query of the Flow, so it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what Room watches for invalidation; writes to any other table do not
    // trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"permissions"}, new Callable<List<PermissionEntity>>() {
      @Override
      @NonNull
      public List<PermissionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCanCreateJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canCreateJob");
          final int _cursorIndexOfCanEditJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canEditJob");
          final int _cursorIndexOfCanDeleteJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canDeleteJob");
          final int _cursorIndexOfCanAssignJob = CursorUtil.getColumnIndexOrThrow(_cursor, "canAssignJob");
          final int _cursorIndexOfCanViewAllJobs = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewAllJobs");
          final int _cursorIndexOfCanViewStats = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewStats");
          final int _cursorIndexOfCanManageUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageUsers");
          final int _cursorIndexOfCanApproveProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveProgress");
          final int _cursorIndexOfCanApproveForm = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveForm");
          final int _cursorIndexOfCanApproveLeave = CursorUtil.getColumnIndexOrThrow(_cursor, "canApproveLeave");
          final int _cursorIndexOfCanViewCheckinDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewCheckinDetails");
          final int _cursorIndexOfCanViewCheckinMap = CursorUtil.getColumnIndexOrThrow(_cursor, "canViewCheckinMap");
          final int _cursorIndexOfCanManageTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageTriggers");
          final int _cursorIndexOfCanAssignTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "canAssignTasks");
          final int _cursorIndexOfCanExportReports = CursorUtil.getColumnIndexOrThrow(_cursor, "canExportReports");
          final int _cursorIndexOfCanManageCalendars = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageCalendars");
          final int _cursorIndexOfCanManageTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "canManageTemplates");
          // Presized to the row count; an empty table yields an empty list rather than null.
          final List<PermissionEntity> _result = new ArrayList<PermissionEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once. The query
          // has no ORDER BY, so the order is whatever SQLite returns.
          while (_cursor.moveToNext()) {
            final PermissionEntity _item;
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            final boolean _tmpCanCreateJob;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanCreateJob);
            _tmpCanCreateJob = _tmp != 0;
            final boolean _tmpCanEditJob;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanEditJob);
            _tmpCanEditJob = _tmp_1 != 0;
            final boolean _tmpCanDeleteJob;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanDeleteJob);
            _tmpCanDeleteJob = _tmp_2 != 0;
            final boolean _tmpCanAssignJob;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCanAssignJob);
            _tmpCanAssignJob = _tmp_3 != 0;
            final boolean _tmpCanViewAllJobs;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanViewAllJobs);
            _tmpCanViewAllJobs = _tmp_4 != 0;
            final boolean _tmpCanViewStats;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCanViewStats);
            _tmpCanViewStats = _tmp_5 != 0;
            final boolean _tmpCanManageUsers;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanManageUsers);
            _tmpCanManageUsers = _tmp_6 != 0;
            final boolean _tmpCanApproveProgress;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCanApproveProgress);
            _tmpCanApproveProgress = _tmp_7 != 0;
            final boolean _tmpCanApproveForm;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCanApproveForm);
            _tmpCanApproveForm = _tmp_8 != 0;
            final boolean _tmpCanApproveLeave;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCanApproveLeave);
            _tmpCanApproveLeave = _tmp_9 != 0;
            final boolean _tmpCanViewCheckinDetails;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfCanViewCheckinDetails);
            _tmpCanViewCheckinDetails = _tmp_10 != 0;
            final boolean _tmpCanViewCheckinMap;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanViewCheckinMap);
            _tmpCanViewCheckinMap = _tmp_11 != 0;
            final boolean _tmpCanManageTriggers;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCanManageTriggers);
            _tmpCanManageTriggers = _tmp_12 != 0;
            final boolean _tmpCanAssignTasks;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfCanAssignTasks);
            _tmpCanAssignTasks = _tmp_13 != 0;
            final boolean _tmpCanExportReports;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfCanExportReports);
            _tmpCanExportReports = _tmp_14 != 0;
            final boolean _tmpCanManageCalendars;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCanManageCalendars);
            _tmpCanManageCalendars = _tmp_15 != 0;
            final boolean _tmpCanManageTemplates;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfCanManageTemplates);
            _tmpCanManageTemplates = _tmp_16 != 0;
            // Same argument order as in getByRole.
            _item = new PermissionEntity(_tmpRole,_tmpCanCreateJob,_tmpCanEditJob,_tmpCanDeleteJob,_tmpCanAssignJob,_tmpCanViewAllJobs,_tmpCanViewStats,_tmpCanManageUsers,_tmpCanApproveProgress,_tmpCanApproveForm,_tmpCanApproveLeave,_tmpCanViewCheckinDetails,_tmpCanViewCheckinMap,_tmpCanManageTriggers,_tmpCanAssignTasks,_tmpCanExportReports,_tmpCanManageCalendars,_tmpCanManageTemplates);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement outlives each query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, which ties its lifetime
        // to the callable rather than to a single query.
        _statement.release();
      }
    });
  }

  // Empty because every column is a String or a boolean that the code above converts inline, so no
  // type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
