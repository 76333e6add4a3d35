package net.ot24.et.logic.request;

import android.content.Context;

import java.lang.reflect.Proxy;

import apistub.ApiServer;
import net.ot24.et.TestSupport;
import net.ot24.et.callback.BaseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request tests' common part: a stand-in server and the seeded user signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class RequestTestBase {
	Context context;
	ApiServer server;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = TestSupport.startServer();
		TestSupport.signIn(context);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sends the request with a recording callback of the given type and waits for its answer. */
	Rec run(ApiRequest request, Class<? extends BaseCallback> type) throws Exception {
		Rec rec = new Rec();
		request.start(rec.as(type));
		TestSupport.await(rec);
		return rec;
	}

	String setting(String key) {
		return context.getSharedPreferences("et_settings", Context.MODE_PRIVATE).getString(key, null);
	}

	/** Records the result method called (its name and arguments) or the error. */
	static class Rec extends TestSupport.Recorder {
		String method;
		Object[] args;

		<T> T as(Class<T> type) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
				if (m.getDeclaringClass() == Object.class)
					return m.invoke(this, a);
				if (m.getName().equals("onError"))
					onError((String) a[0], (String) a[1], (String) a[2]);
				else if (!m.getName().equals("onStart")) {
					method = m.getName();
					args = a;
					done = true;
				}
				return null;
			}));
		}

		Object arg(int i) {
			return args[i];
		}
	}
}
