/*
 * Builds the broadcast Intent that carries an internal command name under the "command" extra,
 * using the COMMAND action that the push receivers listen for.
 */
package org.android.agoo.client;

import android.content.Intent;

/**
 * 内部指令组件
 * 
 */
public final class CommandIntent {
	
	/**
	 * 创建指令Intent
	 * @param command
	 * @return
	 */
	public static Intent createCommandIntent(String command){
		Intent commandIntent = new Intent();
		commandIntent.setAction("org.norrivia.android.intent.action.COMMAND");
		commandIntent.putExtra("command", command);
		return commandIntent;
	}
}
