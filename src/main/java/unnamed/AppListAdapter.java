/*
 * Binds a list of AppItem rows to list item views, each showing the app name and an icon fetched
 * from the server. The constructor sets up the shared image loader with memory and disk caching
 * under the configured cache folder. getView reuses views through a ViewHolder stored in each
 * view's tag. For each row the icon load drives a progress bar: it appears at zero when the load
 * starts, advances as bytes arrive and is hidden on success or failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fashion.art.africa.ExitACti;
import fashion.art.africa.R;

import java.util.ArrayList;

@SuppressLint("NewApi") public class AppListAdapter extends ArrayAdapter<AppItem>
{
	Context context;
	int layoutResId;
	int imageWidth;
	int imageHeight;
	private ArrayList<AppItem> items = null;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AppListAdapter(ExitACti exitActivity, int layoutResourceId,
			ArrayList<AppItem> item)
	{
		super(exitActivity, layoutResourceId, item);
		this.layoutResId = layoutResourceId;
		this.context = exitActivity;
		items = item;
		// The displayed size is fixed at 120 pixels, and only imageWidth is used later, for both
		// the scaled bitmap and the view's sides, so every icon is square.
		imageWidth = 120;
		imageHeight = 120;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		CacheDirs.getCacheDirectory(context, AppConfig.STRING_SDCARD_IMG_FLD);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.m_backt)
				.showImageForEmptyUri(R.drawable.mback_tumb)
				.showImageOnFail(R.drawable.mback_tumb).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
				.postProcessor(new BitmapProcessor()
				{

					@Override
					public Bitmap process(Bitmap bmp)
					{
						// Scales each decoded icon to imageWidth by imageWidth, so a 300x200
						// source becomes 120x120 and its aspect ratio is not kept.
						return Bitmap.createScaledBitmap(bmp, imageWidth,
								imageWidth, false);
					}
				}).build();

		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.ImageLoaderConfigurationBuilder(context)
						.diskCache(new FileDiskCache(CacheDirs.getCacheDirectory(context, AppConfig.STRING_SDCARD_IMG_FLD)))
						.memoryCache(new MemoryCacheImpl()).build());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResId, parent, false);

			vh = new ViewHolder();

			vh.imageView = convertView.findViewById(R.id.imagemain);
			vh.progressBar = convertView
					.findViewById(R.id.progressmain);
			vh.textView = convertView.findViewById(R.id.txtadd);

			// The view is sized once, when it is inflated, and recycled views keep this size.
			vh.imageView.getLayoutParams().width = imageWidth;
			vh.imageView.getLayoutParams().height = imageWidth;
			convertView.setTag(vh);

		}
		else
		{
			// A recycled view already carries its holder, so the lookups by id are skipped.
			vh = (ViewHolder) convertView.getTag();
		}
		
		AppItem addItem = items.get(position);
		vh.textView.setText(addItem.getAppName());
		final ViewHolder currentHolder = vh;
		// The request URL is HOST_URL followed by the item's icon path. The listener callbacks
		// capture currentHolder, so each one updates the progress bar of the row this request was
		// made for.
		ImageLoader.getInstance().displayImage(AppConfig.HOST_URL + addItem.getIcon(),
				currentHolder.imageView, options, new ImageLoadListener()
				{

					@Override
					public void onLoadStarted(String imageUri, View view)
					{
						currentHolder.progressBar.setProgress(0);
						currentHolder.progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadFailed(String imageUri, View view,
							FailReason reason)
					{
						currentHolder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadComplete(String imageUri, View view,
							Bitmap loadedImage)
					{
						currentHolder.progressBar.setVisibility(View.GONE);
						super.onLoadComplete(imageUri, view, loadedImage);
					}
				}, new LoadProgressListener()
				{

					@Override
					public void onProgress(String imageUri, View view, int current,
							int total)
					{
						// Converts bytes read into a percentage: for example, 30 of 120 bytes
						// gives round(25.0) = 25.
						currentHolder.progressBar.setProgress(Math.round(100.0f
									* current / total));

					}
				});
	

		return convertView;
	}

	static class ViewHolder
	{
		TextView textView;
		ImageView imageView;
		ProgressBar progressBar;
	}
}
