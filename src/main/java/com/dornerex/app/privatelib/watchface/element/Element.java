package com.dornerex.app.privatelib.watchface.element;

import com.dornerex.app.privatelib.watchface.FaceTextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract representation of a watchface element<br/>
 * Elements are parsed from JSON (parse()), resolved (resolve()) and scaled (scale()).
 */
public abstract class Element {

    protected int kind;
    protected boolean valid = true;
    protected boolean lowPower;
    protected String elementType;
    protected int elementId;

    protected String rawOpacity, rawX, rawY, rawRotation;
    protected String rawGyro, rawSkewX, rawSkewY;

    protected String opacity = "";
    protected float xPos = 0.0f;
    protected float yPos = 0.0f;

    protected String rotation = "";

    protected String hintText = "", altText = "", extraText = "";

    /**
     * Collect the tag types used in the element's raw values
     *
     * @return A flag composed of several tag types that were present in the element
     */
    public int resolveReferences() {
        // Only the fields shared by every kind are checked here; subclasses OR in their own raw
        // fields. Before parse() runs, these raw fields are still null.
        return FaceTextFormatter.getInstance().getTagTypeFlags(rawOpacity) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawX) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawY) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawRotation) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawGyro) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawSkewX) |
                FaceTextFormatter.getInstance().getTagTypeFlags(rawSkewY);
    }

    /**
     * Scale (resize) this element by the given value.
     *
     * @param scale the amount of scale
     * @return the scaled element
     */
    public abstract Element scale(float scale);

    /**
     * Parse the current element from its JSON description
     * @param obj the object read from the full configuration JSON data
     * @return true if parsed successfully, false otherwise
     */
    protected boolean parse(JSONObject obj) {
        // A missing id, opacity, type, x, y or r clears valid, but parsing goes on with defaults.
        // A missing low_power, gyro or skew does not touch valid. Nothing here sets valid back to
        // true.
        try {
            // A key that is present with the wrong type throws JSONException and ends parsing with
            // false. Fields after it keep their earlier values.
            if (obj.has("id")) {
                elementId = obj.getInt("id");
            } else {
                elementId = -1;
                valid = false;
            }
            if (obj.has("opacity")) {
                rawOpacity = obj.getString("opacity");
            } else {
                rawOpacity = "100";
                valid = false;
            }
            if (obj.has("type")) {
                elementType = obj.getString("type");
            } else {
                elementType = "";
                valid = false;
            }
            if (obj.has("x")) {
                rawX = obj.getString("x");
            } else {
                rawX = "0";
                valid = false;
            }
            if (obj.has("y")) {
                rawY = obj.getString("y");
            } else {
                rawY = "0";
                valid = false;
            }
            if (obj.has("r")) {
                rawRotation = obj.getString("r");
            } else {
                rawRotation = "";
                valid = false;
            }

            if (obj.has("low_power")) {
                lowPower = obj.getBoolean("low_power");
            } else {
                // An absent low_power counts as true.
                lowPower = true;
            }

            // The type string must match exactly (case-sensitive). Any other value gives kind 0.
            if (elementType.equals("text")) {
                kind = 1;
            } else if (elementType.equals("image")) {
                kind = 2;
            } else if (elementType.equals("shape")) {
                kind = 3;
            } else {
                kind = 0;
            }

            if (obj.has("gyro")) {
                rawGyro = obj.getString("gyro");
            } else {
                rawGyro = "0";
            }

            if (obj.has("skew_x")) {
                rawSkewX = obj.getString("skew_x");
            } else {
                rawSkewX = "0";
            }

            if (obj.has("skew_y")) {
                rawSkewY = obj.getString("skew_y");
            } else {
                rawSkewY = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Resolve the current element's texts, variables, expressions and tags to their final values
     * @return the current element, with values set to final result values
     */
    public abstract Element resolve();

    /**
     * Get the current element's alpha
     * @return the alpha from the opacity percentage, at most 255
     */
    protected int alpha() {
        // An empty opacity is written back as "0", so the field stays changed after this call.
        if (opacity.isEmpty())
            opacity = "0";
        int alpha;
        try {
            // Opacity is a whole-number percentage, scaled by 2.55 and truncated. For example, 50
            // gives 127 (from 127.5), and anything above 100 is capped at 255. A decimal such as
            // "50.5" fails Integer.valueOf and gives alpha 0.
            alpha = (int) (Integer.valueOf(opacity) * 2.55);
        } catch (NumberFormatException e) {
            alpha = 0;
        }
        return alpha <= 255 ? alpha : 255;
    }

    /**
     * Get the kind of element: 0 = unknown, 1 = text, 2 = image, 3 = shape
     * @return the element kind identifier
     */
    public int getKind() {
        return kind;
    }

    /**
     * Get the current element's X position
     */
    protected float getXPos() {
        return xPos;
    }

    /**
     * Get the current element's Y position
     */
    protected float getYPos() {
        return yPos;
    }

    /**
     * Parse the current element's resolved rotation value
     * @return the rotation, 0 if it is not a number
     */
    protected float parseRotation() {
        // An empty rotation is stored back as "0". A non-numeric rotation also yields 0 but stays
        // in the field as it was.
        if (rotation.isEmpty())
            rotation = "0";
        float newRotation = 0.0f;
        try {
            newRotation = Float.valueOf(rotation);
        } catch (NumberFormatException e) {
            // keep 0
        }
        return newRotation;
    }

    /**
     * Get the element's low power flag
     * @return the "low_power" value, true if not set
     */
    protected boolean isLowPower() {
        return lowPower;
    }

}
