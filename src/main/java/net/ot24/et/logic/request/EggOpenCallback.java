/*
 * Receives the open result message plus the updated egg free times, integral, rule and last.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface EggOpenCallback extends BaseCallback{
	
	void onEggOpened(String message,String freeTimes, String integral, String rule,String last) ;

}
