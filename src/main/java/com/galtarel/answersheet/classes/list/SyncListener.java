/*
 * Notified by SyncTask once a sync is stored and the list is reloaded.
 */
package com.galtarel.answersheet.classes.list;

public interface SyncListener {

    public void onSyncComplete();
	
}
