/*
 * Shows the shared gallery list in a swipeable pager, opening at the position passed in the
 * launching intent, and saves the visible image to external storage on request. onCreate sets up
 * the image loader singleton, the ads, a page listener and the download button, in that order. The
 * page listener keeps currentPosition in step with the pager. It also loads an interstitial
 * whenever the user lands five pages past the last trigger point in either direction. A download
 * first checks for a network. If one exists, ImageDownloadTask shows a progress dialog, loads and
 * saves the bitmap on a worker thread, then dismisses the dialog, asks the media scanner to index
 * the file and reports the outcome in a toast.
 */
package fashion.art.africa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.FileNameGenerator;
import unnamed.GalleryFragment;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfiguration;
import unnamed.ImagePagerAdapter;
import unnamed.QueueProcessingOrder;
import unnamed.WallpaperItem;

public class Set3D extends Activity {

	static int instanceCount=0;
	ProgressDialog progressDialog;
	/**
	 * currentPosition is the page whose item the download button saves; the two thresholds mark
	 * the pages five steps ahead of and behind the last ad trigger point.
	 */
	int startPosition, currentPosition, nextPageThreshold, previousPageThreshold;
	 ViewPager pager;
	ImageView downloadButton;
	Boolean connected;
	protected ImageLoader imageLoader;
	private ImageLoaderConfiguration imageLoaderConfig;
    /**
     * Static list shared with GalleryFragment, read when the activity is constructed; every
     * position used here indexes into it, so it must already hold the items.
     */
    private ArrayList<WallpaperItem> items = GalleryFragment.galleryItems;
    private AdView bannerAd;
	private AdRequest bannerRequest, interstitialRequest;
	private InterstitialAd interstitialAd, exitAd;
	/**
	 * An interstitial loads when clickCounter equals adClickThreshold, after which the threshold
	 * grows by two, so online clicks 2, 4, 6 and so on each load one.
	 */
	int adClickThreshold = 2;
	int clickCounter = 0;
	/**
	 * Bare file name of the last save, written on the worker thread in downloadBitmap and read on
	 * the UI thread in onBitmapLoaded; null means nothing was saved.
	 */
	String savedImagePath = null;
	private ActionBar actionBar;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpager_main);
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + "Africa Fashion Swag " + "</font>"));
		
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.purple));
		actionBar.setBackgroundDrawable(colorDrawable);
		// The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO order serves the most
		// recently requested image first when the user swipes quickly.
		imageLoaderConfig = new ImageLoaderConfiguration.ImageLoaderConfigurationBuilder(this)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new FileNameGenerator())
			.diskCacheSize(50 * 1024 * 1024)
			.tasksProcessingOrder(QueueProcessingOrder.LIFO)
			.writeDebugLogs()
			.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
		
		// onBackPressed touches exitAd only under this same flag, because exitAd is assigned
		// nowhere else and stays null when ads are off.
		if(AppConfig.adsEnabled){
			interstitialRequest = new AdRequest.Builder().build();	
			exitAd = new InterstitialAd(getApplicationContext());
			exitAd.setAdUnitId(AppConfig.interstitialAdUnitId);
			exitAd.loadAd(interstitialRequest);
			exitAd.setAdListener(new AdListener(){
				@Override
				public void a(){
				}
				
			});
		}
		setupBannerAd();
		downloadButton = findViewById(R.id.imgdownlod);
		// Defaults to 0 when the extra is absent; the value must be a valid index into items, or
		// items.get below throws IndexOutOfBoundsException.
		startPosition = getIntent().getIntExtra("InrPos", 0);
		currentPosition = startPosition;
		
		//These are to enable the ad at 5 page intervals
		nextPageThreshold = startPosition + 5;
		// Near the start of the list this can be negative, e.g. starting at 2 gives -3, which no
		// page matches until a forward trigger moves it.
		previousPageThreshold = startPosition - 5;	
		
		pager = findViewById(R.id.pager);
		WallpaperItem item = items.get(startPosition);
		pager.setAdapter(new ImagePagerAdapter(getApplicationContext(), items,startPosition));
		pager.setCurrentItem(startPosition);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
			
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			
			}

			@Override
			public void onPageSelected(int pos) {
				currentPosition = pos;
				Log.i("Page Kyu Che", ""+currentPosition);
				// Example: starting at 10 gives thresholds 15 and 5; selecting 15 loads an ad and
				// moves them to 20 and 10; swiping back to 10 loads another and resets them to 15
				// and 5.
				if(pos == nextPageThreshold){
					loadInterstitialAd();
					previousPageThreshold = pos - 5;
					nextPageThreshold = nextPageThreshold + 5;
				}else if(pos == previousPageThreshold){
					loadInterstitialAd();
					nextPageThreshold = pos + 5;
					previousPageThreshold = previousPageThreshold - 5;
				}
			}
			
		});
		downloadButton.setOnClickListener(new View.OnClickListener() {

			

			@Override
			public void onClick(View v) {
				// Only tests that an active network exists, not that the image server can be
				// reached.
				connected = isNetworkAvailable();
				if (!connected) {
					Dialog d = new Dialog(Set3D.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					d.setCancelable(false);
					
					if (isTablet(getApplicationContext())) {
						d.setContentView(R.layout.tab_customdialog);
					} else {
						d.setContentView(R.layout.customdialog);
					}
					
						d.show();
					
					// Both dialog layouts must contain the text and dialogButtonOK ids, or these
					// lookups return null and the calls on them throw.
					TextView text = d.findViewById(R.id.text);
					text.setText("No Internet Connection Available");
					
					Button btn = d.findViewById(R.id.dialogButtonOK);
					
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							d.dismiss();

						}
					});
								
					d.show();
				} else {
					// Counted only when a network is present, so offline taps never advance the ad
					// schedule.
					clickCounter++;
					if(adClickThreshold == clickCounter){
						loadInterstitialAd();
						adClickThreshold = adClickThreshold + 2;
					}
					WallpaperItem currentItem = items.get(currentPosition);
					// The URL is a fixed base plus the image path of the item on the visible page.
					new ImageDownloadTask().execute(new String[]{"http://content.example/" + currentItem.getImagePath()});
				}
				
			}
		});		
	}
	
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	class ImageDownloadTask extends AsyncTask<Object, Object, Object>{
		private static final int SET_WALLPAPER_REQUEST_CODE = 1;
		@Override
		protected Object doInBackground(Object... params) {
			// The cast works because execute receives the String[] itself as its varargs array;
			// passing loose Objects would create an Object[] and throw ClassCastException here.
			return downloadBitmap((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			// A null result means the load threw; onBitmapLoaded still runs, so the progress
			// dialog is dismissed either way.
			onBitmapLoaded((Bitmap)result);
		}

		private ImageDownloadTask() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity field so onBitmapLoaded can dismiss it after the worker
			// finishes.
			progressDialog = createProgressDialog(Set3D.this);
			progressDialog.show();
		}
		
		@SuppressWarnings("static-access")
		private ProgressDialog createProgressDialog(Set3D activity) {	
			ProgressDialog dialog = new ProgressDialog(activity);
			// A BadTokenException, thrown when the window token is no longer valid, is swallowed
			// so the dialog is still configured and returned.
			try {
				dialog.show();
			} catch (WindowManager.BadTokenException e) {
				
			}
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.progressdialog2);
			dialog.setMessage("Fetching Data Please wait....");
			return dialog;
		}
		
		
		/**
		 * Runs on the worker thread. A load that throws returns null and skips saving. After a
		 * failed load or save, savedImagePath is null.
		 */
		protected Bitmap downloadBitmap(String... params) {
			String uri = params[0];
			Log.i("Lodu Aa AAve che Chodya",uri);
			Bitmap bitmap = null;
			// Reset before loading so a name left by an earlier save can't be reported as this
			// download's success.
			savedImagePath = null;
			try{
				bitmap = imageLoader.loadBitmap(uri);
			}catch(Exception e){
				e.printStackTrace();
				return bitmap;
			}
			try{
				// saveBitmap names the file from the clock, so the second argument doesn't change
				// the file written; a null bitmap throws inside it and is caught below, leaving
				// the name null.
				savedImagePath = saveBitmap(bitmap, "temp.png");
			}catch(IOException e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
			return bitmap;
		}
		
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.FROYO)
		protected void onBitmapLoaded(Bitmap bitmap) {
			if(bitmap != null){
				Log.i("love u bro",""+ bitmap.getHeight());
				Log.i("love u bro", String.valueOf(savedImagePath));				
			}
			if(progressDialog != null){
			progressDialog.dismiss();
			if(savedImagePath == null){
				Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_LONG).show();
				return;
			}
			// The media scan targets the saved file.
			File file = new File("/sdcard/Africa Fashion Swag/", savedImagePath);
			Uri imageG = Uri.fromFile(file);
			// The scan request lets the media store index the new file so it shows up in gallery
			// apps.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(imageG);
			sendBroadcast(mediaScanIntent);
			Toast.makeText(getApplicationContext(), "Save Succesfully", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * The whole compressed image is held in memory before writing. Only the file name IMG_<current
	 * millis>.png is returned, not the full path.
	 */
	public static String saveBitmap(Bitmap bitmap, String picName) throws IOException{
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File f = new File("/sdcard/Africa Fashion Swag/");
        // Two saves within the same millisecond get the same name; createNewFile then returns
        // false and the stream overwrites the existing file.
        String name = "IMG_" + System.currentTimeMillis() +".png";
        // If the folder can't be created, the FileOutputStream constructor below throws
        // FileNotFoundException, an IOException, to the caller.
        f.mkdirs();       
        File  f3 = new File(f,name);
        f3.createNewFile();
        FileOutputStream fo = new FileOutputStream(f3);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }
      	return name;       
    }
	
	/**
	 * A masked screen size of SCREENLAYOUT_SIZE_XLARGE or SCREENLAYOUT_SIZE_LARGE counts as a
	 * tablet. The result picks the tablet layout for the offline dialog.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.DONUT)
	public boolean isTablet(Context context) {
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}


	public void setupBannerAd(){
		RelativeLayout layout = findViewById(R.id.adView);
		if(AppConfig.adsEnabled){
			bannerAd = new AdView(this);
			bannerAd.setAdUnitId(AppConfig.bannerAdUnitId);
			bannerAd.setAdSize(AdSize.f);
			layout.addView(bannerAd);
			bannerAd.loadAd(new AdRequest.Builder().build());
		}else{
			layout.setVisibility(View.GONE);
		}
	}
	
	public void loadInterstitialAd(){
		if(AppConfig.adsEnabled){
			bannerRequest = new AdRequest.Builder().build();
			// Each call replaces the field with a new instance; the listener reads interstitialAd
			// when it fires, so it acts on whichever instance the field holds at that moment.
			interstitialAd = new InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
			interstitialAd.setAdListener(new AdListener(){
				@Override
				public void d(){
					super.d();
					interstitialAd.b();
				}
			});
			interstitialAd.loadAd(bannerRequest);
		}
	}
	
	 
	    private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when there is no default network, so any non-null
	        // info counts as available whatever its connection state.
	        return networkInfo != null;
	    }
		


	
	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first; the exit ad check then runs only under
		// the flag that guarded its creation in onCreate.
		super.onBackPressed();
		if(AppConfig.adsEnabled){
			if(exitAd.a()){
				exitAd.b();
			}
		}
	}
}
