package com.bratemex.app.util;

import com.bratemex.app.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Gives the remote config with the app's defaults (res/xml/remote_config_defaults.xml).
 */
public class FirebaseConfig {

	public FirebaseRemoteConfig getConfigs() {
		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		config.setDefaultsAsync(R.xml.remote_config_defaults);
		return config;
	}
}
