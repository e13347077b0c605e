/*
 * Backs the gallery grid. Each cell is an ImageView inflated from layoutResId and sized once to
 * imageWidth by imageHeight. The cell is then handed to the shared ImageLoader with the
 * thumbnail's full url. The constructor sets placeholders for loading, for an empty uri and for
 * failure, with memory and disk caching on.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import fashion.art.africa.R;

import java.util.ArrayList;

/**
 * Grid cells for WallpaperItem: the thumbnail from the content host, sized imageWidth x
 * imageHeight.
 */
public class GalleryAdapter extends ArrayAdapter<WallpaperItem>
{
	Context context;
	int layoutResId;
	int imageWidth;
	int imageHeight;
	private ArrayList<WallpaperItem> items = null;
	private DisplayImageOptions options;

	public GalleryAdapter(Context context, int layoutResourceId,
			ArrayList<WallpaperItem> item, int width, int height)
	{
		super(context, layoutResourceId, item);
		this.layoutResId = layoutResourceId;
		this.context = context;
		items = item;
		imageWidth = width;
		imageHeight = height;
		// This re-initialises the shared loader every time an adapter is built; init shuts down
		// the old pool, but loads already queued still finish.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.m_backt)
				.showImageForEmptyUri(R.drawable.mback_tumb)
				.showImageOnFail(R.drawable.mback_tumb).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
		{
			// A cell is main_listitem's ImageView, sized only when it is inflated.
			imageView = (ImageView) LayoutInflater.from(context).inflate(layoutResId, parent, false);
			imageView.getLayoutParams().width = imageWidth;
			imageView.getLayoutParams().height = imageHeight;
		}
		// A recycled cell gets a new request, and ImageLoader remembers only each view's latest
		// key, so a slower earlier load is not shown in the reused cell.
		ImageLoader.getInstance().displayImage("http://content.example/" + items.get(position).getThumbImage(),
				imageView, options, null, null);
		return imageView;
	}
}
