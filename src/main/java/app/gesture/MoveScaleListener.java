package app.gesture;

/**
 * onMove comes only after a drag passes the touch slop. Scale deltas are focus travel since the
 * previous accepted scale event. Fling velocities are in pixels per second and arrive negated.
 */
public interface MoveScaleListener {
    /**
     * Responds a move on user screen
     *
     * @param xDelta x travel of the move
     * @param yDelta y travel of the move
     */
    void onMove(float xDelta, float yDelta);

    /**
     * Responds a scale event
     *
     * @param scaleFactor ScaleGestureDetector's scale factor
     * @param focusX      position of scaling center
     * @param focusY      position of scaling center
     * @param xDelta      x travel of the scaling center since the last scale event
     * @param yDelta      y travel of the scaling center since the last scale event
     */
    void onScale(float scaleFactor, float focusX, float focusY, float xDelta, float yDelta);

    /**
     * Responds a finger pinched event
     *
     * @param pinchDelta pinched distance
     * @param focusX     focus point
     * @param focusY     focus point
     */
    void onPinch(float pinchDelta, float focusX, float focusY);


    /**
     * Responds a finger release that is fast enough for a fling
     *
     * @param x         last touch x position
     * @param y         last touch y position
     * @param velocityX negated x velocity of the release
     * @param velocityY negated y velocity of the release
     */
    void onFling(float x, float y, float velocityX, float velocityY);
}
