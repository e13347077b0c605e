/*
 * Creates and accesses the app's SQLite database of categories, thumbnails and app entries.
 * onCreate builds all three tables from the DatabaseContract arrays, and onUpgrade drops them and
 * calls onCreate again, so any version change wipes the stored rows. Every public method opens the
 * database, runs one statement or query and closes it, so no connection is held between calls. The
 * query methods turn cursor rows into WallpaperItem or AppItem objects and return an empty list
 * when nothing matches or a SQLiteException occurs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "Mehndi_design.db";
    
    public DatabaseHelper(Context context)
    {
        // This is schema version 1. Raising it makes the platform call onUpgrade on existing
        // installs, which discards all data.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS is requested for every table, so if onCreate runs while one of the tables
        // already exists, that table is left unchanged.
        db.execSQL(buildCreateTableSql(DatabaseContract.CategoryTable.TABLE_CATEGORY_NEW, 
                DatabaseContract.CategoryTable.columns, DatabaseContract.CategoryTable.columnTypes, true));
        
        db.execSQL(buildCreateTableSql(DatabaseContract.ThumbTable.TABLE_MAIN_IMAGE, 
                DatabaseContract.ThumbTable.columns, DatabaseContract.ThumbTable.columnTypes, true));
        
        db.execSQL(buildCreateTableSql(DatabaseContract.AppTable.TABLE_ADD_NEW, 
                DatabaseContract.AppTable.columns, DatabaseContract.AppTable.columnTypes, true));
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseContract.CategoryTable.TABLE_CATEGORY_NEW);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseContract.ThumbTable.TABLE_MAIN_IMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseContract.AppTable.TABLE_ADD_NEW);
        
        // Recreating the tables after the drops keeps the database usable; without this call the
        // upgraded database would have no tables.
        onCreate(db);

    }
    
    private String buildCreateTableSql(String tableName, String[] columns, String[] columnTypes, boolean ignoreIfExist)
    {
        // Rejects null inputs and column and type arrays that are empty or differ in length,
        // because columns and types are paired by index.
        if (tableName == null || columns == null || columnTypes == null || columnTypes.length != columns.length || columnTypes.length == 0)
        {
            throw new IllegalArgumentException("Invalid parameters for creating table " + tableName);
        }
        
        // For ThumbTable this builds: CREATE TABLE IF NOT EXISTS mehndi_thumb (id INTEGER PRIMARY
        // KEY AUTOINCREMENT, thumb_image TEXT, original_image TEXT, cat_id INTEGER);
        StringBuilder sb = new StringBuilder(ignoreIfExist ? "CREATE TABLE IF NOT EXISTS " : "CREATE TABLE ");
        sb.append(tableName);
        sb.append(" (");
        
        int length = columns.length;
        for (int i = 0; i < length; i++)
        {
            // The separator goes before every column except the first, so no trailing comma comes
            // before the closing parenthesis.
            if (i > 0)
            {
                sb.append(", ");
            }
            sb.append(columns[i]).append(' ').append(columnTypes[i]);
        }
        
        sb.append(");");
        
        return sb.toString();
    }

    //Insert
    
    public void insertRow(String table, ContentValues values)
    {
		SQLiteDatabase db = this.getReadableDatabase();
		
    	try
    	{
    		// The row id returned by insert is not used, and a caught SQLiteException is not
    		// reported, so the caller cannot tell whether the row was written.
    		db.insert(table, null, values);
    		Log.d("Insert Value :: ", ""+values);
    	}
    	catch (SQLiteException e)
    	{
    		
    	}
    	finally
    	{
    		if(db != null)
    		{
    			db.close();
    		}
    		
    	}
    }
    
    //update
    public void updateRow(String table, ContentValues values, String columnName, String selectionArg)
    {
		SQLiteDatabase db = this.getReadableDatabase();
		try
		{
			// Updates every row whose columnName equals selectionArg, which is bound as a
			// parameter: for example, columnName "appid" with "3" matches rows where appid = 3.
			db.update(table, values, columnName + "=?", new String[]
			{ selectionArg });
		}
		catch (SQLiteException e)
		{
			Log.e("Upadte Error : - ", e.toString());
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}
			
		}
    }
    
    public ArrayList<WallpaperItem> getThumbsByCategory(int catId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<WallpaperItem> thumbList = new ArrayList<WallpaperItem>();
        Cursor cursor = null;
        
        try
        {
            // query
            String selectQuery = "SELECT  * FROM " + DatabaseContract.ThumbTable.TABLE_MAIN_IMAGE + " WHERE " + DatabaseContract.ThumbTable.MCATID + " = " + catId;
            // The query built above selects the rows whose cat_id equals catId, for example cat_id
            // = 1 for the gallery.
            cursor = db.rawQuery(selectQuery, null);
            
            // loop through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0)
            {
                // Checking the count before moveToFirst keeps the do-while from reading a row when
                // the result is empty.
                cursor.moveToFirst();
                
                do
                {
                    WallpaperItem thumbItem = new WallpaperItem();
                    // Columns are looked up by name on every row, so the order of the columns in
                    // the table does not matter.
                    thumbItem.setId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ThumbTable.MID)));
                    thumbItem.setThumbImage(cursor.getString(cursor.getColumnIndex(DatabaseContract.ThumbTable.MTIMAGE)));
                    thumbItem.setOriginalImage(cursor.getString(cursor.getColumnIndex(DatabaseContract.ThumbTable.MOIMAGE)));
                    thumbItem.setCatId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.ThumbTable.MCATID)));

                    thumbList.add(thumbItem);
                    
                } while (cursor.moveToNext());
            }
        } catch(SQLiteException e)
        {
        	
        }
        finally
        {
        	if(db != null)
        	{
        		db.close();
        		
        	}
        	
        	if(cursor != null)
        	{
        		cursor.close();
        	}
        }
        
        return thumbList;
    }
    
    public ArrayList<AppItem> getAppsByAppId(int appId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<AppItem> appList = new ArrayList<AppItem>();
        Cursor cursor = null;
        
        try 
        {
             String selectQuery = "SELECT  * FROM " + DatabaseContract.AppTable.TABLE_ADD_NEW + " WHERE " + DatabaseContract.AppTable.APPID + " = " + appId;
                    
           cursor = db.rawQuery(selectQuery, null);
            
            // loop through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                
                do
                {
                    AppItem appItem = new AppItem();
                    appItem.setId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.AppTable._ID)));
                    appItem.setAppId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.AppTable.APPID)));
                    appItem.setIcon(cursor.getString(cursor.getColumnIndex(DatabaseContract.AppTable.ICON_URI)));
                    appItem.setAppName(cursor.getString(cursor.getColumnIndex(DatabaseContract.AppTable.APPNAME)));
                    appItem.setPkName(cursor.getString(cursor.getColumnIndex(DatabaseContract.AppTable.PKNAME)));
                    
                    appList.add(appItem);
                    
                } while (cursor.moveToNext());
            }
		}
        catch(SQLiteException e)
        {
        	
          }
        finally
        {
        	if(db != null)
        	{
        		db.close();
        		
        	}
        	
        	if(cursor != null)
        	{
        		cursor.close();
        	}
        }
        return appList;
    }
    //Count rows of _thumb
    public long getThumbCount()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		long count = DatabaseUtils.queryNumEntries(db,
				DatabaseContract.ThumbTable.TABLE_MAIN_IMAGE);
		db.close();
		return count;
	}
    
//	whether a matching record exists
    public boolean isRecordExists(String table, String field, String value)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		boolean exist;
		
		// field and value go into the SQL exactly as given, so a text value must arrive already
		// quoted: for example, field "appid" with value "5" checks for rows where appid = 5.
		Cursor cursor = db.rawQuery("Select * from " + table + " where "
				+ field + " = " + value, null);
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			exist = false;
		}
		else
		{
			cursor.close();
			exist = true;
		}
		return exist;
	}
	
}
