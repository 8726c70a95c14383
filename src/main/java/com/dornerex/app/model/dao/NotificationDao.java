/*
 * Maps the Notification2 entity to the NOTIFICATION SQLite table for greenDAO. Properties fixes
 * each field's ordinal and column, createTable and dropTable manage the schema, bindValues writes
 * an entity into a prepared statement, and the two readEntity methods build or refill one from a
 * cursor row. All of these share one column order: a property's ordinal is its cursor offset and
 * one less than its statement bind index. After an insert, updateKeyAfterInsert copies the SQLite
 * row id back into the entity, and getKey and readKey expose that same _id value to the base
 * class.
 */
package com.dornerex.app.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key matches the nullable _id column: an entity whose id is still null gets a new id
 * from SQLite on insert.
 */
public class NotificationDao extends AbstractDao<Notification2, Long> {

	/**
	 * One name serves the create statement, the index name and the drop statement, so renaming the
	 * table here changes all three.
	 */
	public static final String TABLENAME = "NOTIFICATION";

	/**
	 * Ordinals run from 0 to 36 with no gaps, in the same order as the create statement. A new
	 * column must take the next ordinal and use the same position in bindValues, both readEntity
	 * methods and the Notification2 constructor.
	 */
	public static class Properties
	{
	    /**
	     * Properties of the Notification2 entity and their column names.
	     */

	        public final static Property id = new Property(0, Long.class, "id", true, "_id");
	                /**
	                 * Typed as a nullable String, but it backs a NOT NULL column, so bindValues
	                 * and both readers handle it with no null check.
	                 */
	                public final static Property titleHtml = new Property(1, String.class, "title_html", false, "TITLE_HTML");
	                public final static Property textHtml = new Property(2, String.class, "text_html", false, "TEXT_HTML");
	                public final static Property subTextHtml = new Property(3, String.class, "sub_text_html", false, "SUB_TEXT_HTML");
	                /**
	                 * Stored as INTEGER, and read back with getLong so that no precision is lost.
	                 */
	                public final static Property when = new Property(4, Long.class, "when", false, "WHEN");
	                public final static Property priority = new Property(5, Integer.class, "priority", false, "PRIORITY");
	                /**
	                 * Boolean properties are stored as INTEGER 1 or 0, because SQLite has no
	                 * boolean type.
	                 */
	                public final static Property usesChronometer = new Property(6, Boolean.class, "uses_chronometer", false, "USES_CHRONOMETER");
	                public final static Property defaults = new Property(7, Integer.class, "defaults", false, "DEFAULTS");
	                public final static Property hasSound = new Property(8, Boolean.class, "has_sound", false, "HAS_SOUND");
	                public final static Property vibrate = new Property(9, String.class, "vibrate", false, "VIBRATE");
	                public final static Property onlyAlertOnce = new Property(10, Boolean.class, "only_alert_once", false, "ONLY_ALERT_ONCE");
	                /**
	                 * byte[] properties are stored as BLOB columns, and a null array is left as
	                 * NULL.
	                 */
	                public final static Property icon = new Property(11, byte[].class, "icon", false, "ICON");
	                public final static Property largeIcon = new Property(12, byte[].class, "large_icon", false, "LARGE_ICON");
	                public final static Property bigPicture = new Property(13, byte[].class, "big_picture", false, "BIG_PICTURE");
	                public final static Property inboxLines = new Property(14, String.class, "inbox_lines", false, "INBOX_LINES");
	                public final static Property hasContentIntent = new Property(15, Boolean.class, "has_content_intent", false, "HAS_CONTENT_INTENT");
	                public final static Property background = new Property(16, byte[].class, "background", false, "BACKGROUND");
	                public final static Property contentIcon = new Property(17, byte[].class, "content_icon", false, "CONTENT_ICON");
	                public final static Property contentIconGravity = new Property(18, Integer.class, "content_icon_gravity", false, "CONTENT_ICON_GRAVITY");
	                public final static Property contentActionIndex = new Property(19, Integer.class, "content_action_index", false, "CONTENT_ACTION_INDEX");
	                public final static Property gravity = new Property(20, Integer.class, "gravity", false, "GRAVITY");
	                public final static Property sizePreset = new Property(21, Integer.class, "size_preset", false, "SIZE_PRESET");
	                public final static Property customContentHeight = new Property(22, Integer.class, "custom_content_height", false, "CUSTOM_CONTENT_HEIGHT");
	                public final static Property startScrollBottom = new Property(23, Boolean.class, "start_scroll_bottom", false, "START_SCROLL_BOTTOM");
	                public final static Property wearableActions = new Property(24, String.class, "wearable_actions", false, "WEARABLE_ACTIONS");
	                public final static Property actions = new Property(25, String.class, "actions", false, "ACTIONS");
	                public final static Property pages = new Property(26, String.class, "pages", false, "PAGES");
	                public final static Property groupKey = new Property(27, String.class, "group_key", false, "GROUP_KEY");
	                public final static Property isGroupSummary = new Property(28, Boolean.class, "is_group_summary", false, "IS_GROUP_SUMMARY");
	                public final static Property sortKey = new Property(29, String.class, "sort_key", false, "SORT_KEY");
	                public final static Property hintHideIcon = new Property(30, Boolean.class, "hint_hide_icon", false, "HINT_HIDE_ICON");
	                public final static Property hintShowBackgroundOnly = new Property(31, Boolean.class, "hint_show_background_only", false, "HINT_SHOW_BACKGROUND_ONLY");
	                public final static Property appIcon = new Property(32, byte[].class, "app_icon", false, "APP_ICON");
	                /**
	                 * The only primitive property, so it can never be null; its column is NOT NULL
	                 * and it is bound and read with no null check.
	                 */
	                public final static Property notifyId = new Property(33, int.class, "notify_id", false, "NOTIFY_ID");
	                public final static Property packageName = new Property(34, String.class, "package_name", false, "PACKAGE_NAME");
	                public final static Property tag = new Property(35, String.class, "tag", false, "TAG");
	                /**
	                 * A required column and the only indexed one, which keeps lookups by this
	                 * value from scanning the whole table.
	                 */
	                public final static Property sessoinId = new Property(36, String.class, "sessoin_id", false, "SESSOIN_ID");
	            }

	/**
	 * Hands the configuration and session to AbstractDao; this class adds no state of its own.
	 */
	public NotificationDao(DaoConfig config, DaoSession2 daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The same prefix is reused for the index, so calling with true is repeatable, while
		// calling twice with false fails on the table creation.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Each name is quoted, which lets a SQL keyword such as WHEN be used as a column name.
		// Besides _id, four columns are NOT NULL: TITLE_HTML, NOTIFY_ID, PACKAGE_NAME and
		// SESSOIN_ID. An insert that leaves any of them NULL fails.
		db.execSQL("CREATE TABLE " + constraint + "\'" + TABLENAME + "\' ("
				+ "\'_id\' INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "\'TITLE_HTML\' TEXT NOT NULL ," // 1: titleHtml
				+ "\'TEXT_HTML\' TEXT," // 2: textHtml
				+ "\'SUB_TEXT_HTML\' TEXT," // 3: subTextHtml
				+ "\'WHEN\' INTEGER," // 4: when
				+ "\'PRIORITY\' INTEGER," // 5: priority
				+ "\'USES_CHRONOMETER\' INTEGER," // 6: usesChronometer
				+ "\'DEFAULTS\' INTEGER," // 7: defaults
				+ "\'HAS_SOUND\' INTEGER," // 8: hasSound
				+ "\'VIBRATE\' TEXT," // 9: vibrate
				+ "\'ONLY_ALERT_ONCE\' INTEGER," // 10: onlyAlertOnce
				+ "\'ICON\' BLOB," // 11: icon
				+ "\'LARGE_ICON\' BLOB," // 12: largeIcon
				+ "\'BIG_PICTURE\' BLOB," // 13: bigPicture
				+ "\'INBOX_LINES\' TEXT," // 14: inboxLines
				+ "\'HAS_CONTENT_INTENT\' INTEGER," // 15: hasContentIntent
				+ "\'BACKGROUND\' BLOB," // 16: background
				+ "\'CONTENT_ICON\' BLOB," // 17: contentIcon
				+ "\'CONTENT_ICON_GRAVITY\' INTEGER," // 18: contentIconGravity
				+ "\'CONTENT_ACTION_INDEX\' INTEGER," // 19: contentActionIndex
				+ "\'GRAVITY\' INTEGER," // 20: gravity
				+ "\'SIZE_PRESET\' INTEGER," // 21: sizePreset
				+ "\'CUSTOM_CONTENT_HEIGHT\' INTEGER," // 22: customContentHeight
				+ "\'START_SCROLL_BOTTOM\' INTEGER," // 23: startScrollBottom
				+ "\'WEARABLE_ACTIONS\' TEXT," // 24: wearableActions
				+ "\'ACTIONS\' TEXT," // 25: actions
				+ "\'PAGES\' TEXT," // 26: pages
				+ "\'GROUP_KEY\' TEXT," // 27: groupKey
				+ "\'IS_GROUP_SUMMARY\' INTEGER," // 28: isGroupSummary
				+ "\'SORT_KEY\' TEXT," // 29: sortKey
				+ "\'HINT_HIDE_ICON\' INTEGER," // 30: hintHideIcon
				+ "\'HINT_SHOW_BACKGROUND_ONLY\' INTEGER," // 31: hintShowBackgroundOnly
				+ "\'APP_ICON\' BLOB," // 32: appIcon
				+ "\'NOTIFY_ID\' INTEGER NOT NULL ," // 33: notifyId
				+ "\'PACKAGE_NAME\' TEXT NOT NULL ," // 34: packageName
				+ "\'TAG\' TEXT," // 35: tag
				+ "\'SESSOIN_ID\' TEXT NOT NULL );"); // 36: sessoinId
		// Must run after the table exists, and creates IDX_NOTIFICATION_SESSOIN_ID; SQLite drops
		// it along with the table in dropTable.
		db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_SESSOIN_ID ON " + TABLENAME + " (SESSOIN_ID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that is missing raises an SQL error instead of
		// doing nothing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\'" + TABLENAME + "\'";
		db.execSQL(sql);
	}

	/**
	 * Bind indexes are 1-based while ordinals are 0-based, so ordinal n goes to index n+1; for
	 * example groupKey, ordinal 27, binds at 28.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, Notification2 entity) {
		// The statement is reused across entities, and clearing first makes every skipped null
		// field bind as NULL instead of keeping the previous entity's value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// Left unbound when null, so the NULL primary key makes SQLite assign the next id.
			stmt.bindLong(1, id);
		}
		// No null check here: the caller must supply a title, or the insert cannot satisfy the NOT
		// NULL column.
		stmt.bindString(2, entity.getTitleHtml());

		String textHtml = entity.getTextHtml();
		if (textHtml != null) {
			stmt.bindString(3, textHtml);
		}

		String subTextHtml = entity.getSubTextHtml();
		if (subTextHtml != null) {
			stmt.bindString(4, subTextHtml);
		}

		Long when = entity.getWhen();
		if (when != null) {
			stmt.bindLong(5, when);
		}

		Integer priority = entity.getPriority();
		if (priority != null) {
			// Integer values are widened to long, because SQLiteStatement offers only bindLong for
			// integers.
			stmt.bindLong(6, priority);
		}

		Boolean usesChronometer = entity.getUsesChronometer();
		if (usesChronometer != null) {
			// True is written as 1 and false as 0, which matches the getShort(...) != 0 test used
			// when reading.
			stmt.bindLong(7, usesChronometer ? 1L : 0L);
		}

		Integer defaults = entity.getDefaults();
		if (defaults != null) {
			stmt.bindLong(8, defaults);
		}

		Boolean hasSound = entity.getHasSound();
		if (hasSound != null) {
			stmt.bindLong(9, hasSound ? 1L : 0L);
		}

		String vibrate = entity.getVibrate();
		if (vibrate != null) {
			stmt.bindString(10, vibrate);
		}

		Boolean onlyAlertOnce = entity.getOnlyAlertOnce();
		if (onlyAlertOnce != null) {
			stmt.bindLong(11, onlyAlertOnce ? 1L : 0L);
		}

		byte[] icon = entity.getIcon();
		if (icon != null) {
			// The array is bound as is, as a BLOB.
			stmt.bindBlob(12, icon);
		}

		byte[] largeIcon = entity.getLargeIcon();
		if (largeIcon != null) {
			stmt.bindBlob(13, largeIcon);
		}

		byte[] bigPicture = entity.getBigPicture();
		if (bigPicture != null) {
			stmt.bindBlob(14, bigPicture);
		}

		String inboxLines = entity.getInboxLines();
		if (inboxLines != null) {
			stmt.bindString(15, inboxLines);
		}

		Boolean hasContentIntent = entity.getHasContentIntent();
		if (hasContentIntent != null) {
			stmt.bindLong(16, hasContentIntent ? 1L : 0L);
		}

		byte[] background = entity.getBackground();
		if (background != null) {
			stmt.bindBlob(17, background);
		}

		byte[] contentIcon = entity.getContentIcon();
		if (contentIcon != null) {
			stmt.bindBlob(18, contentIcon);
		}

		Integer contentIconGravity = entity.getContentIconGravity();
		if (contentIconGravity != null) {
			stmt.bindLong(19, contentIconGravity);
		}

		Integer contentActionIndex = entity.getContentActionIndex();
		if (contentActionIndex != null) {
			stmt.bindLong(20, contentActionIndex);
		}

		Integer gravity = entity.getGravity();
		if (gravity != null) {
			stmt.bindLong(21, gravity);
		}

		Integer sizePreset = entity.getSizePreset();
		if (sizePreset != null) {
			stmt.bindLong(22, sizePreset);
		}

		Integer customContentHeight = entity.getCustomContentHeight();
		if (customContentHeight != null) {
			stmt.bindLong(23, customContentHeight);
		}

		Boolean startScrollBottom = entity.getStartScrollBottom();
		if (startScrollBottom != null) {
			stmt.bindLong(24, startScrollBottom ? 1L : 0L);
		}

		String wearableActions = entity.getWearableActions();
		if (wearableActions != null) {
			stmt.bindString(25, wearableActions);
		}

		String actions = entity.getActions();
		if (actions != null) {
			stmt.bindString(26, actions);
		}

		String pages = entity.getPages();
		if (pages != null) {
			stmt.bindString(27, pages);
		}

		String groupKey = entity.getGroupKey();
		if (groupKey != null) {
			stmt.bindString(28, groupKey);
		}

		Boolean isGroupSummary = entity.getIsGroupSummary();
		if (isGroupSummary != null) {
			stmt.bindLong(29, isGroupSummary ? 1L : 0L);
		}

		String sortKey = entity.getSortKey();
		if (sortKey != null) {
			stmt.bindString(30, sortKey);
		}

		Boolean hintHideIcon = entity.getHintHideIcon();
		if (hintHideIcon != null) {
			stmt.bindLong(31, hintHideIcon ? 1L : 0L);
		}

		Boolean hintShowBackgroundOnly = entity.getHintShowBackgroundOnly();
		if (hintShowBackgroundOnly != null) {
			stmt.bindLong(32, hintShowBackgroundOnly ? 1L : 0L);
		}

		byte[] appIcon = entity.getAppIcon();
		if (appIcon != null) {
			stmt.bindBlob(33, appIcon);
		}
		// A primitive int, so it is always bound; zero is stored as 0, not NULL.
		stmt.bindLong(34, entity.getNotifyId());
		// Required like titleHtml, so the caller must supply a package name.
		stmt.bindString(35, entity.getPackageName());

		String tag = entity.getTag();
		if (tag != null) {
			stmt.bindString(36, tag);
		}
		// The last parameter, index 37, pairs with ordinal 36; every one of the 37 columns has
		// exactly one bind index.
		stmt.bindString(37, entity.getSessoinId());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets this entity's columns start partway through a cursor row. With offset 5,
		// for example, the key is read from column 5 and sessoinId from column 41.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Notification2 readEntity(Cursor cursor, int offset) {
		// Constructor arguments follow column order. Nullable columns are checked with isNull
		// first, so NULL becomes null rather than 0 or false. Required columns (titleHtml,
		// notifyId, packageName, sessoinId) are read directly. Booleans count any non-zero stored
		// value as true.
		Notification2 entity = new Notification2(//
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // titleHtml
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // textHtml
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subTextHtml
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // when
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // priority
				cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // usesChronometer
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // defaults
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // hasSound
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vibrate
				cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // onlyAlertOnce
				cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // icon
				cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12), // largeIcon
				cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // bigPicture
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // inboxLines
				cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // hasContentIntent
				cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // background
				cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17), // contentIcon
				cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // contentIconGravity
				cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // contentActionIndex
				cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // gravity
				cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // sizePreset
				cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // customContentHeight
				cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // startScrollBottom
				cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // wearableActions
				cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // actions
				cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // pages
				cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // groupKey
				cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isGroupSummary
				cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sortKey
				cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // hintHideIcon
				cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // hintShowBackgroundOnly
				cursor.isNull(offset + 32) ? null : cursor.getBlob(offset + 32), // appIcon
				cursor.getInt(offset + 33), // notifyId
				cursor.getString(offset + 34), // packageName
				cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // tag
				cursor.getString(offset + 36) // sessoinId
		);
		// A new instance is returned for each call; the cursor position is left unchanged.
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Notification2 entity, int offset) {
		// Overwrites every field of an existing instance, the id included, instead of allocating a
		// new one, using the same offsets as the constructor path.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitleHtml(cursor.getString(offset + 1));
		entity.setTextHtml(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSubTextHtml(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setWhen(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
		entity.setPriority(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		// A stored 2 would also read as true, because the test is only against 0.
		entity.setUsesChronometer(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
		entity.setDefaults(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setHasSound(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setVibrate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setOnlyAlertOnce(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
		entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
		entity.setLargeIcon(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
		entity.setBigPicture(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
		entity.setInboxLines(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setHasContentIntent(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
		entity.setBackground(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
		entity.setContentIcon(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
		entity.setContentIconGravity(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
		entity.setContentActionIndex(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
		entity.setGravity(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
		entity.setSizePreset(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
		entity.setCustomContentHeight(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
		entity.setStartScrollBottom(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
		entity.setWearableActions(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
		entity.setActions(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setPages(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setGroupKey(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setIsGroupSummary(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
		entity.setSortKey(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		entity.setHintHideIcon(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
		entity.setHintShowBackgroundOnly(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
		entity.setAppIcon(cursor.isNull(offset + 32) ? null : cursor.getBlob(offset + 32));
		// Read with no null check, relying on the NOT NULL constraint on NOTIFY_ID.
		entity.setNotifyId(cursor.getInt(offset + 33));
		entity.setPackageName(cursor.getString(offset + 34));
		entity.setTag(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
		// The last column, offset 36, matches the last constructor argument.
		entity.setSessoinId(cursor.getString(offset + 36));
	}

	@Override
	protected Long updateKeyAfterInsert(Notification2 entity, long rowId) {
		// SQLite returns the new row's rowid, and for an INTEGER PRIMARY KEY column that is the
		// _id value. Insert returns 42, for example, and the entity's id becomes 42.
		entity.setId(Long.valueOf(rowId));
		return rowId;
	}

	@Override
	public Long getKey(Notification2 entity) {
		// Returns null both for a null entity and for one not yet inserted.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true marks entities of this type as updatable in place by the base class.
		return true;
	}
}
