/*
 * Maps CallLocationData to the TELEPHONE table for greenDAO, with the same column-order rule: each
 * property's ordinal is its cursor offset and one less than its bind index. All columns except _id
 * are nullable, so bindValues leaves null fields as NULL and both readers turn NULL back into
 * null. updateKeyAfterInsert writes the generated row id into the entity after an insert.
 */
package com.dornerex.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class TelephoneDao extends AbstractDao<CallLocationData, Long> {

	/**
	 * Used by createTable and dropTable; this table has no index.
	 */
	public static final String TABLENAME = "TELEPHONE";

	/**
	 * Six ordinals, 0 to 5, in the same order as the create statement, the bind indexes and the
	 * constructor arguments.
	 */
	public static class Properties
	{
	    /**
	     * Properties of the CallLocationData entity and their column names.
	     */

	        public final static Property id = new Property(0, Long.class, "id", true, "_id");
	                public final static Property command = new Property(1, String.class, "command", false, "COMMAND");
	                public final static Property phoneNumber = new Property(2, String.class, "phone_number", false, "PHONE_NUMBER");
	                /**
	                 * A Double stored in a REAL column, bound with bindDouble and read with
	                 * getDouble.
	                 */
	                public final static Property callTime = new Property(3, Double.class, "call_time", false, "CALL_TIME");
	                public final static Property displayName = new Property(4, String.class, "display_name", false, "DISPLAY_NAME");
	                public final static Property photo = new Property(5, byte[].class, "photo", false, "PHOTO");
	            }

	public TelephoneDao(DaoConfig config, DaoSession2 daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// There are no NOT NULL constraints, so an entity with every field null can still be
		// inserted.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
		"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'COMMAND' TEXT," + // 1: command
				"'PHONE_NUMBER' TEXT," + // 2: phoneNumber
				"'CALL_TIME' REAL," + // 3: callTime
				"'DISPLAY_NAME' TEXT," + // 4: displayName
				"'PHOTO' BLOB);"); // 5: photo
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, a missing table causes an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CallLocationData entity) {
		// Clearing first keeps values from the previous entity out of parameters skipped for null.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A null id stays NULL, so SQLite assigns the next _id.
			stmt.bindLong(1, id);
		}

		String command = entity.getCommand();
		if (command != null) {
			stmt.bindString(2, command);
		}

		String phoneNumber = entity.getPhoneNumber();
		if (phoneNumber != null) {
			stmt.bindString(3, phoneNumber);
		}

		Double callTime = entity.getCallTime();
		if (callTime != null) {
			// The bind index is 4, one more than callTime's ordinal of 3.
			stmt.bindDouble(4, callTime);
		}

		String displayName = entity.getDisplayName();
		if (displayName != null) {
			stmt.bindString(5, displayName);
		}

		byte[] photo = entity.getPhoto();
		if (photo != null) {
			stmt.bindBlob(6, photo);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets the key be read from a row in which this entity's columns do not start
		// at column 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public CallLocationData readEntity(Cursor cursor, int offset) {
		// Every argument is checked with isNull, so a stored NULL, such as a missing photo,
		// arrives as null.
		CallLocationData entity = new CallLocationData(//
		cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // command
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNumber
				cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // callTime
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayName
				cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5) // photo
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, CallLocationData entity, int offset) {
		// Refreshes an existing instance field by field from the same offsets.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCommand(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCallTime(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
		entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPhoto(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
	}

	@Override
	protected boolean isEntityUpdateable() {
		// True marks these entities as updatable in place by the base class.
		return true;
	}

	@Override
	protected Long updateKeyAfterInsert(CallLocationData entity, long rowId) {
		// The long row id is autoboxed; for an INTEGER PRIMARY KEY it equals the new _id.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(CallLocationData entity) {
		// Returns null for a null entity as well as for one not yet inserted.
		return entity != null ? entity.getId() : null;
	}
}
