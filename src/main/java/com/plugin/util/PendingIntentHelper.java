package com.plugin.util;

import android.content.Intent;

import com.plugin.core.PluginIntentHelper;

import java.util.List;

/**
 * PendingIntent helper
 */

public class PendingIntentHelper {

    /**
     * if you use pendingIntent, it must use {@code PendingIntentHelper} to get original intent.
     */
    public static Intent resolvePendingIntent(Intent pendingIntent, int resolveType) {
    	Intent resultIntent = pendingIntent;
    	// Type 1 returns the first extracted intent; get(0) throws if extraction yields an empty
    	// list.
    	if (resolveType == 1) {
    		List<Intent> intents = PluginIntentHelper.extractIntents(pendingIntent);
    		resultIntent = intents.get(0);
        } else if (resolveType == 2) {
        	PluginIntentHelper.dispatchIntent(pendingIntent);
        } else if (resolveType == 4) {
        	PluginIntentHelper.unpackIntent(pendingIntent);
        }
        return resultIntent;
    }
}
