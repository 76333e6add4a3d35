/*
 * An activity class whose only member is the shared static autoDial flag.
 */
package net.ot24.et.sqtlib.ui.call;

import net.ot24.et.ui.base.BaseActivity;

public class DialActivity extends BaseActivity {
	public static boolean autoDial;
}
