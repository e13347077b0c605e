/*
 * Carries one row of the Add_database table: DatabaseHelper.getAppsByAppId fills all five fields
 * from a cursor, and AppListAdapter reads the name and icon path to build each list row.
 */
package unnamed;

public class AppItem
{
	
	int id;
	int appId;
	String icon;
	String pkName;
	String appName;
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setAppId(int appId)
	{
		this.appId = appId;
	}
	
	public String getIcon()
	{
		return icon;
	}
	
	public void setIcon(String icon)
	{
		this.icon = icon;
	}
	
	
	public String getPkName()
	{
		return pkName;
	}
	
	public void setPkName(String pkName)
	{
		this.pkName = pkName;
	}
	
	public String getAppName()
	{
		return appName;
	}
	
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
}
