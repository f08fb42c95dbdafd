// Stand-in for the gesture library's Sensey entry point: it hands each touch event the games
// dispatch to the TouchTypeDetector started last.
package com.github.nisrulz.sensey;

import android.content.Context;
import android.view.MotionEvent;

public class Sensey {
    private static final Sensey INSTANCE = new Sensey();
    private TouchTypeDetector touchTypeDetector;

    public static Sensey getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        touchTypeDetector = null;
    }

    public void startTouchTypeDetection(Context context, TouchTypeDetector.TouchTypListener listener) {
        touchTypeDetector = new TouchTypeDetector(context, listener);
    }

    public boolean setupDispatchTouchEvent(MotionEvent event) {
        return touchTypeDetector != null && touchTypeDetector.onTouchEvent(event);
    }
}
