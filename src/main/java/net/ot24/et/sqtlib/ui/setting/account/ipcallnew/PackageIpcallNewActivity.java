/*
 * An activity class with no members beyond those of BaseActivity.
 */
package net.ot24.et.sqtlib.ui.setting.account.ipcallnew;

import net.ot24.et.ui.base.BaseActivity;

public class PackageIpcallNewActivity extends BaseActivity {
}
