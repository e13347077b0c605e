package fashion.art.africa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.DatabaseHelper;

/**
 * The exit screen: the synced apps with their names and icons. A tap opens that app's store page,
 * and back closes the app.
 */
public class ExitACti extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		// The app id is fixed at 1 for this screen.
		final ArrayList<AppItem> apps = new DatabaseHelper(this).getAppsByAppId(1);
		ListView list = findViewById(R.id.apps);
		list.setAdapter(new AppListAdapter(this, R.layout.app_listitem, apps));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + apps.get(position).getPkName())));
			}
		});
	}
}
