/*
 * Hands a runnable to View.postOnAnimation so it runs on the view's next animation frame.
 */
package com.jalrolix.timeep.custom.bigpic;

import android.view.View;

public class SDK16 {
	
	public static void postOnAnimation(View view, Runnable runnable){
		view.postOnAnimation(runnable);
	}
}
