/*
 * Stores the saved numbers in a single-column SQLite table whose key is the number text. Each
 * method opens the writable database and closes it before returning. getAllNumbers returns the
 * rows in reverse cursor order, so the row the cursor yields last comes first.
 */
package dorraria.openchatinwhatsapptrickhelp.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import dorraria.openchatinwhatsapptrickhelp.data.model.Number;

public class DatabaseHandler extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "openWith";
  private static final String TABLE_NUMBER = "number";
  /**
   * Although named "package", this column holds the number string.
   */
  private static final String KEY_NUMBER = "package";

  public DatabaseHandler(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade discards all stored numbers and recreates the empty table.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NUMBER);
    onCreate(db);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The primary key rejects duplicates. SQLiteDatabase.insert then returns -1 instead of
    // throwing.
    db.execSQL("CREATE TABLE " + TABLE_NUMBER + "(" + KEY_NUMBER + " TEXT PRIMARY KEY)");
  }

  public void addNumber(Number number) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(KEY_NUMBER, number.getNumber());
    // The insert result is not checked, so adding an existing number silently keeps the single
    // row.
    db.insert(TABLE_NUMBER, null, values);
    db.close();
  }

  public void deleteNumber(Number number) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_NUMBER, KEY_NUMBER + "=?", new String[]{String.valueOf(number.getNumber())});
    db.close();
  }

  public List<Number> getAllNumbers() {
    List<Number> numbers = new ArrayList<>();
    SQLiteDatabase db = this.getWritableDatabase();
    // The query has no ORDER BY, so the list follows the cursor's own order, reversed.
    Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NUMBER , null);
    // An empty table makes moveToLast return false, giving an empty list.
    if (cursor.moveToLast()) {
      do {
        Number number = new Number();
        number.setNumber(cursor.getString(0));
        numbers.add(number);
      } while (cursor.moveToPrevious());
    }
    db.close();
    return numbers;
  }
}
