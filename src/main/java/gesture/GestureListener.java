package gesture;

/**
 * Receives gesture results as zoom ratio and x/y translation; fling also passes velocities.
 */
public interface GestureListener {
    /**
     * 缩放
     *
     * @param zoom   :缩放比例
     * @param transX :x轴平移
     * @param transY :y轴平移
     */
    void onScale(float zoom, float transX, float transY);

    /**
     * 拖动
     *
     * @param transX :x轴平移
     * @param transY :y轴平移
     */
    void onDrag(float transX, float transY);

    /**
     * @param transX :x轴平移
     * @param transY :y轴平移
     */
    void onFling(float transX, float transY, float velocityX, float velocityY);
}
