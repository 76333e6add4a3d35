/*
 * Sets up the app in its main process only: it wires configuration, the database, payment settings
 * and the local store into AppDb, starts a startup thread, and routes system-mode calls to an
 * IP-call handler.
 */
package com.selroria.ipcall;

import java.util.HashMap;
import java.util.Map;

import net.ot24.et.EtApplication;
import net.ot24.et.AppDb;
import net.ot24.et.store.LocalStore;
import net.ot24.et.EtConfig;
import net.ot24.et.db.DB;
import net.ot24.et.logic.call.route.CallMode;
import net.ot24.et.logic.call.route.CallRouter;
import net.ot24.et.logic.call.service.ipcall.IpCallHandler;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.sqtlib.config.AppConfig;
import net.ot24.et.sqtlib.config.PayConfig;
import net.ot24.et.sqtlib.ui.call.DialActivity;
import net.ot24.et.sqtlib.ui.setting.account.BalanceActivity;
import net.ot24.et.sqtlib.ui.setting.account.ipcallnew.BalanceIpcallActivity;
import net.ot24.et.sqtlib.ui.setting.account.ipcallnew.PackageIpcallNewActivity;
import net.ot24.et.sqtlib.ui.setting.account.vthree.PackageVThreeActivity;
import net.ot24.et.utils.DeviceUtils;

/**
 * 主要配置类
 * 
 */
public class MyApplication extends EtApplication {

	@Override
	public void onCreate() {
		// Base application setup runs before the process check, so it also runs in secondary
		// processes.
		super.onCreate();
		if (getPackageName().equals(getCurrentProcessName(this))) {// 如果是其它进程在调用Application则无需运行以下代码

			// 需要替换的activity类
			Map<Class, Object> activityReplacements = new HashMap<Class, Object>();
			// Each key is a screen and its value the class shown instead: the balance and package
			// screens give way to their IP-call versions.
			activityReplacements.put(BalanceActivity.class, BalanceIpcallActivity.class);
			activityReplacements.put(PackageVThreeActivity.class, PackageIpcallNewActivity.class);
			AppDb.init(this);
			AppDb.setConfig(AppConfig.create());
			// 初始化全局DB
			AppDb.setDb(DB.getInstance(this, 43, null));
			AppDb.setPayConfig(PayConfig.create(this));
			// The device id is read once here and kept in a static field.
			EtConfig.deviceId = DeviceUtils.getDeviceId();

			AppDb.setLocalStore(LocalStore.open(this, -1));
			DialActivity.autoDial = true;
			// 执行初始化
			new StartupThread(this).start();

			CallRouter.register(new IpCallHandler(), CallMode.system);
			SettingsDao.setServiceEnabled(true);

			// The replacement map is installed last, after all other AppDb settings.
			AppDb.setActivityReplacements(activityReplacements);
		}

	}

}
