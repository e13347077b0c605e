/*
 * Gives the pager one ImageView per design: instantiateItem creates the view, adds it to the
 * container and hands it to the shared ImageLoader. The loader gets the design's original-image
 * path joined to the content host, and destroyItem removes the view again. The view itself is the
 * page key, so isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fashion.art.africa.R;

import java.util.ArrayList;

/**
 * One page a design, showing its original image from the content host with the loader
 * configuration that the pager's screen put in force.
 */
public class ImagePagerAdapter extends PagerAdapter
{
	private Context context;
	private ArrayList<WallpaperItem> items;
	private DisplayImageOptions options;

	public ImagePagerAdapter(Context context, ArrayList<WallpaperItem> items, int position)
	{
		this.context = context;
		this.items = items;
		// One options object serves every page: a drawable while loading, another on failure,
		// memory and disk caching, and EXIF orientation honoured.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.m_backt)
				.showImageOnFail(R.drawable.mback_tumb).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView imageView = new ImageView(context);
		container.addView(imageView);
		ImageLoader.getInstance().displayImage("http://content.example/" + items.get(position).getImagePath(),
				imageView, options, null, null);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
