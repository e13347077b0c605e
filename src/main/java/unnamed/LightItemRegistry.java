/*
 * A static field with no initializer, so it stays null until assigned.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The light (category 2) designs that SetLight pages over. The launcher fills it before it opens
 * SetLight.
 */
public class LightItemRegistry
{
	public static ArrayList<WallpaperItem> lightItems;
}
