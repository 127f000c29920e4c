/*
 * Plain holder of a sticker's placement that StickerView.setComponentInfo applies to the view:
 * position, pixel size, rotation, drawable resource, and a colour type that
 * StickerView.getColorType returns.
 */
package unnamed;

/**
 * Where and how a sticker is placed: position, size, rotation, drawable and colour type.
 */
public class ComponentInfo {
    /**
     * Left and top edge in the parent, passed as is to View.setX and View.setY.
     */
    private float x;
    private float y;
    /**
     * Layout width and height in pixels, used directly as the view's LayoutParams.
     */
    private int width;
    private int height;
    /**
     * Degrees, as View.setRotation takes them, turned around the view's pivot.
     */
    private float rotation;
    /**
     * Drawable resource shown by the sticker through setImageResource.
     */
    private int resId;
    private String colorType;
    private String type;

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getColorType() {
        return this.colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
