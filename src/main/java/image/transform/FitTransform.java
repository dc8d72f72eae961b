package image.transform;

/**
 * A move, a uniform scale and a rotation (degrees) to apply to a rectangle; (0, 0, 1, 0) leaves
 * it as it is.
 */
public class FitTransform {
    public float translateX;
    public float translateY;
    public float scale;
    public float rotation;

    public FitTransform(float translateX, float translateY, float scale, float rotation) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        return "FitTransform{translateX=" + translateX + ", translateY=" + translateY + ", scale=" + scale
                + ", rotation=" + rotation + "}";
    }
}
