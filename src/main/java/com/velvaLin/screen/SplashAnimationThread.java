/*
 * Thread whose run starts the given animation on the splash screen's text view, ignoring any
 * exception it throws.
 */
package com.velvaLin.screen;

import android.view.animation.Animation;
import android.widget.TextView;

final class SplashAnimationThread extends Thread {
	SplashAnimationThread(ScreenSplash splash, TextView view, Animation animation) {
		this.screen = splash;
		this.textView = view;
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		 try {
	            // Thread.run only calls a Runnable handed to a Thread constructor; none is passed
	            // here, so this call does no work before the animation starts.
	            super.run();
	            textView.startAnimation(animation);
	        } catch (Exception e) {} 
	}
	
	private final ScreenSplash screen;
	private final TextView textView;
	private final Animation animation;
}
