package net.zenmerix.adventureho;

import android.app.Application;

// Class for storing objects on a global application scale (ie the main loop thread)
public class AdventureApplication extends Application {
	
	public LifeThread mainLoop;

	@Override
	public void onCreate() {
	  super.onCreate();
	  startMainLoop();
	}

	@Override
	public void onTerminate() {
	  super.onTerminate();
	  stopMainLoop();
	}

	/**
	 * Creates and starts a thread on the first call and after a pause, since a paused thread's loop
	 * has returned; other calls only clear the pause flag.
	 */
	public void startMainLoop() {
		if(mainLoop == null || mainLoop.isPaused) {
			mainLoop = new LifeThread();
			mainLoop.start();
		}
		mainLoop.isPaused = false;
	}
	
	public void stopMainLoop() {
		if(mainLoop != null){
			mainLoop.isPaused = true;
		}
	}
}
