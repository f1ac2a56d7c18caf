/*
 * Builds this device's battery figures in two stages that write to the same three places: the
 * static BatteryData fields, activity.batteryDetails, and the battery_details preference. Because
 * both stages write there, a device match replaces the preset. The worker stage writes the preset
 * and leaves the parsed XML in activity.document. The UI-thread stage reads that tree, fills
 * BatteryData.manufacturers, and then copies a matching model's data over the preset. The splash
 * flags are cleared only after the stored JSON is read back.
 */
package com.dramevo.tools.batterysaver;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.AppInfo;
import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.DeviceManufacturer;
import com.dramevo.tools.batterysaver.common.DeviceModel;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * AsyncTask that sets preset battery figures for the screen size category and parses the bundled
 * device list in the background. Back on the UI thread it matches this device against that list
 * and stores the figures as JSON in shared preferences.
 */
class BatteryDataLoader extends AsyncTask {
	/**
	 * Shared with the activity, which gives this task batteryDetails, document, message,
	 * preferences, preferencesEditor and loadTask.
	 */
	final SplashActivity activity;
     private int screenSizeCategory;
     /**
      * The battery_details JSON read back at the end of matchDevice; it is an empty string when
      * nothing was stored.
      */
     private String savedDetails;
    

	
	
	
	/**
	 * screenSizeCategory picks one of four presets. Any other value writes no preset and leaves
	 * batteryDetails as a fresh AppInfo.
	 */
	public BatteryDataLoader(SplashActivity activity, int screenSizeCategory)
     {

         this.activity = activity;
         this.screenSizeCategory=screenSizeCategory;
     }
     
     
     @Override
     protected void onPreExecute()
     {

    
     }


     /**
      * Runs on the worker thread. batteryDetails is replaced first, so nothing from an earlier run
      * carries over. The return value is passed to matchDevice but never read there.
      */
     protected String loadBatteryData(String... urls)
     {
    	 activity.batteryDetails = new AppInfo();
    	 
    	 
    	 
    	 // The four category blocks write the same fields in the same order and differ only in
    	 // their numbers. For example, category 1 gives standby 700, talk 8, internet 10, music 27
    	 // and video 16.
    	 if(screenSizeCategory == 1)
    	 {
    		 // The first figure goes only into setIconUrl. Each of the other five goes both into a
    		 // BatteryData field and into an AppInfo setter, and the AppInfo is what Gson
    		 // serializes.
    		 activity.batteryDetails.setIconUrl("1500");
    			Log.e("batterymAH", BatteryData.batteryMah+"");
    			BatteryData.standbyTime = "700";
    			activity.batteryDetails.setPackageName("700");
    			Log.e("standbytime", BatteryData.standbyTime+"");
    			BatteryData.talkTime = "8";
    			activity.batteryDetails.setClassName("8");
    			Log.e("talktime", BatteryData.talkTime+"");
    			BatteryData.internetTime = "10";
    			activity.batteryDetails.setAction("10");
    			Log.e("internet", BatteryData.internetTime+"");
    			BatteryData.musicTime = "27";
    			activity.batteryDetails.setExtra("27");
    			Log.e("music", BatteryData.musicTime+"");
    			BatteryData.videoTime = "16";
    			activity.batteryDetails.setLabel("16");
    			Log.e("video", BatteryData.videoTime+"");
    			
    			Gson gson = new Gson();
    			String json = gson.toJson(activity.batteryDetails);
    			// commit writes synchronously, so the preset is stored before matchDevice reads
    			// battery_details back on the UI thread.
    			activity.preferencesEditor.putString("battery_details", json);
    			activity.preferencesEditor.commit();
    	 }
    	 
    	 
    	 if(screenSizeCategory == 2)
    	 {
    		 activity.batteryDetails.setIconUrl("1750");
    			Log.e("batterymAH", BatteryData.batteryMah+"");
    			BatteryData.standbyTime = "607";
    			activity.batteryDetails.setPackageName("607");
    			Log.e("standbytime", BatteryData.standbyTime+"");
    			BatteryData.talkTime = "8";
    			activity.batteryDetails.setClassName("8");
    			Log.e("talktime", BatteryData.talkTime+"");
    			BatteryData.internetTime = "10";
    			activity.batteryDetails.setAction("10");
    			Log.e("internet", BatteryData.internetTime+"");
    			BatteryData.musicTime = "35";
    			activity.batteryDetails.setExtra("35");
    			Log.e("music", BatteryData.musicTime+"");
    			BatteryData.videoTime = "25";
    			activity.batteryDetails.setLabel("25");
    			Log.e("video", BatteryData.videoTime+"");
    			
    			Gson gson = new Gson();
    			String json = gson.toJson(activity.batteryDetails);
    			activity.preferencesEditor.putString("battery_details", json);
    			activity.preferencesEditor.commit();
    	 }
    	 
    	 if(screenSizeCategory == 3)
    	 {
    		 activity.batteryDetails.setIconUrl("4000");
    			Log.e("batterymAH", BatteryData.batteryMah+"");
    			BatteryData.standbyTime = "216";
    			activity.batteryDetails.setPackageName("216");
    			Log.e("standbytime", BatteryData.standbyTime+"");
    			BatteryData.talkTime = "28";
    			activity.batteryDetails.setClassName("28");
    			Log.e("talktime", BatteryData.talkTime+"");
    			BatteryData.internetTime = "20";
    			activity.batteryDetails.setAction("20");
    			Log.e("internet", BatteryData.internetTime+"");
    			BatteryData.musicTime = "45";
    			activity.batteryDetails.setExtra("45");
    			Log.e("music", BatteryData.musicTime+"");
    			BatteryData.videoTime = "35";
    			activity.batteryDetails.setLabel("35");
    			Log.e("video", BatteryData.videoTime+"");
    			
    			Gson gson = new Gson();
    			String json = gson.toJson(activity.batteryDetails);
    			activity.preferencesEditor.putString("battery_details", json);
    			activity.preferencesEditor.commit();
    	 }
    	 
    	 if(screenSizeCategory == 4)
    	 {
    		 activity.batteryDetails.setIconUrl("6000");
    			Log.e("batterymAH", BatteryData.batteryMah+"");
    			BatteryData.standbyTime = "1230";
    			activity.batteryDetails.setPackageName("1230");
    			Log.e("standbytime", BatteryData.standbyTime+"");
    			BatteryData.talkTime = "28";
    			activity.batteryDetails.setClassName("28");
    			Log.e("talktime", BatteryData.talkTime+"");
    			BatteryData.internetTime = "80";
    			activity.batteryDetails.setAction("80");
    			Log.e("internet", BatteryData.internetTime+"");
    			BatteryData.musicTime = "110";
    			activity.batteryDetails.setExtra("110");
    			Log.e("music", BatteryData.musicTime+"");
    			BatteryData.videoTime = "90";
    			activity.batteryDetails.setLabel("90");
    			Log.e("video", BatteryData.videoTime+"");
    			
    			Gson gson = new Gson();
    			String json = gson.toJson(activity.batteryDetails);
    			activity.preferencesEditor.putString("battery_details", json);
    			activity.preferencesEditor.commit();
    	 }
    	 
    	 
    	 
    	 
    	 
    	 try {		
        	 // The raw resource is parsed into a DOM tree kept on the activity, so matchDevice can
        	 // walk it after this thread ends.
        	 InputStream in_s = activity.getResources().openRawResource(R.raw.android_devices);
             DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
             activity.document = dBuilder.parse(in_s);
            
             // normalize merges adjacent text nodes, so the first child of each data element holds
             // its whole text.
             activity.document.getDocumentElement().normalize();
             in_s.close();
         } catch (Throwable t) {
           Log.e("Exception :",t.toString());
         }
     	 
     	 

         return activity.message;
     }
     
     @SuppressWarnings("unchecked")
     protected void matchDevice(String results)
     {
   	  // The expected layout is Manufacturer elements with a comapny attribute, holding Model
   	  // elements with a make attribute, holding data elements whose texts become the model's
   	  // string array in document order.
   	  NodeList nl = activity.document.getElementsByTagName("Manufacturer");
   	 
         for(int x=0; x < nl.getLength(); x++ ) {
         	 Element element = (Element) nl.item(x);
             String companyName = element.getAttribute("comapny");
              
             DeviceManufacturer deviceManufacturer = new DeviceManufacturer();
             deviceManufacturer.setName(companyName);
              
             ArrayList<DeviceModel> deviceModels = new ArrayList<DeviceModel>();
               
             // getElementsByTagName searches all descendants in document order, not only direct
             // children.
             NodeList nl1 = element.getElementsByTagName("Model");
             for(int y=0; y < nl1.getLength(); y++ ) {
         	 Element element1 = (Element) nl1.item(y);
             String modelName = element1.getAttribute("make");
              
             DeviceModel deviceModel = new DeviceModel();
             deviceModel.setName(modelName);
              
             NodeList nl2 = element1.getElementsByTagName("data");
             String[] data = new String[nl2.getLength()];
             for(int z=0; z < nl2.getLength(); z++ ) {
         	 Element element2 = (Element) nl2.item(z);
             // Each data element needs a child node, because getFirstChild returns null for an
             // empty element.
             data[z] = element2.getFirstChild().getNodeValue();
             }
              
             deviceModel.setData(data);
               
             deviceModels.add(deviceModel);
             }
               
             deviceManufacturer.setModels(deviceModels);
               
             // Manufacturers are appended to the static list, which this method does not clear.
             BatteryData.manufacturers.add(deviceManufacturer);
         }
         
         
    	 String manufacturer = android.os.Build.MANUFACTURER; 
    	 String model = android.os.Build.MODEL;
		
			for(int x=0; x < BatteryData.manufacturers.size(); x++) {
			DeviceManufacturer deviceManufacturer = BatteryData.manufacturers.get(x);
			
			// Both names are compared without regard to case, so a MANUFACTURER of samsung matches
			// an entry named Samsung.
			if(manufacturer.equalsIgnoreCase(deviceManufacturer.getName())) {
			
			for(int z=0; z < deviceManufacturer.getModels().size(); z++) {
			DeviceModel deviceModel = deviceManufacturer.getModels().get(z);
			
			if(deviceModel.getName().equalsIgnoreCase(model)) {
				
				// Title and summary are set only here, so they stay unset when no model matches.
				activity.batteryDetails.setTitle(deviceManufacturer.getName());
				activity.batteryDetails.setSummary(deviceModel.getName());
				
				// The matched model needs at least seven entries. Indexes 0 to 3, 5 and 6 are
				// copied and index 4 is not read. For data {a,b,c,d,e,f,g}, standbyTime gets b,
				// musicTime gets f and videoTime gets g.
				BatteryData.displayData = BatteryData.manufacturers.get(x).getModels().get(z).getData();
				
				Log.e("display_data",BatteryData.displayData.length+"");
				
				// Here batteryMah is set from the data, and the same value goes to setIconUrl.
				BatteryData.batteryMah = BatteryData.displayData[0];
				activity.batteryDetails.setIconUrl(BatteryData.batteryMah);
				Log.e("batterymAH", BatteryData.batteryMah+"");
				BatteryData.standbyTime = BatteryData.displayData[1];
				activity.batteryDetails.setPackageName(BatteryData.standbyTime);
				Log.e("standbytime", BatteryData.standbyTime+"");
				BatteryData.talkTime = BatteryData.displayData[2];
				activity.batteryDetails.setClassName(BatteryData.talkTime);
				Log.e("talktime", BatteryData.talkTime+"");
				BatteryData.internetTime = BatteryData.displayData[3];
				activity.batteryDetails.setAction(BatteryData.internetTime);
				Log.e("internet", BatteryData.internetTime+"");
				BatteryData.musicTime = BatteryData.displayData[5];
				activity.batteryDetails.setExtra(BatteryData.musicTime);
				Log.e("music", BatteryData.musicTime+"");
				BatteryData.videoTime = BatteryData.displayData[6];
				activity.batteryDetails.setLabel(BatteryData.videoTime);
				Log.e("video", BatteryData.videoTime+"");
				
				// The key is the same one the preset used, so a match overwrites whatever
				// loadBatteryData stored.
				Gson gson = new Gson();
				String json = gson.toJson(activity.batteryDetails);
				activity.preferencesEditor.putString("battery_details", json);
				activity.preferencesEditor.commit();
				
			// break leaves only the model loop. The manufacturer loop goes on, so a later entry
			// with the same name and a matching model would overwrite these values again.
			break;
			}
			}
			}
			}
         
         // Splash flags are cleared only when some battery details were stored. Categories 1 to 4
         // always store them. Any other category stores them only if a device match is found.
         savedDetails = activity.preferences.getString("battery_details", "");
         if(!savedDetails.equalsIgnoreCase("") && savedDetails != null)
         {
        	 activity.preferencesEditor.putBoolean("splashflag", false);
             activity.preferencesEditor.commit();
        	 activity.preferencesEditor.putBoolean("device_data_flag", false);
             activity.preferencesEditor.commit();
         }
         
         activity.loadTask.cancel(true);
     }
     
     
     
	/**
	 * The arguments are ignored, and loadBatteryData is called with no urls.
	 */
	@Override
	protected Object doInBackground(Object[] arg0) {
		return loadBatteryData();
	}
	
	
	@Override
    protected void onPostExecute(Object result) {
    	// This runs on the UI thread once the worker has finished, so the preset and document are
    	// already set.
    	matchDevice((String) result);
    }
    
}
