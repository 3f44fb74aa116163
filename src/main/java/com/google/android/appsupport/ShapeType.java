package com.google.android.appsupport;

/** The drawing shapes, each joined to the photo editor library's shape type. */
public enum ShapeType {
    BRUSH(ja.burhanrashid52.photoeditor.shape.ShapeType.Brush.INSTANCE),
    LINE(ja.burhanrashid52.photoeditor.shape.ShapeType.Line.INSTANCE),
    OVAL(ja.burhanrashid52.photoeditor.shape.ShapeType.Oval.INSTANCE),
    RECTANGLE(ja.burhanrashid52.photoeditor.shape.ShapeType.Rectangle.INSTANCE);

    public final ja.burhanrashid52.photoeditor.shape.ShapeType libraryType;

    ShapeType(ja.burhanrashid52.photoeditor.shape.ShapeType libraryType) {
        this.libraryType = libraryType;
    }
}
