/*
 * Builds one of two battery pages for a pager, chosen by the current_page argument that onCreate
 * reads. Page 1 scales hour estimates for standby, phone, network, music and video by the current
 * battery level percent. It first uses static BatteryData values, then, when a stored record
 * exists, an AppInfo JSON kept in default shared preferences under battery_details. Page 2 fills
 * health, capacity, temperature, voltage, technology, status and plug rows from
 * BatteryData.SettingsState and its lookup maps. attachActivity must run before onCreateView,
 * because the view code uses the activity, preferences and Gson instance it sets.
 */
package com.dramevo.tools.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.R;
import com.dramevo.tools.batterysaver.common.AppInfo;
import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.BatteryDetailsLoader;
import com.google.gson.Gson;

public class BatteryInfoFragment extends Fragment {
	/**
	 * 1 selects the hours page and 2 the status page; any other value makes onCreateView return
	 * null.
	 */
	private int currentPage;


	Activity activity;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private int batteryLevel;

	/**
	 * Stores the host activity and reads the saved battery_details JSON once; page 2 uses this
	 * snapshot, while page 1 may replace it after a reload.
	 */
	public  void  attachActivity(Activity activtiy){
		this.activity = activtiy;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefsEditor = prefs.edit();
		detailsJson = prefs.getString("battery_details","");
		gson = new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Defaults to page 1 when the key is absent; the arguments bundle must be set before
		// onCreate, as the adapter does.
		currentPage = this.getArguments().getInt("current_page", 1);

	}

	/**
	 * Stays empty until attachActivity runs; an empty value makes both pages skip the stored
	 * details.
	 */
	private String detailsJson="";
	/**
	 * Parsed from detailsJson each time a view is built; page 1 may replace it with fixed fallback
	 * values.
	 */
	private AppInfo details=null;
	private Gson gson;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =null;
		if(currentPage==1) {
			view = inflater.inflate(R.layout.betteryinfo, container, false);
			LinearLayout llstandby=(LinearLayout) view.findViewById(R.id.llstandby);
			LinearLayout llphone=(LinearLayout) view.findViewById(R.id.llphone);
			LinearLayout llnetwork=(LinearLayout) view.findViewById(R.id.llnetwork);
			LinearLayout llmusic=(LinearLayout) view.findViewById(R.id.llmusic);
			LinearLayout llvideo=(LinearLayout) view.findViewById(R.id.llvideo);

			TextView lblstandby=(TextView) view.findViewById(R.id.lblstandby);
			TextView lblphone=(TextView) view.findViewById(R.id.lblphone);
			TextView lblnetwork=(TextView) view.findViewById(R.id.lblNetwork);
			TextView lblmusic=(TextView) view.findViewById(R.id.lblmusic);
			TextView lblvideo=(TextView) view.findViewById(R.id.lblvideo);

			TextView txtstandby=(TextView) view.findViewById(R.id.txtstandby);
			TextView txtphone=(TextView) view.findViewById(R.id.txtphone);
			TextView txtnetwork=(TextView) view.findViewById(R.id.txtNetwork);
			TextView txtmusic=(TextView) view.findViewById(R.id.txtMusic);
			TextView txtvideo=(TextView) view.findViewById(R.id.txtVideo);

			// Density above 2 adds 10 px of vertical padding to each row; above 3 it also sets
			// every label and value to the text18size dimension.
			if(BatteryData.density>2)
			{
				llstandby.setPadding(0,10,0,10);
				llphone.setPadding(0,10,0,10);
				llnetwork.setPadding(0,10,0,10);
				llmusic.setPadding(0,10,0,10);
				llvideo.setPadding(0,10,0,10);

				if(BatteryData.density>3)
				{
					lblstandby.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblphone.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblnetwork.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblmusic.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblvideo.setTextSize(activity.getResources().getDimension(R.dimen.text18size));

					txtstandby.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtphone.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtnetwork.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtmusic.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtvideo.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
				}
			}


			// Only standbyHours is tested, but all five hour strings are parsed below, so they are
			// expected to be set together as digit strings.
			if(BatteryData.standbyHours != null){

				// Hours are integer percentages of the full-charge estimate and truncate:
				// standbyHours "20" at level 45 gives 20*45/100 = 9, shown as "9 h".
				batteryLevel = BatteryData.SettingsState.getLevel();
				Log.e("intLevel",batteryLevel+"");

				txtstandby.setText((Integer.parseInt(BatteryData.standbyHours)*batteryLevel/100)+" h");
				txtphone.setText((Integer.parseInt(BatteryData.phoneHours)*batteryLevel/100)+" h");
				txtnetwork.setText((Integer.parseInt(BatteryData.networkHours)*batteryLevel/100)+" h");
				txtmusic.setText((Integer.parseInt(BatteryData.musicHours)*batteryLevel/100)+" h");
				int videohours=Integer.parseInt(BatteryData.videoHours)*batteryLevel/100;
				Log.e("Videodisplay",BatteryData.videoHours+"");
				Log.e("intLevel",batteryLevel+"");
				txtvideo.setText(videohours+" h");
			}

			// An empty JSON skips this block and leaves the BatteryData hours shown; otherwise the
			// stored details overwrite all five rows.
			if(detailsJson==null || detailsJson.equalsIgnoreCase("")==false) {
				details = gson.fromJson(detailsJson,AppInfo.class);
				// A record without a non-blank package name counts as unusable and triggers
				// exactly one reload attempt.
				if(details==null || details.getPackageName()==null || details.getPackageName().trim().length()==0){

					Log.d("NEW_CODE", "Running");
					BatteryDetailsLoader loader = new BatteryDetailsLoader(getContext());
					loader.load(null);
					// Reading the key again after load picks up anything written under
					// battery_details during the load.
					detailsJson = prefs.getString("battery_details","");
					details = gson.fromJson(detailsJson,AppInfo.class);
					if(details==null || details.getPackageName()==null || details.getPackageName().trim().length()==0){

						// Stored details could not be reloaded, fall back to fixed values
						Log.d("NEW_CODE", "unable to reset setting fixed values");
						// At level 50 these values give standby 1*50/100 = 0 h and video 3*50/100
						// = 1 h.
						details = new AppInfo();
						details.setAction("5");
						details.setExtra("4");
						details.setLabel("3");
						details.setClassName("2");
						details.setIconUrl("900");
						details.setPackageName("1");
					}else{
						// Reached when the reload produced a record with a non-blank package name.
						Log.d("NEW_CODE", "no values found resetting");
					}
				}


					// Read again here because this block can run even when the BatteryData branch
					// above was skipped and never set the level.
					batteryLevel = BatteryData.SettingsState.getLevel();
					Log.e("intLevel",batteryLevel+"");

					// Field-to-row mapping: packageName is standby, className phone, action network,
					// extra music, label video; iconUrl is capacity on page 2.
					txtstandby.setText((Integer.parseInt(details.getPackageName())*batteryLevel/100)+" h");
					txtphone.setText((Integer.parseInt(details.getClassName())*batteryLevel/100)+" h");
					int networkHours=Integer.parseInt(details.getAction())*batteryLevel/100;
					txtnetwork.setText(networkHours+" h");

					txtmusic.setText((Integer.parseInt(details.getExtra())*batteryLevel/100)+" h");
					int videohours=Integer.parseInt(details.getLabel())*batteryLevel/100;
					Log.e("Videodisplay",BatteryData.videoHours+"");
					Log.e("intLevel",batteryLevel+"");
					txtvideo.setText(videohours+" h");

			}
		}

		if(currentPage==2) {
			view = inflater.inflate(R.layout.betterystatus, container, false);
			// Defaults for values that the steps below fill from BatteryData.SettingsState.
			int health=0,status=0,plugged=0;
			String strHealth=null,temprature="",voltage="",technology="",strStatus="",strPlugged="";
			int level=0;
			LinearLayout llhealth=(LinearLayout) view.findViewById(R.id.llhealth);
			LinearLayout llcurrentbattery=(LinearLayout) view.findViewById(R.id.llcurrentbattery);
			LinearLayout lltempture=(LinearLayout) view.findViewById(R.id.lltempture);
			LinearLayout llvoltage=(LinearLayout) view.findViewById(R.id.llvoltage);
			LinearLayout lltechnology=(LinearLayout) view.findViewById(R.id.lltechnology);
			LinearLayout llstatus=(LinearLayout) view.findViewById(R.id.llstatus);
			LinearLayout llplugged=(LinearLayout) view.findViewById(R.id.llplugged);

			ImageView imgstatus=(ImageView) view.findViewById(R.id.imgstatus);

			TextView lblhealth=(TextView) view.findViewById(R.id.lblhealth);
			TextView lblcurrentbattery=(TextView) view.findViewById(R.id.lblcurrentbattery);
			TextView lbltemperature=(TextView) view.findViewById(R.id.lbltemperature);
			TextView lblvoltage=(TextView) view.findViewById(R.id.lblvoltage);
			TextView lbltechnology=(TextView) view.findViewById(R.id.lbltechonlogy);
			TextView lblstatus=(TextView) view.findViewById(R.id.lblstatus);
			TextView lblplugged=(TextView) view.findViewById(R.id.lblplugged);

			TextView txthealth=(TextView) view.findViewById(R.id.txthealth);
			TextView txtcrntbattery=(TextView) view.findViewById(R.id.txtcrntbattery);
			TextView txttemperature=(TextView) view.findViewById(R.id.txttemperature);
			TextView txtvoltage=(TextView) view.findViewById(R.id.txtvoltage);
			TextView txttechnology=(TextView) view.findViewById(R.id.txttechonlogy);
			TextView txtstatus=(TextView) view.findViewById(R.id.txtstatus);
			TextView txtplugged=(TextView) view.findViewById(R.id.txtplugged);

			// Same density rule as page 1, applied to the seven status rows.
			if(BatteryData.density>2)
			{
				llhealth.setPadding(0,10,0,10);
				llcurrentbattery.setPadding(0,10,0,10);
				lltempture.setPadding(0,10,0,10);
				llvoltage.setPadding(0,10,0,10);
				lltechnology.setPadding(0,10,0,10);
				llstatus.setPadding(0,10,0,10);
				llplugged.setPadding(0,10,0,10);
				if(BatteryData.density>3)
				{
					lblhealth.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lbltechnology.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblstatus.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					lblplugged.setTextSize(activity.getResources().getDimension(R.dimen.text18size));

					txthealth.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txttemperature.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txttechnology.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtstatus.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
					txtplugged.setTextSize(activity.getResources().getDimension(R.dimen.text18size));
				}
			}
			health=BatteryData.SettingsState.getHealth();
			// The lookup maps are keyed by the code as a string, so health 2 looks up "2".
			strHealth=BatteryData.healthMap.get(health+"");
			// The raw reading is divided by ten, so 315 is shown as 31.5 followed by the degree
			// Celsius sign.
			float tempFloat=Float.parseFloat(String.valueOf(BatteryData.SettingsState.getTemperature()))/10.0f;
			temprature=tempFloat+"\u2103";
			voltage=BatteryData.SettingsState.getVoltage()+"mV";
			technology=BatteryData.SettingsState.getTechnology();
			level=BatteryData.SettingsState.getLevel();
			status=BatteryData.SettingsState.getStatus();
			strStatus=BatteryData.statusMap.get(status+"");
			try {
				// An unknown or blank status falls back to the entry for "0"; if that is missing
				// too, the comparison below throws, the catch logs it and the icon keeps its
				// layout default.
				if(strStatus == null || strStatus.trim().length()==0)
					strStatus=BatteryData.statusMap.get("0");
				// Only CHARGING or FULL, in any letter case, selects the charge icon; every other
				// status gets the uncharged one.
				if(strStatus.equalsIgnoreCase("CHARGING") || strStatus.equalsIgnoreCase("FULL"))
					imgstatus.setImageResource(R.drawable.status_charge_icon);
				else
					imgstatus.setImageResource(R.drawable.status_uncharge_icon);
			}catch(Exception e){
				Log.d("MyFragment", "Status Not Found", e);
			}


			try {
				plugged = BatteryData.SettingsState.getPlugged();
				// Plug state is looked up by its code as a string, like health and status.
				strPlugged = BatteryData.pluggedMap.get(plugged + "");

				// Later sources overwrite earlier ones: the placeholder, then
				// BatteryData.capacity, then the stored iconUrl. For example, capacity 3000 at
				// level 50 shows "1500mAH".
				txtcrntbattery.setText("Unknown mAH");
				if(BatteryData.capacity!=null) {
					txtcrntbattery.setText(Integer.parseInt(BatteryData.capacity) * level / 100 + "mAH");
				}
				// Uses the JSON read in attachActivity; a null or non-numeric iconUrl throws and
				// is caught below.
				if(detailsJson.equalsIgnoreCase("")==false){
					details = gson.fromJson(detailsJson, AppInfo.class);
					txtcrntbattery.setText(Integer.parseInt(details.getIconUrl()) * level / 100 + "mAH");
				}

				// These rows are set only after both capacity steps, so any exception in those
				// steps leaves all six rows as the layout defines them.
				txthealth.setText(strHealth);
				txttemperature.setText(temprature);
				txtvoltage.setText(voltage);
				txttechnology.setText(technology);
				txtstatus.setText(strStatus);
				txtplugged.setText(strPlugged);
			}catch(Exception e){
				Log.d("MyFragment", "Unknown mAH", e);
			}

		}

		// Null when currentPage is neither 1 nor 2.
		return view;
	}
}
