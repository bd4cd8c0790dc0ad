package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

/**
 * This class implements SQLiteDatabase.CursorFactory and can be used
 * for logging database queries.
 */
public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

  //Logging boolean
  public boolean logEnabled;

  /**
   * The constructor of the LoggingCursorFactory.
   *
   * @param logEnabled Enable the logging
   */
  public LoggingCursorFactory(boolean logEnabled) {
    this.logEnabled = logEnabled;
  }

  /**
   * Logs through the SQLiteQuery's toString under the tag "SQL Log" only when logEnabled is set.
   * The cursor is built the same way either way.
   */
  @Override
  public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                          SQLiteQuery query) {

    //Is logging enabled?
    if (logEnabled) {
      //Log the query
      Log.d("SQL Log", query.toString());
    }

    //Return the cursor
    return new SQLiteCursor(db, masterQuery, editTable, query);
  }

}
