/*
 * Helpers shared by the SDK mediators. The central one, openSdkConfig, reads an XML asset at
 * start-up, builds each mediator class it names through reflection and registers it with
 * BJMProxyMediator.setInstance, in document order. The other helpers log under one tag, look up
 * resource ids by name, and end the game by finishing the activity and killing the process.
 */
package base.proxy.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import base.proxy.mediator.BJMProxyMediator;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Helpers shared by the SDK mediators: logging, resource ids by name, exit, and the start of the
 * mediators listed in the assets' sdk.xml.
 */
public class BJMProxyUtils {
	private static final String TAG = "BJMProxy";

	public static void Log(String msg){
		android.util.Log.i(TAG, msg);
	}

	/**
	 * The id of the resource of that name and type in the app's package, or 0 when there is none.
	 */
	public static int getResourceId(Context context, String name, String type){
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void ExitGame(Activity activity){
		activity.finish();
		// finish only schedules the activity's close; killing the process right after ends
		// everything at once, so no code after this call can be relied on to run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Creates, on the calling thread, each mediator that the assets file names in a
	 * &lt;mediator name="class"/&gt; element, and registers it with setInstance; the last one listed
	 * becomes the current instance.
	 */
	public static void openSdkConfig(Activity activity, String fileName){
		try {
			InputStream in = activity.getAssets().open(fileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Walks every parse event until the end of the document; only start tags named
				// exactly "mediator" are acted on, and any other element or text is skipped.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getName().equals("mediator")) {
						String className = parser.getAttributeValue(null, "name");
						Log("create mediator " + className);
						// The named class needs a no-argument constructor that reflection can
						// call, and it must extend BJMProxyMediator, or the cast throws; a missing
						// name attribute gives null, and Class.forName then throws.
						BJMProxyMediator mediator = (BJMProxyMediator) Class.forName(className).getDeclaredConstructor().newInstance();
						BJMProxyMediator.setInstance(mediator);
					}
				}
			} finally {
				// Runs whether or not parsing throws, so the asset stream is closed on every path.
				in.close();
			}
		} catch (Exception e) {
			Log("openSdkConfig " + fileName + " failed: " + e);
		}
	}
}
