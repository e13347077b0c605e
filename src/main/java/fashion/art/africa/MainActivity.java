/*
 * Starts UpdateService and stores the grid cell size in MyPref. It then adds GalleryFragment to
 * R.id.gallery once the database holds at least one thumbnail, polling on the main-thread handler
 * until then. The light button copies category 2 thumbnails into LightItemRegistry before it opens
 * SetLight. Back opens ExitACti and finishes this activity, and onDestroy cancels any poll still
 * waiting.
 */
package fashion.art.africa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import unnamed.DatabaseHelper;
import unnamed.GalleryFragment;
import unnamed.LightItemRegistry;

/**
 * The launcher: starts the catalog sync, shows the category 1 grid once designs are stored, opens
 * the light designs, and on back hands over to the exit screen.
 */
public class MainActivity extends FragmentActivity {

	DatabaseHelper databaseHelper;
	Handler handler = new Handler();
	/**
	 * GalleryFragment reads the database once, when it is created, so on a first start this checks
	 * again every second until the sync has stored designs.
	 */
	Runnable showGalleryWhenSynced = new Runnable() {
		@Override
		public void run() {
			if (databaseHelper.getThumbCount() > 0) {
				// commitAllowingStateLoss lets the add go through even if the poll fires after the
				// activity has saved its state.
				getSupportFragmentManager().beginTransaction().add(R.id.gallery, new GalleryFragment()).commitAllowingStateLoss();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		startService(new Intent(this, UpdateService.class));
		// GalleryFragment reads the cell size from MyPref: the screen width over the grid's columns.
		int size = getResources().getDisplayMetrics().widthPixels / getResources().getInteger(R.integer.grid_columns);
		// Both keys get the same value, so cells are square; for example, 1080 px over 3 columns
		// gives 360, and integer division drops any remainder. commit() writes synchronously, so
		// the values are stored before the fragment can read them.
		getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("Size_Imagew", size).putInt("Size_Imageh", size).commit();
		databaseHelper = new DatabaseHelper(this);
		// A re-created launcher has its GalleryFragment back already.
		if (getSupportFragmentManager().findFragmentById(R.id.gallery) == null) {
			showGalleryWhenSynced.run();
		}

		findViewById(R.id.light).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list goes to SetLight through a static field, which every tap overwrites.
				LightItemRegistry.lightItems = databaseHelper.getThumbsByCategory(2);
				// SetLight throws on an empty list, so it opens only when there are designs.
				if (!LightItemRegistry.lightItems.isEmpty()) {
					startActivity(new Intent(MainActivity.this, SetLight.class));
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, ExitACti.class));
		// Finishing here takes the launcher out of the back stack, so back on the exit screen does
		// not return to it.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Without this the runnable would keep reposting itself every second after the activity is
		// gone.
		handler.removeCallbacks(showGalleryWhenSynced);
		super.onDestroy();
	}
}
