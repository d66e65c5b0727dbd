// Stand-in for a GPU filter of the image-filter library: setters store values, touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class EffectParams extends GPUImageFilter {
    public int mode;
    public int level;
    public int facing;
    public int flip;
    public int focusLocked;

    public EffectParams(String vertexShader, String fragmentShader, int level) {
        super(vertexShader, fragmentShader);
        this.level = level;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEffectLevel(int level) {
        this.level = level;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setFocusLocked(int focusLocked) {
        this.focusLocked = focusLocked;
    }
}
