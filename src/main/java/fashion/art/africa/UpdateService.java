/*
 * Started service that, on each start, opens a DatabaseHelper and launches two AsyncTasks, each
 * fetching a JSON catalog over HTTP. Each task upserts its rows into a local table keyed by id.
 * The response must be an object with a "data" array and an integer "success"; each array element
 * becomes one ContentValues row. Rows already present are updated and new ones inserted, so
 * rerunning a sync refreshes data without duplicating ids. Network and parse errors are caught
 * inside each sync method, leaving rows written before the failure in place.
 */
package fashion.art.africa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseHelper;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UpdateService extends Service{
	
	public static String status= "blank";
	Context context ;
	DatabaseHelper database;
	int retryCount = 0;
	int errorCount = 0;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start the service, never bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("Start Second :: ","Service");
		context = this;
		database = new DatabaseHelper(context);
		new MehndiThumbSyncTask().execute();
		new AppListSyncTask().execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void syncAppList(){
		HttpClient client = new DefaultHttpClient();
		// The connection manager is shut down in the finally block, whether the request, parsing
		// or database work succeeds or throws.
		HttpGet httpGet = new HttpGet("http://content.example/catalog/fashion_start.php");
		try{
			HttpResponse httpResponse = client.execute(httpGet);
			String response = EntityUtils.toString(httpResponse.getEntity());
			
			JSONObject responseJsonObject = new JSONObject(response);
			JSONArray dataArray = responseJsonObject.getJSONArray("data");
			// A missing or non-numeric "success" throws JSONException here, before any row is
			// written; its value does not gate the loop.
			responseJsonObject.getInt("success");
			
			
			Log.i("Response : ", ""+response);
			
			// Each element needs id, appid, pkname, icon and appname with matching types; a
			// missing field throws and ends the loop, keeping earlier rows.
			for(int i=0;i<dataArray.length();i++){
				
				JSONObject jsonModel = dataArray.getJSONObject(i);
			
				int id = jsonModel.getInt("id");
				int appid = jsonModel.getInt("appid");
				String pkname = jsonModel.getString("pkname");
				String icon = jsonModel.getString("icon");
				String appname = jsonModel.getString("appname");
								
				ContentValues contentValues = new ContentValues();
				
				contentValues.put("id", id);
				contentValues.put("appid", appid);
				contentValues.put("pkname", pkname);
				contentValues.put("icon", icon);
				contentValues.put("appname", appname);

					
				Boolean exist = database.isRecordExists("Add_database", "id",String.valueOf(id));
				Log.v("",""+ exist);
				// Upsert by id: a repeated id within one response updates the row the earlier
				// element inserted.
				if (exist ) {
					Log.i("Upadate", "");
					database.updateRow("Add_database", contentValues, "id",String.valueOf(id));
				} 
				else {
					Log.i("Insert", "");
					database.insertRow("Add_database", contentValues);
				}
			}
		}catch (ClientProtocolException e) {
		}catch (IOException e) {
		
		}catch (JSONException e1) {
			e1.printStackTrace();
		}finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	private void syncMehndiThumbs(){
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("http://content.example/catalog/africafashion/africa_fashion.php");
		try{
			HttpResponse httpResponse = client.execute(httpGet);
			String response = EntityUtils.toString(httpResponse.getEntity());
			
			JSONObject responseJsonObject = new JSONObject(response);
			JSONArray dataArray = responseJsonObject.getJSONArray("data");
			// Same envelope rule: a missing or non-numeric "success" aborts the sync before any
			// thumbnail row is stored.
			responseJsonObject.getInt("success");
			
			
			Log.i("Response : ", ""+response);
			
			for(int i=0;i<dataArray.length();i++){
				
				JSONObject jsonModel = dataArray.getJSONObject(i);
			
				// Each element needs id, thumb_image, original_image and cat_id; the first bad
				// element stops the loop, keeping rows already written.
				int id = jsonModel.getInt("id");
				String thumb_image = jsonModel.getString("thumb_image");
				String original_image = jsonModel.getString("original_image");
				int cat_id = jsonModel.getInt("cat_id");
				
				ContentValues contentValues = new ContentValues();
				
				contentValues.put("id", id);
				contentValues.put("thumb_image", thumb_image);
				contentValues.put("original_image", original_image);
				contentValues.put("cat_id", cat_id);
					
				// Existing ids are updated in mehndi_thumb and new ones inserted, so repeated
				// syncs don't duplicate thumbnails.
				Boolean exist = database.isRecordExists("mehndi_thumb", "id",String.valueOf(id));
				Log.v("",""+ exist);
				if (exist ) {
					Log.i("Upadate", "");
					database.updateRow("mehndi_thumb", contentValues, "id",String.valueOf(id));
				} 
				else {
					Log.i("Insert", "");
					database.insertRow("mehndi_thumb", contentValues);
				}
			}
		}catch (ClientProtocolException e) {
		}catch (IOException e) {
		
		}catch (JSONException e1) {
			e1.printStackTrace();
		}finally {
			client.getConnectionManager().shutdown();
		}
	}

	@SuppressLint("NewApi")
	class MehndiThumbSyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// The sync runs on the worker thread; null is the only result and nothing uses it.
			return runMehndiSync(params);
		}
		@Override
		protected void onPostExecute(Void result) {
			onMehndiSyncDone(result);
		}

		private MehndiThumbSyncTask() {}

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected Void runMehndiSync(Void... params) {
			syncMehndiThumbs();
			return null;
		}
		
		protected void onMehndiSyncDone(Void result){
			super.onPostExecute(result);
		}
	}
	
	@SuppressLint("NewApi")
	class AppListSyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// The two tasks are separate AsyncTasks launched back to back from onStart and share
			// no state apart from the database helper.
			return runAppSync(params);
		}
		@Override
		protected void onPostExecute(Void result) {
			onAppSyncDone(result);
		}

		private AppListSyncTask() {}

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected Void runAppSync(Void... params) {
			syncAppList();
			return null;
		}
		
		protected void onAppSyncDone(Void result){
			super.onPostExecute(result);
		}
	}
}
