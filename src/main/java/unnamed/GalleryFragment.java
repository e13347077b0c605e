/*
 * Shows the thumbnails of category 1 from the local database in a grid and opens the Set3D screen
 * for the tapped position. When ads are enabled, an interstitial ad is loaded as the view is
 * created. On each tap the code either acts on that ad or builds and loads a new one, then starts
 * Set3D. The loaded list is kept in the static galleryItems field, so it outlives the fragment
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fashion.art.africa.R;
import fashion.art.africa.Set3D;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

	GridView gridView;
	public static ArrayList<WallpaperItem> galleryItems;
	DatabaseHelper databaseHelper;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_3d, container, false);

		gridView = rootView.findViewById(R.id.grid_main);
		
		if(AppConfig.adsEnabled)
		{
			adRequest = new AdRequest.Builder().build();
			interstitialAd = new InterstitialAd(getActivity());		
			interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void a() {
		        	
		        }
		       });
		}

		databaseHelper = new DatabaseHelper(getActivity());
		// The list is read on each call to onCreateView and replaces the static galleryItems every
		// time the view is rebuilt.
		galleryItems = databaseHelper.getThumbsByCategory(1);

		SharedPreferences sharedPref = getActivity().getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		// Both sizes default to 0 when they were never saved.
		int w = sharedPref.getInt("Size_Imagew", 0);
		int h = sharedPref.getInt("Size_Imageh", 0);

		

		// The saved sizes are passed to the adapter unchanged, including 0 when no size was
		// stored.
		GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(),
				R.layout.main_listitem, galleryItems, w, h);
		gridView.setAdapter(galleryAdapter);
		galleryAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				 if(AppConfig.adsEnabled)
				    {
					    // If the check returns true, b is called on the current ad. Otherwise a
					    // new ad is created with a listener whose d callback calls b, and loadAd
					    // is issued after the listener is set.
					    if (interstitialAd.a()) {
					    	interstitialAd.b();
					    } else {
					    	if(AppConfig.adsEnabled)
					        {
					    		adRequest = new AdRequest.Builder().build();
					    		interstitialAd = new InterstitialAd(getActivity());		
					    		interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
					    		interstitialAd.setAdListener(new AdListener() {
					    			@Override
					    			public void d() {
					    				interstitialAd.b();
					    			}
					    		});
					    		interstitialAd.loadAd(adRequest);
					         }
					    }
				    }
				
				
				Intent i = new Intent(getActivity(), Set3D.class);
				// Set3D receives the tapped position and the total item count, for example
				// position 4 of 20 items.
				i.putExtra("InrPos", position);
				i.putExtra("size", galleryItems.size());
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});
		return rootView;
	}
}
