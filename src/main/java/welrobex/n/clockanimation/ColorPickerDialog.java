package welrobex.n.clockanimation;

/**
 * Holds the colour callback that takes no key; the page implements it.
 */
public class ColorPickerDialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }
}
