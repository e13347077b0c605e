/*
 * Setters store values as given, with no checks; the fields are package-private, so code in
 * package unnamed can also read them directly.
 */
package unnamed;

/**
 * One design of the thumb table: its thumbnail and original image paths, relative to the content
 * host. id and catId have setters only and are filled from the cursor.
 */
public class WallpaperItem
{
	
	int id;
	int catId;
	String thumbImage;
	String originalImage;
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setCatId(int catId)
	{
		this.catId = catId;
	}
	
	public String getThumbImage()
	{
		return thumbImage;
	}
	
	public void setThumbImage(String thumbImage)
	{
		this.thumbImage = thumbImage;
	}
	
	/**
	 * Path of the original image, the one the pagers show and save.
	 */
	public String getImagePath()
	{
		// Returns originalImage; no getter bears that field's own name.
		return originalImage;
	}
	
	public void setOriginalImage(String originalImage)
	{
		this.originalImage = originalImage;
	}
}
