/*
 * Lets a tester change settings the demo reads at startup: app type, internal or external test
 * network, debug mode, restart on account switch, and screen orientation. init first sets each
 * control from its stored value and only then attaches the listeners in initUI, so the initial
 * state does not trigger the handlers. Changing the app type, network or debug mode saves the
 * value at once and offers to exit, because these take effect on the next launch. The restart flag
 * and the orientation are passed straight to NdCommplatform.
 */
package com.nd.complatform.star;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.jalbebex.bombgame91.R;
import com.nd.commplatform.NdCommplatform;
import com.nd.complatform.example.util.AppPreferences;
import com.nd.complatform.remove.TestNetType;

public class SetTestEnvironmentActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, android.widget.RadioGroup.OnCheckedChangeListener {

	/**
	 * Set to this activity in onCreate; used for preferences and for building dialogs.
	 */
	private Context ctx;
	
	public 	static void show(Context context) {
		Intent intent = new Intent(context, SetTestEnvironmentActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_test_environment);
		ctx = this;
		setTitle("测试环境配置");
		init();
		
	}
	
	private void init(){
		// A stored app type of 0 checks the first radio button, and any other value checks the
		// second.
		if(AppPreferences.getAppType(ctx) == 0){
			((RadioButton)findViewById(R.id.APPID_0)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.APPID_1)).setChecked(true);
		}

		// The box means internal network, so it shows the inverse of isExternalNet; changeNet
		// inverts it again when saving.
		if(TestNetType.isExternalNet(ctx)){
			((CheckBox)findViewById(R.id.change_net)).setChecked(false);
		}else{
			((CheckBox)findViewById(R.id.change_net)).setChecked(true);
		}
		
		((CheckBox)findViewById(R.id.debug_model)).setChecked(AppPreferences.isDebugMode(ctx));
		
		((CheckBox)findViewById(R.id.restart_on_switch_account)).setChecked(NdCommplatform.getInstance().isRestartWhenSwitchAccount());
		
		// The spinner gets its own listener here rather than in initUI.
		setScreenOrientation();
		
		// Listeners are attached only after every control shows its stored state, so the
		// setChecked calls above do not write preferences or open the exit dialogs.
		initUI();

	}
	@Override
	protected void initUI() {
		// After super.initUI, the radio group and the three checkboxes all share this activity as
		// listener, dispatched by id in the two onCheckedChanged overloads.
		super.initUI();
		
		((CheckBox)findViewById(R.id.change_net)).setOnCheckedChangeListener(this);

		((RadioGroup)findViewById(R.id.set_test_environment)).setOnCheckedChangeListener(this);

		((CheckBox)findViewById(R.id.debug_model)).setOnCheckedChangeListener(this);
		
		((CheckBox)findViewById(R.id.restart_on_switch_account)).setOnCheckedChangeListener(this);
	}
	
	private void setScreenOrientation() {
		Spinner spinner = (Spinner)findViewById(R.id.screen_orientation);
		
	      // Items come from the orientation array resource, so its order must match the position
	      // mapping below.
	      ArrayAdapter<CharSequence> adapter = 
	    	          ArrayAdapter.createFromResource(this, R.array.orientation, android.R.layout.simple_spinner_item);
	    	  adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	  spinner.setAdapter(adapter);
	    	  spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
					// Spinner position to platform value: 0 gives portrait, 1 gives landscape,
					// and any other position (e.g. 2) keeps auto (sensor).
					if (position == 0) {
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					}
					if (position == 1) {
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					}
					// Applied at once through the SDK and not stored; init does not restore the
					// spinner's selection.
					NdCommplatform.getInstance().ndSetScreenOrientation(orientation);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Only the two app-id buttons are handled; each stores its value as the app type that init
		// reads back.
		switch(checkedId){
		case  R.id.APPID_0:
	    	setCurrencyType(0);
			break;
		case  R.id.APPID_1:
	    	setCurrencyType(1);
			break;
		}	
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	    switch (buttonView.getId()) {
	    
		case R.id.change_net:
			changeNet(isChecked);
			break;
		case R.id.debug_model:
			setDebugMode(isChecked);
			break;
		case R.id.restart_on_switch_account:
			// Passed directly to the SDK, with no preference write and no exit prompt.
			NdCommplatform.getInstance().setRestartWhenSwitchAccount(isChecked);
			break;
		}	
		
	}
	
	private void setDebugMode(boolean isDebug){
		// Saved before the dialog, so the new value stays stored even if the user never exits.
		AppPreferences.setDebugMode(ctx, isDebug);
    	final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	builder.setTitle("设置DEBUG模式");
    	builder.setMessage("设置DEBUG模式会在下一次启动DEMO生效，是否退出系统？");
    	builder.setPositiveButton("退出DEMO",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                    	reStartApp();
                    }
                });
    	// Returning true for the back key keeps it from closing the dialog; other keys get default
    	// handling. With no negative button, the only offered choice is to exit.
    	builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				boolean result = false;
				
				switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
					result = true;
					break;
				}
				
				return result;
			}
		});
    	
    	builder.show();
	}

	private void setCurrencyType(int appID){
		// Stored before the dialog, so choosing cancel keeps the new value and only skips the
		// exit.
		AppPreferences.setAppType(ctx, appID);
    	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	builder.setTitle("切换appID");
    	builder.setMessage("切换appID会在下一次启动DEMO生效，是否退出系统？");
    	builder.setPositiveButton("退出DEMO",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                    	reStartApp();
                    }
                });

    	builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
    	
    	builder.show();
	}
	
	private void reStartApp(){
    	// Kills the app's own process so the stored settings are read afresh on the next start.
    	android.os.Process.killProcess(android.os.Process.myPid()); 
    	ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	am.restartPackage(getPackageName());
	}
	
    private void changeNet(boolean internal) {
    	// Checked means internal, so the stored flag is the inverse; for example, checking the box
    	// stores external = false.
    	TestNetType.setExternalNet(ctx,!internal);
    	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	builder.setTitle("测试网络切换");
    	builder.setMessage("网络切换会在下一次启动DEMO生效，是否退出系统？");
    	builder.setPositiveButton("退出DEMO",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                    	reStartApp();

                    }
                });

    	builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
    	
    	builder.show();

    }

}
