/*
 * Application class that forces AsyncTask and OutOfMemoryError to load before normal startup,
 * ignoring any failure.
 */
package com.misavio.weddingphotoframes;

public class Myapp extends android.app.Application {

	@Override
	public void onCreate() {
		
		
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {

		}
		try {
			Class.forName("java.lang.OutOfMemoryError");
		} catch (Throwable ignore) {

		}
		super.onCreate();
	}
}
