// Stand-in for the gesture library's TouchTypeDetector: android.view.GestureDetector reads the
// events, and a horizontal fling is reported as onSwipe(8) right to left or onSwipe(6) left to right.
package com.github.nisrulz.sensey;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchTypeDetector {
    public static final int FINGER_RIGHT_TO_LEFT = 8;
    public static final int FINGER_LEFT_TO_RIGHT = 6;

    private final GestureDetector gestureDetector;

    public TouchTypeDetector(Context context, final TouchTypListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                // Flings that are mostly vertical are dropped, and no other listener method is
                // ever called, unlike the library's detector, which also reports taps, scrolls and
                // vertical swipes.
                if (Math.abs(dx) <= Math.abs(up.getY() - down.getY())) {
                    return false;
                }
                listener.onSwipe(dx < 0 ? FINGER_RIGHT_TO_LEFT : FINGER_LEFT_TO_RIGHT);
                return true;
            }
        });
    }

    boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public interface TouchTypListener {
        void onSwipe(int swipeDirection);

        void onSingleTap();

        void onScroll(int scrollDirection);

        void onDoubleTap();

        void onTwoFingerSingleTap();

        void onThreeFingerSingleTap();

        void onLongPress();
    }
}
