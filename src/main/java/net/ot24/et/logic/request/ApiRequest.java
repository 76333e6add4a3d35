/*
 * Every request goes through one static pipeline: start() puts it on the shared waiting queue, and
 * sendWaiting() drains that queue on a single background thread. perform() posts the JSON body and
 * reads the answer, then postAnswer() switches to the main thread to run handle() or fail(). The
 * service flag gates the drain, and a network failure can stop it until the user chooses Retry.
 * Requests refused as not signed in are parked until saveUser() replays them.
 */
package net.ot24.et.logic.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ot24.et.AppDb;
import net.ot24.et.EtConfig;
import net.ot24.et.callback.BaseCallback;
import net.ot24.et.data.Database;
import net.ot24.et.db.SDB;
import net.ot24.et.logic.db.SettingsDao;
import net.ot24.et.logic.entity.User;
import net.ot24.et.sqtlib.R;
import net.ot24.et.sqtlib.ui.setting.sign.RetroactiveActivity;
import net.ot24.et.ui.dialog.DialogBuilder;
import net.ot24.et.utils.Log2;
import net.ot24.et.utils.StringUtils;
import net.ot24.et.utils.TimeSync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the server: the subclass builds the params and handles the answer's data. The requests
 * wait in one queue and are sent one at a time, in order, while the service runs.
 */
public abstract class ApiRequest {

	/**
	 * "0" marks success. -2 and -3 come from the server's code field, while -100, -101 and -102
	 * are made locally for a failed connection, a stopped service and an unreadable answer.
	 */
	static final String CODE_OK = "0";
	static final String CODE_NO_LOGIN = "-2";
	static final String CODE_UPDATE = "-3";
	static final String CODE_NETWORK = "-100";
	static final String CODE_STOPPED = "-101";
	static final String CODE_DATA = "-102";

	/**
	 * Guarded by locking on the list itself, since start and postNetworkError add from other
	 * threads while the sender thread polls.
	 */
	static final LinkedList<ApiRequest> waiting = new LinkedList<ApiRequest>();
	/** Requests that the server refused as not signed in: sent again once a login succeeds. */
	static final LinkedList<ApiRequest> waitingLogin = new LinkedList<ApiRequest>();
	/**
	 * A single thread means one request is in flight at a time, in queue order; each extra
	 * sendWaiting call just adds a drain task.
	 */
	static final ExecutorService sender = Executors.newSingleThreadExecutor();
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final String path;
	final boolean retry;
	Context context;
	/**
	 * A snapshot of the signed-in user taken in start; perform sends its uid and pwd, and saveUser
	 * replaces it.
	 */
	User user;
	BaseCallback callback;
	BaseCallback listener;
	JSONObject response;
	ProgressDialog progress;

	boolean showProgress;
	boolean showErrorToast = true;
	boolean showErrorDialog;
	boolean handleLoginError = true;
	/**
	 * callRequest puts the request at the head of the queue instead of the tail.
	 */
	boolean callRequest;
	boolean cacheable;
	boolean updateUser;
	boolean binding;

	public ApiRequest(Context context, String path, boolean retry) {
		this.context = context;
		this.path = path;
		this.retry = retry;
	}

	protected void buildParams(JSONObject params) throws JSONException {
		buildRequest(params);
	}

	protected void buildRequest(JSONObject params) throws JSONException {
	}

	/**
	 * Runs on the main thread. data is never null, since a missing data field becomes an empty
	 * object.
	 */
	protected abstract void handleResponse(JSONObject data) throws JSONException;

	/**
	 * Queues the request; the callback hears onStart now and the answer later, on the main thread.
	 */
	public ApiRequest start(BaseCallback callback) {
		this.callback = this.listener = callback;
		user = User.getFromDB();
		callback.onStart();
		if (!SettingsDao.isServiceEnabled()) {
			// With no Activity to show a dialog on, the callback gets CODE_STOPPED at once, on the
			// caller's thread, without going through fail.
			if (!(context instanceof Activity)) {
				callback.onError(CODE_STOPPED, "stopped", context.getString(R.string.request_service_stopped));
				return this;
			}
			synchronized (waiting) {
				waiting.add(this);
			}
			new DialogBuilder(context).setMessage(R.string.request_service_stopped)
					.create(new StartDialogListener(this)).show();
			return this;
		}
		if (showProgress && context instanceof Activity)
			progress = ProgressDialog.show(context, null, context.getString(R.string.request_loading));
		synchronized (waiting) {
			// Example: with [A, B] waiting, a call request C gives [C, A, B].
			if (callRequest)
				waiting.addFirst(this);
			else
				waiting.add(this);
		}
		sendWaiting();
		return this;
	}

	public ApiRequest request(BaseCallback callback) {
		return start(callback);
	}

	public ApiRequest send(BaseCallback callback) {
		return start(callback);
	}

	/** The answer's data of the last success. */
	public JSONObject getResponse() {
		return response;
	}

	public static void sendWaiting() {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				ApiRequest next;
				// The flag is checked before each poll, so stopping the service halts the drain
				// after the current request; ServiceController.start resumes it.
				while (SettingsDao.isServiceEnabled()) {
					synchronized (waiting) {
						next = waiting.poll();
					}
					if (next == null)
						return;
					next.perform();
				}
			}
		});
	}

	void perform() {
		JSONObject answer;
		try {
			JSONObject body = new JSONObject();
			buildParams(body);
			// Added after the subclass params, so uid, pwd and deviceid overwrite any keys with
			// those names.
			if (!binding && user != null) {
				body.put("uid", user.getUid());
				body.put("pwd", user.getPwd());
			}
			body.put("deviceid", EtConfig.deviceId);
			// An answer that is not a JSON object raises JSONException and ends as CODE_DATA.
			answer = new JSONObject(post(body.toString()));
			if (answer.has("time"))
				TimeSync.getInstance().setServerTime(answer.getString("time"));
		} catch (IOException e) {
			// Only cacheable requests fall back to cached data, and it arrives as a success, so
			// the callback cannot tell it from a fresh answer.
			Object cached = cacheable ? SDB.get(cacheKey()) : null;
			if (cached != null)
				postAnswer(CODE_OK, null, null, (JSONObject) cached);
			else
				postNetworkError(e);
			return;
		} catch (JSONException e) {
			postAnswer(CODE_DATA, "data", e.getMessage(), null);
			return;
		}
		// optString gives "" for a missing code, which is not CODE_OK, so such an answer fails.
		String code = answer.optString("code");
		JSONObject data = answer.optJSONObject("data");
		if (CODE_OK.equals(code) && cacheable)
			SDB.put(cacheKey(), data);
		postAnswer(code, answer.optString("reason"), answer.optString("msg"), data == null ? new JSONObject() : data);
	}

	/**
	 * Keyed on path alone: the path user/info gives api:user/info, so requests to one path share
	 * one cache entry whatever their params.
	 */
	String cacheKey() {
		return "api:" + path;
	}

	String post(String body) throws IOException {
		// Connecting times out after 10 s and reading after 20 s.
		HttpURLConnection conn = (HttpURLConnection) new URL(RetroactiveActivity.baseUrl + "/" + path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// getInputStream throws IOException on an HTTP error status, so such answers take the
		// network-error path.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		in.close();
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

	void postNetworkError(final IOException e) {
		// Only a retrying request with an Activity gets the Retry dialog; the rest fail with
		// CODE_NETWORK.
		if (!retry || !(context instanceof Activity)) {
			postAnswer(CODE_NETWORK, "network", context.getString(R.string.request_network_error), null);
			return;
		}
		// The service stops and this request waits at the head of the queue until Retry starts it.
		AppDb.ServiceController.stop();
		synchronized (waiting) {
			waiting.addFirst(this);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				Log2.log("network error", path, e);
				new DialogBuilder(context).setMessage(R.string.request_network_error)
						.create(context.getString(R.string.request_retry), new RetryDialogListener(ApiRequest.this),
								context.getString(R.string.request_stop), new StopDialogListener(ApiRequest.this))
						.show();
			}
		});
	}

	/**
	 * Every result reaches handle or fail on the main thread, after the progress dialog is
	 * dismissed.
	 */
	void postAnswer(final String code, final String reason, final String message, final JSONObject data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				if (CODE_OK.equals(code))
					handle(data);
				else
					fail(code, reason, message);
			}
		});
	}

	void handle(JSONObject data) {
		response = data;
		try {
			// The user is saved first, so handleResponse sees the updated user. A JSONException
			// from either step becomes CODE_DATA, though response is already set.
			if (updateUser && data.has("user"))
				saveUser(data);
			handleResponse(data);
		} catch (JSONException e) {
			fail(CODE_DATA, "data", e.getMessage());
		}
	}

	void fail(String code, String reason, String message) {
		Log2.log("request failed", path, code, reason, message);
		boolean activity = context instanceof Activity;
		if (showErrorToast)
			Log2.showMessage(message);
		// Example: code -2 with handleLoginError parks the request and opens the login screen, and
		// saveUser later restarts it. Only one of these three reactions runs, and onError always
		// follows.
		if (CODE_NO_LOGIN.equals(code) && handleLoginError) {
			waitingLogin.add(this);
			User.login(context);
		} else if (CODE_UPDATE.equals(code) && activity) {
			new DialogBuilder(context).setMessage(R.string.request_update_client)
					.create(new WebsiteDialogListener(this)).show();
		} else if (showErrorDialog && activity) {
			new DialogBuilder(context).setMessage(message).create(new CopyClickListener(this, message)).show();
		}
		callback.onError(code, reason, message);
	}

	void dismissProgress() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	/**
	 * Stores data.user as the signed-in user, keeping an answer number that the user set, and sends
	 * again the requests refused as not signed in.
	 */
	protected void saveUser(JSONObject data) throws JSONException {
		// uid and pwd are required: getString throws JSONException, which handle turns into
		// CODE_DATA.
		JSONObject json = data.getJSONObject("user");
		String uid = json.getString("uid");
		// An existing row is updated, so stored fields the answer lacks, such as myPackage, keep
		// their values.
		User saved = Database.findById(uid, User.class);
		if (saved == null) {
			saved = new User();
			saved.setUid(uid);
		}
		saved.setPwd(json.getString("pwd"));
		if (StringUtils.isEmpty(saved.getAnswerPhone()))
			saved.setAnswerPhone(json.optString("answerphone"));
		saved.setPackageId(json.optString("pid"));
		saved.setPoint(json.optString("point"));
		saved.setVipnum(json.optString("vipnum"));
		saved.setVip(json.optString("vip"));
		Database.update(saved);
		SettingsDao.setUid(uid);
		user = saved;
		// Each replay hears onStart again. A replay refused once more is re-parked only when its
		// answer is posted later, so this loop ends.
		while (!waitingLogin.isEmpty()) {
			ApiRequest refused = waitingLogin.poll();
			refused.start(refused.callback);
		}
	}

	/** Login: country and account go at the top level of the params. */
	protected void putAccount(JSONObject params, String country, String account) throws JSONException {
		params.put("country", country);
		params.put("account", account);
	}

	/**
	 * Setters return this for chaining and must run before start: showProgress and callRequest are
	 * read in start, and the others during perform or handling.
	 */
	public ApiRequest setShowLoading(boolean show) {
		showProgress = show;
		return this;
	}

	public ApiRequest setShowProgress(boolean show) {
		return setShowLoading(show);
	}

	public ApiRequest setShowErrorToast(boolean show) {
		showErrorToast = show;
		return this;
	}

	public ApiRequest setShowToast(boolean show) {
		return setShowErrorToast(show);
	}

	public ApiRequest setShowError(boolean show) {
		return setShowErrorToast(show);
	}

	public ApiRequest setShowErrorDialog(boolean show) {
		showErrorDialog = show;
		return this;
	}

	public ApiRequest setHandleLoginError(boolean handle) {
		handleLoginError = handle;
		return this;
	}

	public ApiRequest setCallRequest(boolean call) {
		callRequest = call;
		return this;
	}

	public ApiRequest setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
		return this;
	}

	public ApiRequest setUpdateUser(boolean update) {
		updateUser = update;
		return this;
	}

	public ApiRequest setBinding(boolean binding) {
		this.binding = binding;
		return this;
	}
}
