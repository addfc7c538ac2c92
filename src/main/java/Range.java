/**
 * A point easing toward its target; also a (first, last) pair and a marquee state.
 */
public final class Range {

    public int x;
    public int y;
    public int targetX;
    public int targetY;

    public Range(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Moves a third of the way toward the target, returning -1 once there.
     */
    public final int animate() {
        if (x == targetX && y == targetY) {
            return -1;
        }
        x = ease(x, targetX);
        y = ease(y, targetY);
        return 0;
    }

    private static int ease(int value, int target) {
        int step = (target - value) / 3;
        return step == 0 ? target : value + step;
    }
}
