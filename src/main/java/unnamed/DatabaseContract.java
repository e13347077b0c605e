/*
 * Defines the names and column layouts of the three SQLite tables that DatabaseHelper creates.
 * Each table class pairs a columns array with a columnTypes array of the same length, and the
 * entry at each index gives the SQL type of the column at that index. The helper joins the two
 * arrays into a CREATE TABLE statement.
 */
package unnamed;

public class DatabaseContract
{
    /**
     * Makes the first column of each table an auto-numbered row id, which inserts can leave out.
     */
    private static final String TYPE_PRIMARY_KEY = "INTEGER PRIMARY KEY AUTOINCREMENT";
    private static final String TYPE_INT = "INTEGER";
    private static final String TYPE_TEXT = "TEXT";
    
    public static class CategoryTable
    {
        public static final String TABLE_CATEGORY_NEW = "mehndi";
        
        public static final String _ID = "id";
        public static final String APPID = "appid";
        public static final String PKNAME = "pkname";
        public static final String ICON_URI = "icon";
        public static final String APPNAME = "appname";
        
     // @formatter:off
        public static final String[] columns = {
                _ID,
                APPID,
                PKNAME,
                ICON_URI,
                APPNAME
        };
        // @formatter:on

        public static final String[] columnTypes = {
                TYPE_PRIMARY_KEY,
                TYPE_INT,
                TYPE_TEXT,
                TYPE_TEXT,
                TYPE_TEXT
        };
    }
    
    public static class ThumbTable
    {
        public static final String TABLE_MAIN_IMAGE = "mehndi_thumb";
        
        /**
         * The thumbnail table's key column is also named "id", and cat_id groups images by
         * category, which getThumbsByCategory filters on.
         */
        public static final String MID = "id";
        public static final String MTIMAGE = "thumb_image";
        public static final String MOIMAGE = "original_image";
        public static final String MCATID = "cat_id";
        // @formatter:off
        public static final String[] columns = {
                MID,
                MTIMAGE,
                MOIMAGE,
                MCATID
        };
        // @formatter:on

        public static final String[] columnTypes = {
                TYPE_PRIMARY_KEY,
                TYPE_TEXT,
                TYPE_TEXT,
                TYPE_INT
        };
    }
    
    
    /**
     * Has the same column names and types as CategoryTable but is stored in a separate table, and
     * AppItem rows are read from this one.
     */
    public static class AppTable
    {
    	public static final String TABLE_ADD_NEW = "Add_database";
    	
    	public static final String _ID = "id";
        public static final String APPID = "appid";
        public static final String PKNAME = "pkname";
        public static final String ICON_URI = "icon";
        public static final String APPNAME = "appname";
        
    	// @formatter:off
        public static final String[] columns = {
                _ID,
                APPID,
                PKNAME,
                ICON_URI,
                APPNAME
        };
        // @formatter:on

        public static final String[] columnTypes = {
                TYPE_PRIMARY_KEY,
                TYPE_INT,
                TYPE_TEXT,
                TYPE_TEXT,
                TYPE_TEXT
        };
    }
    
    
}
