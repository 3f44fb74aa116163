package com.google.android.appsupport;

import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;

/** The brush: colour, opacity (0-100), size and shape type; each with-call changes this one. */
public class ShapeSettings {
    private int color;
    private int opacity;
    private float size;
    private ShapeType shapeType;

    public ShapeSettings withColor(int color) {
        this.color = color;
        return this;
    }

    public ShapeSettings withOpacity(int opacity) {
        this.opacity = opacity;
        return this;
    }

    public ShapeSettings withSize(float size) {
        this.size = size;
        return this;
    }

    public ShapeSettings withShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    public float getSize() {
        return size;
    }

    /** The library's shape builder for these settings (opacity as an alpha of 0-255). */
    public ShapeBuilder toShapeBuilder() {
        return new ShapeBuilder().withShapeColor(color).withShapeOpacity(opacity * 255 / 100)
                .withShapeSize(size).withShapeType(shapeType.libraryType);
    }
}
