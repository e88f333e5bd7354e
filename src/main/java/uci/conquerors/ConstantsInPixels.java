package uci.conquerors;

/**
 * This class is used to calculate Points in the field to Pixels.
 * Without this istance we will have trouble using those points from Java.Graphics
 */
public class ConstantsInPixels {
    /**
     * How many pixels in the screen for each point
     */
    public static final double PIXEL_PER_POINT = 35;
    
    /**
     * Calculates pixels from points
     * @param points the points to convert
     * @return the amount of pixels
     */
    public static final double pointsToPixels(double points){
        return points * PIXEL_PER_POINT;
    }
    
    /**
     * Calculates points from pixels
     * @param pixels the pixels to convert
     * @return the amount of points
     */
    public static final double pixelsToPoints(double pixels){
        return pixels / PIXEL_PER_POINT;
    }
}
