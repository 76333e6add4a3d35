/*
 * Receives the egg activity's free times, integral, rule and last values.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface EggGetCallback extends BaseCallback{
	
	void onEggGot(String freeTimes, String integral, String rule,String last) ;

}
