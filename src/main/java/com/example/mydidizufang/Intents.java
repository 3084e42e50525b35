/*
 * Process-wide singleton that starts an activity from the given context, optionally putting a
 * Bundle of extras on the launching Intent.
 */
package com.example.mydidizufang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Intents {
	private static final Intents intents = new Intents();

	public static Intents getIntents() {
		return intents;
	}

	public void Intent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public void Intent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
