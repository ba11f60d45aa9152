/** Stand-in for GeckoLib 4's GeoBone: one named bone of a baked model, with its pivot and the pose (position, rotation in radians, scale, hidden) set on it this frame. */
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class GeoBone {
    @Nullable private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Pivots are fixed once built, while GeckoLib's bones have pivot setters.
     */
    private final float pivotX, pivotY, pivotZ;
    private float posX, posY, posZ;
    private float rotX, rotY, rotZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    /**
     * Nothing here sets hidden or childrenHidden, which GeckoLib's setHidden and setChildrenHidden
     * change.
     */
    private boolean hidden, childrenHidden;
    private Pose initialPose;

    /** A bone's pose at one moment. */
    public record Pose(float posX, float posY, float posZ, float rotX, float rotY, float rotZ,
                       float scaleX, float scaleY, float scaleZ, boolean hidden) {
    }

    /**
     * GeckoLib's constructor takes no pivot or rotation; this one takes both and saves them as the
     * rest pose at once.
     */
    public GeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
                   float rotX, float rotY, float rotZ) {
        this.parent = parent;
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        saveInitialSnapshot();
    }

    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }

    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }

    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getPosZ() { return posZ; }
    public void setPosY(float v) { posY = v; }
    public void updatePosition(float x, float y, float z) { posX = x; posY = y; posZ = z; }

    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }
    public void setRotZ(float v) { rotZ = v; }
    public void updateRotation(float x, float y, float z) { rotX = x; rotY = y; rotZ = z; }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
    public void setScaleY(float v) { scaleY = v; }
    public void updateScale(float x, float y, float z) { scaleX = x; scaleY = y; scaleZ = z; }

    public boolean isHidden() { return hidden; }
    public boolean isHidingChildren() { return childrenHidden; }

    public Pose getPose() {
        return new Pose(posX, posY, posZ, rotX, rotY, rotZ, scaleX, scaleY, scaleZ, hidden);
    }

    /** Keeps the current pose as the rest pose. */
    public void saveInitialSnapshot() { initialPose = getPose(); }

    /** Back to the rest pose, as each frame starts. */
    public void resetToInitialSnapshot() {
        Pose p = initialPose;
        updatePosition(p.posX(), p.posY(), p.posZ());
        updateRotation(p.rotX(), p.rotY(), p.rotZ());
        updateScale(p.scaleX(), p.scaleY(), p.scaleZ());
        hidden = p.hidden();
        childrenHidden = false;
    }

    @Override
    public String toString() { return "GeoBone[" + name + "]"; }
}
